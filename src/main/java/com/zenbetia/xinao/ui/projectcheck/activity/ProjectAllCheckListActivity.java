/*
 * An Android list screen that loads project check entries page by page and filters them by
 * organization, date range, status and a typed project name. initData reads the intent extras,
 * decides whether the search bar shows, and requests the organization tree. The tab listeners are
 * wired only after that tree arrives. Each of the three tabs toggles a popup window, and each
 * window's callback stores its filter in fields (code, Groupecode, startTime/endTime, status) and
 * calls onRcvRefresh. onRcvRefresh restarts at page 1 through getProList, which fills empty
 * organization codes from the current user, sends every filter to the server and passes the
 * returned list to handleList.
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
import com.zenbetia.xinao.ui.projectcheck.adapter.ProjectCheckListAdapter;
import com.zenbetia.xinao.ui.projectcheck.response.PostExamineAuthResponse;
import com.zenbetia.xinao.ui.projectcheck.response.ProjectCheckListResponse;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.KeyBoardUtils;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity3;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 项目赋能管理
 */
public class ProjectAllCheckListActivity extends BaseRefreshRecycleviewActivity3<ProjectCheckListResponse.DataDTO.ListDTO>
        implements CustomLocationWindow.OnLocationCallBackListener, CustomDateWindow.OnDateCallBackListener, CustomListWindow.OnListSelectLintener {
    /**
     * Organization ecode sent with each list request; empty until a selection is made or
     * getProList fills it with the user's ecode.
     */
    String Groupecode;
    ImageView ivtab1, ivtab2, ivtab3;
    TextView tab1, tab2, tab3;
    /**
     * True while the matching tab holds a non-default filter; closeSelectState and
     * closeLocationPopWindow use these flags to repaint each tab in blue or grey.
     */
    private boolean tab1seleted, tab2seleted, tab3seleted;
    private String username;
    /**
     * 1 = organization window, 2 = date window, 3 = status window; the init*Window methods set it
     * before closeLocationPopWindow reads it to dismiss the other two windows.
     */
    int windowType;
    CustomLocationWindow groupLevWindow;
    CustomListWindow stateLevWindow;
    CustomDateWindow dateWindow;
    /**
     * Set only in getGroupLinkage's onNext, in the same step that runs initListener, so tab clicks
     * reach initLevelWindow (which reads it without a null check) only after it holds the tree.
     */
    GroupLinkageResponse groupLinkageResponse;


    private PostExamineAuthResponse.DataDTO authData;
    /**
     * Organization code filter; when empty, getProList writes the user's last group code into it,
     * so it stays filled until onLocationCallBack clears it.
     */
    private String code = "";
    private String ecode = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * "0", "1" or "2" for the three named states from onlistSelect, or empty for no status filter.
     */
    private String status = "";
    /**
     * From the "type" extra (default 0); 2 and 3 keep the search bar visible, and 3 also opens the
     * organization window automatically in initListener.
     */
    private int INTENT_TYPE;
    private String isonlymy = "0";// 0查看所有信息 1查看我的信息

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    protected void initData() {

        authData = (PostExamineAuthResponse.DataDTO) getIntent().getSerializableExtra("examineAuthResponse");
        initView2();
        ll_tab.setVisibility(View.VISIBLE);
        tvAction.setText("我要赋能");
        username = getIntent().getStringExtra("search_value");
        INTENT_TYPE = getIntent().getIntExtra("type", 0);
        // Types 2 and 3 set isonlymy to "0"; any other value, including a missing extra, sets "1"
        // and hides the search bar.
        if (INTENT_TYPE == 3 || INTENT_TYPE == 2) {
            isonlymy = "0";
        } else {
            isonlymy = "1";
            ll_search.setVisibility(View.GONE);
        }
        User user = HostApplication.getApplication().getCurrentUser();
        // The tab listeners depend on this request: they are attached in its success callback, so
        // until it returns the tabs do nothing.
        getGroupLinkage(user.getGroupCode());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen returns to the foreground, so changes made on other
        // screens show up here.
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        // Page 1 plus isRefresh mark this as a fresh load; onRcvLoadMore changes neither and
        // requests with the current PAGE_NUM.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();


    }

    @Override
    protected void onRcvLoadMore() {
        getProList();

    }


    void initView2() {
        tab2 = findViewById(R.id.tvPosition);
        ivtab1 = findViewById(R.id.ivCity);
        tab1 = findViewById(R.id.tvCity);
        tab3 = findViewById(R.id.tvScreen);
        ivtab2 = findViewById(R.id.ivPosition);
        ivtab3 = findViewById(R.id.ivScreen);
        tvAddressSearch.setHint("请输入项目名");
    }

    @Override
    protected String getTitleId() {
        return "人员履职";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {

        // Reads the extra itself instead of relying on the field set in initData, so the adapter
        // gets the auth data whichever of the two runs first.
        authData = (PostExamineAuthResponse.DataDTO) getIntent().getSerializableExtra("examineAuthResponse");

        return new ProjectCheckListAdapter(this, R.layout.item_check_list, authData);
    }


    /**
     * For each tab: repaint all tabs from their flags, toggle that tab's window (which also sets
     * windowType), then dismiss the other two windows; the window method must run before
     * closeLocationPopWindow because the latter reads windowType.
     */
    void initListener() {
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelectState();
                initLevelWindow(v);
                closeLocationPopWindow();
            }
        });
        tab2.setOnClickListener(v -> {
            closeSelectState();
            initDateWindow(v);
            closeLocationPopWindow();
        });

        tab3.setOnClickListener(v -> {
            closeSelectState();
            initStateLevelWindow(v);
            closeLocationPopWindow();

        });


        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a reload; returning false lets the
                // default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                }
                return false;
            }
        });


        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvAddressSearch.requestFocus();
                    tvAddressSearch.setFocusableInTouchMode(true);
                    tvAddressSearch.setFocusable(true);
                    tvAddressSearch.setCursorVisible(true);
                    // Focusing the search field closes any open filter window so it does not cover
                    // the keyboard.
                    closeAllWindow();
                } else {
                    tvAddressSearch.clearFocus();
                    tvAddressSearch.setCursorVisible(false);
                }
            }
        });

        if (INTENT_TYPE == 3) {
            tab1.performClick();
        }

    }


    void initDateWindow(View v) {
        // Shows the date window on the first tap and dismisses it on a second tap, resetting the
        // tab colors.
        KeyBoardUtils.closeKeybord(v, this);
        windowType = 2;
        if (null == dateWindow) {
            dateWindow = new CustomDateWindow(this, this);
        }
        if (!dateWindow.isShowing()) {
            dateWindow.showDodnView(v);
            setWindowSelectLeadState(true, dateWindow, tab2, ivtab2);
        } else {
            closeSelectState();
            dateWindow.dismiss();
        }
    }

    void initLevelWindow(View v) {
        KeyBoardUtils.closeKeybord(v, this);
        windowType = 1;
        // Builds a two-level list: a first entry with an empty code meaning all organizations,
        // then one entry per top item whose children, if any, are headed by a "全部" entry with
        // empty codes. Example: 2 items with 3 children each gives 3 top entries, each carrying 4
        // child entries. When the item list is null or empty, nothing is shown.
        List<GroupLinkageResponse.ItemsBean> itemsBeans = groupLinkageResponse.getItems();
        if (itemsBeans != null && itemsBeans.size() > 0) {
            List<AreaConditionBean> positionList = new ArrayList<>();
            AreaConditionBean c = new AreaConditionBean();
            c.setCurrentType(0);
            c.setName("全部自驱组织");
            c.setCodeX("");
            positionList.add(c);
            for (GroupLinkageResponse.ItemsBean itemsBean : itemsBeans) {
                AreaConditionBean conditionBean = new AreaConditionBean();
                conditionBean.setCurrentType(0);
                conditionBean.setName(itemsBean.getName());
                conditionBean.setCodeX(itemsBean.getCode());
                conditionBean.setEcode(itemsBean.getEcode());
                List<GroupLinkageResponse.ItemsBean.ChildrenBean> childrenBeans = itemsBean.getChildren();
                if (childrenBeans != null && childrenBeans.size() > 0) {
                    List<CityListBean> cityListBeans = new ArrayList<>();
                    CityListBean c1 = new CityListBean();
                    c1.setName("全部");
                    c1.setCodeX("");
                    c1.setEcode("");
                    cityListBeans.add(c1);
                    for (GroupLinkageResponse.ItemsBean.ChildrenBean childrenBean : childrenBeans) {
                        CityListBean cityBean = new CityListBean();
                        cityBean.setCodeX(childrenBean.getCode());
                        cityBean.setName(childrenBean.getName());
                        cityBean.setEcode(childrenBean.getEcode());
                        cityListBeans.add(cityBean);
                    }
                    conditionBean.setCityList(cityListBeans);
                }
                positionList.add(conditionBean);
            }


            // The window is created once from the first list; later calls rebuild positionList but
            // reuse the existing window.
            if (null == groupLevWindow) {
                groupLevWindow = new CustomLocationWindow(ProjectAllCheckListActivity.this, positionList);
                groupLevWindow.setListener(this);
                groupLevWindow.setWindowType(100);
            }
            if (!groupLevWindow.isShowing()) {
                groupLevWindow.showDodnView(v);
                setWindowSelectLeadState(true, groupLevWindow, tab1, ivtab1);
                // Repaints the status tab grey and unselects its arrow, whatever tab3seleted
                // holds.
                setScreenState(false);
            } else {
                closeSelectState();
                groupLevWindow.dismiss();
            }


        }


    }

    void initStateLevelWindow(View v) {
        KeyBoardUtils.closeKeybord(v, this);
        windowType = 3;

        // Four fixed entries, all with empty codes, so onlistSelect maps a choice to a status by
        // its name.
        List<DistrictListBean> datalist = new ArrayList<>();

        DistrictListBean c = new DistrictListBean();
        c.setName("全部");
        c.setCodeX("");
        datalist.add(c);

        DistrictListBean c1 = new DistrictListBean();
        c1.setName("已保存");
        c1.setCodeX("");
        datalist.add(c1);


        DistrictListBean c2 = new DistrictListBean();
        c2.setName("反馈中");
        c2.setCodeX("");
        datalist.add(c2);


        DistrictListBean c3 = new DistrictListBean();
        c3.setName("已完成");
        c3.setCodeX("");
        datalist.add(c3);

        // Created once; later taps reuse it with its first list.
        if (null == stateLevWindow) {
            stateLevWindow = new CustomListWindow(this, datalist, ProjectAllCheckListActivity.this);
        }
        if (!stateLevWindow.isShowing()) {
            stateLevWindow.showDodnView(v);
            setWindowSelectLeadState(true, stateLevWindow, tab3, ivtab3);
        } else {
            closeSelectState();
            stateLevWindow.dismiss();
        }

    }


    /**
     * Dismisses the two windows other than the one named by windowType and repaints their tabs;
     * because a dismissed window no longer reports showing, their arrows end up unselected.
     */
    void closeLocationPopWindow() {
        if (windowType == 1) {
            if (null != dateWindow) {
                dateWindow.dismiss();
                setWindowSelectLeadState(tab2seleted, dateWindow, tab2, ivtab2);
            }
            if (null != stateLevWindow) {
                stateLevWindow.dismiss();
                setWindowSelectLeadState(tab3seleted, stateLevWindow, tab3, ivtab3);
            }
        }
        if (windowType == 2) {
            if (null != groupLevWindow) {
                groupLevWindow.dismiss();
                setWindowSelectLeadState(tab1seleted, groupLevWindow, tab1, ivtab1);
            }
            if (null != stateLevWindow) {
                stateLevWindow.dismiss();
                setWindowSelectLeadState(tab3seleted, stateLevWindow, tab3, ivtab3);
            }

        }
        if (windowType == 3) {
            if (null != groupLevWindow) {
                groupLevWindow.dismiss();
                setWindowSelectLeadState(tab1seleted, groupLevWindow, tab1, ivtab1);
            }

            if (null != dateWindow) {
                dateWindow.dismiss();
                setWindowSelectLeadState(tab2seleted, dateWindow, tab2, ivtab2);
            }
        }

    }


    /**
     * Repaints the tabs first, then dismisses whichever windows are open; windows never created
     * are skipped.
     */
    void closeAllWindow() {
        closeSelectState();
        if (null != groupLevWindow && groupLevWindow.isShowing()) {
            groupLevWindow.dismiss();
        }
        if (null != dateWindow && dateWindow.isShowing()) {
            dateWindow.dismiss();
        }
        if (null != stateLevWindow && stateLevWindow.isShowing()) {
            stateLevWindow.dismiss();
        }


    }


    /**
     * Repaints all three tabs from their flags; an arrow stays selected only if its flag is set
     * and its window is showing.
     */
    void closeSelectState() {
        setWindowSelectLeadState(tab1seleted, groupLevWindow, tab1, ivtab1);
        setWindowSelectLeadState(tab2seleted, dateWindow, tab2, ivtab2);
        setWindowSelectLeadState(tab3seleted, stateLevWindow, tab3, ivtab3);
    }

    public void setScreenState(boolean isCheck) {
        if (isCheck) {
            tab3.setTextColor(getResources().getColor(R.color.color_3480FF));
        } else {
            tab3.setTextColor(getResources().getColor(R.color.color_666666));
        }
        ivtab3.setSelected(false);
    }

    /**
     * Text turns blue when isCheck is true and grey otherwise; the arrow is selected only when
     * isCheck is true and the window exists and is showing.
     */
    void setWindowSelectLeadState(boolean isCheck, PopupWindow dialog, TextView tv, ImageView iv) {
        if (isCheck) {
            tv.setTextColor(getResources().getColor(R.color.color_3480FF));
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_666666));
        }
        if (null != dialog && dialog.isShowing() && isCheck) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }

    }

    @Override
    public void onLocationCallBack(String code, String codeName, String code1, String codeName1, String code2, String codeName2, String groupEcode, String ecode) {
        // An empty child name means the selection was cleared: the label resets, both codes empty,
        // and the window's own state is reset.
        if (TextUtils.isEmpty(codeName1)) {
            tab1seleted = false;
            tab1.setText("自驱组织");
            this.code = "";
            this.Groupecode = "";
            groupLevWindow.resetState();


        } else {
            tab1seleted = true;
            // Choosing the "全部" child of a parent uses the parent's code and groupEcode and shows
            // the parent's name; any other child uses code1 and ecode. Example: parent "A" with
            // code p, child "全部", gives label "A" and code p.
            if ("全部".equals(codeName1)) {
                tab1.setText(codeName);
                this.code = code;
                this.Groupecode = groupEcode;
            } else {
                this.Groupecode = ecode;
                tab1.setText(codeName1);
                this.code = code1;
            }
        }
        // Every selection reloads page 1 with the new filter before the tabs are repainted.
        onRcvRefresh();
        closeSelectState();


    }


    @Override
    public void onlistSelect(DistrictListBean districtListBean) {

        // Maps by displayed name: "已保存" gives "0", "反馈中" gives "1", "已完成" gives "2"; "全部" clears
        // both the filter and the tab highlight.
        if ("全部".equals(districtListBean.getName())) {
            tab3seleted = false;
            tab3.setText("状态");
            status = "";
        } else {
            tab3seleted = true;
            tab3.setText(districtListBean.getName());
            if (districtListBean.getName().equals("已保存")) {
                status = "0";
            } else if (districtListBean.getName().equals("反馈中")) {
                status = "1";
            } else if (districtListBean.getName().equals("已完成")) {
                status = "2";
            } else {
                status = "";
            }

        }
        onRcvRefresh();
        closeSelectState();
    }

    @Override
    public void onDateCallBack(List<Date> datelist) {
        // An empty list clears the date range; otherwise the first and last dates bound it, the
        // label uses their month strings and the request uses their full date strings.
        if (datelist.isEmpty()) {
            tab2.setText("赋能时间区间");
            startTime = "";
            endTime = "";

            tab2seleted = false;

        } else {
            Date starttime = datelist.get(0);
            Date stoptime = datelist.get(datelist.size() - 1);
            String m1 = DateUtil.getDateMonth(starttime);
            String m2 = DateUtil.getDateMonth(stoptime);
            String stime = DateUtil.getDateStr(starttime);
            String etime = DateUtil.getDateStr(stoptime);

            tab2.setText(m1 + "-" + m2);
            if (null != dateWindow) {
                dateWindow.dismiss();
            }

            startTime = stime;
            endTime = etime;

            tab2seleted = true;

        }

        onRcvRefresh();
        closeSelectState();

    }

    /**
     * 获取组织结构
     */

    private void getGroupLinkage(String code) {

        // The organization tree comes from the BASEURL service, while the list itself uses
        // BASEURL_NEW.
        Observable<GroupLinkageResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL).getGroupLinkageNew(code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GroupLinkageResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                ToastUtil.showLong(ProjectAllCheckListActivity.this, "获取组织失败" + errorInfo);
            }

            @Override
            public void onNext(GroupLinkageResponse groupLinkageResponse) {

                // Listeners are attached only on success; on an error or an unsuccessful response,
                // the tabs stay inert for this screen's lifetime.
                if (groupLinkageResponse.isSuccess()) {
                    ProjectAllCheckListActivity.this.groupLinkageResponse = groupLinkageResponse;
                    initListener();

                }

            }
        });

    }


    /**
     * 项目职责列表
     */

    private void getProList() {


        // The loading dialog opens before each request and is dismissed in both the error and the
        // result callbacks.
        LoadingDialogUtil.show(this, "获取赋能列表...");
        User user = HostApplication.getApplication().getCurrentUser();
        // Defaults are written back into the fields, so later requests, including load-more, reuse
        // the user's ecode and last group code until a selection replaces them.
        if (TextUtils.isEmpty(Groupecode)) {
            Groupecode = user.getEcode();
        }
        if (TextUtils.isEmpty(code)) {//为空的时候下钻到当前用户所在的自驱组织
            code = user.getLastGroupCode();
        }

        // Sends user and group ids, both organization codes, status, the "search_value" extra, the
        // typed project name, the date range and the page as strings, sorted by create_time
        // descending.
        Observable<ProjectCheckListResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getProjectAllcheckList(user.getId(), user.getGroupId(), Groupecode, code,status, username, tvAddressSearch.getText().toString(), startTime, endTime, PAGE_NUM + "", PAGE_SIZE + "", "create_time", "DESC");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<ProjectCheckListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                LoadingDialogUtil.dismiss();
                Toast.makeText(ProjectAllCheckListActivity.this, "获取赋能列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(ProjectCheckListResponse projectCheckListResponse) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only a "00000" result code passes the list on; any other code still ends the
                // refresh and closes the dialog but leaves the list unchanged.
                if ("00000".equals(projectCheckListResponse.getCode())) {

                    List<ProjectCheckListResponse.DataDTO.ListDTO> list = projectCheckListResponse.getData().getList();
                    handleList(list);

                }
                LoadingDialogUtil.dismiss();
            }
        });
    }


}
