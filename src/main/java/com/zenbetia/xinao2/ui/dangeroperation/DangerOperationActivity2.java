/*
 * Lists danger-operation projects page by page for the current user and unit id, with a search
 * panel whose fields and spinners write into searchParameter1. Requests go through
 * DangerOperationService, and replies come back as ResponseEvents on the main thread. List replies
 * fill mModels, which feeds the adapter and the pull-to-refresh widget. Tapping a row makes that
 * project the application's current project and opens DangerOperationRecordsListActivity2. When
 * the screen is started from a notification, the first list reply tries to open the notified
 * project: from the list if it is there, otherwise by fetching the project's info by id and then
 * the danger project by the contract code.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAdancedSearchActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.WxzyProListAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProLstResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyProModel;
import com.zenbetia.xinao2.service.DangerOperationService;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 危险作业项目列表
 *
 */
public class DangerOperationActivity2 extends AProjectListActivity {

    /**
     * Intent keys for the extras handed to DangerOperationRecordsListActivity2.
     */
    public static final String FUNCTION_ID = "functionId";
    public static final String WXZY_MODEL = "wxzyModel";
    public static final String LUNCHED_BY_NOTIFYCATION = "lunchedByNotifycation";
    private LoadMoreListView lvData;
    private LinearLayout llSearch;
    private TextView tvAction;
    private String sgdwid;
    private Button btnAdancedSearch;
    // 项目类型
    private LinearLayout llSpinnerType;
    private TextView tvType;
    private CustomSpinner spinnerType;
    // 项目状态
    private LinearLayout llSpinnerProcess;
    private TextView tvProcess;
    private CustomSpinner spinnerProcess;
    // 工程状态
    private LinearLayout llSpinnerStatus;
    private TextView tvStatus;
    private CustomSpinner spinnerStatus;
    // 开始时间
    private LinearLayout llSpinnerTimeAgo;
    private TextView tvTimeAgo;
    private CustomSpinner spinnerTimeAgo;
    // 是否小业务
    private LinearLayout spinner_issmall_business;
    private TextView tv_issmall_business;
    private View ll_issmall_business;
    private CustomSpinner spinnerIsSmall;
    private User user;
    private EditText et_fszy_info;
    private EditText et_define;
    private EditText et_people_name;
    // 项目名称
    private EditText etSearchName;
    private Project project;
    /**
     * Rows gathered across pages; the adapter shows this list, and itemListener indexes into it by
     * row position.
     */
    private List<WxzyProModel> mModels;

    private WxzyProListAdapter adapter;
    private SearchProjectParameter searchProjectParameter;
    private ArrayList<String> arrayTimeAgo;
    private ArrayList<String> arrayIsSmall;
    private ArrayList<String> arrayProcess;
    private ArrayList<String> arrayStatus;
    private ArrayList<String> arrayType;

    /**
     * In displayProList, a value of 1 makes the next reply replace the rows instead of adding to
     * them. It goes up after each non-empty reply, and the search button sets it back to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isClickSearch = true;       // 是否是点击搜索
    private boolean isFromAdancedSearch = false;    // 是否是高级查询过来

    private String funId;
    private boolean isLunched;
    /**
     * Makes the notification-driven navigation run on the first successful list reply only, not on
     * later pages or refreshes.
     */
    private boolean launchHandled;
    private int pageNo = 1;

    protected SearchProjectParameter searchParameter1;


    @Override
    protected ArrayListAdapter<Project> initUIAdapter() {
        // Reads isLunched and funId, which initDatasource sets before super.onCreate runs.
        adapter = new WxzyProListAdapter(this, isLunched,funId);

        return adapter;
    }

    @Override
    protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {

        // A first-page request drops the rows gathered so far, so a refresh does not keep stale
        // entries.
        if(pageNo == 1){
            if(mModels !=null){
                mModels.clear();
            }

        }
        DangerOperationService.getInstance().getWxzyProList(user,pageNo,pageSize,sgdwid,searchProjectParamter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        EventBusUtil.register(this);

        // Reads the user, unit id and notification extras before super.onCreate, so these fields
        // are already set during the base class's setup.
        initDatasource();

        super.onCreate(savedInstanceState);

        // Sends the first list request, and needs both the event-bus registration and
        // searchParameter1 to be ready first.
        initView();

    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    protected boolean showActionButton() {
        return true;
    }

    /**
     * 搜索按钮
     *
     * @param view
     */
    @Override
    public void onActionButtonClicked(View view) {

        /*
        第一次点击时显示搜索栏，第二次点击时隐藏搜索栏并按条件查询
         */
        if (isClickSearch && !isFromAdancedSearch) {


            llSearch.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.my_projects_finish);
            isClickSearch = false;
        } else {

            // On the second press, the panel fields are copied into searchParameter1. The
            // et_define text fills both the project code and the code. The project name is taken
            // only when the search did not come from advanced search.
            searchParameter1.setFszyCode(et_fszy_info.getText().toString());
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
            if (!isFromAdancedSearch)
                searchParameter1.setProName(etSearchName.getText().toString());
            searchParameter1.setProcode(et_define.getText().toString());
            searchParameter1.setCode(et_define.getText().toString());
            searchParameter1.setPeopleName(et_people_name.getText().toString());
            searchParameter1.setProProcess(spinnerProcess.getSelectedPosition());
            // Back to page 1, so the reply replaces the list instead of adding to it.
            pageNum =1;
            requestDangerProList();
            isClickSearch = true;
            isFromAdancedSearch = false;
        }

    }



    private void initView(){
    	((AutofitTextView)findViewById(R.id.tv_title)).setText(R.string.danger_operation);
        lvProjects.setOnItemClickListener(itemListener);
        getDanderProList();
    }
    private void gotoNextActivity(WxzyProModel model) {

		// Builds a minimal Project from the row, with gid as the id and code as the definition, so
		// screens that read the current project see this one.
		Project project=new Project() ;
		project.setName(model.getName());
		project.setType(model.getTypename());
		project.setAddress(model.getAddress());
		project.setId(model.getGid());
		project.setDefinition(model.getCode());

        HostApplication.getApplication().setCurrentProject(project);

        Intent intent = new Intent();
        intent.setClass(this, DangerOperationRecordsListActivity2.class);
        intent.putExtra(WXZY_MODEL, model);
        intent.putExtra(LUNCHED_BY_NOTIFYCATION, isLunched);
        intent.putExtra(FUNCTION_ID,funId);
        startActivity(intent);

    }
    private void getDanderProList() {
        LoadingDialogUtil.show(this, getString(R.string.project_getting_project_list));
        requestDangerProList();
    }
    /**
     * 请求危险作业项目
     */
    private void requestDangerProList(){
    	DangerOperationService.getInstance().getWxzyProList(user, pageNo, pageSize, sgdwid, searchParameter1);
    }

    private void getDangerProByCode(String code) {
        // Asks for one danger project by code; the reply arrives as GetWxzyProByCodeDoneEvent.
        DangerOperationService.getInstance().getWxzyProByCode(user, 0, 0, sgdwid, code);
    }

    private void getProById(String id) {
        // This dialog stays open through the lookup chain. handleGetPrjMoreInfoDone closes it when
        // there is no contract; otherwise handleWxzyProByCodeDone closes it.
        LoadingDialogUtil.show(this, getString(R.string.my_projects_getting_info));
        Project prj = new Project();
        prj.setId(id);
        ProjectService.getInstance().getProjectMoreInfo(prj);
    }

    /**
     * 获取上一个页面中的数据
     */
    private void initDatasource() {
        user = HostApplication.getApplication().getCurrentUser();
        isLunched = this.getIntent().getBooleanExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", false);
        sgdwid = getIntent().getStringExtra("NEXTSTEPID");
        // The function id and project are read only for a notification launch; otherwise project
        // stays null, and adaptModel then returns null.
        if (isLunched) {
            funId =  this.getIntent().getStringExtra("INTENT_KEY_NEXT_STEP_ID");
            project = (Project) this.getIntent().getSerializableExtra("INTENT_KEY_PROJECT");
        }
        // 项目类型list
        String[] proTypes = getResources().getStringArray(R.array.project_type);
        arrayType = new ArrayList<String>();
        for (String string : proTypes) {
            arrayType.add(string);
        }
        // 项目状态list
        String[] proProcess = getResources().getStringArray(R.array.project_process);
        arrayProcess = new ArrayList<String>();
        for (String string : proProcess) {
            arrayProcess.add(string);
        }
        // 工程状态list
        String[] proStatus = getResources().getStringArray(R.array.project_status);
        arrayStatus = new ArrayList<String>();
        for (String string : proStatus) {
            arrayStatus.add(string);
        }
        //开始时间
        String[] proStartTimeAgo = getResources().getStringArray(R.array.project_start_time_ago);
        arrayTimeAgo = new ArrayList<String>();
        for (String string : proStartTimeAgo) {
            arrayTimeAgo.add(string);
        }

        // 是否是小业务list
        String[] proIsSmall = new String[]{"全部", "是", "否"};
        // Labels are in spinner order; MySpinnerIsSmallOnSpinnerListener maps positions 0, 1 and 2
        // to "", "1" and "0".
        arrayIsSmall = new ArrayList<String>();
        for (String string : proIsSmall) {
            arrayIsSmall.add(string);
        }

        // 初始化searchParameter
        searchParameter1 = new SearchProjectParameter();
        // 初始化项目状态
        searchParameter1.setProProcess(5);
    }


	@Override
	protected int getTitleId() {
		return R.string.danger_operation;
	}

	/**
	 * 标段点击事件
	 */
	@Override
	protected void onProjectClicked(Project project) {

	}



    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes mModels directly because the adapter shows that same list.
            WxzyProModel model = mModels.get(position);
            gotoNextActivity(model);
        }
    };

    LoadMoreListView.OnLoadMoreListener listener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            getDanderProList();
        }
    };

    private void handleWxzyProListDone(ResponseEvent event){
        LoadingDialogUtil.dismiss();
        displayProList(event);
        // displayProList has already filled mModels, so adaptModel searches the rows that just
        // arrived.
        if(isLunched && !launchHandled){
            launchHandled = true;
            WxzyProModel model = adaptModel(mModels);
            if(model != null){
                gotoNextActivity(model);

            }else{
                // 列表中没有时通过项目id获取WxzyProModel
                if(project != null){
                    getProById(project.getId());
                }
            }
        }
    }

    private void handleWxzyProByCodeDone(ResponseEvent event){
        LoadingDialogUtil.dismiss();
        WxzyProLstResponse response = (WxzyProLstResponse)event.getData();
        List<WxzyProModel> data = response.getData();
        if(!ListUtil.isEmpty(data)){
            // Only the first row of the by-code reply is used; an empty reply opens nothing, and
            // the dialog is already closed.
            gotoNextActivity(data.get(0));

        }
    }
    private void handleGetPrjMoreInfoDone(ResponseEvent event){
        GetProjectMoreInfoResponse response = (GetProjectMoreInfoResponse)event.getData();
        ProjectMoreInfo pi = response.getContract();
        // Without a contract the chain stops here, so the dialog must be closed on this branch.
        if(pi!= null){
            getDangerProByCode(pi.getCode());
        }else{
            LoadingDialogUtil.dismiss();
        }
    }

    /**
     * Scans the whole list without stopping early, so when several rows share the project id the
     * last one wins. For example, gids [a, b, a] with id a return the third row.
     */
    private WxzyProModel adaptModel(List<WxzyProModel> mModels) {
        WxzyProModel model = null;
        if (project == null) {
            return null;
        }
        for(WxzyProModel mModel:mModels){
            if(project.getId().equals(mModel.getGid())){
                model = mModel;
            }
        }
        return model;
    }
    private void displayProList(ResponseEvent event) {
        WxzyProLstResponse response = (WxzyProLstResponse) event.getData();

        List<WxzyProModel> data  = response.getData();
        if (!ListUtil.isEmpty(data)) {
            // Makes sure the list exists before it is cleared or added to.
            mModels = ListUtil.getSafeList(mModels);
            // 如果是第一次刷新，那么清空数据源，便于从服务器得到新数据

            if (1 == pageNum) {
            	mModels.clear();
            }
            // For example, if the first reply has 10 rows, pageNum 1 clears the list and then
            // becomes 2 as the 10 rows are added; the next non-empty reply is then appended.
            pageNum++;
            addNewLoadedProject(data);
            adapter.setDataSource(mModels);

        } else {
            // An empty first page clears the shown rows, while an empty later page keeps them;
            // both show the toast.
            if (1 == pageNum) {
            	mModels = ListUtil.getSafeList(mModels);
            	mModels.clear();
                adapter.setDataSource(mModels);
            }
            Toast.makeText(this, getString(R.string.no_more_records), Toast.LENGTH_SHORT).show();
        }

        // Closes whichever is running, a header refresh or a load-more; the header message reports
        // the total row count.
        if (refresh.isHeaderRefreshing()) {
            header.setCompleteStr("刷新完成,共" + mModels.size() + "条信息");
            refresh.refreshComplete();
        } else {
            refresh.loadMoreComplete();
        }
    }
    /**
     * 添加新加载
     *
     * @param projects
     */
    protected void addNewLoadedProject(List<WxzyProModel> projects) {
    	mModels.addAll(projects);
    }


    /**
     * 除了网络错误的整体处理
     *
     * @param event
     */
    @Override
    public void onEventMainThread(ResponseEvent event) {

        // A failure for any request closes the dialog and shows no message; a failed list reply
        // also closes the header or footer.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            if (event.getId() == ResposeEventStatus.GetWxzyProListDoneEvent) {
                endRefreshFailed();
            }
            return;
        }

        switch (event.getId()) {

            case ResposeEventStatus.GetWxzyProListDoneEvent:
                handleWxzyProListDone(event);
                break;

            case ResposeEventStatus.GetWxzyProByCodeDoneEvent:
                handleWxzyProByCodeDone(event);
                break;

            // Step of the notification fallback chain started by getProById.
            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO:
                handleGetPrjMoreInfoDone(event);
                break;
        }
    }

    /**
     * {高级搜索按钮点击事件}
     */
    private class MyAdancedSearchOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(DangerOperationActivity2.this,
                    MyProjectAdancedSearchActivity.class);
            // Starts advanced search with request code 0 and closes the inline panel, so the next
            // action press opens it again.
            startActivityForResult(intent, 0);
            isClickSearch = true;
            isFromAdancedSearch = false;
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);

        }

    }

    /**
     * {项目类型spinner点击事件}
     */
    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int i) {
            // Only position 1 shows the small-business row; any other position hides it, clears
            // that filter and resets its label to the first option.
            searchParameter1.setProType(i);
            if (i == 1) {
                ll_issmall_business.setVisibility(View.VISIBLE);
            } else {
                ll_issmall_business.setVisibility(View.GONE);
                searchParameter1.setIsSmallBusiness("");
                tv_issmall_business.setText("全部");
            }
        }

    }

    /**
     * {项目状态spinner点击事件}
     */
    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int i) {
            searchParameter1.setProProcess(i);
        }

    }

    /**
     * {工程状态spinner点击事件}
     */
    private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int i) {
            searchParameter1.setProStatus(i);
        }

    }




    /**
     * {施工日期spinner点击事件}
     */
    private class MySpinnerTimeAgoOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int i) {
            // For positions 1 to 3, the range ends now (startTimeDown) and starts 30, 60 or 90
            // days back (startTimeUp). For example, position 2 sets startTimeUp to 60 days before
            // now. Position 0 clears any earlier bounds in searchParameter1.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            String startTimeUp = "";
            String startTimeDown = "";
            switch (i) {
                case 0:
                    searchParameter1.setStartTimeUp("");
                    searchParameter1.setStartTimeDown("");
                    break;
                case 1:
                    startTimeDown = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, -30);
                    startTimeUp = DateUtil.getDateTime(calendar.getTime());
                    searchParameter1.setStartTimeUp(startTimeUp);
                    searchParameter1.setStartTimeDown(startTimeDown);
                    break;
                case 2:
                    startTimeDown = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, -60);
                    startTimeUp = DateUtil.getDateTime(calendar.getTime());
                    searchParameter1.setStartTimeUp(startTimeUp);
                    searchParameter1.setStartTimeDown(startTimeDown);
                    break;
                case 3:
                    startTimeDown = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, -90);
                    startTimeUp = DateUtil.getDateTime(calendar.getTime());
                    searchParameter1.setStartTimeUp(startTimeUp);
                    searchParameter1.setStartTimeDown(startTimeDown);
                    break;
            }

        }

    }


    /**
     * {是否是小业务spinner点击事件}
     */
    private class MySpinnerIsSmallOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int i) {
            // Position 0 clears the filter with an empty string; positions 1 and 2 send "1" and
            // "0".
            switch (i) {
                case 0:
                    searchParameter1.setIsSmallBusiness("");
                    break;
                case 1:
                    searchParameter1.setIsSmallBusiness("1");
                    break;
                case 2:
                    searchParameter1.setIsSmallBusiness("0");
                    break;
            }
        }

    }

}
