/*
 * Loads a project list from the server and shows each project that has a location as a marker;
 * tapping a marker opens that project's detail screen. Both execute forms register this object on
 * the event bus, install the tap listener, show a loading dialog and start an asynchronous
 * request. The reply arrives in onEventMainThread, which sends a successful project-list event to
 * handleGetProjectList. That handler clears earlier markers and both collections, then adds
 * markers. It records their graphic IDs in graphic2ProjectMap so the tap listener can turn a hit
 * back into a project.
 */
package com.zenbetia.xinao.menu.gis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.adapter.ProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.map.MapPointMarker;
import com.zenbetia.xinao.ui.myProject.MyProjectDetailInfoActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.Point;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectsOnMapOperation extends AbsMapOperation {

    private static ProjectsOnMapOperation instance = new ProjectsOnMapOperation();

    private ProjectsOnMapOperation() {

    }

    public static ProjectsOnMapOperation getInstance() {
        return instance;
    }

    /**
     * Locations of the markers drawn from the latest response; emptied each time a new list
     * arrives.
     */
    private List<Point> projectPoints = new ArrayList<Point>();
    /**
     * Keys are graphic IDs as strings. Each project is stored twice, under the first two IDs its
     * marker returned.
     */
    private Map<String, Project> graphic2ProjectMap = new HashMap<String, Project>();


    @Override
    protected void execute(Activity context, Object param, MapView mapView) {
        EventBusUtil.register(this);
        mapView.setOnSingleTapListener(onSingleTapListener);
        SearchProjectParameter searchParameter = (SearchProjectParameter) param;
        LoadingDialogUtil.show(context, R.string.project_getting_project_list);
        User user = HostApplication.getApplication().getCurrentUser();
        // Requests page 1 with a page size of 10.
        ProjectService.getInstance().getProjectList(user, 1, 10, searchParameter);
    }

    @Override
    protected void execute(Activity context, Object param, MapView mapView, String ecode) {
        EventBusUtil.register(this);
        mapView.setOnSingleTapListener(onSingleTapListener);
        SearchProjectParameter searchParameter = (SearchProjectParameter) param;
        LoadingDialogUtil.show(context, R.string.project_getting_project_list);
        User user = HostApplication.getApplication().getCurrentUser();
        // A non-null ecode marks this as a map query against that ecode. Otherwise the current
        // user's own ecode is used. Both branches ask for page 1 with a page size of 1000.
        if (ecode != null) {
            // 地图查询
            searchParameter.setMap(true);
            ProjectService.getInstance().getProList(user, 1, 1000, searchParameter, ecode, true);
        } else {
            // 正常的查询
            ProjectService.getInstance().getQueryProList(user, 1, 1000, searchParameter, user.getEcode(), true);
        }
    }

    private void handleGetProjectList(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        // 移除所有自己加入的标注点
        removeAllExceptMyLocation();
        // Emptied together with the markers, so IDs from the previous result cannot resolve to a
        // project after the layer is redrawn.
        projectPoints.clear();
        graphic2ProjectMap.clear();
        try {
            GetProjectListResponse response = (GetProjectListResponse) event.getData();
            List<com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project> projectPiecies = response
                    .getProjects();
            if (!ListUtil.isEmpty(projectPiecies)) {
                for (com.zenbetia.xinao.network.response.model.GetProjectListResponse.Project piece : projectPiecies) {
                    // The per-project catch means one bad item, such as a non-numeric phase ID, is
                    // logged and the rest are still drawn.
                    try {
                        showProject(ProjectAdapter.getInstance().adapt(piece));
                    } catch (Exception e) {
                        Log.e("ProjectsOnMapOperation", "Failed to show project on map", e);
                    }
                }
                Point[] points = new Point[0];
                ListUtil.toArray(this.projectPoints, points);
            }
        } catch (Exception e) {
            // A failed cast or a missing response lands here; the loading dialog has already been
            // dismissed at the top.
            Log.e("ProjectsOnMapOperation", "Failed to read project list response", e);
        }
    }

    private void showProject(Project project) {
        // Projects with blank location text get no marker and no map entries, so taps cannot reach
        // them.
        if (StringUtil.isBlank(project.getLocation())) {
            return;
        }
        showProjectLocation(context, getGraphicLayer(), project);
    }

    private void showProjectLocation(Activity context, GraphicsLayer graphicsLayer, Project project) {
        String projectLocation = project.getLocation();
        Point point = locationText2Point(projectLocation);
        MapPointMarker maker;
        // The phase ID is parsed as an integer: 7 or above gets the green icon, below 7 the blue
        // one. A non-numeric ID throws, and handleGetProjectList then logs it and skips only that
        // project.
        if(Integer.parseInt(project.getCurrentPhaseId())>=7) {
            maker = new MapPointMarker(context, point, R.drawable.location_green, project.getName(),
                    R.color.theme_level_2);
        }else{
            maker = new MapPointMarker(context, point, R.drawable.location_blue, project.getName(),
                    R.color.theme_level_2);
        }
        // Both of the first two returned IDs are stored, so a tap on either graphic of the marker
        // finds the project.
        int ids[] = maker.addOnLayer(graphicsLayer);
        graphic2ProjectMap.put(String.valueOf(ids[0]), project);
        graphic2ProjectMap.put(String.valueOf(ids[1]), project);
        projectPoints.add(point);
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed event, whatever its ID, dismisses the dialog and shows the server message.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this.context, event.getMessage());
            return;
        }
        // This object stays registered after the list arrives, so other successful events also
        // reach here and are ignored.
        switch (event.getId()) {
            case ResponseEventStatus.GetProjectListEvent:
                handleGetProjectList(event);
                break;

            default:
                break;
        }
    }

    private void addOperLog(Project mProject) {
        User user = HostApplication.getApplication().getCurrentUser();
        // Uses the application context so the strings resolve even without the activity. The memo
        // string is formatted with the project name.
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_project_map);
        String memo = context.getString(R.string.operation_log_my_project_clicked_project);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, mProject.getName()));
    }

    /**
     * Hit-tests within 40 pixels and asks for at most one graphic. An ID that is not in
     * graphic2ProjectMap gives null, and the tap does nothing.
     */
    private OnSingleTapListener onSingleTapListener = new OnSingleTapListener() {
        private static final long serialVersionUID = -1477032010806589210L;

        @Override
        public void onSingleTap(float x, float y) {
            int uid[] = getGraphicLayer().getGraphicIDs(x, y, 40,1);
            if (uid != null && uid.length > 0) {
                int id = uid[0];
                Project project = graphic2ProjectMap.get(String.valueOf(id));
                if (project != null) {
                    addOperLog(project);
                    Intent intent = new Intent(context, MyProjectDetailInfoActivity.class);
                    // The current project is set before the activity starts, because the detail
                    // screen gets no project through the intent.
                    HostApplication.getApplication().setCurrentProject(project);
                    context.startActivity(intent);
                }
            }
        }
    };


}
