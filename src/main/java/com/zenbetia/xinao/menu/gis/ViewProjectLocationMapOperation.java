/*
 * Shows a project's position on the map after the server converts its coordinates. execute
 * registers on the event bus, parses the project's location text into a point and sends its x and
 * y to WorkingSpotService.convertCoordinate. The reply comes back as a
 * MAP_CONVERT_2_LOCAL_COORDINATE event. handleConvert2LocationGPSResult parses its coordinate text
 * and adds a marker. doTask runs execute only when showCurrentLocation is true.
 */
package com.zenbetia.xinao.menu.gis;

import android.app.Activity;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.transform.TransformResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.map.MapPointMarker;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;
import com.z3app.android.util.StringUtil;

public class ViewProjectLocationMapOperation extends AbsMapOperation {

    private static ViewProjectLocationMapOperation instance = new ViewProjectLocationMapOperation();

    private ViewProjectLocationMapOperation() {

    }

    public static ViewProjectLocationMapOperation getInstance() {
        return instance;
    }

    @Override
    protected void execute(Activity context, Object param, MapView mapView, String ecode) {

    }

    @Override
    protected void execute(Activity context, Object param, MapView mapView) {
        EventBusUtil.register(this);
        Project project = (Project) param;
        String projectLocation = project.getLocation();
        // A blank location returns before any request is sent, but after this object has been
        // registered on the event bus.
        if (StringUtil.isBlank(projectLocation)) {
            return;
        }
        projectLocation.split(",");
        Point point = locationText2Point(projectLocation);
        User user = HostApplication.getApplication().getCurrentUser();
        // The x and y values are sent as decimal strings, and the result arrives later through
        // onEventMainThread.
        WorkingSpotService.getInstance().convertCoordinate(user, String.valueOf(point.getX()), String.valueOf(point.getY()), false);
    }

    private void handleConvert2LocationGPSResult(ResponseEvent event) {
        TransformResponse response = (TransformResponse) event.getData();
        String coordinate = response.getCoor();
        Point point = locationText2Point(coordinate);
        // Unlike the markers in the other operations, this one gets a null label and -1 in place
        // of a colour resource.
        MapPointMarker marker = new MapPointMarker(this.context, point, R.drawable.location2, null,
                -1);
        marker.addOnLayer(getGraphicLayer());
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed event dismisses the loading dialog and shows the server message. Successful
        // events with other IDs fall through the switch untouched.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this.context, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.MAP_CONVERT_2_LOCAL_COORDINATE:
                handleConvert2LocationGPSResult(event);
                break;
        }
    }

    @Override
    public void doTask(Activity context, Object param, MapView mapView, boolean showCurrentLocation) {
        if (showCurrentLocation) {
            execute(context, param, mapView);
        }
    }
}
