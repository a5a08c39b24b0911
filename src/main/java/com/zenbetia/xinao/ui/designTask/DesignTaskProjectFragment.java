/*
 * Shows one of three design-task lists on a lazily created page, chosen by the position passed to
 * the constructor. Positions 0 and 1 load project lists through ProjectService with the status
 * arguments "0" and "3", and position 2 loads a profit list. Requests go out on resume and on
 * load-more, and replies come back as ResponseEvent objects on the event bus. onEventMainThread
 * sends each reply by id to a handler that pages the data into the tab's adapter. Tapping a row
 * asks for project info or design info, and the matching reply opens DesignTaskCreateActivity or
 * DesignTaskDetailViewActivity. Page counters are static fields, and selected and pinned rows are
 * instance fields that the handlers share.
 */
package com.zenbetia.xinao.ui.designTask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.designTask.DesignTaskRefreshModel;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.GetTopResponse;
import com.zenbetia.xinao.network.response.RServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskEquityedgeModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWProjectResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWREquiyedgeResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.loadmore.listview.LoadMoreListView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import rx.Observable;

/**
 * Registered on the event bus from onCreateViewLazy until onDestroyViewLazy, so every live
 * instance receives every response event. The time flags keep one tab from consuming list replies
 * meant for another.
 */
public class DesignTaskProjectFragment extends LazyFragment {

    /**
     * Extra key that carries the tapped or matched DesignTaskProjectModel to the create or detail
     * activity.
     */
    public static final String INTENT_KEY_DESIGN_DETAIL = "INTENT_KEY_DESIGN_DETAIL";
    /**
     * Extra key for the ProjectMoreInfo contract that is sent to DesignTaskCreateActivity when a
     * tab 0 row has Wtstatus "0".
     */
    public static final String INTENT_KEY_PROJECT_MORE_INFO = "INTENT_KEY_PROJECT_MORE_INFO";
    // 详情
    public static final String INTENT_KEY_DESIGN_TASK_DETAIL_DATA = "INTENT_KEY_DESIGN_TASK_DETAIL_DATA";
    // 委托
    public static final String INTENT_KEY_APPOINT_NEW = "INTENT_KEY_APPOINT_NEW";
    //  盈利
    public static final String INTENT_KEY_DESIGN_TASK_YL_DETAIL = "INTENT_KEY_DESIGN_TASK_YL_DETAIL";

    /**
     * Rows requested per page. Each non-empty page advances the matching counter by one.
     */
    private static final int pageSize = 10;
    private static final String TAG = DesignTaskProjectFragment.class.getName();
    /**
     * The page counters are static, so all instances of this fragment and all three tabs share
     * them. They are reset to 1 when the view is destroyed, on every row tap and before the create
     * screen starts, so the next resume asks for page 1 again.
     */
    private static int pageNo0 = 1;
    private static int pageNo1 = 1;
    private static int pageNo2 = 1;
    /**
     * Passed unchanged as the first argument of every profit-list request.
     */
    private static String isrefresh = "1";
    /**
     * Filter supplied by the host. requestGetProjectList may overwrite its procode from
     * refreshModel, so the host's object is changed in place before each project-list request.
     */
    private SearchProjectParameter searchModel;
    /**
     * When its step project is set, the fragment works in jump-to-step mode: list replies trigger
     * a design-info request, and the detail handlers open the matching task and finish the host
     * activity. A step project id of "-1" is handled by tab 1 and any other id by tab 0. Must be
     * non-null, because requestGetProjectList dereferences it.
     */
    private DesignTaskRefreshModel refreshModel;
    /**
     * Only getProjectList reads this flag, to show the loading dialog itself on its first call.
     */
    private boolean isFirstLoad = true;
    //指定方案用
    private MyProjectListAdapter adapter0;
    //待指定方案用
    private MyProjectListAdapter adapter1;
    //盈利
    private MyEquityedgeListAdapter adapter2;
    private LoadMoreListView lv_records;
    private Button bt_delete;
    /**
     * Backing lists for tabs 0, 1 and 2. They are created lazily through ListUtil.getSafeList and
     * passed to the tab's adapter after each change.
     */
    private List<DesignTaskProjectModel> myProjectsDesign;
    private List<DesignTaskProjectModel> myProjectsScheme;
    private List<DesignTaskEquityedgeModel> myProjectsEquityedge;
    /**
     * Tab index 0, 1 or 2 fixed at construction. Every per-tab branch in this class tests it, and
     * any other value creates no adapter and sends no request.
     */
    private int selectPosition;
    /**
     * Set to true when getTopProject adds pinned rows. While it is true, first-page replies no
     * longer clear myProjectsDesign or myProjectsScheme, so the pinned rows stay at the head of
     * the list.
     */
    private boolean isFirstGetTop;
    /**
     * Set by onTopItemClick so that the tab's next list reply is treated as a lookup of one pinned
     * project rather than as a page. Only the reply's first item is used, through clickpage0Top or
     * clickpage1Top, and then the flag is cleared.
     */
    private boolean page0Topclick;
    private boolean page1Topclick;

    public DesignTaskProjectFragment(int position, SearchProjectParameter searchModel, DesignTaskRefreshModel refreshModel) {
        // The host's search and refresh models are kept by reference, not copied.
        selectPosition = position;
        this.searchModel = searchModel;
        this.refreshModel = refreshModel;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_common_list);
        // Registers before any request is sent, so replies to the request fired in onResumeLazy
        // reach this instance. initView must run before setOnClickListener, because the listeners
        // are attached to lv_records, which initView looks up.
        EventBusUtil.register(this);
        initView();
        setOnClickListener();

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Every lazy resume requests the page held by the current counter. Because row taps reset
        // the counters to 1, coming back from an opened activity reloads the first page.
        requestGetProjectList();
    }

    @Override
    public void onDestroy() {
        // Any exception thrown by the superclass while the fragment is destroyed is swallowed.
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        // Unregisters from the bus and resets all static page counters, so the next created view
        // starts from page 1.
        EventBusUtil.unregister(this);
        pageNo0 = 1;
        pageNo1 = 1;
        pageNo2 = 1;
        try {
            super.onDestroyViewLazy();
        } catch (Exception e) {
        }
    }

    private void initView() {
        lv_records = (LoadMoreListView) findViewById(R.id.lv_records);
        // Only the adapter for the current tab is created, and the other two stay null. That is
        // why the list handlers test adapters before using them.
        if (selectPosition == 0) {
            adapter0 = new MyProjectListAdapter(getActivity());
            lv_records.setAdapter(adapter0);
        } else if (selectPosition == 1) {
            adapter1 = new MyProjectListAdapter(getActivity());
            lv_records.setAdapter(adapter1);
            // Only tab 1 shows the bottom button, relabelled to start a new design commission. Its
            // click resets the counters so the lists reload from page 1 on return.
            bt_delete = (Button) findViewById(R.id.bt_delete);
            bt_delete.setText("发起设计委托");
            bt_delete.setVisibility(View.VISIBLE);
            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageNo0 = 1;
                    pageNo1 = 1;
                    pageNo2 = 1;
                    Intent intent = new Intent(getActivity(), DesignTaskCreateActivity.class);
                    // The key is also used as the value, and only this tab sends this extra.
                    intent.putExtra(INTENT_KEY_APPOINT_NEW, INTENT_KEY_APPOINT_NEW);
                    startActivity(intent);
                }
            });
        } else if (selectPosition == 2) {
            adapter2 = new MyEquityedgeListAdapter(getActivity());
            lv_records.setAdapter(adapter2);
        }
    }

    /**
     * Shows the loading dialog and fires the tab's request. The result arrives later as a
     * ResponseEvent, and onEventMainThread dismisses the dialog. Tabs 0 and 1 call the same
     * service method and differ only in their page counter and the status argument, "0" or "3".
     */
    private void requestGetProjectList() {
        User user = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(getActivity(), R.string.project_getting_project_list);
        // When a step project other than id "-1" is set, the search is narrowed to that project's
        // ccode before the request is sent.
        if (refreshModel.getStepProject() != null) {
            if (!refreshModel.getStepProject().getId().equals("-1"))
                searchModel.setProcode(refreshModel.getStepProject().getCcode());
        }
        if (selectPosition == 0) {//只针对指定方案
            ProjectService.getInstance().getNoDesignProList(user, pageNo0, pageSize, "0", searchModel);
            // Marks that this instance has asked for the tab 0 list, which lets
            // handleGetProjectDesignList act on the reply.
            time0 = true;
        } else if (selectPosition == 1) {//只针对待指定方案
            ProjectService.getInstance().getNoDesignProList(user, pageNo1, pageSize, "3", searchModel);
            time1 = true;
        } else if (selectPosition == 2) {//只针对盈利
            ProjectService.getInstance().getProfitList(isrefresh, pageNo2, pageSize);
            time2 = true;
        }
    }

    /**
     * Adds a page of tab 0 results. Example: with pageNo0 at 1 and ten items returned, the list is
     * cleared (unless pinned rows were added), the ten rows are appended and pageNo0 becomes 2, so
     * the next load-more asks for page 2. An empty reply leaves the counter unchanged and shows
     * the no-more-records toast.
     */
    private void handleGetProjectDesignList(ResponseEvent event) {
        // Ignores the event if this instance never requested the tab 0 list, since every
        // registered instance receives it.
        if (!time0) {
            return;
        }
        GetSJRWProjectResponse response = (GetSJRWProjectResponse) event.getData();
        List<DesignTaskProjectModel> list = response.getItems();

        // This reply answers onTopItemClick's search. Its first match is opened instead of being
        // listed, and the rest of the method is skipped.
        if (page0Topclick) {
            page0Topclick = false;
            if (!ListUtil.isEmpty(list)) {
                clickpage0Top(list.get(0));
            }
            return;
        }
        myProjectsDesign = ListUtil.getSafeList(myProjectsDesign);
        if (!ListUtil.isEmpty(list)) {
            // The list is cleared only on page 1, and only while isFirstGetTop is false, so pinned
            // rows added by getTopProject survive the first page.
            if (1 == pageNo0) {
                if (!isFirstGetTop) {
                    isFirstGetTop = false;
                    myProjectsDesign.clear();
                }
            }
            pageNo0++;
            myProjectsDesign.addAll(list);
            if (adapter0 != null) {
                adapter0.setList(myProjectsDesign);
            }
        } else {
            if (1 == pageNo0) {
                if (!isFirstGetTop) {
                    isFirstGetTop = false;
                    myProjectsDesign.clear();
                    // time0 is set only in tab 0, where initView created adapter0, so adapter0 is
                    // non-null on this path.
                    adapter0.setList(myProjectsDesign);
                }
            }
            ToastUtil.show(getActivity(), getString(R.string.no_more_records), Toast.LENGTH_SHORT);
        }
        // Tells the list that loading has finished, whether or not rows arrived.
        lv_records.onLoadMoreComplete();
        // In jump-to-step mode with a real project id, requests the step's design info with the
        // true flag. handleGetDesignDetailtrue then matches the reply against the rows just
        // loaded.
        if (refreshModel.getStepProject() != null) {
            if (!refreshModel.getStepProject().getId().equals("-1")) {
                User user = HostApplication.getApplication().getCurrentUser();
                ProjectService.getInstance().getDesignInfo(refreshModel.getStepProject().getId(), refreshModel.getStepId(), user.getId(), true);
            }
        }
    }

    /**
     * Same paging scheme as handleGetProjectDesignList, applied to tab 1 with pageNo1,
     * myProjectsScheme and adapter1.
     */
    private void handleGetProjectSchemeList(ResponseEvent event) {
        if (!time1) {
            return;
        }
        GetSJRWProjectResponse response = (GetSJRWProjectResponse) event.getData();
        List<DesignTaskProjectModel> list = response.getItems();
        if (page1Topclick) {
            page1Topclick = false;
            if (!ListUtil.isEmpty(list)) {
                clickpage1Top(list.get(0));
            }
            return;
        }
        myProjectsScheme = ListUtil.getSafeList(myProjectsScheme);
        if (!ListUtil.isEmpty(list)) {
            if (1 == pageNo1) {
                if (!isFirstGetTop) {
                    isFirstGetTop = false;
                    myProjectsScheme.clear();
                }
            }
            pageNo1++;
            myProjectsScheme.addAll(list);
            if (adapter1 != null) {
                adapter1.setList(myProjectsScheme);
            }
        } else {
            if (1 == pageNo1) {
                if (!isFirstGetTop) {
                    isFirstGetTop = false;
                    myProjectsScheme.clear();
                    adapter1.setList(myProjectsScheme);
                }
            }
            ToastUtil.show(getActivity(), getString(R.string.no_more_records), Toast.LENGTH_SHORT);
        }
        lv_records.onLoadMoreComplete();
        //待指定方案
        if (refreshModel.getStepProject() != null) {
            if (refreshModel.getStepProject().getId().equals("-1")) {
                User user = HostApplication.getApplication().getCurrentUser();
                ProjectService.getInstance().getDesignInfo(refreshModel.getStepProject().getId(), refreshModel.getStepId(), user.getId(), false);
            }
        }
    }

    /**
     * Tab 2 paging with pageNo2. There are no pinned rows here, so page 1 always clears the list
     * before appending.
     */
    private void handleGetEquityedgeList(ResponseEvent event) {
        if (!time2) {
            return;
        }
        GetSJRWREquiyedgeResponse response = (GetSJRWREquiyedgeResponse) event.getData();
        List<DesignTaskEquityedgeModel> list = response.getItems();
        myProjectsEquityedge = ListUtil.getSafeList(myProjectsEquityedge);
        //盈利
        if (!ListUtil.isEmpty(list)) {
            if (1 == pageNo2) {
                myProjectsEquityedge.clear();
            }
            pageNo2++;
            myProjectsEquityedge.addAll(list);
            if (adapter2 != null) {
                adapter2.setList(myProjectsEquityedge);
            }
        } else {
            if (1 == pageNo2) {
                myProjectsEquityedge.clear();
                adapter2.setList(myProjectsEquityedge);
            }
            ToastUtil.show(getActivity(), getString(R.string.no_more_records), Toast.LENGTH_SHORT);
        }
        lv_records.onLoadMoreComplete();
    }

    /**
     * Entry point for load-more. The isFirstLoad guard only decides whether this method shows the
     * dialog itself, because requestGetProjectList shows it on every call anyway.
     */
    private void getProjectList() {
        if (isFirstLoad) {
            LoadingDialogUtil.show(getActivity(), R.string.project_getting_project_list);
            isFirstLoad = false;
        }
        requestGetProjectList();
    }

    private void setOnClickListener() {
        lv_records.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getProjectList();
            }
        });
        // Follows the same per-tab routes as onItemClick, except that it does not set the
        // application's current project for tab 0.
        lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageNo0 = 1;
                pageNo1 = 1;
                pageNo2 = 1;
                LoadingDialogUtil.show(getActivity(), "正在获取历史数据");
                if (selectPosition == 0) {//指定方案
                    // Remembered so that handleGetProjectMoreInfoDone and
                    // handleGetDesignDetailtrue know which row a reply belongs to.
                    designTaskProjectModeltrue = myProjectsDesign.get(position);
                    String Wtstatus = myProjectsDesign.get(position).getWtstatus();
                    // Wtstatus "0" asks for the project's extra info, which leads to the create
                    // screen. Any other status asks for the existing design info. Wtstatus must be
                    // non-null here.
                    if (Wtstatus.equals("0")) {
                        Project project = new Project();
                        project.setId(designTaskProjectModeltrue.getGid());
                        ProjectService.getInstance().getProjectMoreInfo(project);
                    } else {
                        User user = HostApplication.getApplication().getCurrentUser();
                        ProjectService.getInstance().getDesignInfo(myProjectsDesign.get(position).getGid(),
                                myProjectsDesign.get(position).getDid(), user.getId(), true);
                    }
                } else if (selectPosition == 1) {//待指定方案
                    designTaskProjectModelfalse = myProjectsScheme.get(position);
                    String Wtstatus = myProjectsScheme.get(position).getWtstatus();
                    // In tab 1, a row with status "0" opens nothing, and the dialog is simply
                    // closed.
                    if (Wtstatus.equals("0")) {
                        LoadingDialogUtil.dismiss();
                    } else {
                        User user = HostApplication.getApplication().getCurrentUser();
                        ProjectService.getInstance().getDesignInfo(myProjectsScheme.get(position).getGid(),
                                myProjectsScheme.get(position).getDid(), user.getId(), false);
                    }
                } else if (selectPosition == 2) {//盈利
                    // Profit rows need no request: the model itself is sent to the create screen,
                    // and the dialog is closed at once.
                    DesignTaskEquityedgeModel model = myProjectsEquityedge.get(position);
                    Intent intent = new Intent(getActivity(), DesignTaskCreateActivity.class);
                    intent.putExtra(INTENT_KEY_DESIGN_TASK_YL_DETAIL, model);
                    startActivity(intent);
                    LoadingDialogUtil.dismiss();
                }
            }
        });
    }

    /**
     * Works in two modes. In jump-to-step mode it looks in myProjectsDesign for a row whose did
     * equals the step id; on a match it sets the current project from the response, opens the
     * detail view and finishes the host activity. Otherwise it opens the row remembered in
     * designTaskProjectModeltrue: a task state below 1 goes to the create screen, and 1 or more
     * goes to the detail view.
     */
    private void handleGetDesignDetailtrue(ResponseEvent event) {
        if (refreshModel.getStepProject() != null) {
            GetSJRWTaskDetailResponse response = (GetSJRWTaskDetailResponse) event.getData();
            LogUtils.e(TAG, "handleGetDesignDetailfalse.getStepId:" + refreshModel.getStepId());
            Intent intent = new Intent(getActivity(), DesignTaskDetailViewActivity.class);
            Project project = new Project();
            if (myProjectsDesign == null) {
                return;
            }
            for (int i = 0; i < myProjectsDesign.size(); i++) {
                if (myProjectsDesign.get(i).getDid().equals(refreshModel.getStepId())) {
                    intent.putExtra(INTENT_KEY_DESIGN_DETAIL, myProjectsDesign.get(i));
                    project.setId(response.getProInfo().getProId());
                    HostApplication.getApplication().setCurrentProject(project);
                    // canSkip is a field shared with handleGetDesignDetailfalse and stays true
                    // once set.
                    canSkip = true;
                }
            }
            // The response is attached even when no row matched, but the intent is started only
            // when canSkip is set.
            intent.putExtra(INTENT_KEY_DESIGN_TASK_DETAIL_DATA, response);
            if (canSkip) {
                startActivity(intent);
                getActivity().finish();
            }
            return;
        }
        if (designTaskProjectModeltrue == null) {
            return;
        }
        GetSJRWTaskDetailResponse response = (GetSJRWTaskDetailResponse) event.getData();
        String state = response.getTaskinfo().getState();
        Intent intent = null;
        // The state is parsed as an integer, so it must be numeric. Example: "0" goes to
        // DesignTaskCreateActivity, while "1" or "2" goes to DesignTaskDetailViewActivity.
        if (Integer.valueOf(state) < 1) {
            intent = new Intent(getActivity(), DesignTaskCreateActivity.class);
            intent.putExtra(INTENT_KEY_DESIGN_DETAIL, designTaskProjectModeltrue);
            intent.putExtra(INTENT_KEY_DESIGN_TASK_DETAIL_DATA, response);
        } else {
            intent = new Intent(getActivity(), DesignTaskDetailViewActivity.class);
            intent.putExtra(INTENT_KEY_DESIGN_DETAIL, designTaskProjectModeltrue);
            intent.putExtra(INTENT_KEY_DESIGN_TASK_DETAIL_DATA, response);
        }
        startActivity(intent);
    }

    /**
     * Tab 1 counterpart of handleGetDesignDetailtrue. It matches against myProjectsScheme and does
     * not change the application's current project.
     */
    private void handleGetDesignDetailfalse(ResponseEvent event) {
        if (refreshModel.getStepProject() != null) {
            LogUtils.e(TAG, "handleGetDesignDetailfalse.getStepId:" + refreshModel.getStepId());
            GetSJRWTaskDetailResponse response = (GetSJRWTaskDetailResponse) event.getData();
            Intent intent = new Intent(getActivity(), DesignTaskDetailViewActivity.class);
            if (myProjectsScheme == null) {
                return;
            }
            for (int i = 0; i < myProjectsScheme.size(); i++) {
                if (myProjectsScheme.get(i).getDid().equals(refreshModel.getStepId())) {
                    intent.putExtra(INTENT_KEY_DESIGN_DETAIL, myProjectsScheme.get(i));
                    canSkip = true;
                }
            }
            intent.putExtra(INTENT_KEY_DESIGN_TASK_DETAIL_DATA, response);
            if (canSkip) {
                startActivity(intent);
                getActivity().finish();
            }
            return;
        }
        if (designTaskProjectModelfalse == null) {
            return;
        }
        GetSJRWTaskDetailResponse response = (GetSJRWTaskDetailResponse) event.getData();
        String state = response.getTaskinfo().getState();
        Intent intent = null;
        if (Integer.valueOf(state) < 1) {
            intent = new Intent(getActivity(), DesignTaskCreateActivity.class);
            intent.putExtra(INTENT_KEY_DESIGN_DETAIL, designTaskProjectModelfalse);
            intent.putExtra(INTENT_KEY_DESIGN_TASK_DETAIL_DATA, response);
        } else {
            intent = new Intent(getActivity(), DesignTaskDetailViewActivity.class);
            intent.putExtra(INTENT_KEY_DESIGN_DETAIL, designTaskProjectModelfalse);
            intent.putExtra(INTENT_KEY_DESIGN_TASK_DETAIL_DATA, response);
        }
        startActivity(intent);
    }

    /**
     * Handles the reply to the Wtstatus "0" path of tab 0: the contract from the response and the
     * remembered row go to the create screen. The dialog is dismissed first, so it closes even
     * when no row is remembered.
     */
    private void handleGetProjectMoreInfoDone(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        if (designTaskProjectModeltrue == null) {
            return;
        }

        GetProjectMoreInfoResponse response = (GetProjectMoreInfoResponse) event.getData();
        ProjectMoreInfo project = response.getContract();
        Intent intent = new Intent(getActivity(), DesignTaskCreateActivity.class);
        intent.putExtra(INTENT_KEY_DESIGN_DETAIL, designTaskProjectModeltrue);
        intent.putExtra(INTENT_KEY_PROJECT_MORE_INFO, project);
        startActivity(intent);
    }

    public void onEventMainThread(UIEvent event) {
        // Shows a toast only for UI events aimed at this instance.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(getActivity(), event.getMessage());
            return;
        }
    }

    /**
     * Any failed response, whatever its id, closes the dialog and shows its message before any
     * dispatch.
     */
    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(getActivity(), event.getMessage());
            return;
        }
        // Ids not listed here reach the empty default and are ignored.
        switch (event.getId()) {

            case ResponseEventStatus.MY_PROJECTS_GET_PROJECT_MORE_INFO: {//项目更多信息
                handleGetProjectMoreInfoDone(event);
                break;
            }
            case ResponseEventStatus.DESIGN_TASK_PROJECT_DESIGN_LIST: {//指定方案项目列表
                LoadingDialogUtil.dismiss();
                handleGetProjectDesignList(event);
                break;
            }
            case ResponseEventStatus.DESIGN_TASK_PROJECT_SCHEME_LIST: {//待指定方案项目列表
                LoadingDialogUtil.dismiss();
                handleGetProjectSchemeList(event);
                break;
            }
            case ResponseEventStatus.DESIGN_TASK_Equityedge_LIST: {//盈利列表
                LoadingDialogUtil.dismiss();
                handleGetEquityedgeList(event);
                break;
            }

            case ResponseEventStatus.DESIGN_TASK_DETAIL_INFO_true: {
                LoadingDialogUtil.dismiss();
                handleGetDesignDetailtrue(event);
                break;
            }
            case ResponseEventStatus.DESIGN_TASK_DETAIL_INFO_false: {
                LoadingDialogUtil.dismiss();
                handleGetDesignDetailfalse(event);
                break;
            }
            default:
        }
    }

    //请求置顶接口
    private void stickProject(String code) {
        // Sends the pin or unpin request for a project code straight through the Retrofit
        // ApiService. Both callbacks are empty, so the reorder the adapter made locally stays as
        // it is whatever the server replies.
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<RServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .stickProject(user.getId(), code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<RServerResponse>() {
            @Override
            public void onHandleError(String error) {
            }

            @Override
            public void onNext(RServerResponse response) {

            }
        });
    }

    /**
     * Returns false when the list already holds a pinned row with the same code, and true
     * otherwise, including for an empty list. Example: if the list has a pinned row coded "A" and
     * the candidate is also coded "A", the result is false. Every pinned row must have a non-null
     * code, because equals is called on it.
     */
    private boolean canTop(DesignTaskProjectModel project, List<DesignTaskProjectModel> list) {
        for (DesignTaskProjectModel d : list) {
            if (d.isTop()) {
                if (d.getCode().equals(project.getCode())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Row-tap handler used by MyProjectListAdapter. It resets the page counters so the list
     * reloads from page 1 on return, shows the dialog and then takes the same per-tab routes as
     * the ListView listener. For tab 0 it also sets the application's current project, built by
     * parseProject, before sending the request.
     */
    private void onItemClick(int position) {
        pageNo0 = 1;
        pageNo1 = 1;
        pageNo2 = 1;
        LoadingDialogUtil.show(getActivity(), "正在获取历史数据");
        if (selectPosition == 0) {//指定方案
            LogUtils.e(TAG, "selectPosition == 0");
            designTaskProjectModeltrue = myProjectsDesign.get(position);
            String Wtstatus = myProjectsDesign.get(position).getWtstatus();
            HostApplication.getApplication().setCurrentProject(parseProject(designTaskProjectModeltrue));
            if (Wtstatus.equals("0")) {
                Project project = new Project();
                project.setId(designTaskProjectModeltrue.getGid());
                ProjectService.getInstance().getProjectMoreInfo(project);
            } else {
                User user = HostApplication.getApplication().getCurrentUser();
                ProjectService.getInstance().getDesignInfo(myProjectsDesign.get(position).getGid(),
                        myProjectsDesign.get(position).getDid(), user.getId(), true);
            }
        } else if (selectPosition == 1) {//待指定方案
            LogUtils.e(TAG, "selectPosition == 1");
            designTaskProjectModelfalse = myProjectsScheme.get(position);
            String Wtstatus = myProjectsScheme.get(position).getWtstatus();
            if (Wtstatus.equals("0")) {
                LoadingDialogUtil.dismiss();
            } else {
                User user = HostApplication.getApplication().getCurrentUser();
                ProjectService.getInstance().getDesignInfo(myProjectsScheme.get(position).getGid(),
                        myProjectsScheme.get(position).getDid(), user.getId(), false);
            }
        } else if (selectPosition == 2) {//盈利
            LogUtils.e(TAG, "selectPosition == 2");
            DesignTaskEquityedgeModel model = myProjectsEquityedge.get(position);
            Intent intent = new Intent(getActivity(), DesignTaskCreateActivity.class);
            intent.putExtra(INTENT_KEY_DESIGN_TASK_YL_DETAIL, model);
            startActivity(intent);
            LoadingDialogUtil.dismiss();
        }
    }

    /**
     * Per-tab flags that let the list handlers act. Each is set when this instance sends its tab's
     * list request.
     */
    boolean time0 = false;
    boolean time1 = false;
    boolean time2 = false;

    /**
     * A pinned row may carry only a code and a name (those built by getTopProject do), so it is
     * resolved by searching its code as both code and procode with a fresh filter. The page-top
     * flag makes the handler open the first match instead of listing it. Tab 2 simply requests the
     * profit list.
     */
    private void onTopItemClick(DesignTaskProjectModel model) {
        pageNo0 = 1;
        pageNo1 = 1;
        pageNo2 = 1;
        User user = HostApplication.getApplication().getCurrentUser();
        SearchProjectParameter searchModel = new SearchProjectParameter();
        searchModel.setCode(model.getCode());
        searchModel.setProcode(model.getCode());
        if (selectPosition == 0) {//指定方案
            page0Topclick = true;
            ProjectService.getInstance().getNoDesignProList(user, pageNo0, pageSize, "0", searchModel);
            time0 = true;
        } else if (selectPosition == 1) {//待指定方案
            page1Topclick = true;
            ProjectService.getInstance().getNoDesignProList(user, pageNo1, pageSize, "3", searchModel);
            time1 = true;
        } else if (selectPosition == 2) {//盈利
            LogUtils.e(TAG, "点击了赢率查看------------");
            ProjectService.getInstance().getProfitList(isrefresh, pageNo2, pageSize);
            time2 = true;
        }
    }

    /**
     * The rows last selected in tabs 1 and 0. The detail and more-info handlers read them to build
     * their intents.
     */
    DesignTaskProjectModel designTaskProjectModelfalse;
    DesignTaskProjectModel designTaskProjectModeltrue;
    /**
     * Set when a jump-to-step reply matches a loaded row. It lets the detail handlers start the
     * activity.
     */
    boolean canSkip;

    /**
     * Stores the resolved row in the field so the later reply handlers can see it, then takes the
     * same Wtstatus branch as onItemClick does for tab 0.
     */
    private void clickpage0Top(DesignTaskProjectModel designTaskProjectModeltrue) {
        LogUtils.e(TAG, "clickpage0Top");
        this.designTaskProjectModeltrue = designTaskProjectModeltrue;
        if (designTaskProjectModeltrue.getWtstatus().equals("0")) {
            Project project = new Project();
            project.setId(designTaskProjectModeltrue.getGid());
            ProjectService.getInstance().getProjectMoreInfo(project);
        } else {
            User user = HostApplication.getApplication().getCurrentUser();
            ProjectService.getInstance().getDesignInfo(designTaskProjectModeltrue.getGid(),
                    designTaskProjectModeltrue.getDid(), user.getId(), true);
        }
    }

    /**
     * For tab 1, only a status other than "0" sends a request. A row with status "0" does nothing.
     */
    private void clickpage1Top(DesignTaskProjectModel designTaskProjectModelfalse) {
        LogUtils.e(TAG, "clickpage0Top");
        this.designTaskProjectModelfalse = designTaskProjectModelfalse;
        String Wtstatus = designTaskProjectModelfalse.getWtstatus();
        if (!Wtstatus.equals("0")) {
            User user = HostApplication.getApplication().getCurrentUser();
            ProjectService.getInstance().getDesignInfo(designTaskProjectModelfalse.getGid(),
                    designTaskProjectModelfalse.getDid(), user.getId(), false);
        }
    }

    /**
     * Fetches the user's pinned projects and appends one minimal pinned row per item, holding only
     * code and name, to both project lists. It sets isFirstGetTop so the next first page does not
     * clear them, and then loads the page. On error it shows a toast and still loads the page.
     */
    private void getTopProject() {
        myProjectsDesign = ListUtil.getSafeList(myProjectsDesign);
        myProjectsScheme = ListUtil.getSafeList(myProjectsScheme);
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetTopResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL)
                .getTopProject(user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetTopResponse>() {
            @Override
            public void onHandleError(String error) {
                Toast.makeText(getContext(), "获取置顶项目失败", Toast.LENGTH_LONG).show();
                getProjectList();
            }

            @Override
            public void onNext(GetTopResponse response) {
                if (response.isSuccess() && response.getItems() != null) {
                    if (response.getItems().size() > 0) {
                        for (GetTopResponse.ItemsBean item : response.getItems()) {
                            DesignTaskProjectModel project = new DesignTaskProjectModel();
                            project.setCode(item.getProcode());
                            project.setName(item.getProname());
                            project.setTop(true);
                            isFirstGetTop = true;
                            //方案项目列表
                            myProjectsDesign.add(project);
                            //待指定方案列表
                            myProjectsScheme.add(project);
                        }
                    }
                }
                getProjectList();
            }
        });
    }

    /**
     * Adapter for tabs 0 and 1. Each row shows a summary built from the model, a pin button and a
     * swipe layout. Swiping is enabled only when canswip is true, and the one-argument constructor
     * used by initView passes false.
     */
    class MyProjectListAdapter extends ArrayListAdapter<DesignTaskProjectModel> {
        boolean canswip;

        public MyProjectListAdapter(FragmentActivity activity){
            this(activity,false);
        }

        public  MyProjectListAdapter(FragmentActivity activity,boolean canswip){
            super(activity);
            this.canswip=canswip;
        }

        class ViewHolder {
            private TextView tvFirst;
            private TextView tvSecond;
            private LinearLayout ll_root;
            private Button btnzhiding;
            private SwipeMenuLayout swipeMenuLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DesignTaskProjectModel model = getList().get(position);
            ViewHolder viewHolder;
            // A recycled view is reused only if its key tag equals did plus the pin state, and
            // pinned rows are always inflated fresh. Example: an unpinned row with did "12" is
            // tagged "12false"; once pinned it needs "12true" and is inflated anew, so the grey
            // background set below never carries over into an unpinned row.
            if (null == convertView || !(model.getDid()+model.isTop()).equals(convertView.getTag(R.id.lv_item_view_tag_key))||model.isTop()) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_item_single_selection_del, null);
                viewHolder = new ViewHolder();
                viewHolder.tvFirst = convertView.findViewById(R.id.tv_first);
                viewHolder.tvSecond = convertView.findViewById(R.id.tv_second);
                viewHolder.ll_root = convertView.findViewById(R.id.ll_root);
                viewHolder.btnzhiding = convertView.findViewById(R.id.btnzhiding);
                viewHolder.swipeMenuLayout = convertView.findViewById(R.id.swipeMenuLayout);
                // The key tag records row identity for the reuse test above, and the plain tag
                // holds the ViewHolder.
                convertView.setTag(R.id.lv_item_view_tag_key, model.getDid()+model.isTop());
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            StringBuilder sbFirst = new StringBuilder();
            StringBuilder sbSecond = new StringBuilder();
            String delimeter = getString(R.string.title_content_delimeter);
            // Pinned rows show only the name and the project code, since rows built by
            // getTopProject may hold nothing else.
            if (model.isTop()) {
                sbFirst.append(model.getName());
                sbSecond.append(getString(R.string.project_definition)).append(delimeter).append(model.getCode());
            } else {
                String wtstatus = "";
                // Maps status codes to labels. "6" reuses the label of "5", "8" has a literal
                // label, and any other code, such as "7", leaves the label empty. getWtstatus must
                // be non-null for the switch.
                switch (model.getWtstatus()) {
                    case "0": {
                        wtstatus = getString(R.string.design_task_wtstatus0);
                        break;
                    }
                    case "1": {
                        wtstatus = getString(R.string.design_task_wtstatus1);
                        break;
                    }
                    case "2": {
                        wtstatus = getString(R.string.design_task_wtstatus2);
                        break;
                    }
                    case "3": {
                        wtstatus = getString(R.string.design_task_wtstatus3);
                        break;
                    }
                    case "4": {
                        wtstatus = getString(R.string.design_task_wtstatus4);
                        break;
                    }
                    case "5": {
                        wtstatus = getString(R.string.design_task_wtstatus5);
                        break;
                    }
                    case "6": {
                        wtstatus = getString(R.string.design_task_wtstatus5);
                        break;
                    }
                    case "8": {// 加签
                        wtstatus = "加签中";
                        break;
                    }
                }
                if (selectPosition == 0) {// 指定方案
                    sbFirst.append(model.getName());
                    sbSecond.append(getString(R.string.project_definition)).append(delimeter).append(model.getCode()).append("\n");
                    sbSecond.append(getString(R.string.project_type)).append(delimeter).append(model.getTypename()).append("\n");
                    sbSecond.append(getString(R.string.design_task_status)).append(delimeter).append(wtstatus).append("\n");
                    sbSecond.append(getString(R.string.design_task_wtdate)).append(delimeter).append(DateUtil.getDate(model.getWttime())).append("\n");
                    sbSecond.append(getString(R.string.design_task_wtpeople)).append(delimeter).append(model.getCreater()).append("\n");
                    sbSecond.append(getString(R.string.design_task_sjy)).append(delimeter).append(model.getSjry());
                } else if (selectPosition == 1) {// 待指定方案
                    // A gid of "-1" marks a row without a project, which is shown under its task
                    // name instead.
                    if (model.getGid().equals("-1")) {
                        sbFirst.append(model.getTaskname());
                    } else
                        sbFirst.append(model.getName());
                    sbSecond.append(getString(R.string.design_task_status)).append(delimeter).append(wtstatus).append("\n");
                    sbSecond.append(getString(R.string.design_task_wtdate)).append(delimeter).append(DateUtil.getDate(model.getWttime())).append("\n");
                    sbSecond.append(getString(R.string.design_task_wtpeople)).append(delimeter).append(model.getCreater()).append("\n");
                    sbSecond.append(getString(R.string.design_task_sjy)).append(delimeter).append(model.getSjry());
                }
            }

            viewHolder.tvFirst.setText(sbFirst);
            viewHolder.tvSecond.setText(sbSecond);
            viewHolder.swipeMenuLayout.setSwipeEnable(canswip);
            // When clicked, the listener reads the row again by position from the current list
            // rather than using the bound model.
            viewHolder.btnzhiding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DesignTaskProjectModel dpt = getList().get(position);
                    // Pinning is refused when a pinned row with the same code already exists.
                    // Unpinning is always allowed.
                    if (!dpt.isTop() && !canTop(dpt, getList())) {
                        ToastUtil.show(getContext(), "已存在置顶项目", Toast.LENGTH_LONG);
                        return;
                    }

                    // Example: pinning the row at position 3 removes it and reinserts it at index
                    // 0, so the rows at 0 to 2 move down by one. Unpinning removes the row and
                    // appends it at the end only if it has a wttime, so a row built by
                    // getTopProject, which has none, drops out of the list.
                    DesignTaskProjectModel temp = getList().remove(position);

                    if (temp.isTop()) {//取消置顶,加到到队尾
                        temp.setTop(false);
                        if (!TextUtils.isEmpty(temp.getWttime())) {
                            getList().add(getList().size(), temp);
                        }
                        notifyDataSetChanged();
                        DesignTaskProjectFragment.this.stickProject(temp.getCode());
                    } else {//置顶,加到首位
                        temp.setTop(true);
                        getList().add(0, temp);
                        notifyDataSetChanged();
                        DesignTaskProjectFragment.this.stickProject(temp.getCode());
                    }
                }
            });
            // Pinned rows get a grey background and an unpin label. Since pinned views are never
            // reused, unpinned rows keep the defaults from the inflated layout.
            if (model.isTop()) {
                viewHolder.ll_root.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
                viewHolder.btnzhiding.setText("取消置顶");
            }

            // Row taps go through ll_root. Pinned rows resolve their project by code, and other
            // rows use the position captured when the view was bound.
            viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.isTop()) {
                        onTopItemClick(model);
                    } else
                        onItemClick(position);


                }
            });


            return convertView;
        }
    }

    /**
     * Read-only adapter for the profit tab. Each row shows the niche number and the profit rate
     * with no pin handling, so plain convertView reuse is enough.
     */
    class MyEquityedgeListAdapter extends ArrayListAdapter<DesignTaskEquityedgeModel> {
        public MyEquityedgeListAdapter(FragmentActivity activity) {
            super(activity);
        }

        class ViewHolder {
            private TextView tvFirst;
            private TextView tvSecond;
            private LinearLayout ll_root;
            private Button btnzhiding;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DesignTaskEquityedgeModel model = getList().get(position);
            ViewHolder viewHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_item_single_selection, null);
                viewHolder = new ViewHolder();
                viewHolder.tvFirst = convertView.findViewById(R.id.tv_first);
                viewHolder.tvSecond = convertView.findViewById(R.id.tv_second);
                viewHolder.ll_root = convertView.findViewById(R.id.ll_root);
                viewHolder.btnzhiding = convertView.findViewById(R.id.btnzhiding);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            StringBuilder sbFirst = new StringBuilder();
            StringBuilder sbSecond = new StringBuilder();
            String delimeter = getString(R.string.title_content_delimeter);
            sbFirst.append(getString(R.string.design_task_sjbm)).append(delimeter).append(model.getNicheno());
            sbSecond.append(getString(R.string.design_task_ylbfb)).append(delimeter).append(model.getProfitrate());
            viewHolder.tvFirst.setText(sbFirst);
            viewHolder.tvSecond.setText(sbSecond);
            return convertView;
        }
    }


    /**
     * Copies the row's ids, code, name, type and address into a new Project: gid becomes the id
     * and code becomes the definition. onItemClick uses the result as the application's current
     * project for tab 0.
     */
    private Project parseProject(DesignTaskProjectModel model){
        Project project=new Project();
        project.setId(model.getGid());
        project.setDefinition(model.getCode());
        project.setName(model.getName());
        project.setType(model.getTypename());
        project.setTypeid(model.getTypeid());
        project.setEcode(model.getEcode());
        project.setAddress(model.getAddress());
        return project;

    }

}
