/*
 * Shows a paged list of records fetched through WeldingWorkService with type "2", each row showing
 * name, code and construction unit, with tap-to-open and delete actions. initData builds the
 * shared filters (searchParam, groupCode, grouplev) from intent extras and the current user, and
 * may chain getGroupLinkage into getXmbList to fill a unit spinner whose choice becomes the sgdwid
 * filter. List results come back asynchronously as ResponseEvents; handleHJListEvent uses PAGE_NUM
 * and isRefresh to decide whether to replace or append rows. Opening a record or pressing the
 * action button routes to ShiyaZhuceActivity when a grouping map was passed in, otherwise to
 * ShiyaZhuce2Activity.
 */
package com.zenbetia.xinao.ui.shiyazhuce;

import android.content.Intent;
import android.view.View;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetHjDetailResponse;
import com.zenbetia.xinao.network.response.GetXmbListResponse;
import com.zenbetia.xinao.network.response.GroupLinkageResponse;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ChildrenModel;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJItemResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.HJListResponse;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity2;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShiyaZhuceListActivity extends BaseRefreshRecycleviewActivity2 {
    /**
     * Extra key under which getHjDetail hands the fetched detail response to the next screen.
     */
    public static final String INTENT_KEY_HJDETAIL = "INTENT_KEY_HJDETAIL";

    @Override
    protected String getTvAction() {
        return "注册";
    }

    /**
     * Uses the same routing as getHjDetail but with no detail extra. i_sgdwid may hold the user's
     * group id here, because initData overwrites it for "sgdw" users.
     */
    public void onActionButtonClicked(View view) {
        Intent intent;
        if (map != null) {
            intent = new Intent(this, ShiyaZhuceActivity.class);
            intent.putExtra("INTENT_KEY_DATA", (Serializable) map);
            intent.putExtra("INTENT_KEY_GROUPNAME", groupName);
            intent.putExtra("INTENT_KEY_CHILDNAME", childName);
        } else {
            intent = new Intent(this, ShiyaZhuce2Activity.class);
        }
        intent.putExtra("NEXTSTEPID", i_sgdwid);
        startActivity(intent);
    }

    /**
     * Group name to child list, taken from the intent. Whether it is null decides which screen is
     * opened, and getLevCodeByName iterates it.
     */
    private Map<String, List<ChildrenModel>> map;
    private String sgdwid;
    /**
     * Backs the unit spinner; spinner position n maps to index n - 1 here because arraySGDW starts
     * with a blank entry.
     */
    List<GetXmbListResponse.XmbBean> xmbBeanList;
    /**
     * Filters sent with every list request. Keys "xmbid", "sgdwid", "code" and "name" stay set
     * across pages and refreshes until overwritten.
     */
    private Map<String, String> searchParam = new HashMap<>();
    private String xmbid;
    private String i_sgdwid;

    @Override
    protected void initData() {
        i_sgdwid = getIntent().getStringExtra("NEXTSTEPID");
        String i_groupid = getIntent().getStringExtra("groupId");
        String cCode = getIntent().getStringExtra("INTENT_KEY_CODE");
        map = (Map<String, List<ChildrenModel>>) getIntent().getSerializableExtra("INTENT_KEY_DATA");
        groupName = getIntent().getStringExtra("INTENT_KEY_GROUPNAME");
        childName = getIntent().getStringExtra("INTENT_KEY_CHILDNAME");
        User currentUser = HostApplication.getApplication().getCurrentUser();

        // Users whose visibility is "sgdw" are fixed to their own unit, so the unit selector is
        // hidden.
        if ("sgdw".equals(currentUser.getVisible())) {
            ll_shigongdanwei.setVisibility(View.GONE);
        }
        String id = currentUser.getId();
        String grouplev1 = currentUser.getGroupLevel();
        String gcode = currentUser.getGroupCode();
        // Record type sent to getHJList; getHjDetail and deleteHj also pass "2".
        type = "2";
        // With a group code starting with "1-2", filters come straight from the intent ids and no
        // spinner is loaded.
        if (gcode.startsWith("1-2")) {
            searchParam.put("xmbid", i_groupid);
            searchParam.put("sgdwid", i_sgdwid);
            grouplev = grouplev1;
            groupCode = gcode;
        } else {
            grouplev = grouplev1;
            if ("sgdw".equals(currentUser.getVisible())) {  //施工单位
                i_sgdwid = currentUser.getGroupId();
                searchParam.put("sgdwid", currentUser.getGroupId());
            }
            // Levels other than "1" and "2" look up the linkage with the first 7 characters of the
            // last group code. A code shorter than 7 characters makes substring throw
            // StringIndexOutOfBoundsException.
            if (!currentUser.getGroupLevel().equals("1") && !currentUser.getGroupLevel().equals("2")) {
                // Both lookups are asynchronous, so groupCode is already set on the next line
                // before the spinner data arrives.
                getGroupLinkage(currentUser.getLastGroupCode().substring(0, 7));
                groupCode = currentUser.getLastGroupCode();
            } else {
                // Levels "1" and "2" resolve the project code from map using the names passed in
                // the intent.
                getXmbList(getLevCodeByName(groupName, childName));
                groupCode = cCode;
            }
        }

        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog("正在查询", false, false);
                // Code and name are stored even when empty, so clearing a field sends an empty
                // filter instead of keeping the old value.
                searchParam.put("code", et_gaoji_shebeibianma.getText().toString());
                searchParam.put("name", shebeimingcheng.getText().toString());
                // Resetting to page 1 with isRefresh makes the results replace the list rather
                // than append to it.
                PAGE_NUM = 1;
                isRefresh = true;
                reuqestList();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_content.setVisibility(View.GONE);
            }
        });
    }

    /**
     * PAGE_NUM is the next page to fetch. The result does not come back here; it arrives later as
     * a GetHJListResponseEvent in onEventMainThread.
     */
    private void reuqestList() {
        WeldingWorkService.getInstance().getHJList(PAGE_SIZE + "", PAGE_NUM + "", type, groupCode, grouplev, searchParam, 1, 0);
    }

    private String type;


    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int selectId) {
            // position 0 is the blank entry
            if (selectId != 0) {
                searchParam.put("sgdwid", xmbBeanList.get(selectId - 1).getGid());
            }
        }
    }

    private BaseRecyclerAdapter<HJItemResponse> mAdpater;
    private CustomSpinner spinnerSGDW;
    private String grouplev;
    private String groupCode;
    private String groupName = "";
    private String childName = "";

    @Override
    protected void onRcvRefresh() {
        PAGE_NUM = 1;
        isRefresh = true;
        reuqestList();
    }

    /**
     * Reloads page 1 each time the screen returns to the foreground, so records registered, edited
     * or deleted elsewhere appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true;
        PAGE_NUM = 1;
        reuqestList();
    }

    @Override
    protected void onRcvLoadMore() {
        // PAGE_NUM was already advanced by the last non-empty response, so this asks for the
        // following page.
        reuqestList();
    }

    @Override
    protected String getTitleId() {
        return "压力仪注册";
    }

    private List<HJItemResponse> records = new ArrayList<>();

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        mAdpater = new BaseRecyclerAdapter<HJItemResponse>(records, R.layout.item_shiyazhuce_list) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, HJItemResponse model, int position) {
                // Listeners are set again on every bind, so they capture the model currently shown
                // in the reused row.
                holder.itemView.findViewById(R.id.ll_item_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog("正在获取详情", false, false);
                        getHjDetail(model.getGid());
                    }
                });
                holder.itemView.findViewById(R.id.ll_shanchu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadingDialog("正在删除..", false, false);
                        deleteHj(model.getGid());
                    }
                });
                holder.text(R.id.yalijimingcheng, model.getName());
                holder.text(R.id.shebeibianhao, model.getCode());
                holder.text(R.id.shigongdanwei, model.getSgdw());


            }
        };


        return mAdpater;
    }


    @Override
    public void onEventMainThread(UIEvent ev) {
        // Only events aimed at this screen show a toast.
        if (ev.isToastForTarget(this)) {
            ToastUtil.showShort(this, ev.getMessage());
        }
    }


    @Override
    public void onEventMainThread(ResponseEvent ev) {

        // Any failed response clears the loading dialog and shows its message, whatever request it
        // belonged to. Only the list event is handled on success.
        if (!ev.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, ev.getMessage());
            return;
        }
        switch (ev.getId()) {
            // welding record list response
            case ResposeEventStatus.GetHJListResponseEvent:
                dismissLoadingDialog();
                handleHJListEvent(ev);
                break;


        }
    }

    private boolean isRefresh = true;

    private void handleHJListEvent(ResponseEvent ev) {
        HJListResponse response = (HJListResponse) ev.getData();

        // An empty page clears the list only on a refresh and leaves PAGE_NUM unchanged. For
        // example, after page 1 returns 10 rows PAGE_NUM is 2; if page 2 comes back empty, the
        // toast shows and the next load-more asks for page 2 again.
        if (ListUtil.isEmpty(response.getRecords())) {
            if (isRefresh) {
                // Passing the empty records list to refresh clears the rows left from the earlier
                // search.
                mAdpater.refresh(response.getRecords());
            }
            // Both spinners are stopped because the same branch serves pull-to-refresh and
            // load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(this, "没有更多记录了");
        } else {
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mAdpater.refresh(response.getRecords());
            } else {
                mRefreshLayout.finishLoadMore();
                mAdpater.loadMore(response.getRecords());
            }

            // Only a non-empty page advances paging and switches later responses to append mode.
            PAGE_NUM++;
            isRefresh = false;
        }

    }

    private void getHjDetail(String id) {
        // The detail is requested with the current user's group code, not the groupCode used for
        // the list.
        String gcode = HostApplication.getApplication().getCurrentUser().getGroupCode();
        Observable<GetHjDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getHjDetail(id, "2", gcode);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetHjDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                dismissLoadingDialog();
                ToastUtil.showLong(ShiyaZhuceListActivity.this, "请求失败");
            }

            @Override
            public void onNext(GetHjDetailResponse getHjDetailResponse) {
                dismissLoadingDialog();
                // Stamps the requested id onto the response so the next screen knows which record
                // it is editing.
                getHjDetailResponse.setGid(id);
                Intent intent;
                if (map != null) {
                    intent = new Intent(ShiyaZhuceListActivity.this, ShiyaZhuceActivity.class);
                    intent.putExtra("INTENT_KEY_DATA", (Serializable) map);
                    intent.putExtra("INTENT_KEY_GROUPNAME", groupName);
                    intent.putExtra("INTENT_KEY_CHILDNAME", childName);
                } else {
                    intent = new Intent(ShiyaZhuceListActivity.this, ShiyaZhuce2Activity.class);
                }
                intent.putExtra("NEXTSTEPID", i_sgdwid);
                intent.putExtra(INTENT_KEY_HJDETAIL, getHjDetailResponse);
                startActivity(intent);
            }
        });
    }

    /**
     * Any response delivered to onNext reloads from page 1 so the deleted row disappears.
     */
    private void deleteHj(String id) {
        Observable<AServerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).deleteHj(id, "2");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                dismissLoadingDialog();
                ToastUtil.showLong(ShiyaZhuceListActivity.this, "请求失败");
            }

            @Override
            public void onNext(AServerResponse aServerResponse) {
                dismissLoadingDialog();
                PAGE_NUM = 1;
                isRefresh = true;
                reuqestList();
            }
        });
    }

    /**
     * Returns the code of the first child whose name matches inside the entry keyed by groupName.
     * It returns "" when nothing matches, and that empty code is still passed to getXmbList.
     */
    private String getLevCodeByName(String groupName, String childName) {
        for (Map.Entry<String, List<ChildrenModel>> stringListEntry : map.entrySet()) {
            if (stringListEntry.getKey().equals(groupName)) {
                for (ChildrenModel childrenModel : stringListEntry.getValue()) {
                    if (childrenModel.getName().equals(childName)) {
                        return childrenModel.getCode();
                    }
                }
            }
        }
        return "";
    }

    private void getXmbList(String code) {
        Observable<GetXmbListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getXmbList(code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetXmbListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(ShiyaZhuceListActivity.this, "请求失败");
            }

            @Override
            public void onNext(GetXmbListResponse getXmbListResponse) {
                // The spinner is built only on a successful response. Otherwise the selector keeps
                // no entries and sgdwid is not set through it.
                if (getXmbListResponse.isSuccess()) {
                    xmbBeanList = getXmbListResponse.getData();
                    arraySGDW = new ArrayList<>();
                    // Blank first entry at position 0 so that no unit is preselected.
                    // MySpinnerTypeOnSpinnerListener relies on this offset.
                    arraySGDW.add("");
                    for (GetXmbListResponse.XmbBean xmbBean : getXmbListResponse.getData()) {
                        arraySGDW.add(xmbBean.getName());
                    }
                    // Starts at selection 0, the blank entry.
                    spinnerSGDW = new CustomSpinner(ShiyaZhuceListActivity.this,
                            spinner_shigongdanwei, tv_shigongdanewi,
                            new MySpinnerTypeOnSpinnerListener(),
                            arraySGDW,
                            0);
                }
            }
        });
    }

    private void getGroupLinkage(String code) {
        Observable<GroupLinkageResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getGroupLinkage(code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GroupLinkageResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(ShiyaZhuceListActivity.this, "失败");
            }

            @Override
            public void onNext(GroupLinkageResponse getGroupLinkageResponse) {
                if (getGroupLinkageResponse.isSuccess()) {
                    // Uses the first linkage item's code as the project code for the spinner. An
                    // empty items list makes get(0) throw.
                    getXmbList(getGroupLinkageResponse.getItems().get(0).getCode());
                }
            }
        });
    }
}
