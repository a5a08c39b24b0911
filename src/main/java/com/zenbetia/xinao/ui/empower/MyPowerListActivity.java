/*
 * Shows a paged, pull-to-refresh list of empowerment records with three filter tabs (organization,
 * date range, status) and a search box. Each tab toggles its own popup window. Picking a value in
 * a popup fires a callback that stores a filter field (code, startTime/endTime or status), marks
 * the tab as selected and reloads page one through getProList, which sends every filter plus the
 * current user's identity to the server. The organization tree is fetched once in initData, and
 * the tab and search listeners are attached only after it arrives, so the organization popup has
 * data to build from. Tab colours and arrow icons are recomputed from the three selected flags
 * whenever popups open or close.
 */
package com.zenbetia.xinao.ui.empower;

import android.content.Intent;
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
import com.zenbetia.xinao.network.response.GetProjectPowermentListResponse;
import com.zenbetia.xinao.network.response.GroupLinkageResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.PowerService;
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

public class MyPowerListActivity extends BaseRefreshRecycleviewActivity3<GetProjectPowermentListResponse.EMPowerBean> implements
        CustomLocationWindow.OnLocationCallBackListener, CustomDateWindow.OnDateCallBackListener, CustomListWindow.OnListSelectLintener {

    /**
     * Each popup is created on the first click of its tab and reused after that.
     */
    CustomLocationWindow groupLevWindow;
    CustomDateWindow dateWindow;
    CustomListWindow stateLevWindow;

    TextView tab1;
    TextView tab2;
    TextView tab3;

    ImageView ivtab1;
    ImageView ivtab2;
    ImageView ivtab3;

    /**
     * Which popup was toggled last: 1 organization, 2 date, 3 status. closeLocationPopWindow reads
     * it to decide which two popups to dismiss.
     */
    int windowType;

    /**
     * True while the tab holds a value other than its "all" choice. It keeps the tab text blue
     * whenever tab styles are restored.
     */
    private boolean tab1seleted;
    private boolean tab2seleted;
    private boolean tab3seleted;

    /**
     * Filter values sent with every list request. An empty string leaves that field unfiltered.
     */
    private String code="";
    private String startTime="";
    private String endTime="";
    private String status="";

    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    @Override
    protected void initData() {
        // The tab views must be bound here, because later listener and style calls use them.
        initView2();
        ll_tab.setVisibility(View.VISIBLE);
        tvAction.setText("我要赋能");
        String username = getIntent().getStringExtra("search_value");
        if (!TextUtils.isEmpty(username))
            tvAddressSearch.setText(username);
        INTENT_TYPE = getIntent().getIntExtra("type",0);
        // Types 2 and 3 send isonlymy "0" and keep the search box. Any other type, including the
        // default 0 when the extra is absent, sends "1" and hides the search box.
        if (INTENT_TYPE == 3 || INTENT_TYPE == 2) {
            isonlymy = "0";
        }else{
            isonlymy = "1";
            ll_search.setVisibility(View.GONE);
        }
        User user= HostApplication.getApplication().getCurrentUser();
        // Tab and search listeners are attached only once this request succeeds (see
        // getGroupLinkage).
        getGroupLinkage(user.getGroupCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData does not request the list, so this reload covers the first display and also
        // refreshes the list after returning from the details screen.
        onRcvRefresh();
    }

    @Override
    protected void onRcvRefresh() {
        // Starts again from page one so that changed filters or search text apply from the top of
        // the list.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Sends PAGE_NUM as it stands; this class never advances it.
        getProList();
    }

    /**
     * Organization tree returned by getGroupLinkage. It stays null until that request succeeds.
     */
    GroupLinkageResponse groupLinkageResponse;
    private int INTENT_TYPE;

    void initView2() {
        tab2 = findViewById(R.id.tvPosition);
        ivtab1 = findViewById(R.id.ivCity);
        tab1 = findViewById(R.id.tvCity);
        tab3 = findViewById(R.id.tvScreen);
        ivtab2 = findViewById(R.id.ivPosition);
        ivtab3 = findViewById(R.id.ivScreen);
    }

    @Override
    protected String getTitleId() {
        return "工程赋能";
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        return new PowerListAdapter(this, R.layout.item_empower_list);
    }

    /**
     * Sent as a request parameter and set once in initData from the intent type.
     */
    private String isonlymy = "0";

    void initListener() {
        // Each tab first restores all tab styles, then toggles its own popup, which also records
        // windowType, then closes the other two popups. The toggle must run before
        // closeLocationPopWindow so that it reads the new windowType.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelectState();
                initLevelWindow(v);
                closeLocationPopWindow();
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelectState();
                initDateWindow(v);
                closeLocationPopWindow();
            }
        });
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelectState();
                initStateLevelWindow(v);
                closeLocationPopWindow();
            }
        });

        tvAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's search action reloads page one with the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRcvRefresh();
                }
                // Returning false leaves the default editor handling of the action in place.
                return false;
            }
        });
        tvAddressSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus restores the cursor and closes every popup. Losing focus hides the
                // cursor.
                if (hasFocus) {
                    tvAddressSearch.requestFocus();
                    tvAddressSearch.setFocusableInTouchMode(true);
                    tvAddressSearch.setFocusable(true);
                    tvAddressSearch.setCursorVisible(true);
                    closeAllWindow();
                } else {
                    tvAddressSearch.clearFocus();
                    tvAddressSearch.setCursorVisible(false);
                }
            }
        });
        // Type 3 opens the organization popup at once. This runs after the organization data has
        // arrived, so the popup can be built.
        if (INTENT_TYPE==3)
            tab1.performClick();
    }

    /**
     * Toggles the date popup. If it is hidden, it is shown and tab2 is highlighted with its arrow
     * selected. Otherwise tab styles are restored and the popup is dismissed.
     */
    void initDateWindow(View view) {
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

    /**
     * Builds a two-level list from groupLinkageResponse. An "all organizations" entry with an
     * empty code comes first, then one entry per item. An item's children, when present, get a
     * leading "all" entry with an empty code. With no items, nothing is shown. The list is rebuilt
     * on every click but handed to the popup only when the popup is first created.
     */
    void initLevelWindow(View view) {
        KeyBoardUtils.closeKeybord(view, this);
        windowType = 1;
        List<GroupLinkageResponse.ItemsBean> itemsBeans = groupLinkageResponse.getItems();
        if (itemsBeans != null && itemsBeans.size() > 0) {
            List<AreaConditionBean> positionList = new ArrayList<>();
            AreaConditionBean c = new AreaConditionBean();
            c.setCurrentType(0);
            c.setName("全部自驱组织");
            c.setCodeX("");
            positionList.add(c);
            for (GroupLinkageResponse.ItemsBean bean : itemsBeans) {
                AreaConditionBean c2 = new AreaConditionBean();
                c2.setCurrentType(0);
                c2.setName(bean.getName());
                c2.setCodeX(bean.getCode());
                List<GroupLinkageResponse.ItemsBean.ChildrenBean> childrenBeans = bean.getChildren();
                if (childrenBeans != null && childrenBeans.size() > 0) {
                    List<CityListBean> childrenList = new ArrayList<>();
                    CityListBean cty = new CityListBean();
                    cty.setName("全部");
                    cty.setCodeX("");
                    childrenList.add(cty);
                    for (GroupLinkageResponse.ItemsBean.ChildrenBean item : childrenBeans) {
                        CityListBean cityListBean = new CityListBean();
                        cityListBean.setCodeX(item.getCode());
                        cityListBean.setName(item.getName());
                        childrenList.add(cityListBean);
                    }
                    c2.setCityList(childrenList);
                }
                positionList.add(c2);
            }
            if (groupLevWindow == null) {
                groupLevWindow = new CustomLocationWindow(this, positionList);
                groupLevWindow.setListener(this);
                groupLevWindow.setWindowType(100);
            }
            if (!groupLevWindow.isShowing()) {
                groupLevWindow.showDodnView(view);
                setWindowSelectLeadState(true, groupLevWindow, tab1, ivtab1);
                // Greys the status tab and clears its arrow while the organization popup is open,
                // whatever tab3seleted holds.
                setScreenState(false);
            } else {
                closeSelectState();
                groupLevWindow.dismiss();
            }
        }

    }

    /**
     * All five status options carry an empty code; onlistSelect maps the chosen name to a status
     * value instead.
     */
    void initStateLevelWindow(View view) {
        KeyBoardUtils.closeKeybord(view, this);
        windowType = 3;
        List<DistrictListBean> datalist=new ArrayList<>();
        DistrictListBean c = new DistrictListBean();
        c.setName("全部");
        c.setCodeX("");
        datalist.add(c);
        DistrictListBean c2 = new DistrictListBean();
        c2.setName("赋能中");
        c2.setCodeX("");
        datalist.add(c2);
        DistrictListBean c3 = new DistrictListBean();
        c3.setName("赋能完成");
        c3.setCodeX("");
        datalist.add(c3);
        DistrictListBean c4 = new DistrictListBean();
        c4.setName("反馈中");
        c4.setCodeX("");
        datalist.add(c4);
        DistrictListBean c5 = new DistrictListBean();
        c5.setName("反馈完成");
        c5.setCodeX("");
        datalist.add(c5);
        // The popup is created once, so the option list built above is used only on the first
        // click.
        if (stateLevWindow == null) {
            stateLevWindow = new CustomListWindow(this,datalist,this);
        }
        if (!stateLevWindow.isShowing()) {
            stateLevWindow.showDodnView(view);
            setWindowSelectLeadState(true, stateLevWindow, tab3, ivtab3);
        } else {
            closeSelectState();
            stateLevWindow.dismiss();
        }
    }

    /**
     * 关闭其他筛选窗口
     */
    void closeLocationPopWindow() {
        // dismiss is called on the two other popups whether or not they are showing. Their tabs
        // keep blue text while a filter is active, and their arrows are cleared because those
        // popups are no longer showing.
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

    /**
     * 此种情况下直接关闭所有窗口
     */
    void closeAllWindow() {
        // Used when the search box gains focus: restores tab styles, then dismisses whichever
        // popups are showing.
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

    /**
     * 恢复顶部状态
     */
    void closeSelectState() {
        // Text colour follows each tab's selected flag. An arrow stays selected only for a tab
        // that has an active filter and whose popup is showing.
        setWindowSelectLeadState(tab1seleted, groupLevWindow, tab1, ivtab1);
        setWindowSelectLeadState(tab2seleted, dateWindow, tab2, ivtab2);
        setWindowSelectLeadState(tab3seleted, stateLevWindow, tab3, ivtab3);
    }

    /**
     * 设置tab选中
     * @param isSelect
     */
    public void setScreenState(boolean isSelect) {
        // Only the text colour depends on isSelect; the arrow is always cleared.
        tab3.setTextColor(getResources().getColor(isSelect ? R.color.color_3480FF : R.color.color_666666));
        ivtab3.setSelected(false);
    }

    /**
     * 动态改变顶部按钮状态
     * @param isSelect
     * @param dialog
     * @param textView
     * @param imageView
     */
    void setWindowSelectLeadState(boolean isSelect, PopupWindow dialog, TextView textView, ImageView imageView) {
        // For example, after a date range is picked (tab2seleted true) and the popup is dismissed,
        // tab2 keeps blue text while its arrow is unselected, because the popup is no longer
        // showing.
        textView.setTextColor(getResources().getColor(isSelect ? R.color.color_3480FF : R.color.color_666666));
        if (dialog != null && dialog.isShowing() && isSelect) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }

    @Override
    public void onLocationCallBack(String provinceCode, String provinceName, String cityCode, String cityName, String areaCode, String areaName,String groupEcode, String ecode) {
        // An empty cityName clears the organization filter, restores the default label and resets
        // the popup's own selection.
        if(TextUtils.isEmpty(cityName)){
            tab1seleted=false;
            tab1.setText("自驱组织");
            code="";
            groupLevWindow.resetState();
        }else {
            tab1seleted=true;
            // Picking a child's "all" entry filters by the parent: the parent's name labels the
            // tab and the parent's code becomes the filter. Any other child supplies its own name
            // and code.
            if("全部".equals(cityName)){
                tab1.setText(provinceName);
                code=provinceCode;
            }else {
                tab1.setText(cityName);
                code=cityCode;
            }
        }
        // Reloads page one with the new code, then restores the tab styles.
        onRcvRefresh();
        closeSelectState();
    }

    @Override
    public void onlistSelect(DistrictListBean districtListBean) {
        //0 赋能中 1 赋能完成 3反馈中 4反馈完成
        if("全部".equals(districtListBean.getName())){
            tab3seleted=false;
            tab3.setText("状态");
            status="";
        }else {
            tab3seleted=true;
            tab3.setText(districtListBean.getName());
            // The name is matched against the labels built in initStateLevelWindow. Any name other
            // than the first three falls through to "4".
            if(districtListBean.getName().equals("赋能中")){
                status = "0";
            }else if(districtListBean.getName().equals("赋能完成")){
                status = "1";
            }else if(districtListBean.getName().equals("反馈中")){
                status = "3";
            }else{
                status = "4";
            }
        }
        onRcvRefresh();
        closeSelectState();
    }


    @Override
    public void onDateCallBack(List<Date> dateList) {
        // An empty list clears the range and restores the default tab label.
        if (dateList.isEmpty()) {
            tab2.setText("赋能时间区间");
            tab2seleted = false;
            startTime = "";
            endTime = "";
        } else {
            // The first and last dates bound the range, so a one-date list gives the same start
            // and end. The tab shows the getDateMonth text while the request uses the getDateStr
            // text.
            Date startDate = dateList.get(0);
            Date endDate = dateList.get(dateList.size() - 1);
            String sDate = DateUtil.getDateMonth(startDate);
            String eDate = DateUtil.getDateMonth(endDate);

            String sTime = DateUtil.getDateStr(startDate);
            String eTime = DateUtil.getDateStr(endDate);
            tab2.setText(sDate + "-" + eDate);
            // The popup is dismissed here only when a range was chosen.
            if (dateWindow != null)
                dateWindow.dismiss();
            startTime = sTime;
            endTime = eTime;
            tab2seleted = true;
        }
        onRcvRefresh();
        closeSelectState();
    }

    /**
     * 获取自驱组织
     */
    private void getGroupLinkage(String code) {
        // Requests the organization tree for the user's group code.
        Observable<GroupLinkageResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getGroupLinkageNew(code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GroupLinkageResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(MyPowerListActivity.this, "获取组织失败" + errorInfo);
            }

            @Override
            public void onNext(GroupLinkageResponse response) {
                // On a non-success response nothing is stored and initListener is not called, so
                // the tabs and search box get no listeners.
                if (response.isSuccess()) {
                    groupLinkageResponse = response;
                    // Listeners are attached only after groupLinkageResponse is set, because the
                    // organization tab builds its popup from it.
                    initListener();
                }
            }
        });
    }

    /**
     * 获取赋能列表
     */
    private void getProList() {
        // Every call, whether a refresh or a load-more, sends all current filters, the trimmed
        // search text, and the page number and size as strings.
        LoadingDialogUtil.show(this, "获取赋能列表...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetProjectPowermentListResponse> observable = RetrofitUtil.getInstance()
                .getService(PowerService.class, Constants.BASEURL)
                .getProjectPowermentList(user.getId(), user.getEcode(),
                        PAGE_NUM+"", PAGE_SIZE+"", tvAddressSearch.getText().toString().trim(), user.getGroupLevel(), user.getLastGroupCode()
                ,isonlymy,code,status,startTime,endTime);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProjectPowermentListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // Both the refresh and load-more indicators are stopped, since either one may have
                // started this request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                LoadingDialogUtil.dismiss();
                Toast.makeText(MyPowerListActivity.this, "获取赋能列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetProjectPowermentListResponse response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (response.isSuccess()) {
                    handleList(response.getItems());
                    // The action button is shown and wired only when the response allows it. It
                    // opens the details screen with no extras.
                    if (response.isCanFq()) {
                        tvAction.setVisibility(View.VISIBLE);
                        tvAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyPowerListActivity.this, EmpowerDetailsActviity.class);
                                startActivity(intent);
                            }
                        });
                    }

                } else {
                    Toast.makeText(MyPowerListActivity.this, response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }
                // The loading dialog is dismissed on both branches of a delivered response.
                LoadingDialogUtil.dismiss();
            }
        });
    }


}
