/*
 * Marks one project sign's location on the shared graphics layer and fits the visible area to it.
 * execute casts the parameter to ProjectSignDetailItem. showSignLocation then parses the sign's
 * location text into a point, adds a labelled marker there and returns the point for
 * adjustVisibleArea. The four-argument execute does nothing.
 */
package com.zenbetia.xinao.menu.gis;

import android.app.Activity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;
import com.zenbetia.xinao.ui.map.MapPointMarker;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;
import com.z3app.android.util.StringUtil;

public class ProjectSignMapOperation extends AbsMapOperation {

    private static ProjectSignMapOperation instance = new ProjectSignMapOperation();

    private ProjectSignMapOperation() {

    }

    public static ProjectSignMapOperation getInstance() {
        return instance;
    }

    @Override
    protected void execute(Activity context, Object param, MapView mapView) {
        ProjectSignDetailItem sign = (ProjectSignDetailItem) param;
        Point point = showSignLocation(context, getGraphicLayer(), sign);
        // Gets null when the sign's location text is blank, since no marker was added.
        adjustVisibleArea(point);
    }

    @Override
    protected void execute(Activity context, Object param, MapView mapView, String ecode) {

    }

    private Point showSignLocation(Activity context, GraphicsLayer graphicsLayer, ProjectSignDetailItem sign) {
        String locationStr = sign.getLocation();
        if (StringUtil.isBlank(locationStr)) {
            return null;
        }
        Point point = locationText2Point(locationStr);
        MapPointMarker marker = new MapPointMarker(context, point, R.drawable.location1, R.string.project_sign_location,
                R.color.theme_level_2);
        marker.addOnLayer(getGraphicLayer());
        return point;
    }

}
