/*
 * Puts the on-duty and off-duty locations of one sign record on the shared graphics layer as
 * labelled markers, then fits the view to them. The three-argument execute casts the parameter to
 * OnOffDutySign. It hands the sign to showSignLocations, which calls showSignLocation once for
 * each location, passes both points to the inherited adjustVisibleArea and redraws the map. The
 * four-argument execute does nothing. One instance is shared through getInstance.
 */
package com.zenbetia.xinao.menu.gis;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign;
import com.zenbetia.xinao.ui.map.MapPointMarker;
import com.zenbetia.xinao.ui.map.SimpleBubble;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.Point;
import com.z3app.android.util.StringUtil;

public class OnOffDutySignMapOperation extends AbsMapOperation {

    /**
     * Created eagerly, so every caller of getInstance gets this same object and the state it
     * holds.
     */
    private static OnOffDutySignMapOperation instance = new OnOffDutySignMapOperation();

    private SimpleBubble bubble;

    /**
     * Hit-tests the graphics layer within 20 pixels of the tap. On a hit it turns the screen
     * position into map coordinates and opens a bubble there; on a miss it hides the map's
     * callout.
     */
    private OnSingleTapListener onSingleTapListener = new OnSingleTapListener() {
        private static final long serialVersionUID = -1477032010806589210L;

        @Override
        public void onSingleTap(float x, float y) {
            int uid[] = getGraphicLayer().getGraphicIDs(x, y, 20);
            if (uid != null && uid.length > 0) {
                Point mapPoint = new Point(x, y);
                mapPoint = mapView.toMapPoint(mapPoint);
                bubble = new SimpleBubble(context, mapView, mapPoint, "Hello!!");
                bubble.setDetailText("你好吗？能完全显示吗？\n可以吗？？？？");
                bubble.show();
            } else {
                mapView.getCallout().hide();
            }
        }
    };

    private OnOffDutySignMapOperation() {

    }

    public static OnOffDutySignMapOperation getInstance() {
        return instance;
    }

    @Override
    protected void execute(Activity context, Object param, MapView mapView, String ecode) {

    }

    @Override
    protected void execute(Activity context, Object param, MapView mapView) {
        OnOffDutySign sign = (OnOffDutySign) param;
        showSignLocations(context, mapView, sign);
        setListeners();
    }

    private void setListeners() {

    }

    private void showSignLocations(Activity context, MapView mapView, OnOffDutySign sign) {
        Point onPoint = showSignLocation(context, getGraphicLayer(), sign, true);
        Point offPoint = showSignLocation(context, getGraphicLayer(), sign, false);
        // Either point can be null here, when the sign has no text for that location.
        adjustVisibleArea(onPoint, offPoint);
        // Forces a redraw so the markers just added become visible.
        mapView.invalidate();
    }

    /**
     * isOn picks both the location text and the label resource. Blank text returns null before any
     * marker is added, so callers must accept a null point.
     */
    private Point showSignLocation(Activity context, GraphicsLayer graphicsLayer, OnOffDutySign sign, boolean isOn) {
        String locationStr;
        if (isOn) {
            locationStr = sign.getOnLocation();
        } else {
            locationStr = sign.getOffLocation();
        }
        if (StringUtil.isBlank(locationStr)) {
            return null;
        }
        Point point = locationText2Point(locationStr);
        int textId;
        if (isOn) {
            textId = R.string.on_off_duty_on_location;
        } else {
            textId = R.string.on_off_duty_off_location;
        }
        MapPointMarker marker = new MapPointMarker(context, point, R.drawable.location1, textId,
                R.color.theme_level_2);
        marker.addOnLayer(getGraphicLayer());
        return point;
    }

}
