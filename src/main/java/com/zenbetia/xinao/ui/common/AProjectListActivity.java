/*
 * Shows a paged, searchable list of projects for a subclass that supplies the title and decides
 * what happens when a project is picked. onCreate builds the spinner labels and an empty
 * SearchProjectParameter, wires the views and loads the first page, fetching pinned items first
 * when needTop() is true. Spinners, text fields and advanced search all write into the shared
 * searchParameter. Each new search or refresh resets pageNo to 1 and calls requestProjects, whose
 * reply comes back as a ResponseEvent and is merged into mProjects by displayProjects or
 * displayProjects1. Search history lives in a Room table that is read and written on background
 * threads, and reads are handed back to the main thread through the handler.
 */
package com.zenbetia.xinao.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectListResponse1;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWDetailResponse;
import com.zenbetia.xinao.room.RoomManager;
import com.zenbetia.xinao.room.entity.HistorycalInfo;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskAcceptActivity;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskUnitListActivity;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskViewDetailActivity;
import com.zenbetia.xinao.ui.livecamera.BoundCameraProjectsActivity;
import com.zenbetia.xinao.ui.livecamera.CameraProjectsActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.SoftKeyBoardListener;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.gyf.immersionbar.ImmersionBar;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * Subclasses must supply getTitleId and onProjectClicked, and may override requestProjects,
 * initUIAdapter, adaptProjects, needTop and showActionButton. T is the payload type of the list
 * response that adaptProjects casts.
 */
public abstract class AProjectListActivity<T> extends BaseActivity {
    /**
     * Intent extras read in initDataSource. The project and next-step id are read only when the
     * notification flag is true.
     */
    public static final String INTENT_KEY_PROJECT = "INTENT_KEY_PROJECT";
    public static final String INTENT_KEY_NEXT_STEP_ID = "INTENT_KEY_NEXT_STEP_ID";
    public static final String INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION = "INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION";
    private static final String TAG = AProjectListActivity.class.getName();
    /**
     * Page size sent with every list request made by this class, including the lookup for a pinned
     * item.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Message codes for the handler. FIND_ALL carries a history list from a background thread to
     * the main thread.
     */
    private static final int HANDLER_HISTORY_FIND_ALL = 0x11;
    private static final int HANDLER_HISTORY_INSERT = 0x12;
    /**
     * Rows backing the adapter. It stays null until the first successful load or pinned-item
     * fetch, so code that reads it checks for null or calls ListUtil.getSafeList first.
     */
    protected List<Project> mProjects;
    /**
     * Shared filter state, written by the spinners and by every search path. onActivityResult
     * replaces it entirely with the parameters returned by advanced search.
     */
    protected SearchProjectParameter searchParameter;
    /**
     * While true, every successful list reply fills in and reopens the project passed by the
     * notification.
     */
    public boolean isLaunchedByNotification;
    protected ListView lvProjects;
    protected TextView tvAction;
    private TextView tvTitle;
    /**
     * Set only when launched by a notification. getProjectList reads its name and clickProject
     * opens it.
     */
    private Project project;
    private ArrayList<String> arrayType, arrayProcess, arrayStatus, arrayTimeAgo, arrayZgzt, arrayIsSmall, arrayIsMy;
    private EditText etSearchName, et_define, et_ccode, et_people_name, et_fszy_info;
    public LinearLayout ll_ccode;
    private TextView chaxun;
    private LinearLayout spinner_issmall_business;
    private View ll_issmall_business;
    private View gray_layout;
    /**
     * Set by the search branch of onActionButtonClicked. The next non-empty reply then clears the
     * old rows, even though pageNo alone would already do so.
     */
    private boolean isSearch;
    /**
     * Set when a pinned row is tapped, so the next list reply is used as a lookup and is not
     * merged into the list.
     */
    private boolean isTopClick;
    public CanRefreshLayout refresh;
    public ClassicRefreshView header;
    public ClassicRefreshView footer;
    public RelativeLayout listview_root;
    /**
     * Only the first getProjectList call shows the loading dialog itself. Later callers show it
     * before they call.
     */
    private boolean isFirstLoad = true;
    /**
     * isClickSearch decides whether the action button opens the search bar or runs the search.
     * isFromAdancedSearch keeps the project name that advanced search returned from being
     * overwritten by the name field.
     */
    private boolean isClickSearch = true, isFromAdancedSearch = false;
    /**
     * Next page to request. Every new search or refresh resets it to 1, and it grows only after a
     * non-empty page arrives.
     */
    public int pageNo = 1;
    private boolean isqjbd = false;
    public LinearLayout llSearch;
    public RelativeLayout search_content;
    private ArrayListAdapter<Project> adapter;
    private User user;
    private LinearLayout llSpinnerType, llSpinnerProcess, llSpinnerStatus, llSpinnerTimeAgo, lSpinnerZgzt, liSelectUrl;
    private TextView tvType, tvProcess, tvStatus, tvTimeAgo, tvZgzt, tvSelectUrl, gaojisousuo;
    private CustomSpinner spinnerType, spinnerProcess, spinnerStatus, spinnerTimeAgo, spinnerZgzt, spinnerIsSmall;
    public LinearLayout ll_status;
    public LinearLayout search_root;
    private String nextStepId;
    public LinearLayout ll_selecturl;
    private Button btnAdancedSearch;
    private TextView tv_issmall_business;
    /**
     * History popup, created on first use and then reused. historycalInfos holds the last list
     * shown in it, newest first.
     */
    ProjectHistoryListWindow projectHistoryListWindow;
    List<HistorycalInfo> historycalInfos;
    /**
     * Created on the activity's thread, the main thread, so handleMessage runs where views can be
     * touched. onDestroy sets it to null, so late background threads skip posting.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The same message both opens and closes the popup. If the popup is already
                // showing, a new history load closes it instead of refreshing it.
                case HANDLER_HISTORY_FIND_ALL:
                    historycalInfos = (List<HistorycalInfo>) msg.obj;
                    if (projectHistoryListWindow == null) {
                        projectHistoryListWindow = new ProjectHistoryListWindow(AProjectListActivity.this, historycalInfos, onListSelectLintener);
                    } else {
                        projectHistoryListWindow.setData(historycalInfos);
                    }
                    // The popup is anchored below the search bar.
                    if (projectHistoryListWindow.isShowing() == false) {
                        projectHistoryListWindow.showDodnView(search_root);
                    } else {
                        closeAllWindow();
                    }
                    break;
                // Loads the history again; the result comes back through the FIND_ALL case.
                case HANDLER_HISTORY_INSERT:
                    //刷新列表
                    findHistoryData();
                    break;
            }
        }
    };
    /**
     * Picking a history entry runs the same search as the query button, using the entry's text as
     * the name. Unlike that button it skips the four-character company-code check, saving history,
     * the "默认" flag, the issue-fix label and the camera flag.
     */
    private ProjectHistoryListWindow.OnListSelectLintener onListSelectLintener = new ProjectHistoryListWindow.OnListSelectLintener() {
        @Override
        public void onlistSelect(HistorycalInfo bean) {
            closeAllWindow();
            LoadingDialogUtil.show(AProjectListActivity.this, R.string.project_getting_project_list);
            // The old rows are cleared before the request, so stale projects are not shown while
            // the dialog is up.
            if (mProjects != null) {
                mProjects.clear();
                adapter.setList(mProjects);
            }
            // The chosen text goes into the field first, and the empty-name check below reads it
            // back.
            etSearchName.setText(bean.getHisName());
            searchParameter.setFszyCode(et_fszy_info.getText().toString());
            if (!(AProjectListActivity.this instanceof ProcedureManagementActivity)) {
                tvAction.setText(R.string.my_projects_search);
            }
            if (!isFromAdancedSearch) {
                // After advanced search the name returned in the parameters is kept, so the
                // history text is not applied.
                searchParameter.setProName(bean.getHisName());
            }
            // The same field feeds both the project code and the code parameter.
            searchParameter.setProcode(et_define.getText().toString());
            searchParameter.setCode(et_define.getText().toString());
            searchParameter.setCcode(et_ccode.getText().toString());
            searchParameter.setPeopleName(et_people_name.getText().toString());
            searchParameter.setProProcess(spinnerProcess.getSelectedPosition());
            pageNo = 1;
            // An empty name limits the search to the current year: with Y as the first four
            // characters of DateUtil.getCurrentDate(), the range is Y-01-01 to Y-12-31. Any name
            // drops the date range.
            if (TextUtils.isEmpty(etSearchName.getText().toString())) {
                searchParameter.setStime(DateUtil.getCurrentDate().substring(0, 4) + "-01-01");
                searchParameter.setEtime(DateUtil.getCurrentDate().substring(0, 4) + "-12-31");
            } else {
                searchParameter.setStime("");
                searchParameter.setEtime("");
            }
            requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
            isClickSearch = true;
            isFromAdancedSearch = false;
            search_content.setVisibility(View.GONE);
        }

        // The delete runs on its own thread, because Room rejects main-thread queries by default.
        // The popup closes at once, without waiting for the delete.
        @Override
        public void onDeleteAll() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RoomManager.getInstance(AProjectListActivity.this).getHistorycalDao().deleteAll();
                }
            }).start();
            closeAllWindow();
        }
    };

    /**
     * initDataSource must run before initUI, because initUI reads the label lists, searchParameter
     * and user and starts the first request. The event bus is registered before that request so
     * its reply can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_project_list_canrefresh);
        ImmersionBar.with(this).statusBarColor(R.color.bg_new_gray).fitsSystemWindows(true).init();
        EventBusUtil.register(this);
        initDataSource();
        initUI();
        initListener();
    }

    /**
     * Unregisters from the event bus, then drops pending handler messages and clears the handler
     * so history threads that finish later post nothing.
     */
    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        if (handler != null) {
            handler.removeMessages(HANDLER_HISTORY_FIND_ALL);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Bitmap cache clearing is skipped only for the screen whose title is the suggestions project
     * picker.
     */
    @Override
    protected void onResume() {
        if (getTitleId() != R.string.suggestions_select_project)
            BitmapUtils.clear();
        super.onResume();
    }

    /**
     * String resource shown as the title. onResume also compares it with the suggestions picker
     * title.
     */
    protected abstract int getTitleId();

    /**
     * Called after HostApplication's current project is set. It fires for normal taps, for a
     * pinned lookup that finds one match, and on each list reply while launched by a notification.
     */
    protected abstract void onProjectClicked(Project project);

    /**
     * Default hook result; initUI makes the action button visible when it returns true.
     */
    protected boolean showActionButton() {
        return true;
    }

    /**
     * Returns nothing. The list comes back as a ResponseEvent that onEventMainThread routes by id.
     * user must not be null, since its ecode is read here.
     */
    protected void requestProjects(User user, int pageNo, int pageSize, SearchProjectParameter searchProjectParamter) {
        ProjectService.getInstance().getQueryProList(user, pageNo, pageSize, searchProjectParamter, user.getEcode(), false);
    }

    /**
     * Null until initUI has run initUIAdapter.
     */
    protected ArrayListAdapter<Project> getUIAdapter() {
        return adapter;
    }

    /**
     * Called once from initUI. The default adapter reports taps through MyProjectItemClick, which
     * handles pinned rows.
     */
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new ProjectListCommonAdapter(this, new MyProjectItemClick());
    }

    /**
     * Casts to GetProjectListResponse, so a subclass whose replies carry another payload must
     * override this or the cast fails.
     */
    protected List<Project> adaptProjects(BaseGetProjectListResponse<T> response) {
        GetProjectListResponse information = (GetProjectListResponse) response;
        return ProjectAdapter.getInstance().adaptProjects(information);
    }

    /**
     * Converts replies routed as GetProjectListEvent2 through the second adapter method.
     */
    protected List<Project> adaptProjects1(GetProjectListResponse1 response) {
        return ProjectAdapter.getInstance().adaptProjects1(response);
    }

    protected boolean shouldFilterZeroEventProject() {
        return false;
    }

    /**
     * The base version only clears the flag, which stops later list replies from reopening the
     * notification project.
     */
    protected void doNotificationNextStep(Object data) {
        isLaunchedByNotification = false;
    }

    // spinner的点击事件
    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        /**
         * Position 1 reveals the small-business filter. Any other position hides it and resets
         * that filter to blank and its label to "全部", so a hidden filter never narrows the search.
         */
        @Override
        public void back(int position) {
            searchParameter.setProType(position);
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
     * Stored as the raw position. The query button and the other search paths also copy
     * spinnerProcess.getSelectedPosition() again before they request.
     */
    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProProcess(position);
        }
    }

    /**
     * Positions are shifted down by one: position 0 gives -1 and position 1 gives 0, which matches
     * the default chosen in initUI.
     */
    private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProStatus(position - 1);
        }
    }

    //实现spinner点击事件的接口
    private class MySpinnerIsSmallOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        /**
         * The stored codes run against the label order: "是" at position 1 sends "1", and "否" at
         * position 2 sends "0".
         */
        @Override
        public void back(int position) {//0 全部 1是 2否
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
     * StartTimeUp gets the earlier date and StartTimeDown gets now. For example, position 2 sends
     * the moment 60 days back as Up and the current moment as Down. Position 0 clears both, and
     * any other position leaves them unchanged.
     */
    private class MySpinnerTimeAgoOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            switch (position) {
                case 0:
                    searchParameter.setStartTimeUp("");
                    searchParameter.setStartTimeDown("");
                    break;
                case 1://近30天
                    String ste30 = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, -30);
                    String sts30 = DateUtil.getDateTime(calendar.getTime());
                    searchParameter.setStartTimeUp(sts30);
                    searchParameter.setStartTimeDown(ste30);
                    break;
                case 2://60
                    String ste60 = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, -60);
                    String sts60 = DateUtil.getDateTime(calendar.getTime());
                    searchParameter.setStartTimeUp(sts60);
                    searchParameter.setStartTimeDown(ste60);
                    break;
                case 3://90
                    String ste90 = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DAY_OF_MONTH, -90);
                    String sts90 = DateUtil.getDateTime(calendar.getTime());
                    searchParameter.setStartTimeUp(sts90);
                    searchParameter.setStartTimeDown(ste90);
                    break;
            }
        }

    }

    /**
     * Maps the label order to issue-fix codes: 0 gives blank, 1 gives "0" and 2 gives "1". The
     * query button sets this field again from the label text.
     */
    private class MySpinnerZgztOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            switch (position) {
                case 0:
                    searchParameter.setProjectIssueFixResult("");
                    break;
                case 1:
                    searchParameter.setProjectIssueFixResult("0");
                    break;
                case 2:
                    searchParameter.setProjectIssueFixResult("1");
                    break;
            }
        }
    }

    /**
     * Writes "0" or "1" into the same issue-fix field as the Zgzt spinner. The "默认" flag itself is
     * taken from this spinner's label text.
     */
    private class MySpinnerSelectUrlOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            switch (position) {
                case 0:
                    searchParameter.setProjectIssueFixResult("0");
                    break;
                case 1:
                    searchParameter.setProjectIssueFixResult("1");
                    break;
            }
        }
    }

    /**
     * Binds the views, builds each CustomSpinner over a label list from initDataSource starting at
     * index 0, sets the default filters and sends the first request. The "type" and "homepage"
     * extras are applied only after that request.
     */
    private void initUI() {
        LogUtils.e(TAG, "进来了----------------------");
        listview_root = findView(R.id.listview_root);
        search_content = findView(R.id.content);
        chaxun = findView(R.id.chaxun);
        gray_layout = findView(R.id.gray_layout);
        search_root = findView(R.id.search_bar);
        gaojisousuo = findView(R.id.gaojisousuo);
        refresh = findView(R.id.refresh);
        header = findView(R.id.can_refresh_header);
        footer = findView(R.id.can_refresh_footer);
        et_define = findView(R.id.et_define);
        et_ccode = findView(R.id.et_ccode);
        ll_ccode = findView(R.id.ll_ccode);
        et_people_name = findView(R.id.et_people_name);
        //关于搜索
        llSearch = findView(R.id.ll_search);
        ll_status = findView(R.id.ll_status);
        llSpinnerType = findView(R.id.spinner_type);
        tvType = findView(R.id.tv_type);
        spinnerType = new CustomSpinner(this, llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(), arrayType, 0);
        llSpinnerProcess = findView(R.id.spinner_process);
        tvProcess = findView(R.id.tv_process);
        spinnerProcess = new CustomSpinner(this, llSpinnerProcess, tvProcess, new MySpinnerProcessOnSpinnerListener(), arrayProcess, 0);
        llSpinnerStatus = findView(R.id.spinner_status);
        tvStatus = findView(R.id.tv_status);
        spinnerStatus = new CustomSpinner(this, llSpinnerStatus, tvStatus, new MySpinnerStatusOnSpinnerListener(), arrayStatus, 0);
        llSpinnerTimeAgo = findView(R.id.spinner_start_time);
        tvTimeAgo = findView(R.id.tv_time_ago);
        spinnerTimeAgo = new CustomSpinner(this, llSpinnerTimeAgo, tvTimeAgo, new MySpinnerTimeAgoOnSpinnerListener(), arrayTimeAgo, 0);
        lSpinnerZgzt = findView(R.id.spinner_wtzg);
        tvZgzt = findView(R.id.tv_wtzg);
        spinnerZgzt = new CustomSpinner(this, lSpinnerZgzt, tvZgzt, new MySpinnerZgztOnSpinnerListener(), arrayZgzt, 0);
        liSelectUrl = findView(R.id.li_selecturl);
        tvSelectUrl = findView(R.id.tv_selecturl);
        spinnerZgzt = new CustomSpinner(this, liSelectUrl, tvSelectUrl, new MySpinnerSelectUrlOnSpinnerListener(), arrayIsMy, 0);
        btnAdancedSearch = findView(R.id.btn_advanced_search);
        tv_issmall_business = findView(R.id.tv_issmall_business);
        ll_selecturl = findView(R.id.ll_selecturl);
        // The select-url row appears only when the user's visible field equals "jldw" and this
        // screen is CameraProjectsActivity.
        if (!(StringUtil.isEmpty(HostApplication.getApplication().getCurrentUser().getVisible())) && "jldw".equals(HostApplication.getApplication().getCurrentUser().getVisible()) && this instanceof CameraProjectsActivity) {
            ll_selecturl.setVisibility(View.VISIBLE);
        }
        // Sets the initial ismr flag from the label text. The query button reads the label again
        // before each search.
        if (tvSelectUrl.getText().toString().equals("默认")) {
            searchParameter.setIsmr(true);
        } else {
            searchParameter.setIsmr(false);
        }
        spinner_issmall_business = findView(R.id.spinner_issmall_business);
        ll_issmall_business = findView(R.id.ll_issmall_business);
        spinnerIsSmall = new CustomSpinner(this, spinner_issmall_business, tv_issmall_business, new MySpinnerIsSmallOnSpinnerListener(), arrayIsSmall, 0);
        et_fszy_info = findView(R.id.et_fszy_info);
        etSearchName = findView(R.id.xiangmumingcheng);
        // The title and action views come from resource classes of other modules that share the
        // layout.
        tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());
        tvAction = findView(com.zenbetia.xinao.pre.R.id.tv_action);
        if (showActionButton())
            tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.my_projects_search);
        tvAction.setVisibility(View.GONE);

        // Row clicks from the ListView go to MyOnProjectClickedListener, which does not treat
        // pinned rows specially. The adapter's own callback does.
        lvProjects = findView(R.id.can_content_view);
        lvProjects.setOnItemClickListener(new MyOnProjectClickedListener());
        // Consuming every touch keeps taps on the open search panel from reaching the list behind
        // it.
        search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Load more requests the current pageNo, which displayProjects advanced after the last
        // non-empty page.
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getProjectList();
            }
        });
        // Pull-to-refresh restarts at page 1. With needTop() the pinned items are fetched first
        // and page 1 is appended after them.
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LoadingDialogUtil.show(AProjectListActivity.this, R.string.project_getting_project_list);
                pageNo = 1;
                if (needTop()) {
                    getTopProject();
                } else {
                    getProjectList();
                }
            }
        });
        // The adapter must exist before the first request, because the reply handlers call
        // adapter.setList.
        initHeaderAndFooter();
        adapter = initUIAdapter();
        lvProjects.setAdapter(adapter);
        adapter.setListView(lvProjects);

        //---------------项目查询默认状态-----------------------
        spinnerStatus.setSelection(1);
        spinnerZgzt.setSelection(0);
        // Status is set directly to 0, the value that spinner index 1 maps to, so the default does
        // not depend on setSelection calling the listener.
        searchParameter.setProStatus(0);
        // First load. isFirstLoad makes getProjectList show the dialog.
        if (needTop()) {
            getTopProject();
        } else {
            getProjectList();
        }

        // A non-empty "type" extra opens the search panel. "homepage" fills the name field but is
        // not part of the request already sent.
        String type = getIntent().getStringExtra("type");
        String homepage = getIntent().getStringExtra("homepage");
        etSearchName.setText(TextUtils.isEmpty(homepage) ? "" : homepage);
        if (!TextUtils.isEmpty(type))
            search_content.setVisibility(View.VISIBLE);
    }

    /**
     * The advanced-search label toggles the panel, and touching the gray overlay hides it.
     */
    protected void initListener() {
        gaojisousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                } else {
                    search_content.setVisibility(View.VISIBLE);
                }
            }
        });
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search_content.setVisibility(View.GONE);
                return true;
            }
        });
        // Focusing the name field loads history into the popup; losing focus closes it.
        etSearchName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findHistoryData();
                } else {
                    closeAllWindow();
                }
            }
        });
        // When the keyboard hides, focus moves to the search bar container. The name field then
        // loses focus and the popup closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // The container must be focusable in touch mode, or requestFocus would leave focus
                // in the name field.
                llSearch.setFocusable(true);
                llSearch.setFocusableInTouchMode(true);
                llSearch.requestFocus();
                closeAllWindow();
            }
        });
        //----------------------点击查询按钮----------------------------
        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query button rebuilds the search from every field, clears the shown rows,
                // saves the name to history and requests page 1.
                closeAllWindow();
                LoadingDialogUtil.show(AProjectListActivity.this, R.string.project_getting_project_list);
                if (mProjects != null) {
                    mProjects.clear();
                    adapter.setList(mProjects);
                }
                // 保存搜索历史
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // History is saved on a separate thread because it queries Room. This
                        // thread starts before the company-code check below, so a search rejected
                        // there is still recorded.
                        String sreach = etSearchName.getText().toString();
                        if (!TextUtils.isEmpty(sreach)) {
                            HistorycalInfo newHistorycalInfo = new HistorycalInfo();
                            newHistorycalInfo.setHisName(sreach);
                            // The user id must be numeric; otherwise parseInt throws on this
                            // thread and nothing is saved.
                            newHistorycalInfo.setUserId(Integer.parseInt(user.getId()));
                            newHistorycalInfo.setHisType(1);
                            // Type 1 marks project-search history, the same type findHistoryData
                            // loads.
                            List<HistorycalInfo> historycalInfos = RoomManager.getInstance(AProjectListActivity.this).getHistorycalDao().loadAllByIds(user.getId(), 1);
                            //已经存过相同的数据，return；
                            if (historycalInfos.contains(newHistorycalInfo)) {
                                // The duplicate check relies on HistorycalInfo.equals, so an equal
                                // entry is neither re-added nor moved.
                                return;
                            }
                            //存满
                            if (historycalInfos != null && historycalInfos.size() >= 3) {
                                // At most three entries are kept. The first one loaded is deleted
                                // before the insert, so saving D over A, B, C leaves B, C, D.
                                RoomManager.getInstance(AProjectListActivity.this).getHistorycalDao().delete(historycalInfos.get(0));
                            }
                            RoomManager.getInstance(AProjectListActivity.this).getHistorycalDao().insertAll(newHistorycalInfo);
                        }
                    }
                }).start();

                // The remaining fields are copied into searchParameter on the main thread while
                // the history thread runs.
                searchParameter.setFszyCode(et_fszy_info.getText().toString());
                if (!(AProjectListActivity.this instanceof ProcedureManagementActivity)) {
                    tvAction.setText(R.string.my_projects_search);
                }
                if ((tvSelectUrl.getText().toString()).equals("默认")) {
                    searchParameter.setIsmr(true);
                } else {
                    searchParameter.setIsmr(false);
                }
                if (!isFromAdancedSearch) {
                    searchParameter.setProName(etSearchName.getText().toString());
                }
                searchParameter.setProcode(et_define.getText().toString());
                searchParameter.setCode(et_define.getText().toString());
                // A blank company code clears that filter and four or more characters are sent.
                // One to three characters stop the search with a toast, leaving the rows already
                // cleared and the panel open.
                if (!TextUtils.isEmpty(et_ccode.getText().toString())) {
                    if (et_ccode.getText().toString().length() < 4) {
                        ToastUtil.showLong(AProjectListActivity.this, "请输入4位公司代码");
                        LoadingDialogUtil.dismiss();
                        return;
                    } else {
                        searchParameter.setCcode(et_ccode.getText().toString());
                    }
                } else {
                    searchParameter.setCcode("");
                }
                searchParameter.setPeopleName(et_people_name.getText().toString());
                searchParameter.setProProcess(spinnerProcess.getSelectedPosition());
                pageNo = 1;
                // Same current-year rule as a history pick: an empty name gives a range from the
                // first to the last day of the current year, and a name sends no range.
                if (TextUtils.isEmpty(etSearchName.getText().toString())) {
                    searchParameter.setStime(DateUtil.getCurrentDate().substring(0, 4) + "-01-01");
                    searchParameter.setEtime(DateUtil.getCurrentDate().substring(0, 4) + "-12-31");
                } else {
                    searchParameter.setStime("");
                    searchParameter.setEtime("");
                }

                // Reapplies the issue-fix code from the Zgzt label text. A label outside these
                // three cases leaves whatever value a spinner last wrote.
                switch (tvZgzt.getText().toString()) {
                    case "全部":
                        searchParameter.setProjectIssueFixResult("");
                        break;
                    case "整改中":
                        searchParameter.setProjectIssueFixResult("0");
                        break;
                    case "整改完成":
                        searchParameter.setProjectIssueFixResult("1");
                        break;
                }
                // The bound-camera screen always sends the qiuji flag, here and in getProjectList.
                if (AProjectListActivity.this instanceof BoundCameraProjectsActivity) {
                    searchParameter.setQiuji(true);
                }

                // The search is marked finished, so the next action-button press opens the search
                // bar again and a later result is no longer treated as advanced.
                requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
                isClickSearch = true;
                isFromAdancedSearch = false;
                search_content.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the notification extras, copies each string-array resource into a list for its
     * spinner, and creates the shared parameters with a blank issue-fix filter and the current
     * user.
     */
    private void initDataSource() {
        isLaunchedByNotification = getIntent().getBooleanExtra(INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION, false);
        if (isLaunchedByNotification) {
            project = (Project) getIntent().getSerializableExtra(INTENT_KEY_PROJECT);
            nextStepId = getIntent().getStringExtra(INTENT_KEY_NEXT_STEP_ID);
        }

        String proArray[] = getResources().getStringArray(R.array.project_type);
        this.arrayType = new ArrayList<String>();
        for (String proModel : proArray) {
            this.arrayType.add(proModel);
        }
        String prcoessArray[] = getResources().getStringArray(R.array.project_process);
        this.arrayProcess = new ArrayList<String>();
        for (String proModel : prcoessArray) {
            arrayProcess.add(proModel);
        }
        String statusArray[] = getResources().getStringArray(R.array.project_status);
        this.arrayStatus = new ArrayList<String>();
        for (String proModel : statusArray) {
            arrayStatus.add(proModel);
        }

        String timeAgoArray[] = getResources().getStringArray(R.array.project_start_time_ago);
        this.arrayTimeAgo = new ArrayList<String>();
        for (String proModel : timeAgoArray) {
            arrayTimeAgo.add(proModel);
        }

        String proZgzt[] = getResources().getStringArray(R.array.project_zgzt);
        this.arrayZgzt = new ArrayList<String>();
        for (String proModel : proZgzt) {
            arrayZgzt.add(proModel);
        }
        // Fixed labels whose order matches the codes in MySpinnerIsSmallOnSpinnerListener.
        String proIsSmall[] = new String[]{"全部", "是", "否"};
        this.arrayIsSmall = new ArrayList<String>();
        for (String proModel : proIsSmall) {
            arrayIsSmall.add(proModel);
        }

        // Two select-url labels; initUI and the query button compare the current label with "默认".
        this.arrayIsMy = new ArrayList<String>();
        arrayIsMy.add("默认");
        arrayIsMy.add("本单位承接项目");


        // Issue-fix starts blank, the same value the "全部" choice sends.
        searchParameter = new SearchProjectParameter();
        searchParameter.setProjectIssueFixResult("");
        user = HostApplication.getApplication().getCurrentUser();

    }

    /**
     * Loads type-1 history for the current user off the main thread and reverses it so the newest
     * entry is first. It posts only when the list is not empty, so with no history no popup opens
     * and an open popup stays as it is.
     */
    private void findHistoryData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a user or user id, nothing is loaded.
                if (user != null && !TextUtils.isEmpty(user.getId())) {
                    List<HistorycalInfo> historycalInfos = RoomManager.getInstance(AProjectListActivity.this).getHistorycalDao().loadAllByIds(user.getId(), 1);
                    //历史记录是 从前到后排序的，所以这里要反过来
                    Collections.reverse(historycalInfos);
                    if (!historycalInfos.isEmpty()) {
                        Message message = Message.obtain();
                        message.what = HANDLER_HISTORY_FIND_ALL;
                        message.obj = historycalInfos;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        }).start();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * Two-state toggle. The first press shows the search bar; the next press runs a search with no
     * date range and sets isSearch. A pending advanced search skips straight to the search branch.
     */
    public void onActionButtonClicked(View v) {
        if (isClickSearch && (!isFromAdancedSearch)) {
            llSearch.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.my_projects_finish);
            isClickSearch = false;
        } else {
            // The search branch clears the date range whatever the name field holds, unlike the
            // query button's current-year rule.
            isSearch = true;
            searchParameter.setStime("");
            searchParameter.setEtime("");
            searchParameter.setFszyCode(et_fszy_info.getText().toString());
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
            // After advanced search the returned name is kept and the name field is not applied.
            if (!isFromAdancedSearch) {
                searchParameter.setProName(etSearchName.getText().toString());
            }
            searchParameter.setProcode(et_define.getText().toString());
            searchParameter.setCode(et_define.getText().toString());
            searchParameter.setCcode(et_ccode.getText().toString());
            searchParameter.setPeopleName(et_people_name.getText().toString());
            searchParameter.setProProcess(spinnerProcess.getSelectedPosition());
            pageNo = 1;
            requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
            isClickSearch = true;
            isFromAdancedSearch = false;
        }
    }

    /**
     * Requests pageNo with the current parameters and shows the dialog only the first time. After
     * a notification launch the name filter is set to the passed project's name on every call.
     */
    protected void getProjectList() {
        if (isFirstLoad) {
            LoadingDialogUtil.show(this, R.string.project_getting_project_list);
            isFirstLoad = false;
        }

        if (isLaunchedByNotification) {
            if (AProjectListActivity.this instanceof BoundCameraProjectsActivity) {
                searchParameter.setQiuji(true);
            }
            searchParameter.setProName(project.getName());
            requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
        } else {
            // Reads the current user again here instead of using the cached field.
            User user = HostApplication.getApplication().getCurrentUser();
            if (AProjectListActivity.this instanceof BoundCameraProjectsActivity) {
                searchParameter.setQiuji(true);
            }
            requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
        }
    }

    /**
     * Dismisses the dialog and merges the page. While launched by a notification, the passed
     * project is then filled in from the rows and opened.
     */
    private void handleGetProjectList(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        displayProjects(event);
        if (isLaunchedByNotification) {
            supplyProjectInfo(mProjects);
            clickProject();
        }
    }

    private void handleGetProjectList1(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        displayProjects1(event);
        if (isLaunchedByNotification) {
            supplyProjectInfo(mProjects);
            clickProject();
        }
    }

    /**
     * Stores the notification project as current before opening it, as a normal tap does.
     */
    private void clickProject() {
        HostApplication.getApplication().setCurrentProject(project);
        onProjectClicked(project);
    }

    /**
     * Merges one page of a GetProjectListEvent reply into mProjects and ends the refresh header or
     * footer.
     */
    private void displayProjects(ResponseEvent event) {
        BaseGetProjectListResponse<T> response = (BaseGetProjectListResponse<T>) event.getData();
        List<Project> projects = adaptProjects(response);
        // A pinned-item lookup that returns exactly one project opens it directly. Either way the
        // lookup leaves the list untouched.
        if (isTopClick) {
            isTopClick = false;
            if (projects.size() == 1) {
                HostApplication.getApplication().setCurrentProject(projects.get(0));
                onProjectClicked(projects.get(0));
            }
            return;
        }
        // A non-empty page on page 1 replaces the rows, unless needTop() is true; then it is
        // appended after the pinned rows. With 2 pinned rows and a full page of 10, the list shows
        // 12 rows and pageNo becomes 2.
        if (!ListUtil.isEmpty(projects)) {
            mProjects = ListUtil.getSafeList(mProjects);
            if (1 == pageNo && needTop() == false) {
                if (!mProjects.isEmpty()) {
                    mProjects.clear();
                }
            }
            // A pending action-button search clears the rows whatever the page number.
            if (isSearch) {
                isSearch = false;
                if (!mProjects.isEmpty()) {
                    mProjects.clear();
                }
            }
            // pageNo advances only after a non-empty page, so load more after an empty page asks
            // for the same page again.
            pageNo++;
            addNewLoadedProjects(projects);
            adapter.setList(mProjects);
        } else {
            // The list is made non-null even when nothing arrived, so the size read below cannot
            // hit null.
            mProjects = ListUtil.getSafeList(mProjects);
            // An empty first page clears the list on screen, keeping the pinned items when
            // needTop() unless it answers a search. An empty later page keeps what is already shown.
            if (1 == pageNo) {
                if (needTop() == false || isSearch) {
                    mProjects.clear();
                }
                adapter.setList(mProjects);
            }

            // The toast is sent back to this activity through the event bus.
            // onEventMainThread(UIEvent) shows it and also calls endRefreshFailed.
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                    getString(R.string.no_more_records), this));
        }
        // A header refresh reports the row count, for example "刷新完成,共12条信息" for 12 rows; otherwise
        // the footer's load more is ended.
        if (refresh.isHeaderRefreshing()) {
            header.setCompleteStr("刷新完成,共" + mProjects.size() + "条信息");
            refresh.refreshComplete();
        } else {
            refresh.loadMoreComplete();
        }
    }

    /**
     * Same merge as displayProjects for replies routed as GetProjectListEvent2, converted through
     * adaptProjects1.
     */
    private void displayProjects1(ResponseEvent event) {
        GetProjectListResponse1 response = (GetProjectListResponse1) event.getData();
        List<Project> projects = adaptProjects1(response);
        if (isTopClick) {
            isTopClick = false;
            if (projects.size() == 1) {
                HostApplication.getApplication().setCurrentProject(projects.get(0));
                onProjectClicked(projects.get(0));
            }
            return;
        }
        if (!ListUtil.isEmpty(projects)) {
            mProjects = ListUtil.getSafeList(mProjects);
            if (1 == pageNo && needTop() == false) {
                if (!mProjects.isEmpty()) {
                    mProjects.clear();
                }
            }
            if (isSearch) {
                isSearch = false;
                if (!mProjects.isEmpty()) {
                    mProjects.clear();
                }
            }
            pageNo++;
            addNewLoadedProjects(projects);
            adapter.setList(mProjects);
        } else {
            mProjects = ListUtil.getSafeList(mProjects);
            if (1 == pageNo) {
                if (needTop() == false || isSearch) {
                    mProjects.clear();
                }
                adapter.setList(mProjects);
                // This variant also notifies the adapter after an empty first page.
                adapter.notifyDataSetChanged();
            }

            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                    getString(R.string.no_more_records), this));
        }
        if (refresh.isHeaderRefreshing()) {
            header.setCompleteStr("刷新完成,共" + mProjects.size() + "条信息");
            refresh.refreshComplete();
        } else {
            refresh.loadMoreComplete();
        }
    }

    /**
     * Hook for subclasses. The base version appends the page in the order received.
     */
    protected void addNewLoadedProjects(List<Project> projects) {
        mProjects.addAll(projects);
    }

    /**
     * Copies details from the first row whose id matches the notification project ignoring case,
     * then stops. No project, no rows or no match leaves it unchanged.
     */
    private void supplyProjectInfo(List<Project> projectList) {
        if (project == null || ListUtil.isEmpty(projectList)) {
            return;
        }

        for (Project projectTemp : projectList) {
            // The notification project's id must be set, since it is dereferenced for the
            // comparison.
            if (project.getId().equalsIgnoreCase(projectTemp.getId())) {
                project.setType(projectTemp.getType());
                project.setEcode(projectTemp.getEcode());
                project.setTypeid(projectTemp.getTypeid());
                project.setAddress(projectTemp.getAddress());
                project.setArea(projectTemp.getArea());
                project.setDefinition(projectTemp.getDefinition());
                project.setCurrentPhase(projectTemp.getCurrentPhase());
                project.setCurrentPhaseId(projectTemp.getCurrentPhaseId());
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
                return;
            }
        }
    }


    /**
     * Request code 0 carries advanced-search parameters. Other codes with RESULT_OK go to the
     * superclass, and results other than OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 0:
                // The returned object replaces all earlier filters, including any set by the
                // spinners.
                searchParameter = (SearchProjectParameter) i.getSerializableExtra("INTENT_KEY_RESULT_SEARCH_PARAMS");
                isFromAdancedSearch = true;
                // isFromAdancedSearch is set before the click, so a click that reaches
                // onActionButtonClicked runs the search branch and keeps the returned name.
                tvAction.performClick();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, i);
                break;
        }
    }

    public String getNextStepId() {
        return nextStepId;
    }

    public boolean isLaunchedByNotification() {
        return isLaunchedByNotification;
    }

    /**
     * May be null before the first load or pinned-item fetch.
     */
    public List<Project> getProjects() {
        return mProjects;
    }

    // 事件中心接收事件
    // This method will be called when a MessageEvent is posted (in the UI
    // thread for Toast)
    public void onEventMainThread(ResponseEvent event) {
        // A failed reply of any id dismisses the dialog and shows its message, if it has one; a
        // failed list reply also ends the header or footer.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            if (!TextUtils.isEmpty(event.getMessage()))
                ToastUtil.showShort(this, event.getMessage());
            if (event.getId() == ResponseEventStatus.GetProjectListEvent) {
                endRefreshFailed();
            }
            return;
        }

        // Successful replies are routed by id, and ids not listed here are ignored. The
        // task-detail reply dismisses the dialog before it is handled.
        switch (event.getId()) {
            case ResponseEventStatus.GetProjectListEvent:
                handleGetProjectList(event);
                break;
            // Opens a construct-task screen chosen by the user's role.
            case ResponseEventStatus.CONSTRUCT_TASK_VIEW_DETAIL_JS:
                LoadingDialogUtil.dismiss();
                handleTaskDetail(event);
                break;
            case ResponseEventStatus.GetProjectListEvent2:
                handleGetProjectList1(event);
                break;
            default:
                break;
        }
    }

    // 给当前操作添加UI事件
    // This method will be called when a MessageEvent is posted
    public void onEventMainThread(UIEvent event) {
        // Only toasts aimed at this activity are shown, and each one also ends the refresh as
        // failed. The empty-page notice in displayProjects arrives this way.
        if (event.isToastForTarget(this)) {
            if (!TextUtils.isEmpty(event.getMessage()))
                ToastUtil.showShort(this, event.getMessage());
            endRefreshFailed();
        }
        // A finish event closes this screen whatever its target.
        if (event.getId() == UIEventStatus.ACTIVITY_FINISH) {
            finish();
        }
    }

    /**
     * Users with the initiator role go to the unit list. Users with only the accept role go to the
     * accept screen when the current project's task status is "0", and to the detail view
     * otherwise. Users with neither role are not taken anywhere.
     */
    private void handleTaskDetail(ResponseEvent event) {
        String sgrwAccept = ServiceKeys.OperationRoles.getRoles("sgrw_accept");
        String sgrwFaqi = ServiceKeys.OperationRoles.getRoles("sgrw_faqi");
        GetSGRWDetailResponse response = (GetSGRWDetailResponse) event.getData();
        // Roles are matched as substrings of the user's role string, and the initiator role is
        // checked first.
        if (user.getRole().contains(sgrwFaqi)) {
            Intent intent = new Intent(this, ConstructTaskUnitListActivity.class);
            startActivity(intent);
        } else if (user.getRole().contains(sgrwAccept)) {
            // Relies on the current project set when its row was tapped; its construct-task info
            // must be present.
            Project project = HostApplication.getApplication().getCurrentProject();
            //根据状态跳转到不同的页面
            if (project.getConstructTaskProjectInfo().getWpstatus().equals("0")) {
                Intent intent = new Intent(this, ConstructTaskAcceptActivity.class);
                intent.putExtra("INTENT_KEY_TASK_DETAIL", response);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ConstructTaskViewDetailActivity.class);
                intent.putExtra("INTENT_KEY_TASK_DETAIL", response);
                intent.putExtra("INTENT_KEY_TASK_ID", HostApplication.getApplication().getCurrentProject().getConstructTaskProjectInfo().getTaskid());
                startActivity(intent);
            }
        }
    }

    /**
     * Pinned rows hold only code, name, id and type, so tapping one sends a lookup by code with
     * fresh parameters for page 1. displayProjects opens the result only if exactly one project
     * matches.
     */
    public class MyProjectItemClick implements onProjectItemClick {
        @Override
        public void onItemClick(int position) {
            // Guards against taps that arrive before any rows exist.
            if (mProjects == null || mProjects.size() == 0)
                return;
            Project project = mProjects.get(position);
            if (project.isTop() == true) {
                isTopClick = true;
                SearchProjectParameter param = new SearchProjectParameter();
                param.setProcode(project.getDefinition());
                param.setCode(project.getDefinition());
                // The lookup passes page 1 directly and leaves pageNo and searchParameter
                // untouched.
                requestProjects(user, 1, PAGE_SIZE, param);
            } else {
                HostApplication.getApplication().setCurrentProject(project);
                onProjectClicked(project);
            }


        }
    }

    /**
     * Callback through which the adapter reports a row tap by position in mProjects.
     */
    public interface onProjectItemClick {
        void onItemClick(int position);
    }

    /**
     * Opens the tapped row directly, with no pinned-row lookup. The position is used as an index
     * into mProjects.
     */
    private final class MyOnProjectClickedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Project project = AProjectListActivity.this.mProjects.get(position);
            HostApplication.getApplication().setCurrentProject(project);
            onProjectClicked(project);
        }
    }

    /**
     * Sets the prompt, progress and completion texts of the pull-down header and the load-more
     * footer.
     */
    private void initHeaderAndFooter() {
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
     * Fetches the user's pinned projects and then always loads the normal list. With needTop()
     * true, page 1 is appended after the pinned rows.
     */
    protected void getTopProject() {
        // Refreshes the cached user before its id is sent.
        user = HostApplication.getApplication().getCurrentUser();
        Observable<GetTopResponse> topResponseObservable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getTopProject(user.getId());
        ObservableDecorator.decorate(topResponseObservable).subscribe(new SimpleSubscriber<GetTopResponse>() {
            @Override
            public void onHandleError(String error) {
                // On error the rows are left unchanged and the normal list is still loaded.
                Toast.makeText(AProjectListActivity.this, "获取置顶项目失败", Toast.LENGTH_LONG).show();
                getProjectList();
            }

            @Override
            public void onNext(GetTopResponse getTopResponse) {
                // Rows are cleared whenever a reply arrives, even when it reports failure, so a
                // failed reply leaves only the normal list.
                mProjects = ListUtil.getSafeList(mProjects);
                mProjects.clear();

                // Each pinned item becomes a stub Project flagged as top, which MyProjectItemClick
                // uses to tell it apart.
                if (getTopResponse.isSuccess() == true) {
                    if (getTopResponse.getItems() != null && getTopResponse.getItems().size() > 0) {
                        for (GetTopResponse.ItemsBean item : getTopResponse.getItems()) {
                            Project project = new Project();
                            project.setDefinition(item.getProcode());
                            project.setName(item.getProname());
                            project.setId(item.getProid());
                            project.setTypeid(item.getTypeid());
                            project.setTop(true);
                            ProjectPersonnelInfo projectPersonnelInfo = new ProjectPersonnelInfo();
                            // Each stub gets a personnel info with an empty leader name, so it is
                            // not null.
                            projectPersonnelInfo.setShiGongDuiZhang("");
                            project.setPersonnelInfo(projectPersonnelInfo);
                            mProjects.add(project);
                        }

                    }
                }
                // The list request starts only after the pinned rows are in mProjects, so page 1
                // lands after them.
                getProjectList();
            }

        });

    }

    /**
     * Subclasses return true to fetch pinned items before the first load and each refresh, and to
     * keep those rows when page 1 arrives.
     */
    public boolean needTop() {
        return false;
    }

    /**
     * Closes the history popup if it exists and is showing; otherwise it does nothing.
     */
    void closeAllWindow() {
        if (projectHistoryListWindow != null && projectHistoryListWindow.isShowing()) {
            projectHistoryListWindow.dismiss();
        }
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
