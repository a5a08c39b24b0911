/*
 * Shows a paged, pull-to-refresh list of project check records for the current user, filtered by
 * organisation, a date range, a status and the search box text. initData reads the intent extras
 * and requests the organisation linkage for the user's group, and the tab and search listeners are
 * attached only when that call succeeds. Each filter callback updates shared fields (Groupecode,
 * startTime, endTime, status) and calls onRcvRefresh, which resets to page 1 and has
 * getProjectList send every field again. Three popup windows sit under three tabs, and windowType
 * records which one was opened last so closeLocationPopWindow can dismiss the other two.
 */
package com.zenbetia.xinao.ui.projectcheck.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GroupLinkageResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.empower.AreaConditionBean;
import com.zenbetia.xinao.ui.empower.CityListBean;
import com.zenbetia.xinao.ui.empower.CustomDateWindow;
import com.zenbetia.xinao.ui.empower.CustomListWindow;
import com.zenbetia.xinao.ui.empower.CustomLocationWindow;
import com.zenbetia.xinao.ui.empower.DistrictListBean;
import com.zenbetia.xinao.ui.projectcheck.ProjectCheckAddActivity;
import com.zenbetia.xinao.ui.projectcheck.adapter.ProjectCheckListAdapter;
import com.zenbetia.xinao.ui.projectcheck.response.PostExamineAuthResponse;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectCheckListResponse;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.IntentUtils;
import com.zenbetia.xinao.util.KeyBoardUtils;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * The list items are ListDTO entries of the project check response. The activity is the callback
 * target for all three popup windows, so each selection arrives in onLocationCallBack,
 * onDateCallBack or onlistSelect.
 */
public class ProjectCheckActivity extends BaseRefreshRecycleviewActivity3<ProjectCheckListResponse.DataDTO.ListDTO> implements CustomLocationWindow.OnLocationCallBackListener, CustomDateWindow.OnDateCallBackListener, CustomListWindow.OnListSelectLintener {


    private FloatingActionButton actionButton;
    /**
     * An empty string means no filter. The selection callbacks set these values and put them back
     * to empty when a selection is cleared.
     */
    private String code = "";
    private String startTime = "";
    private String endTime = "";
    private String status = "";
    // "0" when opened with type 2 or 3, otherwise "1"
    private String isonlymy = "0";

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }


    @Override
    protected void initData() {
        authData = (PostExamineAuthResponse.DataDTO) getIntent()
                .getSerializableExtra("examineAuthResponse");
        initView2();
        ll_tab.setVisibility(View.VISIBLE);
        String username = getIntent().getStringExtra("search_value");
        if (!TextUtils.isEmpty(username)) {
            tvAddressSearch.setText(username);
        }
        // Type 2 or 3 keeps the search bar visible. Any other type hides it, so the search text
        // then stays whatever "search_value" prefilled, or empty.
        INTENT_TYPE = getIntent().getIntExtra("type", 0);
        if (INTENT_TYPE == 3 || INTENT_TYPE == 2) {
            isonlymy = "0";
        } else {
            isonlymy = "1";
            ll_search.setVisibility(View.GONE);
        }

        // The linkage request is the last step. Its success handler calls initListener, so the
        // tabs and search box have no listeners until a successful response arrives.
        User user = HostApplication.getApplication().getCurrentUser();
        getGroupLinkage(user.getGroupCode());
    }

    @Override
    protected void onResume() {
        // Every resume reloads page 1 with the current filters, so the list is fetched again after
        // returning from ProjectCheckAddActivity.
        super.onResume();
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        // The page number goes back to 1 and isRefresh is raised before the request, so
        // getProjectList asks for the first page.
        PAGE_NUM = 1;
        isRefresh = true;
        getProjectList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Load-more does not change PAGE_NUM here. The request sends whatever page number is
        // currently held.
        getProjectList();
    }

    /**
     * windowType is 1 for the organisation window, 2 for the date window and 3 for the status
     * window. The init method that opens a window sets it, and closeLocationPopWindow reads it.
     */
    int windowType;
    CustomDateWindow dateWindow;
    CustomLocationWindow groupLevWindow;
    CustomListWindow stateLevWindow;
    TextView tab1, tab2, tab3;
    ImageView ivtab1, ivtab2, ivtab3;
    /**
     * Each flag is true while its tab holds a chosen filter, which keeps that tab's text
     * highlighted after its window closes.
     */
    private boolean tab1seleted;
    private boolean tab2seleted;
    private boolean tab3seleted;
    private int INTENT_TYPE;
    private PostExamineAuthResponse.DataDTO authData;


    void initView2() {
        tab2 = findViewById(R.id.tvPosition);
        ivtab1 = findViewById(R.id.ivCity);
        tab1 = findViewById(R.id.tvCity);
        tab3 = findViewById(R.id.tvScreen);
        ivtab2 = findViewById(R.id.ivPosition);
        ivtab3 = findViewById(R.id.ivScreen);
        // The floating button opens the add screen with no extras.
        actionButton = findViewById(R.id.btn_floating);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(view -> {
            IntentUtils.getIntance().intent(this, ProjectCheckAddActivity.class, null);
        });



    }

    @Override
    protected String getTitleId() {
        return "人员履职";
    }


    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // Reads the auth extra directly from the intent, stores it in authData as well, and hands
        // it to the adapter together with the item layout.
        authData = (PostExamineAuthResponse.DataDTO) getIntent()
                .getSerializableExtra("examineAuthResponse");
        ProjectCheckListAdapter adapter = new ProjectCheckListAdapter(this,
                R.layout.item_check_list, authData);
        return adapter;
    }

    void initListener() {


        // This tab does not open initLevelWindow. A click only shows a toast refusing the switch,
        // resets tab looks and closes windows. Here closeLocationPopWindow uses whatever
        // windowType the previous window left behind.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showShort(ProjectCheckActivity.this, "禁止切换");
                closeSelectState();
                closeLocationPopWindow();
            }
        });

        // Order matters in the tab2 and tab3 handlers. The init method sets windowType first, so
        // the following closeLocationPopWindow call dismisses the other two windows and not the
        // one just opened.
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSelectState();
                initDateWindow(view);
                closeLocationPopWindow();
            }
        });

        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSelectState();
                initStateLevelWindow(view);
                closeLocationPopWindow();
            }
        });

        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads page 1 with the typed text. Returning
                // false lets the editor keep its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                }
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the cursor and closes every popup along with its tab
                // highlight. Losing focus hides the cursor.
                if (hasFocus) {
                    tvAddressSearch.requestFocus();
                    tvAddressSearch.setFocusableInTouchMode(true);
                    tvAddressSearch.setFocusable(true);
                    tvAddressSearch.setCursorVisible(true);// 重新显示光标
                    closeAllWindow();
                } else {

                    tvAddressSearch.clearFocus();
                    tvAddressSearch.setCursorVisible(false);
                }
            }
        });

        // For type 3 the organisation tab is clicked once in code, which runs the toast path
        // above.
        if (INTENT_TYPE == 3) {
            tab1.performClick();
        }

    }


    void initDateWindow(View view) {
        // Hides the keyboard and marks the date window as current, then toggles it. A tap while
        // the window is up resets the tab looks and dismisses it. The window is created once and
        // reused.
        KeyBoardUtils.closeKeybord(view, this);
        windowType = 2;
        if (dateWindow == null) {
            dateWindow = new CustomDateWindow(this, this);
        }
        if (!dateWindow.isShowing()) {
            dateWindow.showDodnView(view);
            setWindowSelectLeadState(true, dateWindow, tab2, ivtab2);
        } else {
            closeSelectState();
            dateWindow.dismiss();
        }
    }


    void initLevelWindow(View view) {
        KeyBoardUtils.closeKeybord(view, this);
        windowType = 1;
        // Reads the items of the stored linkage response, which only a successful getGroupLinkage
        // sets. With no items, no window is shown.
        List<GroupLinkageResponse.ItemsBean> itemsBeans = groupLinkageResponse.getItems();
        if (itemsBeans == null || itemsBeans.size() <= 0) {
            return;
        }
        // Builds a two-level list. It starts with a "全部自驱组织" entry with an empty code, then adds
        // one entry per item carrying its code and ecode. An item with children gets a city list
        // headed by a "全部" entry with an empty code. For example, items A (children a1, a2) and B
        // (no children) give [all, A[全部, a1, a2], B].
        List<AreaConditionBean> positionList = new ArrayList<>();
        AreaConditionBean c = new AreaConditionBean();
        c.setCurrentType(0);
        c.setName("全部自驱组织");
        c.setCodeX("");
        positionList.add(c);
        for (GroupLinkageResponse.ItemsBean bean : itemsBeans) {
            AreaConditionBean conditionBean = new AreaConditionBean();
            conditionBean.setCurrentType(0);
            conditionBean.setName(bean.getName());
            conditionBean.setCodeX(bean.getCode());
            conditionBean.setEcode(bean.getEcode());
            List<GroupLinkageResponse.ItemsBean.ChildrenBean> childrenBeans = bean.getChildren();
            if (childrenBeans != null && childrenBeans.size() > 0) {
                List<CityListBean> cityListBeans = new ArrayList<>();
                CityListBean c2 = new CityListBean();
                c2.setName("全部");
                c2.setCodeX("");
                cityListBeans.add(c2);
                for (GroupLinkageResponse.ItemsBean.ChildrenBean childrenBean : childrenBeans) {
                    CityListBean cityBean = new CityListBean();
                    cityBean.setCodeX(childrenBean.getCode());
                    cityBean.setName(childrenBean.getName());
                    cityListBeans.add(cityBean);
                }
                conditionBean.setCityList(cityListBeans);
            }
            positionList.add(conditionBean);
        }
        // The window is built once, from the first list. Later calls rebuild positionList, but the
        // existing window keeps the list it was created with.
        if (groupLevWindow == null) {
            groupLevWindow = new CustomLocationWindow(this, positionList);
            groupLevWindow.setListener(this);
            groupLevWindow.setWindowType(100);
        }
        if (!groupLevWindow.isShowing()) {
            groupLevWindow.showDodnView(view);
            setWindowSelectLeadState(true, groupLevWindow, tab1, ivtab1);
            // Opening this window also clears the status tab's colour and arrow through
            // setScreenState(false).
            setScreenState(false);
        } else {
            closeSelectState();
            groupLevWindow.dismiss();
        }
    }

    void initStateLevelWindow(View view) {
        KeyBoardUtils.closeKeybord(view, this);
        windowType = 3;
        // All four fixed entries have an empty code, so onlistSelect tells them apart by name
        // only.
        List<DistrictListBean> datalist = new ArrayList<>();
        DistrictListBean c = new DistrictListBean();
        c.setName("全部");
        c.setCodeX("");
        datalist.add(c);

        DistrictListBean c2 = new DistrictListBean();
        c2.setName("已保存");
        c2.setCodeX("");
        datalist.add(c2);

        DistrictListBean c3 = new DistrictListBean();
        c3.setName("反馈中");
        c3.setCodeX("");
        datalist.add(c3);

        DistrictListBean c4 = new DistrictListBean();
        c4.setName("已完成");
        c4.setCodeX("");
        datalist.add(c4);

        if (stateLevWindow == null) {
            stateLevWindow = new CustomListWindow(this, datalist, this);
        }
        if (!stateLevWindow.isShowing()) {
            stateLevWindow.showDodnView(view);
            setWindowSelectLeadState(true, stateLevWindow, tab3, ivtab3);
        } else {
            closeSelectState();
            stateLevWindow.dismiss();
        }
    }

    void closeLocationPopWindow() {
        // Dismisses the two windows other than the one named by windowType and restores their tab
        // looks from their selected flags. With windowType still 0, nothing is closed.
        if (windowType == 1) {
            if (dateWindow != null) {
                dateWindow.dismiss();
                setWindowSelectLeadState(tab2seleted, dateWindow, tab2, ivtab2);
            }
            if (stateLevWindow != null) {
                stateLevWindow.dismiss();
                setWindowSelectLeadState(tab3seleted, stateLevWindow, tab3, ivtab3);
            }
        }
        if (windowType == 2) {

            if (groupLevWindow != null) {
                groupLevWindow.dismiss();
                setWindowSelectLeadState(tab1seleted, groupLevWindow, tab1, ivtab1);
            }
            if (stateLevWindow != null) {
                stateLevWindow.dismiss();
                setWindowSelectLeadState(tab3seleted, stateLevWindow, tab3, ivtab3);
            }
        }
        if (windowType == 3) {

            if (groupLevWindow != null) {
                groupLevWindow.dismiss();
                setWindowSelectLeadState(tab1seleted, groupLevWindow, tab1, ivtab1);
            }
            if (dateWindow != null) {
                dateWindow.dismiss();
                setWindowSelectLeadState(tab2seleted, dateWindow, tab2, ivtab2);
            }
        }
    }

    void closeAllWindow() {
        // Resets the tab looks first, then dismisses only the windows that exist and are showing.
        closeSelectState();
        if (groupLevWindow != null && groupLevWindow.isShowing()) {
            groupLevWindow.dismiss();
        }
        if (dateWindow != null && dateWindow.isShowing()) {
            dateWindow.dismiss();
        }
        if (stateLevWindow != null && stateLevWindow.isShowing()) {
            stateLevWindow.dismiss();
        }
    }

    void closeSelectState() {
        // Each tab's text stays highlighted while its filter is set. The arrow follows the rule in
        // setWindowSelectLeadState.
        setWindowSelectLeadState(tab1seleted, groupLevWindow, tab1, ivtab1);
        setWindowSelectLeadState(tab2seleted, dateWindow, tab2, ivtab2);
        setWindowSelectLeadState(tab3seleted, stateLevWindow, tab3, ivtab3);
    }


    public void setScreenState(boolean isSelect) {
        // Colours the status tab text according to isSelect but always clears its arrow.
        tab3.setTextColor(getResources().getColor(isSelect ? R.color.color_3480FF : R.color.color_666666));
        ivtab3.setSelected(false);
    }


    void setWindowSelectLeadState(boolean isSelect, PopupWindow dialog, TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(isSelect ? R.color.color_3480FF : R.color.color_666666));
        // The arrow is selected only when the window exists, is showing and isSelect is true. For
        // example, a chosen filter whose window is closed gets highlighted text and an unselected
        // arrow.
        if (dialog != null && dialog.isShowing() && isSelect) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }


    @Override
    public void onLocationCallBack(String provinceCode, String provinceName, String cityCode, String cityName,
                                   String areaCode, String areaName, String groupEcode, String ecode) {
        // There are three cases. An empty cityName clears the organisation filter and resets the
        // window. "全部" filters by the province code and groupEcode. Any other city filters by that
        // city's ecode.
        if (TextUtils.isEmpty(cityName)) {
            tab1seleted = false;
            tab1.setText("自驱组织");
            code = "";
            Groupecode = null;
            groupLevWindow.resetState();
        } else {
            tab1seleted = true;
            if ("全部".equals(cityName)) {
                tab1.setText(provinceName);
                code = provinceCode;
                Groupecode = groupEcode;
            } else {
                // Groupecode is the organisation value getProjectList sends. It is null while no
                // choice is made here.
                Groupecode = ecode;
                tab1.setText(cityName);
                code = cityCode;
            }
        }
        // After any choice, the list reloads from page 1 and the tab looks are recomputed from the
        // flags.
        onRcvRefresh();
        closeSelectState();
    }

    @Override
    public void onlistSelect(DistrictListBean bean) {
        // The status sent to the server comes from the entry name: 已保存 gives "0", 反馈中 gives "1"
        // and 已完成 gives "2". "全部" or any other name sends an empty status.
        if ("全部".equals(bean.getName())) {
            tab3seleted = false;
            tab3.setText("状态");
            status = "";
        } else {
            tab3seleted = true;
            tab3.setText(bean.getName());
            if (bean.getName().equals("已保存")) {
                status = "0";
            }else if (bean.getName().equals("反馈中")) {
                status = "1";
            }else if (bean.getName().equals("已完成")) {
                status = "2";
            }else {
                status="";
            }
        }

        onRcvRefresh();
        closeSelectState();
    }

    @Override
    public void onDateCallBack(List<Date> dateList) {
        // An empty list clears the range. Otherwise only the first and last dates bound the range,
        // so d1, d2, d3 give start d1 and end d3. The label uses DateUtil.getDateMonth, and the
        // request strings use DateUtil.getDateStr.
        if (dateList.isEmpty()) {
            tab2.setText("赋能时间区间");
            startTime = "";
            endTime = "";
            tab2seleted = false;
        } else {
            Date startDate = dateList.get(0);
            Date endDate = dateList.get(dateList.size() - 1);
            String sDate = DateUtil.getDateMonth(startDate);
            String eDate = DateUtil.getDateMonth(endDate);
            String sTime = DateUtil.getDateStr(startDate);
            String eTime = DateUtil.getDateStr(endDate);
            tab2.setText(sDate + "-" + eDate);
            // Only a non-empty selection dismisses the date window here.
            if (dateWindow != null) {
                dateWindow.dismiss();
            }
            startTime = sTime;
            endTime = eTime;
            tab2seleted = true;
        }
        onRcvRefresh();
        closeSelectState();
    }

    GroupLinkageResponse groupLinkageResponse;

    /**
     * 获取当前用户组织下的组织联动数据，成功后初始化筛选监听
     */
    private void getGroupLinkage(String code) {
        // This request uses Constants.BASEURL, while getProjectList uses BASEURL_NEW.
        Observable<GroupLinkageResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getGroupLinkageNew(code);
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GroupLinkageResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        ToastUtil.showLong(ProjectCheckActivity.this, "获取组织失败" + errorInfo);
                    }

                    @Override
                    public void onNext(GroupLinkageResponse response) {
                        // A response that is not successful leaves groupLinkageResponse null and
                        // initListener uncalled, so the filters and search stay inactive. A toast
                        // appears only on the error path.
                        if (response.isSuccess()) {
                            groupLinkageResponse = response;
                            initListener();
                        }
                    }
                });

    }

    String Groupecode;

    private void getProjectList() {
        // A loading dialog appears for every request, load-more included. Both the error and the
        // success path dismiss it.
        LoadingDialogUtil.show(ProjectCheckActivity.this, "获取工程...");
        User user = HostApplication.getApplication().getCurrentUser();
        // Every call sends all current filters plus PAGE_NUM and PAGE_SIZE, sorted by create_time
        // descending. The search box text is read at call time, so typed but unsubmitted text is
        // also applied.
        Observable<ProjectCheckListResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getProjectCheckList(user.getId(), user.getGroupId(), user.getGroupLevel(), Groupecode,
                        status, tvAddressSearch.getText().toString(), startTime,
                        endTime, PAGE_NUM,
                        PAGE_SIZE, "create_time", "DESC");
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<ProjectCheckListResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        // Both the refresh and load-more indicators are finished, whichever one
                        // started the request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        LoadingDialogUtil.dismiss();
                        Toast.makeText(ProjectCheckActivity.this, "获取项目列表失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ProjectCheckListResponse response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Only code "00000" passes the page to handleList. Any other code leaves
                        // the list unchanged, but the indicators and dialog still stop.
                        if ("00000".equals(response.getCode())) {
                            handleList(response.getData().getList());
                        }
                        LoadingDialogUtil.dismiss();
                    }
                });
    }

}
