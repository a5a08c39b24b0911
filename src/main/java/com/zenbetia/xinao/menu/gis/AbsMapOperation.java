/*
 * Base class for map actions that run on an ArcGIS MapView. doTask stores the activity, parameter
 * and map view in shared fields and fetches the graphics layer through LayerUtil. It can first run
 * the singleton CurrentLocationMapOperation and copy that operation's marker id, then it hands off
 * to the subclass's execute. Subclasses use the stored fields and the layer through helpers that
 * fit the view, clear graphics while keeping the location marker, and turn coordinates or "x,y"
 * text into points.
 */
package com.zenbetia.xinao.menu.gis;

import android.app.Activity;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.util.GeometryUtil;
import com.zenbetia.xinao.util.LayerUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.zzz.pipegps.model.GpsXYZ;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.z3app.android.util.StringUtil;

public abstract class AbsMapOperation {
  protected Activity context;
  protected Object param;
  protected MapView mapView;
  private GraphicsLayer graphicLayer;
  /**
   * Copied from the location operation after its nested doTask, and removeAllExceptMyLocation
   * keeps the graphic with this id. That marker is added only when the location operation's
   * conversion result event arrives, so the value read here is whatever that operation stored
   * last, or 0 before any result.
   */
  private int currentLocationGraphicId;

  /**
   * 执行任务
   *
   * @param context       上下文环境
   * @param param         执行任务时需要传入的参数
   * @param mapView       地图控件
   * @param showMyLocation 任务在执行时是否在地图上显示当前定位，如果是false，就不显示
   */
  public void doTask(Activity context, Object param, MapView mapView, boolean showMyLocation) {
    this.context = context;
    this.param = param;
    this.mapView = mapView;
    graphicLayer = LayerUtil.getGraphicsLayer(mapView, true);
    // The type check keeps the location operation from starting itself again. The same param is
    // passed down, so a null param also stops the nested task's execute.
    if (showMyLocation && !(this instanceof CurrentLocationMapOperation)) {
      CurrentLocationMapOperation.getInstance().doTask(context, param, mapView, false);
      currentLocationGraphicId = CurrentLocationMapOperation.getInstance().getCurrentLocationGraphicId();
    }
    if (param != null) {//如果参数不为null，继续执行整个方法
      execute(context, param, mapView);
    }
  }

  public void doTask(Activity context, Object param, MapView mapView, boolean showMyLocation, String projectCode) {
    this.context = context;
    this.param = param;
    this.mapView = mapView;
    graphicLayer = LayerUtil.getGraphicsLayer(mapView, true);
    if (showMyLocation && !(this instanceof CurrentLocationMapOperation)) {
      // The location operation's projectCode variant of execute has an empty body, so on this path
      // no location marker is drawn.
      CurrentLocationMapOperation.getInstance().doTask(context, param, mapView, false, projectCode);
      currentLocationGraphicId = CurrentLocationMapOperation.getInstance().getCurrentLocationGraphicId();
    }
    if (param != null) {
      execute(context, param, mapView, projectCode);
    }
  }

  protected abstract void execute(Activity context, Object param, MapView mapView);

  protected abstract void execute(Activity context, Object param, MapView mapView, String projectCode);

  public int getCurrentLocationGraphicId() {
    return currentLocationGraphicId;
  }

  public GraphicsLayer getGraphicLayer() {
    return graphicLayer;
  }

  /**
   * Null entries are skipped. A single remaining point centres the map on it with animation. Two
   * or more are joined into a polyline, and its envelope, built by GeometryUtil with 100000.0,
   * becomes the extent. For (null, A) only A counts, so the map centres on A; with no usable point
   * nothing changes.
   */
  protected void adjustVisibleArea(Point... centerPoints) {
    if (ListUtil.isEmpty(centerPoints)) {
      return;
    }
    int pointNumber = 0;
    Polyline multiPath = new Polyline();
    Point firstPoint = null;
    for (Point centerPoint : centerPoints) {
      if (centerPoint != null) {
        pointNumber++;
        if (firstPoint == null) {
          multiPath.startPath(centerPoint);
          firstPoint = centerPoint;
        } else {
          multiPath.lineTo(centerPoint);
        }
      }
    }
    if (pointNumber == 1) {
      mapView.centerAt(firstPoint, true);
    } else if (pointNumber > 1) {
      Envelope envelope = GeometryUtil.getMultiPathEnvelope(multiPath, 100000.0);
      mapView.setExtent(envelope);
    }
  }

  protected void removeAllExceptMyLocation() {
    int[] graphicIds = graphicLayer.getGraphicIDs();
    if (graphicIds != null) {
      for (int graphicId : graphicIds) {
        if (graphicId != currentLocationGraphicId) {
          graphicLayer.removeGraphic(graphicId);
        }
      }
    }
  }


  protected Point toPoint(GpsXYZ gpsXYZ) {
    return new Point(gpsXYZ.getX(), gpsXYZ.getY());
  }

  /**
   * 用坐标转换器就地转换gpsXYZ的坐标。
   *
   * @param gpsXYZ 待转换的坐标
   */
  protected void toLocalPoint(GpsXYZ gpsXYZ) {
    HostApplication.getApplication().getCoordinateConvertor().Convert(gpsXYZ);
  }

  /**
   * Expects "x,y" text, so "12.5,30.1" gives Point(12.5, 30.1). Blank text gives null, text
   * without a comma throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
   * NumberFormatException.
   */
  protected Point locationText2Point(String currentLocation) {
    if (StringUtil.isBlank(currentLocation)) {
      return null;
    }
    String[] xy = currentLocation.split(",");
    return new Point(Double.valueOf(xy[0]), Double.valueOf(xy[1]));
  }
}
