/*
 * Base activity for a paged, searchable project list: subclasses give the title and the tap
 * action, and may replace the request, the adapter or the response mapping. Filter widgets write
 * into one shared SearchProjectParameter. Search, refresh and load-more all send it with the
 * current pageNo through requestProjects, and the list reply comes back as a ResponseEvent that
 * displayProjects merges into mProjects and hands to the adapter. pageNo starts at 1, goes back to
 * 1 on refresh and search, and moves on only after a non-empty page. When needTop is true, pinned
 * projects fetched over Retrofit are put at the head of the list before the first page loads.
 * After a launch from a notification, the intent's project is filled in from the matching list
 * entry and clicked once list data arrives.
 */
package com.zenbetia.xinao2.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.ClassicRefreshView;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.adapter.ProjectListCommonAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.project.ProjectPersonnelInfo;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.GetTopResponse;
import com.zenbetia.xinao.network.response.adapter.ProjectAdapter;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.BaseGetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskAcceptActivity;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskUnitListActivity;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskViewDetailActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectAdancedSearchActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 项目列表页面基类.
 */
public abstract class AProjectListActivity2<T> extends BaseActivity {

    private static final String TAG = AProjectListActivity2.class.getName();

    /**
     * Rows asked for per request. Each non-empty reply moves pageNo on by one, so after two
     * non-empty pages the next request asks for page 3.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * These keys are read in initData. The project and the next step id are read only when the
     * notification flag is true.
     */
    public static final String INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION = "INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION";
    public static final String INTENT_KEY_PROJECT = "INTENT_KEY_PROJECT";
    public static final String INTENT_KEY_NEXT_STEP_ID = "INTENT_KEY_NEXT_STEP_ID";
    /**
     * Set from the intent in initData. In this class only doNotificationNextStep clears it, so
     * until then every successful list reply runs the notification replay in handleGetProjectList.
     */
    private boolean isLaunchedByNotification;


    /**
     * Current user taken from HostApplication in initData. Every list request sends it, and
     * getTopProject sends its id.
     */
    private User user;

    /**
     * Shared filter state. The spinner listeners and the search actions change it in place, and
     * onActivityResult replaces it with the advanced-search result.
     */
    protected SearchProjectParameter searchParameter;
    /**
     * Project from the notification intent. supplyProjectInfo fills in its fields and clickProject
     * opens it.
     */
    private Project project;
    private String nextStepId;

    /**
     * Option lists for the spinners, built in initData. A listener's position is an index into the
     * matching list.
     */
    private ArrayList<String> arrayType;
    private ArrayList<String> arrayProcess;
    private ArrayList<String> arrayStatus;
    private ArrayList<String> arrayIsSmall;
    private ArrayList<String> arrayTimeAgo;
    private TextView tvTitle;
    private EditText et_define;
    private EditText et_people_name;
    private EditText et_fszy_info;
    private EditText etSearchName;

    private LinearLayout llSearch;
    private Button btnAdancedSearch;
    public RelativeLayout listview_root;
    private View gray_layout;
    public RelativeLayout search_content;
    public LinearLayout search_root;
    private TextView chaxun;

    private CustomSpinner spinnerType;
    private CustomSpinner spinnerProcess;
    private CustomSpinner spinnerStatus;
    private CustomSpinner spinnerIsSmall;
    private CustomSpinner spinnerTimeAgo;
    private TextView gaojisousuo;

    private LinearLayout llSpinnerType;
    private LinearLayout llSpinnerProcess;
    private LinearLayout llSpinnerStatus;
    private LinearLayout spinner_issmall_business;
    private LinearLayout llSpinnerTimeAgo;

    private TextView tvAction;
    private TextView tvType;
    private TextView tvProcess;
    private TextView tvStatus;
    private TextView tv_issmall_business;
    private TextView tvTimeAgo;

    private View ll_issmall_business;

    protected LoadMoreListView lvProjects;
    public CanRefreshLayout refresh;
    public ClassicRefreshView header;
    public ClassicRefreshView footer;
    /**
     * Together with isFromAdancedSearch, this decides whether onActionButtonClicked opens the
     * search panel or submits it.
     */
    private boolean isClickSearch = true;
    private boolean isFromAdancedSearch = false;
    /**
     * Next page to request. It is public, so subclasses and listeners can reset it to 1.
     */
    public int pageNo = 1;

    /**
     * Makes getProjectList show the loading dialog only on its first call.
     */
    private boolean isFirstLoad = true;

    //记录是否是置顶项目点击
    public boolean isTopClick;

    /**
     * Created once by initUIAdapter in initUi. displayProjects pushes mProjects into it with
     * setList.
     */
    private ArrayListAdapter<Project> adapter;
    /**
     * Backing list for the adapter, whose positions match list rows. It stays null until the first
     * reply or the pinned-project fetch.
     */
    private List<Project> mProjects;

    public boolean isSearch;

    /**
     * setContent must run before initUi so the views it looks up exist. initData must run before
     * initUi because the spinners take the option lists and the first request needs the user.
     * Registering before initUi lets the reply to initUi's first request reach onEventMainThread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent();

        EventBusUtil.register(this);

        initData();
        initUi();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (getTitleId() != R.string.suggestions_select_project) {
            BitmapUtils.clear();
        }
        super.onResume();
    }

    /**
     * Hook that initUi reads once while it sets up the action button.
     */
    protected boolean showActionButton() {
        return true;
    }

    /**
     * Used for the title text and also checked in onResume.
     */
    protected abstract int getTitleId();

    /**
     * Called after HostApplication's current project is set, for list taps, non-pinned taps in
     * MyProjectItemClick, and the notification replay.
     */
    protected abstract void onProjectClicked(Project project);

    /**
     * 请求项目列表.
     * <p/>
     * 注：请求成功的响应数据为{@link BaseGetProjectListResponse}.
     *
     * @param user
     */
    protected void requestProjects(User user, int pageNo, int pageSize,
                                   SearchProjectParameter searchProjectParamter) {
        // Nothing is returned here. The reply is handled in onEventMainThread under
        // GetProjectListEvent and goes to displayProjects. The user's ecode and the flag false are
        // passed along with the paging and filters.
        ProjectService.getInstance().getQueryProList(user, pageNo, pageSize,
                searchProjectParamter, user.getEcode(), false);
    }

    /**
     * 获取UI中展示项目列表的适配器.
     *
     * @return 适配器
     */
    protected ArrayListAdapter<Project> getUIAdapter() {
        return adapter;
    }

    /**
     * 初始化UI项目列表适配器.
     *
     * @return 项目列表适配器
     */
    protected ArrayListAdapter<Project> initUIAdapter() {
        // Called once in initUi. Override it to use a different row adapter.
        return new ProjectListCommonAdapter(this);
    }

    /**
     * 适配项目信息.
     *
     * @param response 查询项目列表请求响应
     * @return 适配出的项目信息列表
     */
    protected List<Project> adaptProjects(BaseGetProjectListResponse<T> response) {
        // The unchecked cast means a subclass whose T gives another response class must override
        // this, or a ClassCastException follows.
        GetProjectListResponse response1 = (GetProjectListResponse) response;
        return ProjectAdapter.getInstance().adaptProjects(response1);
    }

    /**
     * 是否需要过滤阶段无事件项目.
     * <p/>
     * 默认为false.
     *
     * @return 是否需要
     */
    protected boolean shouldFilterZeroEventProject() {
        return false;
    }

    /**
     * 处理业务消息通知.
     *
     * @param ret 通知业务相关数据
     */
    protected void doNotificationNextStep(Object ret) {

        // 通知已处理.
        isLaunchedByNotification = false;
    }

    /**
     * Override this to use another layout; it must still hold every id that initUi looks up.
     */
    protected void setContent() {
        setContentView(R.layout.activity_common_project_list_carefresh);
    }

    /**
     * Binds the views, wires the spinners, refresh and list, then starts the first load.
     */
    protected void initUi() {
        LogUtils.e(TAG, "进来了----------------------");
        listview_root = (RelativeLayout) findView(R.id.listview_root);
        search_content = (RelativeLayout) findView(com.demo.sdk6x.R.id.content);
        chaxun = (TextView) findView(R.id.chaxun);
        gray_layout = findView(R.id.gray_layout);
        search_root = (LinearLayout) findView(com.demo.sdk6x.R.id.search_bar);
        gaojisousuo = (TextView) findView(R.id.gaojisousuo);
        refresh = (CanRefreshLayout) findView(R.id.refresh);
        header = (ClassicRefreshView) findView(R.id.can_refresh_header);
        footer = (ClassicRefreshView) findView(R.id.can_refresh_footer);
        et_define = (EditText) findView(R.id.et_define);
        et_people_name = (EditText) findView(R.id.et_people_name);
        llSearch = (LinearLayout) findView(R.id.ll_search);

        llSpinnerType = (LinearLayout) findView(R.id.spinner_type);
        tvType = (TextView) findView(R.id.tv_type);
        // Each CustomSpinner joins a clickable container, its label, a listener and an option list
        // built in initData.
        spinnerType = new CustomSpinner(this, llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(), arrayType, 0);

        llSpinnerProcess = (LinearLayout) findView(R.id.spinner_process);
        tvProcess = (TextView) findView(R.id.tv_process);
        spinnerProcess = new CustomSpinner(this, llSpinnerProcess, tvProcess, new MySpinnerProcessOnSpinnerListener(), arrayProcess, 0);

        llSpinnerStatus = (LinearLayout) findView(R.id.spinner_status);
        tvStatus = (TextView) findView(R.id.tv_status);
        spinnerStatus = new CustomSpinner(this, llSpinnerStatus, tvStatus, new MySpinnerStatusOnSpinnerListener(), arrayStatus, 0);

        llSpinnerTimeAgo = (LinearLayout) findView(R.id.spinner_start_time);
        tvTimeAgo = (TextView) findView(R.id.tv_time_ago);
        spinnerTimeAgo = new CustomSpinner(this, llSpinnerTimeAgo, tvTimeAgo, new MySpinnerTimeAgoOnSpinnerListener(), arrayTimeAgo, 0);

        btnAdancedSearch = (Button) findView(R.id.btn_advanced_search);

        tv_issmall_business = (TextView) findView(R.id.tv_issmall_business);
        spinner_issmall_business = (LinearLayout) findView(R.id.spinner_issmall_business);
        ll_issmall_business = findView(R.id.ll_issmall_business);
        spinnerIsSmall = new CustomSpinner(this, spinner_issmall_business, tv_issmall_business, new MySpinnerIsSmallOnSpinnerListener(), arrayIsSmall, 0);
        et_fszy_info = (EditText) findView(R.id.et_fszy_info);
        etSearchName = (EditText) findView(R.id.xiangmumingcheng);

        tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());

        tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
        // 条件满足后方可显示操作按钮.
        if (showActionButton()) {
            tvAction.setVisibility(View.VISIBLE);
        }
        tvAction.setText(R.string.my_projects_search);

        tvAction.setVisibility(View.GONE);

        // The list lives inside the CanRefreshLayout as its content view.
        lvProjects = (LoadMoreListView) findView(R.id.can_content_view);
        lvProjects.setOnItemClickListener(new MyOnProjectClickedListener());


        // Pulling up on the refresh layout loads the next page with the current pageNo and
        // filters.
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getProjectList();
            }
        });
        initRefresh();


        lvProjects.setOnLoadMoreListener(onLoadMoreListener);
        // The adapter must be created and set before the first request, because displayProjects
        // calls adapter.setList.
        adapter = initUIAdapter();
        lvProjects.setAdapter(adapter);

        // First load. With pinned projects on, getTopProject calls getProjectList after it
        // finishes, whether it succeeds or fails.
        if (needTop()) {
            getTopProject();
        } else {
            getProjectList();
        }
    }

    /**
     * A pull-down restarts from page 1. With needTop, the pinned list is fetched again first, so
     * it is rebuilt rather than added twice.
     */
    public void initRefresh() {
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                if (needTop()) {
                    getTopProject();
                } else {
                    getProjectList();
                }
            }
        });

        initHeaderAndFooter();
    }

    /**
     * Reads the notification extras, copies the option arrays into lists, starts with empty
     * filters and caches the user.
     */
    protected void initData() {
        isLaunchedByNotification = getIntent().getBooleanExtra(
                INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION, false);
        if (isLaunchedByNotification) {
            project = (Project) getIntent().getSerializableExtra(INTENT_KEY_PROJECT);
            nextStepId = getIntent().getStringExtra(INTENT_KEY_NEXT_STEP_ID);
        }

        String[] proTypes = getResources().getStringArray(R.array.project_type);
        arrayType = new ArrayList<>();
        for (String string : proTypes) {
            arrayType.add(string);
        }
        String[] proProcess = getResources().getStringArray(R.array.project_process);
        arrayProcess = new ArrayList<>();
        for (String string : proProcess) {
            arrayProcess.add(string);
        }
        String[] proStatus = getResources().getStringArray(R.array.project_status);
        arrayStatus = new ArrayList<>();
        for (String string : proStatus) {
            arrayStatus.add(string);
        }
        String[] proStartTimeAgo = getResources().getStringArray(R.array.project_start_time_ago);
        arrayTimeAgo = new ArrayList<>();
        for (String string : proStartTimeAgo) {
            arrayTimeAgo.add(string);
        }
        // The order matters: MySpinnerIsSmallOnSpinnerListener maps position 0 to "", 1 to "1" and
        // 2 to "0".
        String[] proIsSmall = {"全部", "是", "否"};
        arrayIsSmall = new ArrayList<>();
        for (String string : proIsSmall) {
            arrayIsSmall.add(string);
        }

        // A new parameter object means no filters apply until a widget or search sets them.
        searchParameter = new SearchProjectParameter();
        // 获取当前用户.
        user = HostApplication.getApplication().getCurrentUser();
    }

    /**
     * Must run after initUi, since it uses the views bound there.
     */
    private void initListener() {
        // The advanced-search label shows or hides the search panel each time it is tapped.
        gaojisousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高级搜索
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                } else {
                    search_content.setVisibility(View.VISIBLE);
                }
            }
        });
        // Touching the dimmed area closes the panel, and returning true takes the touch so it
        // never reaches the list below.
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏
                search_content.setVisibility(View.GONE);
                return true;
            }
        });
        // Query button inside the panel: copies the text fields and the process spinner into
        // searchParameter and asks for page 1.
        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old rows at once, so the list is empty until the reply arrives.
                if (mProjects != null) {
                    mProjects.clear();
                }
                searchParameter.setFszyCode(et_fszy_info.getText().toString());
                tvAction.setText(R.string.my_projects_search);
                // After an advanced search, the name it returned is kept rather than overwritten
                // by the name field.
                if (!isFromAdancedSearch) {
                    searchParameter.setProName(etSearchName.getText().toString());
                }
                // The one code field fills both procode and code.
                searchParameter.setProcode(et_define.getText().toString());
                searchParameter.setCode(et_define.getText().toString());
                searchParameter.setPeopleName(et_people_name.getText().toString());
                searchParameter.setProProcess(spinnerProcess.getSelectedPosition());
                pageNo = 1;
                // Goes straight to requestProjects instead of getProjectList, so no loading dialog
                // appears.
                requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
                isClickSearch = true;
                isFromAdancedSearch = false;
                // Resets the flags so the next action-button tap opens the panel again.
                search_content.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Turns the yes/no/all choice into the isSmallBusiness code; the empty string means no filter.
     */
    @SuppressWarnings("rawtypes")
    private class MySpinnerIsSmallOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            switch (position) {
                case 0:
                    searchParameter.setIsSmallBusiness("");
                    break;
                case 1:
                    searchParameter.setIsSmallBusiness("1");
                    break;
                case 2:
                    searchParameter.setIsSmallBusiness("0");
                    break;
            }
        }
    }

    /**
     * Stores the type index. The small-business choice shows only for type 1.
     */
    @SuppressWarnings("rawtypes")
    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProType(position);

            // For every other type the small-business row is hidden and its filter and label go
            // back to "全部" (all), so a choice that is no longer shown cannot stay applied.
            if (position == 1) {
                ll_issmall_business.setVisibility(View.VISIBLE);
            } else {
                ll_issmall_business.setVisibility(View.GONE);
                searchParameter.setIsSmallBusiness("");
                tv_issmall_business.setText("全部");
            }
        }
    }

    /**
     * The position is stored as it is, so the process code equals the index in project_process.
     */
    @SuppressWarnings("rawtypes")
    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProProcess(position);
        }
    }

    /**
     * The position is stored as it is, as the index in project_status.
     */
    @SuppressWarnings("rawtypes")
    private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProStatus(position);
        }
    }

    /**
     * Sets a start-time window that ends now and reaches back 30, 60 or 90 days; position 0 clears
     * both ends.
     */
    @SuppressWarnings("rawtypes")
    private class MySpinnerTimeAgoOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            Calendar curCalendar = Calendar.getInstance();
            curCalendar.setTime(new Date());
            switch (position) {
                case 0:
                    searchParameter.setStartTimeUp("");
                    searchParameter.setStartTimeDown("");
                    break;
                case 1:
                    // Example: on the 31st of a month, ste30 is the 31st and sts30 is the 1st. The
                    // earlier date goes to StartTimeUp and today to StartTimeDown.
                    String ste30 = DateUtil.getDateTime(curCalendar.getTime());
                    curCalendar.add(Calendar.DATE, -30);
                    String sts30 = DateUtil.getDateTime(curCalendar.getTime());
                    searchParameter.setStartTimeUp(sts30);
                    searchParameter.setStartTimeDown(ste30);
                    break;
                case 2:
                    String ste60 = DateUtil.getDateTime(curCalendar.getTime());
                    curCalendar.add(Calendar.DATE, -60);
                    String sts60 = DateUtil.getDateTime(curCalendar.getTime());
                    searchParameter.setStartTimeUp(sts60);
                    searchParameter.setStartTimeDown(ste60);
                    break;
                case 3:
                    String ste90 = DateUtil.getDateTime(curCalendar.getTime());
                    curCalendar.add(Calendar.DATE, -90);
                    String sts90 = DateUtil.getDateTime(curCalendar.getTime());
                    searchParameter.setStartTimeUp(sts90);
                    searchParameter.setStartTimeDown(ste90);
                    break;

                // Any other position leaves the current window as it is.
                default:
                    break;
            }
        }
    }

    /**
     * Opens the advanced search screen with request code 0; onActivityResult handles the result.
     */
    private class MyAdancedSearchOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AProjectListActivity2.this, MyProjectAdancedSearchActivity.class);
            startActivityForResult(intent, 0);
            isClickSearch = true;
            isFromAdancedSearch = false;
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
        }
    }

    /**
     * Back first closes an open search panel, and only finishes the activity when the panel is
     * already hidden.
     */
    public void onBackButtonClicked(View view) {
        if (llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
        } else {
            finish();
        }
    }

    /**
     * Works as a two-state button. The first tap shows the panel and changes the label to finish.
     * The next tap, or any tap after an advanced search, reads the fields into searchParameter,
     * hides the panel and asks for page 1.
     */
    public void onActionButtonClicked(View view) {
        if (isClickSearch && !isFromAdancedSearch) {
            llSearch.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.my_projects_finish);
            isClickSearch = false;
        } else {
            // The submit branch repeats what the chaxun handler does, so the two must be changed
            // together.
            searchParameter.setFszyCode(et_fszy_info.getText().toString());
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
            if (!isFromAdancedSearch) {
                searchParameter.setProName(etSearchName.getText().toString());
            }

            searchParameter.setProcode(et_define.getText().toString());
            searchParameter.setCode(et_define.getText().toString());
            searchParameter.setPeopleName(et_people_name.getText().toString());
            searchParameter.setProProcess(spinnerProcess.getSelectedPosition());
            pageNo = 1;
            requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
            isClickSearch = true;
            isFromAdancedSearch = false;
        }
    }

    /**
     * Load-more from the list itself follows the same path as pull-up on the refresh layout.
     */
    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            getProjectList();
        }
    };


    /**
     * Requests the page in pageNo with the current filters. Only the first call shows the loading
     * dialog.
     */
    protected void getProjectList() {
        if (isFirstLoad) {
            LoadingDialogUtil.show(this, R.string.project_getting_project_list);
            isFirstLoad = false;
        }
        requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
    }

    /**
     * Closes any loading dialog, then merges the page before the notification replay, so
     * supplyProjectInfo sees the new rows.
     */
    private void handleGetProjectList(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        displayProjects(event);

        if (isLaunchedByNotification) {
            // 补充通知的项目信息.
            supplyProjectInfo(mProjects);
            // 模拟点击对应的项目.
            clickProject();
        }
    }

    /**
     * Sets the current project before calling onProjectClicked, the same order as a normal tap.
     */
    private void clickProject() {
        HostApplication.getApplication().setCurrentProject(project);
        onProjectClicked(project);
    }

    /**
     * Merges one page into mProjects, moves pageNo on, and ends whichever refresh gesture is
     * running.
     */
    private void displayProjects(ResponseEvent event) {
        // The unchecked cast relies on GetProjectListEvent carrying a BaseGetProjectListResponse.
        BaseGetProjectListResponse<T> response = (BaseGetProjectListResponse<T>) event.getData();

        List<Project> projects = adaptProjects(response);

        if (!ListUtil.isEmpty(projects)) {
            mProjects = ListUtil.getSafeList(mProjects);
            // Page 1 replaces the list. With needTop it is not cleared, because getTopProject has
            // already cleared it and put the pinned entries first.
            if (1 == pageNo && !needTop()) {
                mProjects.clear();
            }
            // Moved on before merging, so addNewLoadedProjects overrides see the page after this
            // one.
            pageNo += 1;
            addNewLoadedProjects(projects);

            adapter.setList(mProjects);
        } else {
            // An empty page leaves pageNo as it is, so the next load-more asks for the same page
            // again.
            mProjects = ListUtil.getSafeList(mProjects);
            if (1 == pageNo && !needTop()) {
                mProjects.clear();
                adapter.setList(mProjects);
            }
            // The toast is posted as a UIEvent aimed at this activity, and
            // onEventMainThread(UIEvent) shows it.
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));
        }

        // Example: a pull-down that ends with 12 rows shows "刷新完成,共12条信息" (done, 12 items).
        if (refresh.isHeaderRefreshing()) {
            header.setCompleteStr("刷新完成," + "共" + mProjects.size() + "条信息");
            refresh.refreshComplete();
        } else {
            refresh.loadMoreComplete();
        }
    }

    /**
     * 将新加载的项目列表同已有项目列表合并.
     *
     * @param projects 新加载的项目列表
     */
    protected void addNewLoadedProjects(List<Project> projects) {
        // Default merge adds the new rows after the existing ones. Override it to dedupe or
        // reorder.
        mProjects.addAll(projects);
    }

    /**
     * 补充项目信息.
     *
     * @param projectList 项目列表
     */
    private void supplyProjectInfo(List<Project> projectList) {
        // Copies descriptive fields from the first list entry whose id matches, ignoring case,
        // into the notification project. With no match, the project stays as it is.
        if (project != null && !ListUtil.isEmpty(projectList)) {
            for (Project projectTemp : projectList) {
                if (project.getId().equalsIgnoreCase(projectTemp.getId())) {
                    project.setType(projectTemp.getType());
                    project.setTypeid(projectTemp.getTypeid());
                    project.setAddress(projectTemp.getAddress());
                    project.setArea(projectTemp.getArea());
                    project.setDefinition(projectTemp.getDefinition());
                    project.setCurrentPhase(projectTemp.getCurrentPhase());
                    project.setEndTime(projectTemp.getEndTime());
                    project.setLocation(projectTemp.getLocation());
                    project.setName(projectTemp.getName());
                    project.setStartTime(projectTemp.getStartTime());
                    project.setSttrue(projectTemp.getSttrue());
                    project.setEttrue(projectTemp.getEttrue());
                    project.setFszycode(projectTemp.getFszycode());
                    project.setFszystate(projectTemp.getFszystate());
                    project.setThreeFunctionProjectInfo(projectTemp.getThreeFunctionProjectInfo());
                    project.setThreeChangeFunctionProjectInfo(projectTemp.getThreeChangeFunctionProjectInfo());
                    project.setConstructTaskProjectInfo(projectTemp.getConstructTaskProjectInfo());
                    project.setIssmallbusiness(projectTemp.getIssmallbusiness());
                    project.setIsgiven(projectTemp.getIsgiven());

                    // Stops at the first match, so a later duplicate id never overwrites it.
                    break;
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Request code 0 comes from the advanced search screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Replaces the whole filter object, so spinner choices made before the
                    // advanced search are dropped.
                    searchParameter = (SearchProjectParameter) data.getSerializableExtra("INTENT_KEY_RESULT_SEARCH_PARAMS");
                    isFromAdancedSearch = true;
                    // performClick runs tvAction's click handler. With isFromAdancedSearch set,
                    // onActionButtonClicked takes its submit branch and keeps the returned project
                    // name.
                    tvAction.performClick();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Callback that takes a list row position.
     */
    public interface onProjectItemClick {

        public void onItemClick(int position);

    }

    //置顶项目点击
    public class MyProjectItemClick implements AProjectListActivity.onProjectItemClick {

        /**
         * Taps on pinned entries search by their code instead of opening them. Other entries open
         * like a normal tap.
         */
        @Override
        public void onItemClick(int position) {
            Project project = mProjects.get(position);
            if (project.isTop()) {
                isTopClick = true;
                SearchProjectParameter searchProjectParamter = new SearchProjectParameter();
                searchProjectParamter.setProcode(project.getDefinition());
                searchProjectParamter.setCode(project.getDefinition());
                // Uses a new parameter and page 1, so the shared searchParameter is left alone.
                // The reply still goes through displayProjects with the pageNo field.
                requestProjects(user, 1, PAGE_SIZE, searchProjectParamter);
            } else {
                HostApplication.getApplication().setCurrentProject(project);
                onProjectClicked(project);
            }
        }
    }


    /**
     * Default row tap. The position indexes mProjects directly, so the adapter rows must stay in
     * the same order as that list.
     */
    private final class MyOnProjectClickedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Project project = mProjects.get(position);
            HostApplication.getApplication().setCurrentProject(project);
            onProjectClicked(project);
        }
    }

    /**
     * Null unless the activity was started from a notification.
     */
    public String getNextStepId() {
        return nextStepId;
    }

    public boolean isLaunchedByNotification() {
        return isLaunchedByNotification;
    }

    /**
     * Returns the live list, not a copy, and it is null before any data loads.
     */
    public List<Project> getProjects() {
        return mProjects;
    }

    /**
     * A failed reply closes the dialog and shows its message; a failed list reply also closes the
     * header or footer. List and task-detail replies are told apart by event id.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            if (event.getId() == ResponseEventStatus.GetProjectListEvent) {
                endRefreshFailed();
            }
            return;
        }

        switch (event.getId()) {

            // 获取项目列表
            case ResponseEventStatus.GetProjectListEvent:
                handleGetProjectList(event);
                break;
            case ResponseEventStatus.CONSTRUCT_TASK_VIEW_DETAIL_JS:
                LoadingDialogUtil.dismiss();
                handleTaskDetail(event);
                break;
            default:
                break;
        }
    }

    /**
     * A toast aimed at this activity also ends the running refresh or load-more gesture.
     */
    public void onEventMainThread(UIEvent event) {
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            endRefreshFailed();
        }
    }

    /**
     * Picks the next screen by role. The initiator role wins over the receiver role, and a user
     * with neither gets no navigation.
     */
    private void handleTaskDetail(ResponseEvent responseEvent){
        // 施工任务流程接收权限.
        String rolesAccept = ServiceKeys.OperationRoles.getRoles("sgrw_accept");
        // 施工任务流程发起权限.
        String rolesFaqi = ServiceKeys.OperationRoles.getRoles("sgrw_faqi");

        GetSGRWDetailResponse detailData = (GetSGRWDetailResponse)responseEvent.getData();

        Intent intent;
        // The initiator goes to the unit list without the detail data.
        if (user.getRole().contains(rolesFaqi)) {
            intent = new Intent(this, ConstructTaskUnitListActivity.class);
            startActivity(intent);
        } else if (user.getRole().contains(rolesAccept)) {
            Project currentProject = HostApplication.getApplication().getCurrentProject();
            // For a receiver, wpstatus "0" opens the accept screen; any other status opens the
            // read-only detail. Both get the parsed detail.
            if (currentProject.getConstructTaskProjectInfo().getWpstatus().equals("0") ) {
                intent = new Intent(this, ConstructTaskAcceptActivity.class);
                intent.putExtra("INTENT_KEY_TASK_DETAIL", detailData);
                startActivity(intent);
            } else {
                intent = new Intent(this, ConstructTaskViewDetailActivity.class);
                intent.putExtra("INTENT_KEY_TASK_DETAIL", detailData);
                startActivity(intent);
            }
        }
    }

    public void initHeaderAndFooter() {
        // These are default labels. displayProjects and endRefreshFailed later change the header's
        // completion text for each load.
        header.setReleaseStr("松开刷新");
        header.setCompleteStr("刷新完成");
        header.setRefreshingStr("正在获取信息");
        header.setPullStr("下拉");

        footer.setReleaseStr("松开加载");
        footer.setCompleteStr("加载完成");
        footer.setRefreshingStr("正在获取信息");
        footer.setPullStr("上拉");

        refresh.setDuration(1000);
    }

    /**
     * Fetches pinned projects for the user, puts them at the head of mProjects, then loads the
     * normal first page after them.
     */
    public void getTopProject() {
        Observable<GetTopResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getTopProject(user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetTopResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // A failed fetch still goes on to the normal list, so the page never stays empty
                // because of pinned data.
                Toast.makeText(AProjectListActivity2.this, "获取置顶项目失败", Toast.LENGTH_LONG).show();
                getProjectList();
            }

            @Override
            public void onNext(GetTopResponse getTopResponse) {
                mProjects = ListUtil.getSafeList(mProjects);
                // The list is cleared even when the reply fails or is empty, so a refresh never
                // keeps stale pinned rows.
                mProjects.clear();

                if (getTopResponse.isSuccess() && (null != getTopResponse.getItems()) && (getTopResponse.getItems().size() > 0)) {


                    for (GetTopResponse.ItemsBean items : getTopResponse.getItems()) {
                        Project topProject = new Project();
                        topProject.setDefinition(items.getProcode());
                        topProject.setName(items.getProname());
                        topProject.setId(items.getProid());
                        // The top flag is what makes MyProjectItemClick search by code instead of
                        // opening the entry.
                        topProject.setTop(true);

                        // Each pinned entry gets an empty personnel info object instead of none.
                        ProjectPersonnelInfo info = new ProjectPersonnelInfo();
                        info.setShiGongDuiZhang("");
                        topProject.setPersonnelInfo(info);

                        mProjects.add(topProject);
                    }
                }

                getProjectList();
            }
        });
    }

    //获取置顶值 默认不开启
    public boolean needTop() {
        // Override this to return true. Loading and pull-down then start with getTopProject, and
        // page 1 no longer clears the pinned rows.
        return false;
    }

    /** Ends the pull-down header ("刷新失败") or the load-more footer after a failed list load. */
    protected void endRefreshFailed() {
        if (refresh.isHeaderRefreshing()) {
            header.setCompleteStr("刷新失败");
            refresh.refreshComplete();
        } else {
            refresh.loadMoreComplete();
        }
    }
}
