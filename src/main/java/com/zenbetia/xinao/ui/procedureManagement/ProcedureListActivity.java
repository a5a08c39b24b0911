/*
 * Shows the current project's procedures as a two-level expandable list and opens a procedure's
 * check history screen when a child row is tapped. On every resume it either fetches project
 * details for a project code taken from the intent, stores them as the app-wide current project
 * and then requests the procedure list, or requests the list directly for the existing current
 * project. Network results arrive through the event bus in onEventMainThread, which routes them by
 * event id. A list response fills parallel lists that the expandable adapter reads by group
 * position. When a procedure id came in the intent, the matching child is opened automatically
 * once, after the first successful load.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ProcedureExpListViewAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ProcedurePermission;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.network.response.adapter.ProcedureAdapter2;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.GetProcedureListResponse;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.Procedure;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示项目可以执行的工序列表<br>
 */
public class ProcedureListActivity extends BaseAppcompatActivity {

    /**
     * Intent extra key; a non-blank value makes the activity open that procedure by itself once
     * the list has loaded.
     */
    public final static String INTENT_KEY_PROCEDURE_ID = "INTENT_KEY_PROCEDURE_ID";
    public final static String INTENT_KEY_FINISH_SELF = "INTENT_KEY_FINISH_SELF"; // 点击一个工序后是否关闭当前activity

    private boolean isFinishSelf = false; // 点击一个工序后是否finish掉自己

    private TextView tvTitle;
    private ExpandableListView lvProcedures;

    /**
     * Rebuilt from every list response and passed along with each opened procedure; null until the
     * first response arrives.
     */
    private ProcedurePermission permission;

    private String procedureId; // 指定查看某一个工序
    /**
     * True only when procedureId is non-blank, and cleared after the automatic open, so the reload
     * on each later resume does not open the procedure again.
     */
    private boolean isLaunchedByNotification;

    /**
     * groupTitles, procedures and parentProcedures are rebuilt together from the adapted list, one
     * entry per top-level procedure, and are indexed by group position.
     */
    private List<String> groupTitles; // 一级分组标题
    private List<List<AProcedure2>> procedures; // 二级栏目
    private List<AProcedure2> parentProcedures;
    
    private ProcedureExpListViewAdapter adapter;
    /**
     * One entry per procedure in the raw response, in response order.
     */
    private List<String> groupCanCheck; // 一级分组考试数量
    
    private String companyname ;//公司名称
    private String ecode ;//企业编码
    /**
     * Read from the "INTENT_KEY_USER_SELL_PROJECT_CODE" extra; when non-null, each resume fetches
     * project info before the procedure list.
     */
    private String projectCode;   //是否是从其他界面跳转过来
    
    /**
     * Read from the "iskao" extra and forwarded unchanged to the check history screen.
     */
    private boolean  iskao;  //查看列表 还是考试
    @Override protected int getLayoutId() {
        return R.layout.activity_common_lv_exp_two_level;
    }

    /**
     * Registers on the bus before any request can be sent; initUI must run before setListeners
     * because setListeners uses lvProcedures.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		EventBusUtil.register(this);
        initDataSource();
        initUI();
        setListeners();
    }

    /**
     * Runs on every resume, so returning from the check history screen reloads the list; with a
     * project code set, the project info is fetched again each time as well.
     */
    @Override protected void onResume() {
        super.onResume();
		if(projectCode!=null){
			User user = HostApplication.getApplication().getCurrentUser();
			ProjectService.getInstance().getProjectMoreInfoByCode(user.getId(), projectCode);
		}else{
			requestProcdures();
		}
    }
    /**
     * Handles a successful project-info response; initProject must run before requestProcdures,
     * because that request reads the current project.
     */
    private void handleGetProjectMoreInfoDone(ResponseEvent event) {

    	LoadingDialogUtil.dismiss();
    	GetProjectMoreInfoResponse proMoreInfoResponse = (GetProjectMoreInfoResponse) event.getData();
    	ProjectMoreInfo proMoreInfo = proMoreInfoResponse.getContract();

    	initProject(proMoreInfo);
        requestProcdures();
    }
    private void initProject(ProjectMoreInfo proMoreInfo) {
    	parseProjectBySell(proMoreInfo);
    }
    /**
     * Copies the response into a new Project, mapping code to definition and info to area, and
     * replaces the application's current project with it.
     */
    private void parseProjectBySell(ProjectMoreInfo proMoreInfo) {
    
    	Project project = new Project();
    	project.setId(proMoreInfo.getProId());
    	project.setDefinition(proMoreInfo.getCode());
    	project.setName(proMoreInfo.getProName());
    	project.setType(proMoreInfo.getTypename());
    	project.setArea(proMoreInfo.getInfo());
    	project.setAddress(proMoreInfo.getAddress());
    	project.setStartTime(proMoreInfo.getStarttime());
    	project.setEndTime(proMoreInfo.getEndtime());
    	HostApplication.getApplication().setCurrentProject(project);
    }
    @Override protected void onDestroy() {
    	EventBusUtil.unregister(this);
    	super.onDestroy();
    }
    private void initUI() {
        lvProcedures = findViewById(R.id.lv_exp);
        // Passing null removes the default expand/collapse indicator.
        lvProcedures.setGroupIndicator(null);

        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.procedure_select_procedure);
    }
    private void initDataSource() {

    	iskao = getIntent().getBooleanExtra("iskao",false);
        procedureId = getIntent().getStringExtra(INTENT_KEY_PROCEDURE_ID);
        isFinishSelf = getIntent().getBooleanExtra(INTENT_KEY_FINISH_SELF, false);

        // An empty or blank id counts as no id.
        isLaunchedByNotification = StringUtil.isBlank(procedureId) ? false : true;
        projectCode = getIntent().getStringExtra("INTENT_KEY_USER_SELL_PROJECT_CODE");
    }

    private void setListeners() {

    	// When the intent carries a non-empty device id, no child click listener is set, so
    	// tapping a procedure opens nothing; the automatic open in clickProcedure still works.
    	String deviceId = getIntent().getStringExtra(ProcedureManagementActivity.AQM_DEVICE_ID);
    	if (TextUtils.isEmpty(deviceId)) {
    		lvProcedures.setOnChildClickListener(onProcedureClickListener);
    	}
    }

    /**
     * Opens the procedure and then records it as the current procedure; finish() inside
     * gotoProcedureCheckHistoryActivity does not stop setCurrentProcedure from running. Returning
     * true marks the click as handled.
     */
    private ExpandableListView.OnChildClickListener onProcedureClickListener = new ExpandableListView.OnChildClickListener() {
        @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                              long id) {
            AProcedure2 procedure = adapter.getChild(groupPosition, childPosition);
            String groupTitle = adapter.getGroupTitle(groupPosition);
            gotoProcedureCheckHistoryActivity(procedure, groupTitle);
            HostApplication.getApplication().setCurrentProcedure(procedure);
            return true;
        }
    };

    @Override public void onBackButtonClicked(View view) {
        finish();
    }

    private void requestProcdures() {
        Project project = HostApplication.getApplication().getCurrentProject();
        // The dialog is dismissed in handleGetProcedureList on success or in onEventMainThread
        // when the response fails.
        LoadingDialogUtil.show(this, R.string.project_getting_procedure_list);

        User user = HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance().getProcedureList(user, project);
    }

    /**
     * Stores the company name and code for the adapter, builds the group exam counts, adapts the
     * response, then rebuilds the permissions and the parallel lists. An empty result posts a
     * toast event aimed at this activity and leaves any list already on screen unchanged.
     */
    private void handleGetProcedureList(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetProcedureListResponse response = (GetProcedureListResponse) event.getData();

        companyname = response.getCompanyname();
        ecode = response.getEcode();
        parseProceduresGroupTitle(response);   //一级分组标题
        List<AProcedure2> topProcedures = ProcedureAdapter2.getInstance().adapt(response);
        parsePermissions(response);
        parseProcedures(topProcedures);

        if (ListUtil.isEmpty(topProcedures)) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.procedure_project_has_no_procedure), this));
        } else {
            showProcedures();

            if (isLaunchedByNotification) {
                clickProcedure();
                isLaunchedByNotification = false;
            }
        }
    }

    /**
     * 点击一个procedure，这个procedure的id从通知中获得 <br>
     */

    private void clickProcedure() {
        // The inner break only ends the scan of one group; the check after it then opens the first
        // match with that group's title. Example: a match at group 1, child 2 scans all of group
        // 0, stops at child 2 of group 1, and opens it titled with group 1. With no match nothing
        // happens.
        AProcedure2 procedure = null;

        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            int childrenCount = adapter.getChildrenCount(i);
            for (int j = 0; j < childrenCount; j++) {
                AProcedure2 tmpProcedure = adapter.getChild(i, j);
                // procedureId cannot be null here, because this method runs only when
                // isLaunchedByNotification was set from a non-blank id.
                if (procedureId.equals(tmpProcedure.getId())) {
                    procedure = tmpProcedure;
                    break;
                }
            }

            if (procedure != null) {
                gotoProcedureCheckHistoryActivity(procedure, adapter.getGroupTitle(i));
                HostApplication.getApplication().setCurrentProcedure(procedure);
                return; // 找到点击的就跳转过去，
            }
        }
    }

    private void parsePermissions(GetProcedureListResponse response) {
        permission = new ProcedurePermission();

        Project project = HostApplication.getApplication().getCurrentProject();
        // The response's canUpdate flag becomes the permission to apply for a check.
        permission.setCanApplyCheck(response.isCanUpdate());
        permission.setCanCheck(response.isCanCheck());
        permission.setCanFinish(response.isCanFinish());
        permission.setCanDoCYGX(response.isCanDoCygx());
        permission.setCanDoTSGX(response.isCanDoTSGX());
    }
    private void parseProceduresGroupTitle(GetProcedureListResponse response) {
    	groupCanCheck = new ArrayList<String>();
    	List<Procedure> Plist = response.getProcedures();
    	for (Procedure procedure : Plist) {
    		groupCanCheck.add(procedure.getCanCheckNum());
    	}
    }
    /**
     * New lists each time, so a reload replaces the groups instead of appending to them.
     */
    private void parseProcedures(List<AProcedure2> topProcedures) {
        groupTitles = new ArrayList<String>();
        procedures = new ArrayList<List<AProcedure2>>();
        parentProcedures = new ArrayList<AProcedure2>();

        for (AProcedure2 procedure : topProcedures) {
        	parentProcedures.add(procedure);
        	groupTitles.add(procedure.getName());
            procedures.add(procedure.getSubProcedures());
        }
    }

    private void showProcedures() {
	    // A new adapter is built on every successful non-empty load.
	    adapter = new ProcedureExpListViewAdapter(this, groupTitles, groupCanCheck,procedures ,parentProcedures, companyname,ecode);
        lvProcedures.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Logs the click first, then starts the history screen with the mode flag, procedure,
     * permissions and group title; it finishes itself afterwards only when the intent asked for
     * that.
     */
    private void gotoProcedureCheckHistoryActivity(AProcedure2 procedure, String groupTitle) {
        addOperLog(procedure);

        Intent intent = new Intent(this, ProcedureCheckHistoryActivity.class);
        intent.putExtra("iskao", iskao);
        intent.putExtra("INTENT_KEY_PROCEDURE", procedure);
        intent.putExtra("INTENT_KEY_PERMISSION", permission);
        intent.putExtra("INTENT_KEY_PROCEDURE_GROUP_TITLE", groupTitle);
        startActivity(intent);

        if (isFinishSelf) {
            finish();
        }
    }

    private void addOperLog(AProcedure2 procedure) {
        User user = HostApplication.getApplication().getCurrentUser();

        String bigType = getString(R.string.menu_name_procedure_management);

        String memo = getString(R.string.operation_log_procedure_management_clicked_procedure);
        // The resource string is used as a format pattern, filled with the procedure's name.
        memo = String.format(memo, procedure.getName());

        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    public void onEventMainThread(UIEvent event) {
        // Only toast events whose target is this activity are shown; all others are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    /**
     * 按事件id分发处理网络响应
     */
    public void onEventMainThread(ResponseEvent event) {
        // Any failed response received while registered dismisses the dialog and shows its
        // message, whatever its id.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        int id = event.getId();
        // Responses with other ids are ignored.
        switch (id) {
            case ResponseEventStatus.GetProcedureListEvent:
                handleGetProcedureList(event);
            break;
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO://项目信息
            	handleGetProjectMoreInfoDone(event);
            break;
        }
    }
	
}
