/*
 * Base activity for a paged, searchable project list. Subclasses supply the title and the click
 * action, and may also supply the request, the adapter and the response conversion; this class
 * owns the list, the search panel and the refresh layout. onResume and a pull-down refresh reset
 * pageNo to 1. They then either fetch pinned projects first, when needTop() is true, or go
 * straight to getProjectList. requestProjects sends a request whose answer returns as a
 * ResponseEvent on the event bus, and displayProjects merges it into mProjects and the adapter.
 * Search inputs, spinners and history picks all write into one shared searchParameter, which
 * getProjectList reuses for later pages, and search history is read and written on background
 * threads and handed back through a Handler that opens the history popup.
 */
package com.zenbetia.xinao.ui.common;

import android.app.Activity;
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
import com.zenbetia.xinao.adapter.ProjectListCommonAdapter3;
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
import com.zenbetia.xinao.room.RoomManager;
import com.zenbetia.xinao.room.entity.HistorycalInfo;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskAcceptActivity;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskUnitListActivity;
import com.zenbetia.xinao.ui.constructTask.ConstructTaskViewDetailActivity;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.SoftKeyBoardListener;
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

public abstract class AProjectListActivity1<T> extends BaseActivity {
    /**
     * Intent extra keys read by initDataSource. The project, a Serializable Project, and the
     * next-step id, a String, are read only when the notification flag is true.
     */
    public static final String INTENT_KEY_PROJECT = "INTENT_KEY_PROJECT";
    public static final String INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION = "INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION";
    public static final String INTENT_KEY_NEXT_STEP_ID = "INTENT_KEY_NEXT_STEP_ID";

    /**
     * Rows requested per page; every path here that calls requestProjects passes it as the count.
     */
    public static final int PAGE_SIZE = 10;

    private static final String TAG = AProjectListActivity1.class.getName();

    public RelativeLayout listview_root;


    /**
     * Makes getProjectList show the loading dialog only on its first call; it is cleared right
     * after.
     */
    private boolean isFirstLoad = true;
    private ArrayListAdapter<Project> adapter;

    /**
     * Set by the action button's search branch. It makes displayProjects drop the loaded rows
     * before appending a non-empty first page of results, and is reset there.
     */
    private boolean isSearch;
    /**
     * While true and no advanced-search result is pending, the action button opens the search
     * panel; otherwise the button runs the search. It starts true, so the first press opens the
     * panel.
     */
    private boolean isClickSearch = true;
    /**
     * Set by onActivityResult when an advanced search returns. While set, the search paths keep
     * the project name in searchParameter instead of reading the name field; each search resets it
     * to false.
     */
    private boolean isFromAdancedSearch = false;

    private TextView tvTitle;
    public LinearLayout llSearch;
    private LinearLayout llSpinnerType;
    private LinearLayout llSpinnerProcess;
    private LinearLayout lSpinnerZgzt;
    private LinearLayout llSpinnerStatus;
    private LinearLayout llSpinnerTimeAgo;
    private EditText et_define, et_ccode;
    public LinearLayout ll_ccode;
    private EditText et_people_name;
    private EditText et_fszy_info;
    private TextView tvAction;
    private TextView tvType;
    private TextView tvProcess;
    private TextView tvZgzt;
    private TextView tvStatus;
    private TextView tvTimeAgo;
    private CustomSpinner spinnerType;
    private CustomSpinner spinnerProcess;
    private CustomSpinner spinnerZgzt;
    private CustomSpinner spinnerStatus;
    private CustomSpinner spinnerTimeAgo;
    private Button btnAdancedSearch;
    private EditText etSearchName;

    private ArrayList<String> arrayType;
    private ArrayList<String> arrayProcess;
    private ArrayList<String> arrayZgzt;
    private ArrayList<String> arrayTimeAgo;
    private ArrayList<String> arrayStatus;
    private ArrayList<String> arrayIsSmall;

    /**
     * Shared filter state: spinner listeners, search buttons and history picks all write into it,
     * and getProjectList sends it with every page. onActivityResult can replace the whole object.
     */
    protected SearchProjectParameter searchParameter;

    protected ListView lvProjects;
    /**
     * Rows behind the list. It is created lazily by ListUtil.getSafeList, filled by getTopProject
     * and displayProjects, and indexed by position in both click listeners.
     */
    private List<Project> mProjects;
    private User user;

    /**
     * While true, each list response copies details onto project and opens it through
     * clickProject.
     */
    private boolean isLaunchedByNotification;
    private Project project;
    private String nextStepId;
    /**
     * Next page to request. onResume, refresh and every search reset it to 1, and displayProjects
     * increments it only after a non-empty page.
     */
    public int pageNo = 1;
    /**
     * Set when a pinned row is tapped. The next list response is then used only to open a single
     * match and does not change the list.
     */
    private boolean isTopClick;
    public ClassicRefreshView header;
    public ClassicRefreshView footer;
    public CanRefreshLayout refresh;

    public RelativeLayout search_content;
    public LinearLayout search_root;
    private TextView gaojisousuo;
    private TextView chaxun;
    private View gray_layout;




    /**
     * initDataSource must run before initUI: the spinners are built from the arrays it fills, and
     * initUI writes into the searchParameter it creates. Registering on the event bus here is what
     * lets request results reach onEventMainThread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_project_list_canrefresh);
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_new_gray)
                .fitsSystemWindows(true)
                .init();
        EventBusUtil.register(this);
        initDataSource();
        initUI();
        initListener();
    }


    private CustomSpinner spinnerIsSmall;
    private TextView tv_issmall_business;
    private LinearLayout spinner_issmall_business;
    private View ll_issmall_business;


    /**
     * Unregisters from the bus and drops pending history messages. Nulling handler makes history
     * lookups that finish later discard their result, because findHistoryData checks it for null
     * before sending.
     */
    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        if (handler!=null){
            handler.removeMessages(HANDLER_HISTORY_FIND_ALL);
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }

        super.onDestroy();
    }

    /**
     * Each resume reloads from page 1, loading pinned projects first when needTop() is true. The
     * bitmap cache is cleared unless the title is the suggestions-select-project string.
     */
    @Override
    protected void onResume() {
        if (getTitleId() != R.string.suggestions_select_project) {
            BitmapUtils.clear();
        }
        LoadingDialogUtil.show(this, R.string.project_getting_project_list);
        pageNo = 1;
        if (needTop()) {
            getTopProject();
        } else {
            getProjectList();
        }
        super.onResume();
    }

    protected boolean showActionButton() {
        return true;
    }

    /**
     * String resource for the title bar; onResume also compares it with the
     * suggestions-select-project title.
     */
    protected abstract int getTitleId();

    /**
     * Default request passes the user's ecode. The result arrives later as a ResponseEvent with id
     * GetProjectListEvent, and only that id reaches handleGetProjectList, so an override must
     * answer with the same id for the list to update.
     */
    protected void requestProjects(User user, int pageNo, int count, SearchProjectParameter searchProjectParamter) {
        ProjectService.getInstance().getQueryProList(user, pageNo, count, searchProjectParamter, user.getEcode(), false);
    }

    protected ArrayListAdapter<Project> getUIAdapter() {
        return adapter;
    }

    /**
     * Called once from initUI. The default adapter reports taps through MyProjectItemClick, which
     * treats pinned rows differently from normal ones.
     */
    protected ArrayListAdapter<Project> initUIAdapter() {
        return new ProjectListCommonAdapter3(this, new MyProjectItemClick());
    }

    /**
     * Default conversion casts to GetProjectListResponse, so a subclass whose T is another
     * response type has to override this.
     */
    protected List<Project> adaptProjects(BaseGetProjectListResponse<T> baseResponse) {
        GetProjectListResponse response = (GetProjectListResponse) baseResponse;
        return ProjectAdapter.getInstance().adaptProjects(response);
    }

    protected boolean shouldFilterZeroEventProject() {
        return false;
    }

    /**
     * Default only clears the notification flag, which stops handleGetProjectList from reopening
     * the notified project on later responses.
     */
    protected void doNotificationNextStep(Object data) {
        isLaunchedByNotification = false;
    }

    private void initUI() {

        LogUtils.e(TAG,"进来了----------------------");
        listview_root = findView(R.id.listview_root);

        search_content =  findView(R.id.content);
        chaxun= findView(R.id.chaxun);
        gray_layout =  findView(R.id.gray_layout);
        search_root= findView(R.id.search_bar);
        gaojisousuo= findView(R.id.gaojisousuo);



        refresh = findView(R.id.refresh);
        header = findView(R.id.can_refresh_header);
        footer = findView(R.id.can_refresh_footer);


        et_define = findView(R.id.et_define);
        et_ccode = findView(R.id.et_ccode);
        ll_ccode = findView(R.id.ll_ccode);

        et_people_name = findView(R.id.et_people_name);
        llSearch = findView(R.id.ll_search);
        ll_status = findView(R.id.ll_status);

        llSpinnerType = findView(R.id.spinner_type);
        tvType = findView(R.id.tv_type);
        // Each CustomSpinner wraps a layout and its label and reports the picked position to its
        // listener, which writes into searchParameter. The arrays must already be filled by
        // initDataSource.
        spinnerType = new CustomSpinner(AProjectListActivity1.this, llSpinnerType, tvType,
                new MySpinnerTypeOnSpinnerListener(), arrayType,0);

        llSpinnerProcess = findView(R.id.spinner_process);
        tvProcess = findView(R.id.tv_process);
        spinnerProcess = new CustomSpinner(AProjectListActivity1.this, llSpinnerProcess, tvProcess,
                new MySpinnerProcessOnSpinnerListener(), arrayProcess,0);

        llSpinnerStatus = findView(R.id.spinner_status);
        tvStatus = findView(R.id.tv_status);
        spinnerStatus = new CustomSpinner(AProjectListActivity1.this, llSpinnerStatus, tvStatus,
                new MySpinnerStatusOnSpinnerListener(), arrayStatus,0);
        llSpinnerTimeAgo = findView(R.id.spinner_start_time);
        tvTimeAgo = findView(R.id.tv_time_ago);
        spinnerTimeAgo = new CustomSpinner(AProjectListActivity1.this, llSpinnerTimeAgo, tvTimeAgo,
                new MySpinnerTimeAgoOnSpinnerListener(), arrayTimeAgo,0);


        lSpinnerZgzt = findView(R.id.spinner_wtzg);
        tvZgzt = findView(R.id.tv_wtzg);
        spinnerZgzt = new CustomSpinner(AProjectListActivity1.this, lSpinnerZgzt, tvZgzt,
                new MySpinnerZgztOnSpinnerListener(), arrayZgzt,0);

        btnAdancedSearch = findView(R.id.btn_advanced_search);

        tv_issmall_business = findView(R.id.tv_issmall_business);
        spinner_issmall_business = findView(R.id.spinner_issmall_business);
        ll_issmall_business = findView(R.id.ll_issmall_business);
        spinnerIsSmall = new CustomSpinner(AProjectListActivity1.this, spinner_issmall_business, tv_issmall_business,
                new MySpinnerIsSmallOnSpinnerListener(), arrayIsSmall,0);
        et_fszy_info = findView(R.id.et_fszy_info);
        etSearchName = findView(R.id.xiangmumingcheng);


        tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());
        tvAction = findView(com.zenbetia.xinao.pre.R.id.tv_action);
        if (showActionButton()) {
            tvAction.setVisibility(View.VISIBLE);
        }
        tvAction.setText(R.string.my_projects_search);
        tvAction.setVisibility(View.GONE);
        lvProjects = findView(R.id.can_content_view);

        // Plain ListView taps go here; the adapter gets its own tap callback in initUIAdapter.
        lvProjects.setOnItemClickListener(new MyOnProjectClickedListener());

        // 搜索面板拦截触摸事件
        search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Load-more requests pageNo as it stands, since displayProjects already advanced it after
        // the last non-empty page.
        refresh.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getProjectList();
            }
        });

        // Pull-down refresh repeats onResume's reload from page 1, including pinned projects when
        // needTop() is true.
        refresh.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadingDialogUtil.show(AProjectListActivity1.this, R.string.project_getting_project_list);
                pageNo = 1;
                if (needTop()) {
                    getTopProject();
                } else {
                    getProjectList();
                }
            }
        });

        initHeaderAndFooter();

        // The adapter must exist before any response, because displayProjects and the search paths
        // call adapter.setList.
        adapter = initUIAdapter();
        lvProjects.setAdapter(adapter);
        adapter.setListView(lvProjects);

        // Default filters: the status spinner shows entry 1, and status 0 is written directly to
        // match that entry under the position-minus-one rule of MySpinnerStatusOnSpinnerListener.
        spinnerStatus.setSelection(1);
        spinnerZgzt.setSelection(0);
        searchParameter.setProStatus(0);

        // Launch extras: homepage prefills the name field, and any non-empty type opens the
        // advanced panel right away.
        String type = getIntent().getStringExtra("type");
        String homepage = getIntent().getStringExtra("homepage");
        etSearchName.setText(TextUtils.isEmpty(homepage) ? "" : homepage);
        if (!TextUtils.isEmpty(type)) {
            search_content.setVisibility(View.VISIBLE);
        }

    }


    private void initListener() {
        // gaojisousuo toggles the advanced search panel, and the gray layout behind it closes the
        // panel on any touch and consumes that touch.
        gaojisousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_content.getVisibility()==View.VISIBLE){
                search_content.setVisibility(View.GONE);}
                else search_content.setVisibility(View.VISIBLE);
            }
        });
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AProjectListActivity1.this.search_content.setVisibility(View.GONE);
                return true;
            }
        });
        // Gaining focus on the name field loads search history, which the handler shows; losing
        // focus closes the history popup.
        etSearchName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    findHistoryData();
                }else {
                    closeAllWindow();
                }

            }
        });
        // When the keyboard hides, focus moves to llSearch and off the name field, and the popup
        // closes. llSearch is made focusable first because requestFocus has no effect on a view
        // that cannot take focus.
        SoftKeyBoardListener.setListener(this,  new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {


            }

            @Override
            public void keyBoardHide(int height) {
                llSearch.setFocusable(true);
                llSearch.setFocusableInTouchMode(true);
                llSearch.requestFocus();
                closeAllWindow();

            }
        });

                 chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chaxunget();
            }
        });
    }



    /**
     * Builds searchParameter from the form and requests page 1. The shown rows are cleared first,
     * so the old list disappears while loading. The history save runs on its own thread alongside
     * the request.
     */
    private void chaxunget() {

        closeAllWindow();
        LoadingDialogUtil.show(AProjectListActivity1.this, R.string.project_getting_project_list);
        if (mProjects!=null){
            mProjects.clear();
            adapter.setList(mProjects);
        }
        // Saves the typed name as type-1 history for this user and keeps at most three stored
        // entries. With three or more, entry 0 of the loaded list is deleted before the insert;
        // for example, with saved A, B, C and a new D, A goes and D is added.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sreach = etSearchName.getText().toString();
                if (!TextUtils.isEmpty(sreach)) {
                    HistorycalInfo newHistorycalInfo = new HistorycalInfo();
                    newHistorycalInfo.setHisName(sreach);
                    // Needs a numeric user id; a non-numeric id throws NumberFormatException on
                    // this background thread.
                    newHistorycalInfo.setUserId(Integer.parseInt(user.getId()));
                    newHistorycalInfo.setHisType(1);

                    List<HistorycalInfo> historycalInfos = RoomManager.getInstance(AProjectListActivity1.this).getHistorycalDao().loadAllByIds(user.getId(),1);

                    // The duplicate test uses HistorycalInfo equality. The return ends only this
                    // thread, not the search.
                    if (historycalInfos.contains(newHistorycalInfo)) return;


                    if (historycalInfos != null && historycalInfos.size() >= 3) {
                        RoomManager.getInstance(AProjectListActivity1.this).getHistorycalDao().delete(historycalInfos.get(0));
                    }
                    RoomManager.getInstance(AProjectListActivity1.this).getHistorycalDao().insertAll(newHistorycalInfo);
                }
            }
        }).start();


        searchParameter.setFszyCode(et_fszy_info.getText().toString());
        tvAction.setText(R.string.my_projects_search);
        // While an advanced-search result is pending, the project name it returned is kept instead
        // of the name field.
        if (!isFromAdancedSearch) {
            searchParameter.setProName(etSearchName.getText().toString());
        }

        // The definition field feeds both procode and code.
        searchParameter.setProcode(et_define.getText().toString());
        searchParameter.setCode(et_define.getText().toString());
        // Company code: empty clears the filter, and 4 or more characters are sent as typed. With
        // 1 to 3 characters the search stops with a toast and the dialog closes; for example, "12"
        // stops and "1234" is sent. The list is already cleared and the history thread already
        // started by then.
        if (!TextUtils.isEmpty(et_ccode.getText().toString())) {
            if (et_ccode.getText().toString().length() < 4) {
                ToastUtil.showLong(AProjectListActivity1.this, "请输入4位公司代码");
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

        // With no project name, the search covers the current calendar year, using the first four
        // characters of DateUtil.getCurrentDate() (a date starting YYYY gives YYYY-01-01 to
        // YYYY-12-31). Naming a project drops the date range.
        if (TextUtils.isEmpty(etSearchName.getText().toString())) {
            searchParameter.setStime(DateUtil.getCurrentDate().substring(0, 4) + "-01-01");
            searchParameter.setEtime(DateUtil.getCurrentDate().substring(0, 4) + "-12-31");
        } else {
            searchParameter.setStime("");
            searchParameter.setEtime("");
        }


        // The fix-result filter comes from the spinner's label text: the three labels map to "",
        // "0" and "1". Any other label leaves the value set earlier, for example by
        // MySpinnerZgztOnSpinnerListener.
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

        // The request always starts at page 1. The toggle flags reset and the panel closes right
        // after sending, before any response arrives.
        requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
        isClickSearch = true;
        isFromAdancedSearch = false;
        search_content.setVisibility(View.GONE);

    }


    /**
     * Reads the notification extras and the current user, copies each string-array resource into
     * its spinner's list, and creates the shared searchParameter with an empty fix-result filter.
     */
    private void initDataSource() {
        isLaunchedByNotification = getIntent().getBooleanExtra(INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION, false);
        if (isLaunchedByNotification) {
            project = (Project) getIntent().getSerializableExtra(INTENT_KEY_PROJECT);
            nextStepId = getIntent().getStringExtra(INTENT_KEY_NEXT_STEP_ID);
        }

        String[] proTypes = getResources().getStringArray(R.array.project_type);
        arrayType = new ArrayList<String>();
        for (String string : proTypes) {
            arrayType.add(string);
        }
        String[] proProcess = getResources().getStringArray(R.array.project_process);
        arrayProcess = new ArrayList<String>();
        for (String string : proProcess) {
            arrayProcess.add(string);
        }
        String[] proStatus = getResources().getStringArray(R.array.project_status);
        arrayStatus = new ArrayList<String>();
        for (String string : proStatus) {
            arrayStatus.add(string);
        }
        String[] proStartTimeAgo = getResources().getStringArray(R.array.project_start_time_ago);
        arrayTimeAgo = new ArrayList<String>();
        for (String string : proStartTimeAgo) {
            arrayTimeAgo.add(string);
        }
        String[] proZgzt = getResources().getStringArray(R.array.project_zgzt);
        arrayZgzt = new ArrayList<String>();
        for (String string : proZgzt) {
            arrayZgzt.add(string);
        }

        // The small-business choices are fixed here; MySpinnerIsSmallOnSpinnerListener maps their
        // positions 0, 1 and 2 to "", "1" and "0".
        String[] proIsSmall = {"全部", "是", "否"};
        arrayIsSmall = new ArrayList<String>();
        for (String string : proIsSmall) {
            arrayIsSmall.add(string);
        }

        searchParameter = new SearchProjectParameter();
        searchParameter.setProjectIssueFixResult("");

        // Read once here; getTopProject and getProjectList read the current user from the
        // application again.
        user = HostApplication.getApplication().getCurrentUser();
    }

    /**
     * 使用智能提示
     */
    private static final int HANDLER_HISTORY_FIND_ALL = 0x11;
    /**
     * Message codes for handler: FIND_ALL carries a loaded history list, and INSERT only triggers
     * a fresh findHistoryData.
     */
    private static final int HANDLER_HISTORY_INSERT = 0x12;



    /**
     * Activities are built on the main thread, so Looper.myLooper() ties this handler there and
     * history results from worker threads reach the popup on it. FIND_ALL creates the popup once
     * and afterwards reuses it with new data. If the popup is already showing, a result closes it
     * instead.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_HISTORY_FIND_ALL:
                    historycalInfos = (List<HistorycalInfo>) msg.obj;

                    if (projectHistoryListWindow == null) {
                        projectHistoryListWindow = new ProjectHistoryListWindow(AProjectListActivity1.this, historycalInfos, onListSelectLintener);
                    }else {
                        projectHistoryListWindow.setData(historycalInfos);
                    }

                    if (!projectHistoryListWindow.isShowing()) {
                        projectHistoryListWindow.showDodnView(search_root);
                    }else {
                        closeAllWindow();
                    }
                    break;
                case HANDLER_HISTORY_INSERT:

                    findHistoryData();
                    break;
            }
        }
    };

    /**
     * 智能提示列表
     */
    List<HistorycalInfo> historycalInfos;
    /**
     * 智能提示 对象
     */
    ProjectHistoryListWindow projectHistoryListWindow;
    /**
     * Picking a history entry runs a search like chaxunget with the picked name. It skips the
     * four-character company-code check, the fix-result label mapping and the history save.
     */
    private ProjectHistoryListWindow.OnListSelectLintener onListSelectLintener = new ProjectHistoryListWindow.OnListSelectLintener() {
        @Override
        public void onlistSelect(HistorycalInfo historycalInfo) {


            closeAllWindow();
            LoadingDialogUtil.show(AProjectListActivity1.this, R.string.project_getting_project_list);
            if (mProjects!=null){
                mProjects.clear();
                adapter.setList(mProjects);
            }
            etSearchName.setText(historycalInfo.getHisName());

            searchParameter.setFszyCode(et_fszy_info.getText().toString());
            tvAction.setText(R.string.my_projects_search);
            if (!isFromAdancedSearch) {
                searchParameter.setProName(historycalInfo.getHisName());
            }

            searchParameter.setProcode(et_define.getText().toString());
            searchParameter.setCode(et_define.getText().toString());
            searchParameter.setCcode(et_ccode.getText().toString());
            searchParameter.setPeopleName(et_people_name.getText().toString());
            searchParameter.setProProcess(spinnerProcess.getSelectedPosition());
            pageNo = 1;

            // The picked name was just put into the field, so this test is true only for an empty
            // saved name.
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

        @Override
        public void onDeleteAll() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RoomManager.getInstance(AProjectListActivity1.this).getHistorycalDao().deleteAll();
                }
            }).start();
            closeAllWindow();
        }
    };

    /**
     * Loads this user's type-1 history off the main thread and reverses its order for display. It
     * posts to handler only when the list is non-empty, so an empty history shows no popup; a null
     * user or empty id loads nothing.
     */
    private void findHistoryData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (user!=null&& !TextUtils.isEmpty(user.getId())){
                    List<HistorycalInfo> historycalInfos = RoomManager.getInstance(AProjectListActivity1.this).getHistorycalDao().loadAllByIds(user.getId(),1);
                    Collections.reverse(historycalInfos);
                    if (!historycalInfos.isEmpty()){

                        Message message= Message.obtain();
                        message.what=HANDLER_HISTORY_FIND_ALL;
                        message.obj=historycalInfos;

                        if (handler!=null){
                            handler.sendMessage(message);
                        }

                    }
                }

            }
        }).start();

    }


    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Two-state toggle. The first press shows llSearch and switches the label to finish. The next
     * press, or any press once an advanced search has returned, hides the panel and searches from
     * page 1 with no date range. The company code is sent without chaxunget's length check, and
     * isSearch makes displayProjects drop the old rows when the answer comes.
     */
    public void onActionButtonClicked(View v) {
        if (isClickSearch && !isFromAdancedSearch) {
            llSearch.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.my_projects_finish);
            isClickSearch = false;
        } else {
            isSearch = true;
            searchParameter.setStime("");
            searchParameter.setEtime("");
            searchParameter.setFszyCode(et_fszy_info.getText().toString());
            llSearch.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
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
     * Requests pageNo with the shared searchParameter. On a notification launch, the name filter
     * is overwritten with the notified project's name, so every load through here filters by it
     * while the flag stays set.
     */
    protected void getProjectList() {
        if (isFirstLoad) {
            LoadingDialogUtil.show(AProjectListActivity1.this, R.string.project_getting_project_list);
            isFirstLoad = false;
        }


        if (isLaunchedByNotification) {
            //从通知启动, 按项目名称查询
            searchParameter.setProName(project.getName());
            requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
        } else {
            // Uses the application's current user rather than the user field.
            User user = HostApplication.getApplication().getCurrentUser();
            requestProjects(user, pageNo, PAGE_SIZE, searchParameter);
        }
    }

    //处理项目列表请求响应
    private void handleGetProjectList(ResponseEvent event) {
        // The dialog closes before drawing. While a notification launch is pending, every response
        // copies fields onto the notified project and opens it.
        LoadingDialogUtil.dismiss();
        displayProjects(event);

        if (isLaunchedByNotification) {
            supplyProjectInfo(mProjects);
            clickProject();
        }
    }

    /**
     * Opens the notified project even when no row matched; it then keeps only the fields it
     * arrived with.
     */
    private void clickProject() {
        HostApplication.getApplication().setCurrentProject(project);

        onProjectClicked(project);
    }

    //显示项目信息,在handleGetProjectList中调用
    private void displayProjects(ResponseEvent event) {
        // Casts the payload to the response type of this subclass, so T must match what
        // requestProjects produces.
        BaseGetProjectListResponse<T> projectsresponse = (BaseGetProjectListResponse<T>) event.getData();
        List<Project> projects = adaptProjects(projectsresponse);

        ///如果是置顶项目,且只有1个项目则跳转到项目界面
        if (isTopClick) {
            // A response to a pinned-row tap never touches mProjects or pageNo, and with zero or
            // several matches nothing opens. The early return also skips ending the refresh header
            // or footer.
            isTopClick = false;
            if (projects.size() == 1) {
                HostApplication.getApplication().setCurrentProject(projects.get(0));
                onProjectClicked(projects.get(0));
            }
            return;
        } else {
            if (!ListUtil.isEmpty(projects)) {
                // refresh ui
                mProjects = ListUtil.getSafeList(mProjects);
                //加载第一页的时候，需要清除数据
                if (1 == pageNo && !needTop()) {
                    // With needTop(), the pinned rows put in by getTopProject stay on page 1 and
                    // the new rows follow them; a search still clears them just below.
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
                // Advances only on a non-empty page: after page 1 with rows, the next load-more
                // asks for 2. An empty page leaves pageNo as it is, so the next attempt asks for
                // the same page.
                pageNo++;
                addNewLoadedProjects(projects);

                adapter.setList(mProjects);
            } else {
                mProjects = ListUtil.getSafeList(mProjects);
                // An empty first page clears the list shown on screen, keeping top projects when
                // needTop() unless it answers a search. An empty later page keeps
                // the rows already loaded and only posts the "no more records" UIEvent.
                if (1 == pageNo) {
                    if (!needTop() || isSearch) {
                        mProjects.clear();
                    }
                    adapter.setList(mProjects);
                }
                // The message is posted as a UIEvent aimed at this activity;
                // onEventMainThread(UIEvent) shows it and runs endRefreshFailed when
                // isToastForTarget matches.
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,
                        getString(R.string.no_more_records), this));
            }
        }


        //刷新时显示记录条数

        if (refresh.isHeaderRefreshing()) {
            // The header's done text counts every held row, pinned ones included; with needTop(),
            // 3 pinned plus a first page of 10 gives 13.
            header.setCompleteStr("刷新完成," + "共" + mProjects.size() + "条信息");
            refresh.refreshComplete();
        } else {
            refresh.loadMoreComplete();
        }

    }

    //将新加载的项目列表数据放到已有的数据中
    protected void addNewLoadedProjects(List<Project> projects) {
        // Hook to filter or reorder new rows. mProjects is non-null here, because displayProjects
        // assigns it before calling.
        mProjects.addAll(projects);
    }

    /// 根据当前选择的工程, 补充一些基本信息
    private void supplyProjectInfo(List<Project> projectList) {
        // Matches by id, ignoring case, and copies the listed fields from the first match onto
        // project, then stops. The personnel info and the pinned flag are not copied.
        if (project != null && !ListUtil.isEmpty(projectList)) {
            for (Project projectTemp : projectList) {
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
                    project.setCanScore(projectTemp.isCanScore());
                    project.setMeasureBeforeCoverState(projectTemp.getMeasureBeforeCoverState());
                    project.setEnterScoreFlag(projectTemp.isEnterScoreFlag());
                    return;
                }
            }
        }
    }

    /**
     * ListView taps open the row directly, pinned or not, unlike MyProjectItemClick; the position
     * indexes mProjects.
     */
    private final class MyOnProjectClickedListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Project project = mProjects.get(position);
            HostApplication.getApplication().setCurrentProject(project);

            onProjectClicked(project);
        }
    }


    /**
     * Subclasses open the given project. Every caller in this class sets it as the application's
     * current project first.
     */
    protected abstract void onProjectClicked(Project project);

    /**
     * Only OK results are handled; others are dropped without reaching super. Request code 0
     * carries a SearchProjectParameter under INTENT_KEY_RESULT_SEARCH_PARAMS that replaces
     * searchParameter whole. performClick then sends it through onActionButtonClicked's search
     * branch, which isFromAdancedSearch forces and which keeps the returned name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    searchParameter = (SearchProjectParameter) data.getSerializableExtra("INTENT_KEY_RESULT_SEARCH_PARAMS");
                    isFromAdancedSearch = true;
                    tvAction.performClick();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }


    public String getNextStepId() {
        return nextStepId;
    }

    public boolean isLaunchedByNotification() {
        return isLaunchedByNotification;
    }

    /**
     * Returns the live list itself; it is null until the first pinned or list response.
     */
    public List<Project> getProjects() {
        return mProjects;
    }


    /**
     * A failure closes the dialog and shows any server message. Only a failed list request ends
     * the refresh header or footer.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            if (!TextUtils.isEmpty(event.getMessage())) {
                ToastUtil.showShort(this, event.getMessage());
            }
            if (event.getId() == ResponseEventStatus.GetProjectListEvent) {
                endRefreshFailed();
            }
            return;
        }
        switch (event.getId()) {
            // List responses and task-detail responses both arrive on this bus, told apart by id.
            case ResponseEventStatus.GetProjectListEvent:
                handleGetProjectList(event);
                break;
            case ResponseEventStatus.CONSTRUCT_TASK_VIEW_DETAIL_JS:
                // The dialog closes before handleTaskDetail navigates.
                LoadingDialogUtil.dismiss();
                handleTaskDetail(event);
                break;
            default:
                break;
        }
    }

    /**
     * Toasts aimed at this activity end any running refresh as failed. ACTIVITY_FINISH closes this
     * screen whatever the event's target.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UIEvent event) {
        if (event.isToastForTarget(this)) {
            if (!TextUtils.isEmpty(event.getMessage())) {
                ToastUtil.showShort(this, event.getMessage());
            }

            endRefreshFailed();
        }
        switch (event.getId()) {
            case UIEventStatus.ACTIVITY_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the next screen by role. A role containing the sgrw_faqi roles wins first and opens
     * the unit list without the detail. Failing that, a role containing the sgrw_accept roles
     * opens the accept screen when the current project's task wpstatus is "0", and the detail view
     * otherwise, both with the response. A user with neither gets no screen.
     */
    private void handleTaskDetail(ResponseEvent event) {
        String rolesAccept = ServiceKeys.OperationRoles.getRoles("sgrw_accept");
        String rolesFaqi = ServiceKeys.OperationRoles.getRoles("sgrw_faqi");
        GetSGRWDetailResponse response = (GetSGRWDetailResponse) event.getData();
        Intent intent;
        if (user.getRole().contains(rolesFaqi)) {
            intent = new Intent(this, ConstructTaskUnitListActivity.class);
            startActivity(intent);
        } else if (user.getRole().contains(rolesAccept)) {
            Project currentProject = HostApplication.getApplication().getCurrentProject();
            if (currentProject.getConstructTaskProjectInfo().getWpstatus().equals("0")) {
                intent = new Intent(this, ConstructTaskAcceptActivity.class);
                intent.putExtra("INTENT_KEY_TASK_DETAIL", response);
                startActivity(intent);
            } else {
                intent = new Intent(this, ConstructTaskViewDetailActivity.class);
                intent.putExtra("INTENT_KEY_TASK_DETAIL", response);
                intent.putExtra("INTENT_KEY_TASK_ID",
                        HostApplication.getApplication().getCurrentProject().getConstructTaskProjectInfo().getTaskid());
                startActivity(intent);
            }
        }
    }


    /**
     * Sets the pull, release, loading and done labels. displayProjects and endRefreshFailed later
     * overwrite the header's done text, and nothing here restores it.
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
     * 获取置顶项目接口
     */
    protected void getTopProject() {
        user = HostApplication.getApplication().getCurrentUser();
        Observable<GetTopResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getTopProject(user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetTopResponse>() {

            @Override
            public void onHandleError(String msg) {
                Toast.makeText(AProjectListActivity1.this, "获取置顶项目失败", Toast.LENGTH_LONG).show();
                getProjectList();
            }

            @Override
            public void onNext(GetTopResponse getTopResponse) {
                // Emptied before the success check, so an answer with isSuccess false still leaves
                // no pinned rows.
                mProjects = ListUtil.getSafeList(mProjects);
                mProjects.clear();
                if (getTopResponse.isSuccess()) {
                    if (getTopResponse.getItems() != null && getTopResponse.getItems().size() > 0) {

                        List<GetTopResponse.ItemsBean> items = getTopResponse.getItems();

                        for (GetTopResponse.ItemsBean item : items) {
                            Project project = new Project();

                            project.setDefinition(item.getProcode());
                            project.setName(item.getProname());
                            project.setId(item.getProid());
                            project.setTypeid(item.getTypeid());
                            project.setTop(true);
                            ProjectPersonnelInfo projectPersonnelInfo = new ProjectPersonnelInfo();
                            projectPersonnelInfo.setShiGongDuiZhang("");
                            project.setPersonnelInfo(projectPersonnelInfo);
                            mProjects.add(project);
                        }
                    }
                }

                // Runs after the pinned rows are in place, so with needTop() the page-1 response
                // is appended after them.
                getProjectList();
            }
        });
    }


    /**
     * Pinned rows carry only an id, name, code and type. Tapping one searches page 1 by its code
     * with a fresh parameter object, which leaves searchParameter and pageNo untouched, and
     * displayProjects opens the single match through isTopClick. Normal rows open directly, and an
     * empty list ignores the tap.
     */
    public class MyProjectItemClick implements onProjectItemClick {
        @Override
        public void onItemClick(int position) {
            if (mProjects == null || mProjects.size() == 0) {
                return;
            }
            Project project = mProjects.get(position);
            if (project.isTop()) {
                isTopClick = true;
                SearchProjectParameter searchProjectParamter = new SearchProjectParameter();
                searchProjectParamter.setProcode(project.getDefinition());
                searchProjectParamter.setCode(project.getDefinition());
                requestProjects(user, 1, PAGE_SIZE, searchProjectParamter);
            } else {
                HostApplication.getApplication().setCurrentProject(project);
                onProjectClicked(project);
            }
        }
    }

    /**
     * Callback from the adapter with the tapped position in mProjects.
     */
    public interface onProjectItemClick {
        void onItemClick(int position);
    }

    /**
     * Subclasses return true to load pinned projects before each page-1 load; this also changes
     * how displayProjects clears page 1.
     */
    public boolean needTop() {
        return false;
    }

    public LinearLayout ll_status;

    /**
     * Closes only the history popup, and does nothing when it was never created or is hidden.
     */
    void closeAllWindow(){
        if (projectHistoryListWindow!=null&&projectHistoryListWindow.isShowing()){
            projectHistoryListWindow.dismiss();
        }
    }



    /**
     * Type position 1 shows the small-business filter. Any other type hides it and resets both the
     * filter value and its label to 全部.
     */
    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {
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

    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {
        @Override
        public void back(int position) {
            searchParameter.setProProcess(position);
        }
    }

    /**
     * Positions shift down by one: position 0 sends -1, and position 1 sends 0, the default that
     * initUI sets.
     */
    private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {
        @Override
        public void back(int position) {
            searchParameter.setProStatus(position - 1);
        }
    }

    /**
     * Positions 1, 2 and 3 set a window that ends now and starts 30, 60 or 90 days back;
     * StartTimeUp gets the earlier end and StartTimeDown the later one. Position 0 clears both,
     * and any other position leaves them unchanged.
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
                case 1:
                    // The end is formatted before calendar.add moves the same Calendar back.
                    String ste30 = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DATE, -30);
                    String sts30 = DateUtil.getDateTime(calendar.getTime());
                    searchParameter.setStartTimeUp(sts30);
                    searchParameter.setStartTimeDown(ste30);
                    break;
                case 2:
                    String ste60 = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DATE, -60);
                    String sts60 = DateUtil.getDateTime(calendar.getTime());
                    searchParameter.setStartTimeUp(sts60);
                    searchParameter.setStartTimeDown(ste60);
                    break;
                case 3:
                    String ste90 = DateUtil.getDateTime(calendar.getTime());
                    calendar.add(Calendar.DATE, -90);
                    String sts90 = DateUtil.getDateTime(calendar.getTime());
                    searchParameter.setStartTimeUp(sts90);
                    searchParameter.setStartTimeDown(ste90);
                    break;
            }
        }
    }

    /**
     * Maps positions 0, 1 and 2 to "", "0" and "1", the same values chaxunget derives from the
     * label text.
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
     * Position 1 sends "1" and position 2 sends "0", the opposite of their indexes.
     */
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

    /** Ends the pull-down header ("刷新失败") or the load-more footer after a failed list load. */
    protected void endRefreshFailed() {
        // The header state decides which animation ends; anything other than a header refresh is
        // treated as load-more.
        if (refresh.isHeaderRefreshing()) {
            header.setCompleteStr("刷新失败");
            refresh.refreshComplete();
        } else {
            refresh.loadMoreComplete();
        }
    }
}
