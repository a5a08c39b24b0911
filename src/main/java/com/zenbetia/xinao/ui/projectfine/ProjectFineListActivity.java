/*
 * Lists engineering fine records for the current user and sends each tapped record to an edit,
 * appeal or read-only screen, depending on permissions returned by the server. onCreate asks the
 * server whether the user may start new fines and shows the floating button only when it may.
 * onResume reloads page 1 every time the screen comes back to the foreground. getProList builds
 * its query from the five advanced-search fields and the main search box, adaptData turns each
 * record into a labelled ProItem, and a row tap runs getDetail, which may go on to getAppealCount.
 * siteVisaBean holds the last tapped record, and those later callbacks read it.
 */
package com.zenbetia.xinao.ui.projectfine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.prolist.BaseProListAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.projectfine.bean.CountResponse;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineBooleanBean;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineListBean;
import com.zenbetia.xinao.ui.projectfine.bean.LaunchFineBody;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.BaseRefreshRecycleviewActivity4;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 工程处罚查询
 */
public class ProjectFineListActivity extends BaseRefreshRecycleviewActivity4 {

    /**
     * Starts hidden and is shown only when getBoolean reports permission; its visibility is later
     * passed on as KEY_BUTTON_SHOW.
     */
    private FloatingActionButton actionButton;
    private BaseProListAdapter adapter;
    /**
     * Extra keys shared with LaunchFineActivity and FineDetailActivity: the record's gid, the
     * whole record, and whether the start-fine button was visible.
     */
    public static final String KEY_VISAID = "KEY_VISAID";
    public static final String KEY_VISA_INFO = "KEY_VISA_INFO";
    public static final String KEY_BUTTON_SHOW = "button_show";
    /**
     * Set on each row tap and read when the getDetail or getAppealCount response arrives, so those
     * responses act on whichever record was tapped last.
     */
    private GetFineListBean.DataDTO.ListDTO siteVisaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText text = findViewById(R.id.et_search_content);
        text.setHint("请输入您要查询的项目名称");

        actionButton = findViewById(R.id.btn_floating);

        tvTitle.setText("工程处罚");
        // Opens LaunchFineActivity with no extras, unlike the edit path in getDetail, which passes
        // the record, the money and "isold".
        actionButton.setOnClickListener(view -> {
            startActivity(new Intent(this, LaunchFineActivity.class));
        });
        getBoolean();
    }

    private void getBoolean() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetFineBooleanBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getFineBoolean(user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFineBooleanBean>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProjectFineListActivity.this, "获取权限失败" + msg);
            }

            @Override
            public void onNext(GetFineBooleanBean response) {
                LoadingDialogUtil.dismiss();
                // The button stays hidden unless the code is "00000" and the data is true; a
                // non-"00000" code shows the server message.
                if ("00000".equals(response.getCode())) {
                    if (response.getData()) {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showLong(ProjectFineListActivity.this, response.getMsg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load comes from here, because initData is empty, and reloading on every resume
        // also shows changes made in the launch, edit or detail screens.
        onRcvRefresh();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onRcvRefresh() {
        // Restarts at page 1; deleteVisa also calls this after a successful delete.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Sends the current PAGE_NUM as it stands; nothing here advances it.
        getProList();
    }

    @Override
    protected void onSearchButtonClick() {
        // Runs the same page-1 reload as onRcvRefresh after the base class has handled the click.
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected String getTitleId() {
        // No title comes from here; onCreate writes the title straight into tvTitle.
        return null;
    }

    /**
     * Filled by getSearchData and read by position in getProList, so the order of entries there
     * decides which field each index means.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        AdvancedSearchItem advancedSearchItem = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(advancedSearchItem);
        List<String> data = new ArrayList<>();
        data.add("全部");
        data.add("工商户");
        data.add("民用户");
        data.add("市政中压");
        data.add("次高压");
        data.add("供暖工程");
        data.add("泛能工程");
        data.add(" LNG储配站 ");
        data.add("门站");
        data.add("调压站");
        data.add("低压改造");
        AdvancedSearchItem advancedSearchItem1 = new AdvancedSearchItem("项目类型", 2, data);
        datas.add(advancedSearchItem1);
        AdvancedSearchItem advancedSearchItem2 = new AdvancedSearchItem("罚款单号", 1, null);
        datas.add(advancedSearchItem2);
        List<String> data1 = new ArrayList<>();
        data1.add("全部");
        data1.add("已保存");
        data1.add("待审核");
        data1.add("确认中");
        data1.add("申诉中");
        data1.add("审核中");
        data1.add("已完成");
        data1.add("不通过");
        data1.add("已作废");
        AdvancedSearchItem advancedSearchItem3 = new AdvancedSearchItem("罚款单状态", 2, data1);
        datas.add(advancedSearchItem3);
        AdvancedSearchItem advancedSearchItem4 = new AdvancedSearchItem("发起人", 1, null);
        datas.add(advancedSearchItem4);

        return datas;
    }

    private void getProList() {
        User user = HostApplication.getApplication().getCurrentUser();
        // The user id is passed through AesUtil.encrypt before sending, unlike the plain id used
        // by the other calls here. When datas is empty, every advanced field goes out as an empty
        // string. Otherwise the fine number, project definition, main search text, type, status
        // and initiator follow the index order from getSearchData, and page number and size come
        // after them.
        Observable<GetFineListBean> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getFineList(AesUtil.encrypt(user.getId(), "REPLACE_WITH_KEY"),
                        user.getEcode(),
                        user.getGroupLevel(),
                        datas.isEmpty() ? "" : datas.get(2).getEditContent(),
                        datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                        et_search_content.getText().toString(),
                        datas.isEmpty() ? "" : datas.get(1).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(3).getSelectedPosition(),
                        datas.isEmpty() ? "" : datas.get(4).getEditContent(),
                        PAGE_NUM + "",
                        PAGE_SIZE + "",
                        "",
                        "");
        // Both callbacks dismiss the dialog and stop the refresh and load-more indicators, whether
        // the request fails or returns.
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFineListBean>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                ToastUtil.showLong(ProjectFineListActivity.this, "获取列表失败" + msg);
            }

            @Override
            public void onNext(GetFineListBean response) {
                LoadingDialogUtil.dismiss();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Any code other than "00000" shows the server message and leaves the list
                // unchanged.
                if ("00000".equals(response.getCode())) {
                    adaptData(response);
                } else {
                    ToastUtil.showLong(ProjectFineListActivity.this, response.getMsg());
                }
            }
        });
    }

    private void adaptData(GetFineListBean response) {
        List<ProItem> data = new ArrayList<>();
        List<GetFineListBean.DataDTO.ListDTO> list = response.getData().getList();
        // An empty page also goes to handleList, which shows the "no more records" toast and, on a
        // refresh or search, clears the items of the previous query.
        if (!ListUtil.isEmpty(list)) {
            for (GetFineListBean.DataDTO.ListDTO listDTO : list) {
                // The raw record is stored as base data so the row-click listener in
                // getListAdapter can get it back.
                ProItem proItem = new ProItem();
                proItem.setBaseData(listDTO);
                proItem.setProCode(listDTO.getProCode());
                proItem.setProName(listDTO.getProName());
                proItem.setExtra2(listDTO.getGid());
                // Money and state are copied only when their text is non-empty; otherwise ProItem
                // keeps its own values.
                if (!TextUtils.isEmpty(listDTO.getDeductedMoney())) {
                    proItem.setDeductedMoney(listDTO.getDeductedMoney());
                }
                if (!TextUtils.isEmpty(listDTO.getState() + "")) {
                    proItem.setState(listDTO.getState() + "");
                }
                List<ProItem.Content> contents = new ArrayList<>();
                ProItem.Content content = new ProItem.Content();
                content.setText("项目定义\u3000");
                content.setValue(listDTO.getProCode());
                contents.add(content);

                content = new ProItem.Content();
                content.setText("项目类型\u3000");
                content.setValue(listDTO.getProTypeName());
                contents.add(content);

                content = new ProItem.Content();
                content.setText("处罚单单号");
                content.setValue(listDTO.getGid());
                contents.add(content);

                String[] showList = new String[]{
                        "",
                        "已保存",
                        "已提交",
                        "已审核",
                        "已申诉",
                        "已接受",
                        "已完成",
                        "已拒绝",
                        "已作废"
                };
                // The status row shows the state name sent by the server.
                content = new ProItem.Content();
                content.setText("处罚状态\u3000");
                content.setValue(listDTO.getStateName());
                contents.add(content);

                content = new ProItem.Content();
                content.setText("处罚时间\u3000");
                content.setValue(listDTO.getSubmitTime());
                contents.add(content);

                content = new ProItem.Content();
                content.setText("被处罚单位");
                content.setValue(listDTO.getSupplierName());
                contents.add(content);

                proItem.setData(contents);
                // Only records the server marks as deletable get a swipe action, which deletes by
                // gid and ignores the index; the others get a null listener.
                if (listDTO.getAuthorityDelete()) {
                    proItem.setOnSwipeLayoutClickListener(new ProItem.OnSwipeLayoutClickListener() {
                        @Override
                        public void onClick(int index) {
                            deleteVisa(listDTO.getGid());
                        }
                    });
                } else {
                    proItem.setOnSwipeLayoutClickListener(null);
                }
                data.add(proItem);
            }
        }
        handleList(data);
    }

    /**
     * Deletes by gid and, on a "00000" reply, reloads from page 1; the dialog shown here is
     * dismissed whichever way the request ends.
     */
    private void deleteVisa(String visaId) {
        User user = HostApplication.getApplication().getCurrentUser();
        LoadingDialogUtil.show(this, "正在删除...");
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .deleteFine(user.getId(), visaId);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProjectFineListActivity.this, "删除失败" + msg);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    onRcvRefresh();
                } else {
                    ToastUtil.showLong(ProjectFineListActivity.this, response.getMsg());
                }
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        adapter = new BaseProListAdapter(this);
        adapter.setListener(new BaseProListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Casts back to the ProItem and record set in adaptData and remembers the record
                // before getDetail fetches its permissions.
                ProItem item = (ProItem) adapter.getItem(position);
                siteVisaBean = (GetFineListBean.DataDTO.ListDTO) item.getBaseData();
                getDetail(siteVisaBean.getGid(), siteVisaBean.getStateName());
            }
        });

        return adapter;
    }

    private void getDetail(String gid, String stateName) {
        LoadingDialogUtil.show(this, "正在加载");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<LaunchFineBody> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getFineDetal(user.getId(), gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LaunchFineBody>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProjectFineListActivity.this, "加载失败" + msg);
            }

            @Override
            public void onNext(LaunchFineBody response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    LaunchFineBody.DataDTO data = response.getData();
                    // Write permission comes first and opens LaunchFineActivity in edit mode, with
                    // the money from the detail and "isold" set. Without it, appeal permission
                    // fetches the appeal count first. With neither, FineDetailActivity opens with
                    // the state name and state taken from the list record.
                    if (data.getAuthorityWrite()) {
                        Intent intent = new Intent(ProjectFineListActivity.this, LaunchFineActivity.class);
                        intent.putExtra("money", data.getMoney());
                        intent.putExtra(KEY_VISAID, siteVisaBean.getGid());
                        intent.putExtra(KEY_VISA_INFO, siteVisaBean);
                        intent.putExtra(KEY_BUTTON_SHOW, actionButton.getVisibility() == View.VISIBLE);
                        intent.putExtra("isold", true);
                        startActivity(intent);
                    } else if (data.getAuthorityFineAppeal()) {
                        // The dialog was already dismissed above, so the count request runs
                        // without a loading indicator.
                        getAppealCount(siteVisaBean.getGid());
                    } else {
                        // 没有编辑权限也没有申述权限
                        Intent intent = new Intent(ProjectFineListActivity.this, FineDetailActivity.class);
                        intent.putExtra(KEY_VISAID, siteVisaBean.getGid());
                        intent.putExtra("stateName", stateName);
                        intent.putExtra("state", siteVisaBean.getState());
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showLong(ProjectFineListActivity.this, response.getMsg());
                }
            }
        });
    }

    /**
     * Shows no dialog of its own; on "00000" it opens FineDetailActivity with the record, the
     * button visibility and the appeal count, and any other code shows the server message.
     */
    private void getAppealCount(String gid) {
        Observable<CountResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW)
                .getAppealCount(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<CountResponse>() {
            @Override
            public void onHandleError(String msg) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(ProjectFineListActivity.this, "获取权限失败" + msg);
            }

            @Override
            public void onNext(CountResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    int count = response.getData();
                    Intent intent = new Intent(ProjectFineListActivity.this, FineDetailActivity.class);
                    intent.putExtra(KEY_VISAID, siteVisaBean.getGid());
                    intent.putExtra(KEY_VISA_INFO, siteVisaBean);
                    intent.putExtra(KEY_BUTTON_SHOW, actionButton.getVisibility() == View.VISIBLE);
                    intent.putExtra("appealCount", count);
                    startActivity(intent);
                } else {
                    ToastUtil.showLong(ProjectFineListActivity.this, response.getMsg());
                }
            }
        });
    }

}
