/*
 * Shows the current user's land-compensation application records as a paged, searchable list and
 * routes each record to viewing, editing or deleting. getProList sends the keyword, the
 * advanced-search filters, eCode, groupLev and the page to the server, and adaptData turns each
 * returned record into a ProItem with labelled rows and an action menu. Tapping an editable record
 * calls getOrderDetail, which caches the order detail in fields and then calls getProSetPayment.
 * getProSetPayment reads that cache to choose between the new and the old apply screen. A delete
 * asks for confirmation, calls deleteOrder and reloads from page 1, and onResume also reloads, so
 * the list refreshes after returning from another screen.
 */
package com.zenbetia.xinao.ui.landcompensate;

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
import com.zenbetia.xinao.network.response.GetProSetPaymentResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.modle.CLFAProBean;
import com.zenbetia.xinao.ui.landcompensate.prolist.BaseProListAdapter;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFARecordListResponse;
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
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * List screen built on the base refresh and recycler activity, which supplies PAGE_NUM, PAGE_SIZE,
 * isRefresh, mRefreshLayout and the search box read in getProList.
 */
public class CLFAApplyRecordListActivity extends BaseRefreshRecycleviewActivity4 {

    /**
     * Advanced-search items in the order getSearchData adds them. getProList reads them by
     * position: 0 is the project definition, 1 the project type, 2 the application state and 3 the
     * applicant, so that order must be kept.
     */
    private List<AdvancedSearchItem> datas = new ArrayList<>();

    private BaseProListAdapter adapter;
    private FloatingActionButton actionButton;
    /**
     * Replaced by each list response in adaptData.
     */
    private List<CLFAProBean> proList;//项目列表
    /**
     * Sent with every list request. It comes from the launching intent or, failing that, from the
     * current user.
     */
    private String eCode;
    private String groupLev;
    /**
     * Order detail cached by getOrderDetail. Calls to getProSetPayment with a non-null project
     * read it, so the detail must be loaded first.
     */
    private GetCLFAOrderDetailResponse.DataDTO data;
    private List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList;
    private List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO> paymentOrderItemDTOList;

    @Override
    protected String getTitleId() {
        return "工程赔偿申请记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText et_search_content = findViewById(R.id.et_search_content);
        et_search_content.setHint("请输入您要查询的项目名称");
        actionButton = findViewById(R.id.btn_floating);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null project makes getProSetPayment open a blank new application that carries
                // only the compensation type list.
                getProSetPayment(null);
            }
        });

        // Callers may pass a company code and group level. Otherwise the current user's values are
        // used.
        eCode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        groupLev = getIntent().getStringExtra("INTENT_KEY_GROUPLEV");

        // The fallback keys only on eCode. When it is missing, groupLev is also taken from the
        // user and replaces any intent value.
        if (eCode == null) {
            User user = HostApplication.getApplication().getCurrentUser();
            eCode = user.getEcode();
            groupLev = user.getGroupLevel();
        }
    }

    /**
     * Fetches the compensation type list, then opens an apply screen. With a null project it
     * always opens the new screen. Otherwise it uses the before-destroy file list and item list
     * cached by getOrderDetail to pick the new screen, which gets the type list, or the old
     * screen, which gets only the detail and the project.
     */
    private void getProSetPayment(CLFAProBean pro) {
        Observable<GetProSetPaymentResponse> bookingListResponseObservable = RetrofitUtil
                .getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getProSetPayment();

        ObservableDecorator.decorate(bookingListResponseObservable)
                .subscribe(new SimpleSubscriber<GetProSetPaymentResponse>() {
                    @Override
                    public void onNext(GetProSetPaymentResponse proSetPaymentResponse) {
                        LoadingDialogUtil.dismiss();
                        // For a new application the response code is not checked. Only a response
                        // that reaches onNext is needed.
                        if (pro == null) {
                            Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityNew.class);
                            intent.putExtra("typeList", (Serializable) proSetPaymentResponse.getData());
                            startActivity(intent);
                        } else {
                            // For an existing order, a non-success code only dismisses the loading
                            // dialog and nothing opens.
                            if ("00000".equals(proSetPaymentResponse.getCode())) {
                                // If neither list has entries, the order has nothing tied to a pay
                                // type, so it is edited on the new screen.
                                if (ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && ListUtil.isEmpty(paymentOrderItemDTOList)) {
                                    Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityNew.class);
                                    intent.putExtra("data", data);
                                    intent.putExtra("PROJECT", pro);
                                    intent.putExtra("typeList", (Serializable) proSetPaymentResponse.getData());
                                    startActivity(intent);

                                } else if (ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && !ListUtil.isEmpty(paymentOrderItemDTOList)) {
                                    Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityNew.class);
                                    intent.putExtra("data", data);
                                    intent.putExtra("PROJECT", pro);
                                    proSetPaymentResponse.getData();
                                    intent.putExtra("typeList", (Serializable) proSetPaymentResponse.getData());
                                    startActivity(intent);
                                } else if (!ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && ListUtil.isEmpty(paymentOrderItemDTOList)) {
                                    if (!TextUtils.isEmpty(paymentOrderDestroyBeforeFileDTOList.get(0).getPayTypeId())) {
                                        Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityNew.class);
                                        intent.putExtra("data", data);
                                        intent.putExtra("PROJECT", pro);
                                        proSetPaymentResponse.getData();
                                        intent.putExtra("typeList", (Serializable) proSetPaymentResponse.getData());
                                        startActivity(intent);

                                    } else {
                                        Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityOld.class);
                                        intent.putExtra("data", data);
                                        intent.putExtra("PROJECT", pro);
                                        startActivity(intent);


                                    }
                                } else if (!ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && !ListUtil.isEmpty(paymentOrderItemDTOList)) {
                                    if (TextUtils.isEmpty(paymentOrderDestroyBeforeFileDTOList.get(0).getPayTypeId())
                                            && TextUtils.isEmpty(paymentOrderItemDTOList.get(0).getPayTypeId())) {
                                        Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityOld.class);
                                        intent.putExtra("data", data);
                                        intent.putExtra("PROJECT", pro);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityNew.class);
                                        intent.putExtra("data", data);
                                        intent.putExtra("PROJECT", pro);
                                        proSetPaymentResponse.getData();
                                        intent.putExtra("typeList", (Serializable) proSetPaymentResponse.getData());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onHandleError(String msg) {
                        // Also closes the loading dialog that getOrderDetail opened, because both
                        // requests share that one dialog.
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(CLFAApplyRecordListActivity.this, "获取赔偿类型失败" + msg);
                    }
                });

    }

    @Override
    protected BaseRecyclerAdapter getListAdapter() {
        // Kept in a field so that initData and adaptData can reach the rows' data and set the
        // click listener.
        adapter = new BaseProListAdapter<ProItem>(CLFAApplyRecordListActivity.this);
        return adapter;
    }


    /**
     * First step of editing. The loading dialog opened here stays up until getProSetPayment
     * finishes, or until either request fails.
     */
    public void getOrderDetail(CLFAProBean pro) {
        LoadingDialogUtil.show(this, "正在加载");
        Observable<GetCLFAOrderDetailResponse> bookingListResponseObservable = RetrofitUtil
                .getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getCLFARecordDetail(pro.getGid());

        ObservableDecorator.decorate(bookingListResponseObservable)
                .subscribe(new SimpleSubscriber<GetCLFAOrderDetailResponse>() {
                    @Override
                    public void onNext(GetCLFAOrderDetailResponse clfaOrderDetailResponse) {
                        if ("00000".equals(clfaOrderDetailResponse.getCode())) {
                            // The detail and both of its lists are cached before the next call,
                            // because getProSetPayment reads them instead of taking them as
                            // arguments.
                            data = clfaOrderDetailResponse.getData();
                            paymentOrderDestroyBeforeFileDTOList = clfaOrderDetailResponse.getData().getPaymentOrderDestroyBeforeFileDTOList();
                            paymentOrderItemDTOList = clfaOrderDetailResponse.getData().getPaymentOrderItemDTOList();
                            getProSetPayment(pro);
                        } else {
                            LoadingDialogUtil.dismiss();
                            ToastUtil.showLong(CLFAApplyRecordListActivity.this, "获取详情失败" + clfaOrderDetailResponse.getHintMessage());
                        }
                    }

                    @Override
                    public void onHandleError(String msg) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(CLFAApplyRecordListActivity.this, "获取详情失败" + msg);
                    }
                });
    }

    @Override
    protected void initData() {
        // A tap on a row that allows update goes through the detail and type-list requests before
        // editing. Any other row opens the read-only detail screen with just the project.
        adapter.setListener(pos -> {
            ProItem item = (ProItem) adapter.getItem(pos);
            CLFAProBean pro = (CLFAProBean) item.getBaseData();
            if (pro.getPaymentOrderNextOperationVO().isUpdate()) {
                getOrderDetail(pro);
            } else {
                Intent intent = new Intent(this, CLFADetailActivity.class);
                intent.putExtra("PROJECT", pro);
                startActivity(intent);
            }

        });
        // This dialog is dismissed by the first list response or error in getProList.
        LoadingDialogUtil.show(this, "正在获取申请记录...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen becomes visible, including after returning
        // from the apply, detail or delete flow.
        onRcvRefresh();
    }

    @Override
    protected List<AdvancedSearchItem> getSearchData() {
        AdvancedSearchItem proDefine = new AdvancedSearchItem("项目定义", 1, null);
        datas.add(proDefine);

        // Project type options begin with "全部". The selected position is sent unchanged as the
        // last request argument in getProList.
        List<String> applyType = new ArrayList<>();
        applyType.add("全部");
        applyType.add("工商户");
        applyType.add("民用户");
        applyType.add("市政中压");
        applyType.add("次高压");
        applyType.add("供暖工程");
        applyType.add("泛能工程");
        applyType.add(" LNG储配站 ");
        applyType.add("门站");
        applyType.add("调压站");
        applyType.add("低压改造");

        AdvancedSearchItem proType = new AdvancedSearchItem("项目类型", 2, applyType);
        datas.add(proType);

        // Status options also begin with "全部", so the positions are shifted by one from the status
        // codes 0 to 5 that getProState decodes. getApplyState removes that shift.
        List<String> applyStatus = new ArrayList<>();
        applyStatus.add("全部");
        applyStatus.add("已保存");
        applyStatus.add("审核中");
        applyStatus.add("审核完成");
        applyStatus.add("审核拒绝");
        applyStatus.add("已完成");
        applyStatus.add("已删除");
        AdvancedSearchItem applyState = new AdvancedSearchItem("申请状态", 2, applyStatus);
        datas.add(applyState);

        AdvancedSearchItem applyId = new AdvancedSearchItem("申请人", 1, null);
        datas.add(applyId);

        return datas;
    }

    /**
     * Builds one ProItem per record in the response and hands all of them to the base class's
     * handleList.
     */
    protected void adaptData(GetCLFARecordListResponse response) {
        List<ProItem> list = new ArrayList<>();
        proList = response.getData().getList();
        for (CLFAProBean pro : proList) {
            ProItem item = new ProItem();
            item.setBaseData(pro);
            item.setProCode(pro.getProCode());
            item.setProName(pro.getProName());
            item.setExtra(pro.getTips());
            item.setExtra2(pro.getGid());

            // Every row shows five label and value pairs: definition, type, order id, decoded
            // status and creation time.
            List<ProItem.Content> data = new ArrayList<>();
            ProItem.Content content = new ProItem.Content();
            content.setText("项目定义　");
            content.setValue(pro.getProCode());
            data.add(content);

            content = new ProItem.Content();
            content.setText("项目类型　");
            content.setValue(pro.getProTypeName());
            data.add(content);

            content = new ProItem.Content();
            content.setText("申请订单号");
            content.setValue(pro.getGid());
            data.add(content);

            content = new ProItem.Content();
            content.setText("订单状态　");
            content.setValue(getProState(pro.getStatus()));
            data.add(content);

            content = new ProItem.Content();
            content.setText("订单时间　");
            content.setValue(pro.getCreateTime());
            data.add(content);

            // A record that has tips gets an extra rejection-reason row with an empty value. The
            // reason text itself travels in the item's extra field.
            if (!TextUtils.isEmpty(pro.getTips())) {
                content = new ProItem.Content();
                content.setText("拒绝原因　");
                content.setValue("");
                data.add(content);
                item.setExtra(pro.getTips());
            }

            item.setData(data);

            ProItem.ActionItem actionItem = new ProItem.ActionItem();
            CLFAProBean.PaymentOrderNextOperationVOBean paymentOrderNextOperationVO = pro.getPaymentOrderNextOperationVO();
            // Records that allow update or delete get an "操作" menu. Icons and labels are appended
            // in step, so the icon at each index matches the label at the same index.
            if (paymentOrderNextOperationVO.isDelete() || paymentOrderNextOperationVO.isUpdate()) {
                actionItem.setName("操作");
                ArrayList<Integer> icons = new ArrayList<>();
                ArrayList<String> menus = new ArrayList<>();
                if (paymentOrderNextOperationVO.isUpdate()) {
                    icons.add(R.mipmap.icon_edit);
                    menus.add("编辑");
                }
                if (paymentOrderNextOperationVO.isDelete()) {
                    icons.add(R.mipmap.icon_delete);
                    menus.add("删除");
                    // Delete also works from the swipe layout, which shows the same confirmation
                    // before calling deleteOrder with this record's gid.
                    item.setOnSwipeLayoutClickListener(new ProItem.OnSwipeLayoutClickListener() {
                        @Override
                        public void onClick(int pos) {
                            MessageDialog messageDialog = MessageDialog.show(CLFAApplyRecordListActivity.this, "提示", "确定要删除该工程赔偿申请记录吗？", "确定", "取消");
                            messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    deleteOrder(pro.getGid());
                                    return false;
                                }
                            });
                        }

                    });

                } else {
                    // Records that cannot be deleted get no swipe action.
                    item.setOnSwipeLayoutClickListener(null);
                }
                actionItem.setIcons(icons.toArray(new Integer[icons.size()]));
                actionItem.setMenus(menus.toArray(new String[menus.size()]));
            } else {
                // Records that allow neither update nor delete are labelled "查看" and have no menu
                // entries.
                actionItem.setName("查看");
                actionItem.setIcons(new Integer[0]);
                actionItem.setMenus(new String[0]);
            }


            // The menu listener matches by label text, so it depends on the exact "编辑" and "删除"
            // strings added above. Edit from this menu opens the new screen with only the project,
            // and it skips the detail and type-list requests that a row tap makes.
            actionItem.setListener((index, menu) -> {

                if ("编辑".equals(menu)) {
                    Intent intent = new Intent(CLFAApplyRecordListActivity.this, CLFAApplyActivityNew.class);
                    intent.putExtra("PROJECT", pro);
                    startActivity(intent);
                }
                if ("删除".equals(menu)) {
                    MessageDialog messageDialog = MessageDialog.show(CLFAApplyRecordListActivity.this, "提示", "确定要删除该工程赔偿申请记录吗？", "确定", "取消");
                    messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            deleteOrder(pro.getGid());
                            return false;
                        }
                    });
                }
            });


            list.add(item);
        }

        handleList(list);
    }

    @Override
    protected void onRcvRefresh() {
        // A refresh always starts over at page 1 and sets isRefresh for the base class's list
        // handling.
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    @Override
    protected void onRcvLoadMore() {
        // Uses PAGE_NUM as it stands. This method does not change the page.
        getProList();
    }

    @Override
    protected void onSearchButtonClick() {
        super.onSearchButtonClick();
        PAGE_NUM = 1;
        isRefresh = true;
        getProList();
    }

    /**
     * Loads one page of records. The user id is encrypted with AesUtil before it is sent. When no
     * search items exist, every advanced filter is sent as "". Otherwise the fields are read by
     * the positions set in getSearchData, and the state filter goes through getApplyState.
     */
    private void getProList() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetCLFARecordListResponse> bookingListResponseObservable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getCLFARecordList(
                        AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"),
                        eCode,
                        "",
                        groupLev,
                        PAGE_NUM + "",
                        PAGE_SIZE + "",
                        et_search_content.getText().toString(),
                        datas.isEmpty() ? "" : datas.get(0).getEditContent(),
                        datas.isEmpty() ? "" : datas.get(3).getEditContent(),
                        datas.isEmpty() ? "" : getApplyState(datas.get(2).getSelectedPosition()),
                        datas.isEmpty() ? "" : datas.get(1).getSelectedPosition());
        ObservableDecorator.decorate(bookingListResponseObservable)
                .subscribe(new SimpleSubscriber<GetCLFARecordListResponse>() {

                    public void onNext(GetCLFARecordListResponse getProListResponse) {
                        LoadingDialogUtil.dismiss();
                        // Both refresh and load-more are finished on every response, because this
                        // one method serves both.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if ("00000".equals(getProListResponse.getCode())) {
                            Boolean hasPaymentOrderWritePermission = getProListResponse.getData().getHasPaymentOrderWritePermission();
                            // The floating add button is only ever made visible here. A later
                            // response without permission does not hide it again.
                            if (hasPaymentOrderWritePermission) {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                            adaptData(getProListResponse);
                        } else {
                            // A non-success code leaves the current rows unchanged and only shows
                            // the server message.
                            ToastUtil.showLong(CLFAApplyRecordListActivity.this, getProListResponse.getMsg());
                        }
                    }

                    @Override
                    public void onHandleError(String msg) {
                        LoadingDialogUtil.dismiss();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ToastUtil.showLong(CLFAApplyRecordListActivity.this, "获取列表失败" + msg);
                    }
                });
    }

    /**
     * Turns the selected status position into a status code. An empty position means no filter.
     * Otherwise one is subtracted, so "2" ("审核中") becomes "1", and "0" ("全部") becomes "-1".
     */
    private String getApplyState(String position) {
        if (TextUtils.isEmpty(position)) {
            return "";
        }
        return (Integer.parseInt(position) - 1 ) + "";
    }

    /**
     * Maps status codes "0" to "5" to their display text, in the same order as the status filter
     * options. Any other code shows "未知".
     */
    private String getProState(String status) {
        String proState;
        switch (status) {
            case "0":
                proState = "已保存";
                break;
            case "1":
                proState = "审核中";
                break;
            case "2":
                proState = "审核完成";
                break;
            case "3":
                proState = "审核拒绝";
                break;
            case "4":
                proState = "已完成";
                break;
            case "5":
                proState = "已删除";
                break;
            default:
                proState = "未知";
        }

        return proState;
    }

    /**
     * 删除订单
     */
    final void deleteOrder(final String id) {
        User user = HostApplication.getApplication().getCurrentUser();

        Observable<BaseSwaggerResponse> bookingListResponseObservable = RetrofitUtil
                .getInstance().getService(ApiService.class, Constants.BASEURL_NEW).deleteOrder(id, user.getId());
        ObservableDecorator.decorate(bookingListResponseObservable)
                .subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
                    @Override
                    public void onNext(BaseSwaggerResponse deleteCheckResponse) {
                        if ("00000".equals(deleteCheckResponse.getCode())) {
                            ToastUtil.showLong(CLFAApplyRecordListActivity.this, "删除成功");
                            onRcvRefresh();
                        } else {
                            ToastUtil.showLong(CLFAApplyRecordListActivity.this, "删除失败" + deleteCheckResponse.getHintMessage());
                        }
                    }

                    @Override
                    public void onHandleError(String msg) {
                        ToastUtil.showLong(CLFAApplyRecordListActivity.this, "删除失败" + msg);
                    }
                });
    }
}
