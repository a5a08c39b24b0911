/*
 * Shows a searchable, paged list of projects with their live and history camera counts, and starts
 * live viewing or playback for a chosen project. Requests go through LiveCameraService or
 * ProjectService, and their results come back as ResponseEvents to onEventMainThread, which the
 * activity receives after registering in onCreate. A live click asks for bound cameras with state
 * "0" and forwards the raw response to CameraSelectListActivity. A history click asks with state
 * "1", parses the response and passes its records to CameraPartListActivity through
 * CameraConstant. The isRequestingLive flag, set at click time, selects which path the shared
 * response takes.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.sdk6x.login.HaiKangLoginActivity;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.LiveCameraProjectAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.project.HaiKangLiveProjectInfo;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectScreenResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ProListAreaModel;
import com.zenbetia.xinao.service.LiveCameraService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewCameraActivity extends BaseActivity {

    /**
     * Extra keys the caller uses to pass the company; only the code and name are read from the
     * intent.
     */
    public static final String INTENT_KEY_COMPANY_CODE = "INTENT_KEY_COMPANY_CODE";
    public static final String INTENT_KEY_COMPANY_NAME = "INTENT_KEY_COMPANY_NAME";
    public static final String INTENT_KEY_COMPANY_GROUP_LEVEL = "INTENT_KEY_COMPANY_GROUP_LEVEL";


    private LoadMoreListView lvProjects;

    private Project currentPorject;

    private ArrayListAdapter adapter;

    private String companyCode;
    private String companyName;
    private int companyGroupLevel;

    /**
     * Page size sent with every camera-state request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Makes the project-list loading dialog appear only for the very first request; later pages
     * load without it, and searches show their own dialog.
     */
    private boolean isFirstLoad = true;

    /**
     * Next page to request, starting at 1. It is raised only when a page returns projects, so an
     * empty page is requested again on the next load-more.
     */
    private int pageNo = 1;

    /**
     * Records which button triggered the pending bound-camera request, because both requests
     * report under the same event id.
     */
    private boolean isRequestingLive;

    private List<Project> mProjects = new ArrayList<>();

    private User user;

    private EditText search;

    private Context context;

    private TextView tvTitle;

    /**
     * Used by the action-sheet path: the cameras from a bound-camera response and the one the user
     * picked from them.
     */
    private JSONObject selectedCamera;
    private JSONArray boundCameras;

    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            getProjectList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_project_list);
        // Inner listeners and the history path read this field later to show dialogs and start
        // activities.
        context = this;
        EventBusUtil.register(this);

        // initUI must run before getProjectList, since the list request reads the search field.
        initDataSource();
        initUI();
        getProjectList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach a destroyed activity.
        EventBusUtil.unregister(this);
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initUI() {
        search = findViewById(R.id.xiangmumingcheng);
        TextView chaxun = findView(R.id.chaxun);
        chaxun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Resetting to page 1 makes displayProjects replace the list with the search
                // results instead of appending them.
                LoadingDialogUtil.show((Activity)context, "搜索中");
                pageNo = 1;
                getProjectList();
            }
        });
        ((TextView) findView(com.tallalix.zxing.R.id.tv_title)).setText(R.string.live_camera_title);

        lvProjects = findView(R.id.lv_records);
        lvProjects.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new LiveCameraProjectAdapter(this, new LiveCameraProjectAdapter.OnLivePublishActionButtonClickListener() {
            @Override
            public void onLiveButtonClicked(Project project) {

                currentPorject = project;
                // A project whose response had no "now" value counts zero live cameras and only
                // gets a toast.
                if(project.getHaiKangLiveProjectInfo().getLiveCount() == 0) {
                    showToastMessage("没有相机正在直播");
                } else {

                    isRequestingLive = true;
                    // The project is also stored application-wide, so later screens can read it.
                    HostApplication.getApplication().setCurrentProject(project);

                    LoadingDialogUtil.show(ViewCameraActivity.this, R.string.live_camera_getting_bound_cameras);
                    LiveCameraService.getInstance().getProjectBoundCameras(user, project, "0");
                }
            }

            @Override
            public void onHistoryButtonClicked(Project project) {
                currentPorject = project;

                isRequestingLive = false;
                HostApplication.getApplication().setCurrentProject(project);

                LoadingDialogUtil.show(ViewCameraActivity.this, "正在解析回放数据");
                LiveCameraService.getInstance().getProjectBoundCameras(user, project, "1");
            }
        });

        lvProjects.setAdapter(adapter);
    }

    private void initDataSource(){
        // The user's group level must be numeric, or Integer.valueOf throws NumberFormatException.
        // Level 3 is stored as -1.
        user = HostApplication.getApplication().getCurrentUser();

        companyCode = getIntent().getStringExtra(INTENT_KEY_COMPANY_CODE);
        companyName = getIntent().getStringExtra(INTENT_KEY_COMPANY_NAME);
        companyGroupLevel = Integer.valueOf(user.getGroupLevel());
        if(companyGroupLevel == 3){
            companyGroupLevel = -1;
        }
    }

    private void getProjectList() {

        if(isFirstLoad){
            LoadingDialogUtil.show(this, R.string.project_getting_project_list);
            isFirstLoad = false;
        }

        // An empty search box sends an empty key.
        String searchKey="";
        if(!TextUtils.isEmpty(search.getText()))
            searchKey = search.getText().toString();

        // Without a company name, a level "4" user first requests the group linkage for the first
        // four parts of the last group code. The MY_PROJECTS_SCREEN response then fills
        // companyName and issues the camera-state request, so later pages go straight to
        // LiveCameraService.
        if(!TextUtils.isEmpty(companyName) || !user.getGroupLevel().equals("4"))
            LiveCameraService.getInstance().getCameraStateList(searchKey, companyName, companyCode, user, pageNo, PAGE_SIZE);
        else
            ProjectService.getInstance().getGroupLinkage(getGroupCode(user.getLastGroupCode()));
    }

    private void displayProjects(ResponseEvent event) {
        // A non-empty page replaces the list when it is page 1 and is appended otherwise. An empty
        // first page clears the list, and any empty page shows the no-more-records toast. The
        // load-more footer is reset in both cases, so scrolling can request again.
        JSONObject response = (JSONObject) event.getData();
        List<Project> projects = adaptProjects(response);

        if (!ListUtil.isEmpty(projects)) {
            mProjects = ListUtil.getSafeList(mProjects);
            if (1 == pageNo) {
                mProjects.clear();
            }
            pageNo++;
            addNewLoadedProjects(projects);
            adapter.setList(mProjects);
        } else {
            if (1 == pageNo) {
                mProjects.clear();
                adapter.setList(mProjects);
            }
            ToastUtil.show(this, getString(R.string.no_more_records), Toast.LENGTH_SHORT);
        }
        lvProjects.onLoadMoreComplete();

    }

    private void addNewLoadedProjects(List<Project> projects) {
        mProjects.addAll(projects);
    }

    private List<Project> adaptProjects(JSONObject response) {
        // Returns an empty list when "items" is absent. Through the opt getters, missing counts
        // default to 0 and missing names or ids to empty strings.
        List<Project> projects = new ArrayList<>();
        JSONArray jsonArray = response.optJSONArray("items");
        if (jsonArray == null) return projects;
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.optJSONObject(i);

            HaiKangLiveProjectInfo projectInfo = new HaiKangLiveProjectInfo();
            projectInfo.setHistoryCount(jsonObject.optInt("his"));
            projectInfo.setLiveCount(jsonObject.optInt("now"));

            Project project = new Project();
            project.setName(jsonObject.optString("proname"));
            project.setId(jsonObject.optString("proid"));
            project.setHaiKangLiveProjectInfo(projectInfo);

            projects.add(project);
        }

        return projects;
    }

    /**
     * Named for the event-bus convention of delivering on the main thread, so list and dialog
     * updates can run directly here.
     */
    public void onEventMainThread(ResponseEvent event){

        if(event.getId() == ResponseEventStatus.LIVE_CAMERA_GET_CAMERA_PROJECTS){//项目相机状态列表
            LoadingDialogUtil.dismiss();
            displayProjects(event);
        }else if(event.getId() == ResponseEventStatus.LIVE_CAMERA_GET_BOUND_CAMERAS){//项目绑定的相机
            LoadingDialogUtil.dismiss();
            // On failure the server message is shown and no screen opens.
            if(!event.isOK()){
                ToastUtil.showLong(this, event.getMessage());
                return;
            }

            if(isRequestingLive) {
                Intent intent = new Intent(this, CameraSelectListActivity.class);
                // The live path forwards the raw JSON unparsed. The map carries the ids the next
                // screen needs for its own request, with state "0" for live.
                intent.putExtra("playback_meta_data", event.getData().toString());

                Map<String, String> map = new HashMap<String, String>();
                map.put("groupCode", user.getGroupCode());
                map.put("groupid", user.getGroupId());
                map.put("proid", currentPorject.getId());
                map.put("state", "0");
                // HashMap is Serializable, so the cast lets the map travel as an intent extra.
                intent.putExtra("request_map", (Serializable)map);

                startActivity(intent);
            }else{
                // The history path hands the parsed records over through CameraConstant instead of
                // the intent, then opens the part list.
                CameraPlaybackListModel listModel = (CameraPlaybackListModel) GsonUtil.toObject(event.getData().toString(), CameraPlaybackListModel.class);
                CameraConstant.getInstance().setTempModelList(listModel.getModelList());
                Intent intent = new Intent(context, CameraPartListActivity.class);
                context.startActivity(intent);
            }

        }
        else if(event.getId() == ResponseEventStatus.MY_PROJECTS_SCREEN){//组织联动，取第一个组织名称
            // Any failure reading the first organisation leaves companyName as it was and shows a
            // toast; the camera-state request is still sent afterwards.
            try {
                GetProjectScreenResponse data = (GetProjectScreenResponse) event.getData();
                companyName = ((ProListAreaModel) data.getItems().get(0)).getName();
            } catch (Exception e) {
                ToastUtil.showLong(this, "获取组织失败");
                e.printStackTrace();
            }
            String searchKey="";
            if(!TextUtils.isEmpty(search.getText()))
                searchKey = search.getText().toString();

            LiveCameraService.getInstance().getCameraStateList(searchKey, companyName, companyCode, user, pageNo, PAGE_SIZE);

        }
    }

    private void processGetBoundCamerasResponse(ResponseEvent event) {
        // Does nothing when the response has no cameras. Otherwise names are collected in array
        // order, skipping non-object entries, and shown as choices.
        JSONObject response = (JSONObject) event.getData();
        boundCameras = response.optJSONArray("items");
        if(boundCameras == null || boundCameras.length() == 0) return;

        List<String> cameraNames = new ArrayList<>();
        for(int i = 0; i< boundCameras.length(); i++){
            JSONObject json = boundCameras.optJSONObject(i);
            if(json == null) continue;
            cameraNames.add(json.optString("cname"));
        }
        String[] selections = {};
        selections = ListUtil.toArray(cameraNames, selections);

        showBoundCameras(selections);
    }

    private void showBoundCameras(String[] selections) {
        String title = getString(R.string.please_select);
        ActionSheet.show(this, title, selections, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ActionSheet.dismiss();

                // The chosen position indexes boundCameras directly, and isRequestingLive decides
                // between live and history mode.
                selectedCamera = boundCameras.optJSONObject(position);
                gotoHaiKangLogin(isRequestingLive);
            }
        });
    }

    private void showCameraActions(String[] selections) {
        String title = getString(R.string.please_select);
        ActionSheet.show(this, title, selections, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ActionSheet.dismiss();
                // The first choice opens live view; any other choice opens history without start
                // and end times.
                if(position == 0) {
                    Intent intent = new Intent(ViewCameraActivity.this, HaiKangLoginActivity.class);
                    intent.putExtra("INTENT_KEY_SHOW_LIVE", true);
                    intent.putExtra("INTENT_KEY_CAMERA_CODE", selectedCamera.optString("ccode"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ViewCameraActivity.this, HaiKangLoginActivity.class);
                    intent.putExtra("INTENT_KEY_SHOW_LIVE", false);
                    intent.putExtra("INTENT_KEY_CAMERA_CODE", selectedCamera.optString("ccode"));
                    startActivity(intent);
                }
            }
        });

    }

    private void gotoHaiKangLogin(boolean isLive) {
        // History mode also passes the camera's binding createtime and unbindtime as the playback
        // range; live mode passes only the camera code.
        Intent intent = new Intent(ViewCameraActivity.this, HaiKangLoginActivity.class);
        intent.putExtra("INTENT_KEY_SHOW_LIVE", isLive);
        intent.putExtra("INTENT_KEY_CAMERA_CODE", selectedCamera.optString("ccode"));

        if(!isLive) {
            String historyStartTime = selectedCamera.optString("createtime");
            String historyEndTime = selectedCamera.optString("unbindtime");

            intent.putExtra("INTENT_KEY_HISTORY_START_TIME", historyStartTime);
            intent.putExtra("INTENT_KEY_HISTORY_END_TIME", historyEndTime);
        }
        startActivity(intent);
    }

    //取组织编码的前四段
    private String getGroupCode(String tempCode) {
        // For example, "a-b-c-d-e" becomes "a-b-c-d", and a code with exactly four parts comes
        // back unchanged. A code with fewer than four parts makes the loop throw
        // ArrayIndexOutOfBoundsException.
        String[] tempCodeList = tempCode.split("-");
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<4;i++){
            sb.append(tempCodeList[i]).append("-");
        }
        String str = sb.toString();
        return str.substring(0,str.length()-1);
    }

}
