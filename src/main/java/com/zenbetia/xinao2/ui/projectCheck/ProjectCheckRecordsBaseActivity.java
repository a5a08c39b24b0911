/*
 * Loads the check records for one item named by the intent, shows them in a list, and passes taps
 * and long presses to hooks that subclasses override. onCreate registers for bus events, reads
 * intent extras and the current user in initDataSource, then initUI builds the views and sends the
 * first request. The result comes back through onEventMainThread, which fills the adapter and
 * stores the records in proList, so list positions index into that list. When the screen is opened
 * from a notification, the record whose gid matches funid is selected automatically once the list
 * arrives.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.ProjectCheckAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.network.response.adapter.ProjectCheckListAdapter;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectCheckRecordsResponse;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.List;

/**
 * 自检记录列表界面基类
 * <p>Title: ProjectCheckRecordsBaseActivity.java</p>
 */
public abstract class ProjectCheckRecordsBaseActivity extends AProjectListActivity {

    private ListView lvRecords;
    private ArrayListAdapter<CheckListEventModel> adapter;
    /**
     * Only the first load shows the loading dialog; reloads after a delete run without it.
     */
    private boolean isFirstLoad = true;	// 是否首次加载
    protected List<CheckListEventModel> mProjects;
    protected TextView tvAction;
    protected Project project;
    protected User user;
    private AutofitTextView tvTitle;
    /**
     * Text form of a record gid; used only on the notification path to pick the record to open.
     */
    private String funid;
    /** 项目信息 */
    private Project keyProject;
    /** 是否是点击通知栏自检 */
    private boolean isLaunchedByNotifycation;
    /**
     * Record from the "checkListModel" extra; its gid is the request key on the normal path, and
     * its isKeyFq flag decides whether the action button starts visible.
     */
    protected CheckListEventModel listInfo;
    /**
     * Latest adapted response; both click listeners look items up here by list position, so it
     * must stay the same list the adapter shows.
     */
    protected List<CheckListEventModel> proList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initUI sends the first request, so the response event can reach
        // onEventMainThread.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_project_check_record);
        // Must run before initUI, because initUI reads listInfo and the request uses user and
        // keyProject.
        initDataSource();
        initUI();
    }

    /**
     * The paged request inherited from the parent does nothing here; records are loaded through
     * the two-argument overload instead.
     */
    @Override
    protected void requestProjects(User curUser, int pageNo, int pagesize, SearchProjectParameter condition) {
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void initUI() {
        tvTitle = (AutofitTextView) findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());
        lvRecords = (ListView) findView(R.id.lv_records);
        tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
        // Starting visibility only; displayProjects may change it once records arrive.
        if (listInfo!=null && listInfo.isKeyFq()) {
            tvAction.setVisibility(View.VISIBLE);
        }
        tvAction.setText(R.string.three_change_function_init);
        lvRecords.setOnItemClickListener(new MyOnItemClickListener());
        lvRecords.setOnItemLongClickListener(itemLongClickListener);

        // The adapter comes from the overridable initUIAdapter, so a subclass can supply its own
        // row layout.
        adapter = initUIAdapter();
        lvRecords.setAdapter(adapter);
        getProjectCheckList();
    }

    @Override
    protected ArrayListAdapter<CheckListEventModel> initUIAdapter() {
        return new ProjectCheckAdapter(this);
    }

    private void getProjectCheckList() {
        // The dialog is dismissed in handleGetProjectList, or in the error branch of
        // onEventMainThread.
        if (isFirstLoad) {
            LoadingDialogUtil.show(this, R.string.project_getting_project_list);
            isFirstLoad = false;
        }
        requestProjects(user, listInfo);
    }

    protected void requestProjects(User curUser, CheckListEventModel projectCheckEvent) {
        // From a notification the gid is parsed from keyProject's id text; otherwise the gid of
        // listInfo is used. In both cases the user field is sent, not curUser.
        if (isLaunchedByNotifycation) {
            ProjectCheckService.getInstance().getZGRecordsDetailEvent(user, Integer.parseInt(keyProject.getId()));
        } else {
            ProjectCheckService.getInstance().getZGRecordsDetailEvent(user, projectCheckEvent.getGid());
        }
    }
    private void initDataSource() {
        // Every extra is optional: missing objects give null, and the notification flag defaults
        // to false.
        listInfo = (CheckListEventModel) getIntent().getSerializableExtra("checkListModel");
        project = HostApplication.getApplication().getCurrentProject();
        user = HostApplication.getApplication().getCurrentUser();

        keyProject = (Project) getIntent().getSerializableExtra("INTENT_KEY_PROJECT");
        funid= getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
        isLaunchedByNotifycation = getIntent().getBooleanExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);
    }

    protected void onProjectCheckClicked(final CheckListEventModel projectEvent) {
    }

    protected void onProjectCheckLongClicked(CheckListEventModel projectEvent) {
    }

    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    private void handleGetProjectList(ResponseEvent event) {
        // Runs before the notification lookup, so proList already holds the new records when
        // displayModel searches it.
        displayProjects(event);
        LoadingDialogUtil.dismiss();
        if (isLaunchedByNotifycation) {
            // Gives null when no record matches, and the hook receives that null.
            CheckListEventModel proModel = displayModel(proList);
            onProjectCheckClicked(proModel);
        }
    }

    /**
     * 获取通知栏的某一条记录的model
     * @param proList  列表里面的item集合
     * @return
     */
    private CheckListEventModel displayModel(List<CheckListEventModel> proList) {
        CheckListEventModel clickModel = null;
        if (!ListUtil.isEmpty(proList)) {
            for (CheckListEventModel selectEvent : proList) {
                // The loop does not stop at the first match, so with duplicate gids the last one
                // wins. For example, funid "12" matches a record with gid 12, and that record gets
                // keyProject's id as its proid.
                if ((funid).equals("" + selectEvent.getGid())) {
                    clickModel = selectEvent;
                    clickModel.setProid(Integer.parseInt(keyProject.getId()));
                }
            }
        }
        return clickModel;
    }

    /**
     * 显示自检记录记录
     * @param event
     */
    private void displayProjects(ResponseEvent event) {
        ProjectCheckRecordsResponse response = (ProjectCheckRecordsResponse) event.getData();
        // The adapter list is replaced even when it is empty; an empty result leaves the action
        // button's visibility as it was.
        proList = ProjectCheckListAdapter.getInstance().adaptRecords(response);
        adapter.setList(proList);
        if (ListUtil.isEmpty(proList)) {
            return;
        }
        // Only the first record decides. isKeyFq is checked after isKeyJs, so if both flags are
        // set the button ends up visible.
        if (proList.get(0).isKeyJs()) {
            tvAction.setVisibility(View.GONE);
        }
        if (proList.get(0).isKeyFq()) {
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    private void handleDelZgInfoDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        // Reloads the list after a delete; isFirstLoad is already false, so no new dialog appears.
        getProjectCheckList();
    }

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Every failed event dismisses the dialog and shows its message, whatever its id.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResposeEventStatus.GetRecordsListDoneEvent:
                handleGetProjectList(event);
                break;
            case ResposeEventStatus.DelZgInfoDoneEvent:
                handleDelZgInfoDoneEvent(event);
                break;
            default:
                break;
        }
    }

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returning true consumes the long press, so the item-click listener does not fire as
            // well.
            CheckListEventModel item = proList.get(position);
            onProjectCheckLongClicked(item);
            return true;
        }
    };


    public class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckListEventModel item = proList.get(position);
            // Before the item reaches the hook, it is given the project id and name of its parent:
            // from keyProject on the notification path, otherwise from listInfo. With neither, it
            // is passed on unchanged.
            if (isLaunchedByNotifycation) {
                item.setProid(Integer.parseInt(keyProject.getId()));
                item.setName(keyProject.getName());
            } else if(listInfo!=null) {
                item.setProid(listInfo.getGid());
                item.setName(listInfo.getName());
            }
            onProjectCheckClicked(item);
        }
    }

    @Override
    public abstract int getTitleId();
}
