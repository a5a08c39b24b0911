/*
 * Shows the device's current position as a marker, using one shared instance. execute reads the
 * last fix from PositionService. With no fix it posts a toast event aimed at MainActivity;
 * otherwise it registers on the event bus and asks WorkingSpotService to convert the longitude and
 * latitude. The conversion result arrives in onEventMainThread, which places the marker on the
 * graphics layer taken in doTask and records its id for other operations to read.
 */
package com.zenbetia.xinao.menu.gis;

import android.app.Activity;
import android.location.Location;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.map.MapPointMarker;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;
import com.z3app.android.util.StringUtil;

/**
 * 功能描述：定位到当前位置
 */
public class CurrentLocationMapOperation extends AbsMapOperation {
  /**
   * Eagerly created and shared, so each doTask call overwrites the context, param and map view
   * that later result events use.
   */
  private static CurrentLocationMapOperation instance = new CurrentLocationMapOperation();
  /**
   * Hides the base field of the same name. The getter below returns this field, which the
   * conversion handler sets, while the base copy stays unset because of the type check in doTask.
   */
  private int currentLocationGraphicId;

  private CurrentLocationMapOperation() {
  }

  public static CurrentLocationMapOperation getInstance() {
    return instance;
  }

  @Override
  protected void execute(Activity context, Object param, MapView mapView) {
    showCurrentLocation();
  }

  @Override
  protected void execute(Activity context, Object param, MapView mapView, String projectCode) {

  }


  private void showCurrentLocation() {
    //获取最近一次的定位结果
    Location lastLocation = PositionService.getLastLocation();

    // With no fix nothing is registered or requested, and only the toast reaches the main screen.
    if (lastLocation == null) {
      UIEvent event = new UIEvent(UIEventStatus.TOAST, context.getString(R.string.map_locate_fail), null);
//      设置事件的目标界面
      event.setTargetClass(MainActivity.class);
      EventBusUtil.post(event);
    } else {
      User user = HostApplication.getApplication().getCurrentUser();
      String longitude = String.valueOf(lastLocation.getLongitude());
      String latitude = String.valueOf(lastLocation.getLatitude());
      // Registration comes before the request so the conversion result reaches onEventMainThread.
      EventBusUtil.register(this);
      WorkingSpotService.getInstance().convertCoordinate(user, longitude, latitude, false);
    }
  }

  @Override
  public int getCurrentLocationGraphicId() {
    return currentLocationGraphicId;
  }

  private void handleConvert2LocalCoordinateResult(ResponseEvent event) {
    TransformResponse response = (TransformResponse) event.getData();
    String coordinate = response.getCoor();
    // A blank coordinate falls back to "0.0,0.0", so the marker is placed at the origin instead of
    // failing to parse.
    if (StringUtil.isBlank(coordinate)) {
      coordinate = "0.0,0.0";
    }
    String[] xy = coordinate.split(",");
    double longtitude = Double.valueOf(xy[0]);
    double latitude = Double.valueOf(xy[1]);
    Point currentPoint = new Point(longtitude, latitude);
    MapPointMarker marker = new MapPointMarker(context, currentPoint, R.drawable.location2, null, -1);
    // Only the first id returned by addOnLayer is kept.
    currentLocationGraphicId = marker.addOnLayer(getGraphicLayer())[0];
  }


  /**
   * Receives every ResponseEvent while registered. A failure with any id dismisses the loading
   * dialog and shows its message. A success is acted on only for the local-coordinate conversion
   * id.
   */
  public void onEventMainThread(ResponseEvent event) {
    if (!event.isOK()) {
      LoadingDialogUtil.dismiss();
      ToastUtil.showShort(context, event.getMessage());
    } else {
      if (event.getId() == ResponseEventStatus.MAP_CONVERT_2_LOCAL_COORDINATE) {
        handleConvert2LocalCoordinateResult(event);
      }
    }
  }
}
