/*
 * Lets the user mark a project's position on the map as a point, a line or an area, and keeps its
 * text coordinates and administrative area. execute registers on the event bus, clears the layer,
 * installs the single-tap listener and asks for conversion of the project's saved location or of
 * the last fix. Its result adds a marker, centres the map and starts reverse geocoding of the fix.
 * Each tap adds a marker, extends coors, redraws the shape in line or area mode and requests
 * another conversion, while MAP_CONVERT_2_GPS_LOCATION results update projectLocation,
 * locationList and areaStr.
 */
package com.zenbetia.xinao.menu.gis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.BaiduGeoDecodingResponse.BaiduGeoDecodingResponse;
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao.service.BaiduMapService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.map.MapPointMarker;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.zzz.pipegps.model.GpsXYZ;
import com.ralrovel.sop.position.service.PositionService;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.renderer.SimpleRenderer;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：标注项目地点
 */
public class MarkProjectLocationMapOperation extends AbsMapOperation {
  private static MarkProjectLocationMapOperation instance = new MarkProjectLocationMapOperation();
  /**
   * Latest position as "x,y" text, set from the fix in execute and from MAP_CONVERT_2_GPS_LOCATION
   * results.
   */
  private String projectLocation;
  private List<String> locationList;
  /**
   * Province, city and district joined without separators, taken from the Baidu reverse-geocoding
   * result.
   */
  private String areaStr;
  /**
   * The fix as "latitude,longitude", the reverse of projectLocation's order. It is sent to Baidu
   * reverse geocoding when the initial conversion result arrives.
   */
  private String defaultLocation;
  /**
   * Id of the newest marker. Point-mode taps and clear() remove the graphic with this id.
   */
  private int projectLocationGraphicId;

  private MarkProjectLocationMapOperation() {
  }

  public static MarkProjectLocationMapOperation getInstance() {
    return instance;
  }

  @Override
  protected void execute(Activity context, Object param, MapView mapView, String projectCode) {
    
  }


  //region 点绘制线,面
  // locationType:0 点;1 线;2 面
  private int locationType = 0;

  /**
   * Switches to mode drawType and starts over by emptying the layer, locationList, coors,
   * startPoint and mPoints. Mode 1 sets a blue line renderer of width 5 and mode 2 a blue circle
   * marker renderer of size 15, while mode 0 keeps the previous renderer. It uses the graphics
   * layer, so doTask must have run first.
   */
  public void setDataSource(int drawType) {
    locationType = drawType;
    getGraphicLayer().removeAll();
    locationList = ListUtil.getSafeList(locationList);
    locationList.clear();
    if (poly!=null){
      poly.reverseAllPaths();
    }
    this.coors = null;
    this.startPoint = null;
    if (! ListUtil.isEmpty(mPoints)){
      mPoints.clear();
    }
    if (drawType == 1) {
      SimpleLineSymbol lineSymbol = new SimpleLineSymbol(Color.BLUE, 5);
      getGraphicLayer().setRenderer(new SimpleRenderer(lineSymbol));
    } else if (drawType == 2) {
      SimpleMarkerSymbol markerSymbol = new SimpleMarkerSymbol(Color.BLUE, 15, SimpleMarkerSymbol.STYLE.CIRCLE);
      getGraphicLayer().setRenderer(new SimpleRenderer(markerSymbol));
    }

  }

  /**
   * In point mode an empty list is refilled with projectLocation. After clear() it therefore
   * returns just that value, which is null if execute never set it. Other modes return the list as
   * it is.
   */
  public List<String> getDataSource() {
    if (locationType == 0) {
      if (ListUtil.isEmpty(locationList)) {
        locationList = ListUtil.getSafeList(locationList);
        locationList.add(projectLocation);
      }
      return locationList;
    }else {
        return locationList;
    }
  }
  //endregion
  private String coors;

  public String getCoors() {
    return coors;
  }

  @Override
  protected void execute(Activity context, Object param, MapView mapView) {
    //注册事件广播
    EventBusUtil.register(this);
    Location location = PositionService.getLastLocation();
    if (location == null) {
      UIEvent event = new UIEvent(UIEventStatus.TOAST, context.getString(R.string.map_locate_fail), null);
//            设置事件的目标界面
      event.setTargetClass(MainActivity.class);
      EventBusUtil.post(event);
    } else {
      // Drops the previous shape and every graphic before a new session starts.
      poly = null;
      getGraphicLayer().removeAll();
      this.mapView.setOnSingleTapListener(onSingleTapListener);
      // Stores the fix as "longitude,latitude", which is used below when the project has no saved
      // location.
      setProjectLocation(location.getLongitude(), location.getLatitude());
      defaultLocation = location.getLatitude() + "," + location.getLongitude();
      String currPLocation=HostApplication.getApplication().getCurrentProject().getLocation();

      if(currPLocation==null){
        currPLocation="";
      }
      // A null or empty saved location falls back to the fix text, and locationText2Point then
      // parses it as "x,y".
      if (currPLocation.equals("")){
        currPLocation=getProjectLocation();
      }
      Point projectLocation = locationText2Point(currPLocation);
      User user = HostApplication.getApplication().getCurrentUser();
//          坐标转换
      WorkingSpotService.getInstance().convertCoordinate(user,
          String.valueOf(projectLocation.getX()), String.valueOf(projectLocation.getY()), false);
    }
  }

  /**
   * Installed as the map's single-tap listener by execute. It shares every drawing field with the
   * rest of the instance.
   */
  private OnSingleTapListener onSingleTapListener = new OnSingleTapListener() {
    private static final long serialVersionUID = -1477032010806589210L;

    @Override
    public void onSingleTap(float x, float y) {
      // Point mode keeps one mark. The previous marker is removed and the list emptied here, and
      // the list is refilled only when a MAP_CONVERT_2_GPS_LOCATION result calls
      // setProjectLocation.
      if (locationType == 0) {
        if (locationList == null) {
          locationList = new ArrayList<>();
        }
                /*在添加坐标点之前，如果有图标，就先remove掉，每次获取要更换的是最新的位置，无论何时，都只保持最新的图标*/
        getGraphicLayer().removeGraphic(projectLocationGraphicId);
        locationList.clear();
      }
      Point point = mapView.toMapPoint(x, y);
      if (TextUtils.isEmpty(coors)) {
        coors = point.getX() + "," + point.getY();
      } else {
        coors += " " + point.getX() + "," + point.getY();
      }

      // Once two or more points exist, drawPolyLine clears the layer before this tap's marker is
      // added. After taps A, B and C in area mode, the layer holds the filled A-B-C-A shape plus
      // one marker at C.
      if (locationType == 1 || locationType == 2) {
        drawPolyLine(point);
      }
      //在点击位置创建标注
      MapPointMarker marker = new MapPointMarker(context, point, R.drawable.location1, null, -1);
      //添加到对应的图层上
      projectLocationGraphicId = marker.addOnLayer(getGraphicLayer())[0];
      User user = HostApplication.getApplication().getCurrentUser();
      WorkingSpotService.getInstance().convertCoordinate(user,
          String.valueOf(point.getX()), String.valueOf(point.getY()), true);
    }

  };

  /**
   * Drag-based alternative to the tap listener. A tap in point mode behaves like onSingleTap
   * above, while in line and area modes a drag draws the shape.
   */
  class MyTouchListener extends MapOnTouchListener {
    public MyTouchListener(Context context, MapView mapView) {
      super(context, mapView);
    }

    String type = "";
    /**
     * Hides the outer poly field, so drags build their own shape, separate from drawPolyLine's and
     * untouched by setDataSource and execute; startPoint is still the outer field.
     */
    MultiPath poly;

    @Override
    public boolean onSingleTap(MotionEvent point) {
      // locationType为0时按单点方式添加，否则交给父类处理
      if (locationType == 0) {
        if (locationList == null) {
          locationList = new ArrayList<String>();
        }
                /*在添加坐标点之前，如果有图标，就先remove掉，每次获取要更换的是最新的位置，无论何时，都只保持最新的图标*/
        getGraphicLayer().removeGraphic(projectLocationGraphicId);
        locationList.clear();
        Point projectLocation = mapView.toMapPoint(point.getX(), point.getY());
        if (TextUtils.isEmpty(coors)) {
          coors = projectLocation.getX() + "," + projectLocation.getY();
        } else {
          coors += " " + projectLocation.getX() + "," + projectLocation.getY();
        }
        //在点击位置创建标注
        MapPointMarker marker = new MapPointMarker(context, projectLocation, R.drawable.location1, null, -1);
        //添加到对应的图层上
        projectLocationGraphicId = marker.addOnLayer(getGraphicLayer())[0];
        User user = HostApplication.getApplication().getCurrentUser();
//          坐标转换
        WorkingSpotService.getInstance().convertCoordinate(user,
            String.valueOf(projectLocation.getX()), String.valueOf(projectLocation.getY()), true);
        return true;

      }
      // Line and area taps go to MapOnTouchListener's default handling.
      return super.onSingleTap(point);
    }

    @Override
    public boolean onDragPointerMove(MotionEvent from, MotionEvent to) {
      if (locationType == 1 || locationType == 2) {
        Point mapPt = mapView.toMapPoint(to.getX(), to.getY());
        // A null startPoint marks the first move of a drag. The layer is cleared, and a new
        // Polyline (mode 1) or Polygon (mode 2) starts at the drag's origin and is added once with
        // a blue line symbol. Later moves only extend that path to the pointer.
        if (startPoint == null) {
          getGraphicLayer().removeAll();
          // start dragging from this point
          poly = locationType == 1 ? new Polyline() : new Polygon();
          startPoint = mapView.toMapPoint(from.getX(), from.getY());
          poly.startPath((float) startPoint.getX(), (float) startPoint.getY());
          Graphic gra = new Graphic(poly, new SimpleLineSymbol(Color.BLUE, 5));
          getGraphicLayer().addGraphic(gra);
        }
        poly.lineTo(mapPt.getX(), mapPt.getY());
        return true;
      }
      return super.onDragPointerMove(from, to);
    }

    @Override
    public boolean onDragPointerUp(MotionEvent from, MotionEvent to) {
      if (locationType == 1 || locationType == 2) {
        // Area mode closes the path back to startPoint and replaces the layer content with a
        // filled graphic. Both modes then add a blue outline on top, and resetting startPoint
        // makes the next drag start a new shape.
        if (locationType == 2) {
          poly.lineTo((float) startPoint.getX(), (float) startPoint.getY());
          getGraphicLayer().removeAll();
          getGraphicLayer().addGraphic(new Graphic(poly, new SimpleFillSymbol(Color.BLUE)));
        }
        getGraphicLayer().addGraphic(new Graphic(poly, new SimpleLineSymbol(Color.BLUE, 5)));
        startPoint = null;
        return true;
      }
      return false;
    }
  }


  /**
   * 点绘制线,面
   */
  MultiPath poly = null;

  /**
   * Origin of the drag in progress; it is null between drags and after setDataSource.
   */
  Point startPoint = null;

  /**
   * Appends the tap and rebuilds a fresh shape from all of mPoints on each call, so taps
   * accumulate. With one point nothing is drawn. With two or more, the layer is cleared and the
   * path is drawn through the points: a blue line of width 3 in mode 1, or in mode 2 a path closed
   * back to the first point and filled with map_area_color, so A, B, C gives A-B-C-A.
   */
  protected void drawPolyLine(Point point) {
    mPoints.add(point);
    if (locationType == 1) {
      poly = new Polyline();
    } else {
      poly = new Polygon();
    }
    Graphic gra = null;
    if (mPoints.size() > 1) {
      //根据已记录的所有点重新构建poly，使多次点击的结果累积
      if (mPoints.size() <= 1) return;
      poly.startPath(mPoints.get(0));
      if (mPoints.size() > 1) {
        getGraphicLayer().removeAll();
        for (int i = 1; i < mPoints.size(); i++) {
          poly.lineTo(mPoints.get(i));
        }
        if (locationType == 1) {
          gra = new Graphic(poly, new SimpleLineSymbol(Color.BLUE, 3));
        } else if (locationType == 2) {
          poly.lineTo(mPoints.get(0));
          gra = new Graphic(poly, new SimpleFillSymbol(context.getResources().getColor(R.color.map_area_color)));
        }
        getGraphicLayer().addGraphic(gra);
      }
    }
  }

  /**
   * Tapped points in line and area mode, kept in tap order and emptied only by setDataSource.
   */
  private List<Point> mPoints = new ArrayList<>();

  public String getProjectLocation() {
    return projectLocation;
  }

  public String getProjectArea() {
    return areaStr;
  }

  /**
   * With isLocalCoordinate set, the values go through convert2GPSLocation first; otherwise they
   * are stored unchanged.
   */
  private void setProjectLocation(double x, double y, boolean isLocalCoordinate) {
    if (isLocalCoordinate) {
      GpsXYZ gpsXYZ = convert2GPSLocation(x, y);
      setProjectLocation(gpsXYZ.getX(), gpsXYZ.getY());
    } else {
      setProjectLocation(x, y);
    }
  }

  /**
   * Point mode replaces the list content, while modes 1 and 2 append, so two results in line mode
   * leave two entries.
   */
  private void setProjectLocation(double x, double y) {
    projectLocation = x + "," + y;
    locationList = ListUtil.getSafeList(locationList);
    if (locationType == 0) {
      //【加入String到locationList中，会重复添加】
      locationList.clear();
    }
    locationList.add(projectLocation);
  }

  private void setProjectArea(double x, double y) {
    // The Baidu request takes "y,x", which puts latitude first when x is longitude. The loading
    // dialog is dismissed by the geocoding result or by any failure event.
    LoadingDialogUtil.show(context, R.string.map_locate_project_getting_area);
    BaiduMapService.getInstance().decodeGeometryByCommitLocation(String.valueOf(y) + "," + String.valueOf(x));
  }

  private void handleGeometryDecodingResultEvent(ResponseEvent event) {
    LoadingDialogUtil.dismiss();
    BaiduGeoDecodingResponse response = (BaiduGeoDecodingResponse) event.getData();
    BaiduGeoDecodingResponse.AddressComponent addressComponent = response.getaddAddressArea();
    areaStr = addressComponent.getProvince() + addressComponent.getCity() + addressComponent.getDistrict();
  }

  private GpsXYZ convert2GPSLocation(double x, double y) {
    GpsXYZ gpsLocation = HostApplication.getApplication().getCoordinateConvertor().convert2BL(x, y);
    // convert2BL's result goes through switchXYIfNeed, which exchanges the axes in place when X is
    // below 100.
    switchXYIfNeed(gpsLocation);
    return gpsLocation;
  }

  private void switchXYIfNeed(GpsXYZ gpsLocation) {
    if (gpsLocation.getX() < 100) {
      double temp = gpsLocation.getX();
      double temp2 = gpsLocation.getY();
      gpsLocation.setX(temp2);
      gpsLocation.setY(temp);
    }
  }

  private void handleConvert2GPSLocationResult(ResponseEvent event) {
    TransformResponse response = (TransformResponse) event.getData();
    String coordinate = response.getCoor();
    // A blank coordinate falls back to "0.0,0.0", which is then stored as the location and
    // geocoded.
    if (StringUtil.isBlank(coordinate)) {
      coordinate = "0.0,0.0";
    }
    String[] xy = coordinate.split(",");
    double longtitude = Double.valueOf(xy[0]);
    double latitude = Double.valueOf(xy[1]);
    // Stores the converted value and starts the area lookup for it, so areaStr follows the latest
    // converted point.
    setProjectLocation(longtitude, latitude);
    setProjectArea(longtitude, latitude);
  }

  private void handleConvert2LocationGPSResult(ResponseEvent event) {
    TransformResponse response = (TransformResponse) event.getData();
    String coordinate = response.getCoor();
    // The converted point becomes the marker and the map centre without animation. The area
    // lookup, however, uses defaultLocation, the raw fix, rather than this point.
    Point currentPoint = locationText2Point(coordinate);
    MapPointMarker marker = new MapPointMarker(context, currentPoint, R.drawable.location1, null, -1);
    projectLocationGraphicId = marker.addOnLayer(getGraphicLayer())[0];
    mapView.centerAt(currentPoint, false);
    LoadingDialogUtil.show(context, R.string.map_locate_project_getting_area);
    BaiduMapService.getInstance().decodeGeometryByCommitLocation(defaultLocation);
  }

  /**
   * Empties the list and removes only the newest marker; coors, mPoints and drawn shapes stay.
   */
  public void clear(){
    if (!ListUtil.isEmpty(locationList)){
      locationList.clear();
    }
    getGraphicLayer().removeGraphic(projectLocationGraphicId);
  }

  public void onEventMainThread(ResponseEvent event) {
    if (!event.isOK()) {
      LoadingDialogUtil.dismiss();
      ToastUtil.showShort(context, event.getMessage());
    } else {
      // Successful events with any other id are ignored.
      switch (event.getId()) {
        case ResponseEventStatus.MAP_CONVERT_2_LOCAL_COORDINATE:
          handleConvert2LocationGPSResult(event);
          break;
        case ResponseEventStatus.MAP_CONVERT_2_GPS_LOCATION:
          handleConvert2GPSLocationResult(event);
          break;
        case ResponseEventStatus.BAIDU_MAP_GEOMETRY_DECODING_BY_COMMIT:
          handleGeometryDecodingResultEvent(event);
          break;
      }
    }
  }
}
