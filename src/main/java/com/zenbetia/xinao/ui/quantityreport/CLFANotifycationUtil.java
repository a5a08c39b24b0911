/*
 * Turns a land compensation notification into the right screen by chaining up to three requests.
 * getProList fetches the record list for the notification's function id and looks only at the
 * first record. If that record's next operation is not an update, it opens CLFADetailActivity.
 * Otherwise getOrderDetail loads the record's detail into the shared fields, and getProSetPayment
 * then loads the payment type list and uses those stored lists to choose between CLFAApplyActivity
 * and CLFAApplyActivityOld. The loading dialog opened by getOrderDetail stays up until
 * getProSetPayment's callback closes it.
 */
package com.zenbetia.xinao.ui.quantityreport;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.business.notification.NotificationProjectPayload;
import com.zenbetia.xinao.network.response.GetProSetPaymentResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.CLFAApplyActivity;
import com.zenbetia.xinao.ui.landcompensate.CLFAApplyActivityOld;
import com.zenbetia.xinao.ui.landcompensate.CLFADetailActivity;
import com.zenbetia.xinao.ui.landcompensate.modle.CLFAProBean;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFARecordListResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.AdvancedSearchItem;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A process-wide singleton whose fields carry the order detail from getOrderDetail's callback to
 * getProSetPayment's callback, so those two steps must run in that order.
 */
public class CLFANotifycationUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process, so each
     * successful detail load overwrites the fields left by the previous notification.
     */
    private static CLFANotifycationUtil instance;
    private List<AdvancedSearchItem> datas = new ArrayList<>();
    /**
     * Body of the last successful detail response; it is forwarded unchanged as the "data" extra
     * to whichever apply screen is opened.
     */
    private GetCLFAOrderDetailResponse.DataDTO data;
    /**
     * Checked together with paymentOrderItemDTOList in getProSetPayment: whether each list is
     * empty, and whether its first element has a pay type id, decides between the new and the old
     * apply screen.
     */
    private List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList;
    private List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO> paymentOrderItemDTOList;

    public static CLFANotifycationUtil getInstance() {
        if (instance == null) {
            instance = new CLFANotifycationUtil();
        }
        return instance;
    }

    /**
     * Entry point for a notification tap; the whole flow is asynchronous, so this returns before
     * any screen opens.
     */
    public void gotoClfa(Activity context, Notification notification) {
        getProList(context, notification);
    }

    protected void getProList(Activity context, Notification notification) {
        // The notification's data must be a NotificationProjectPayload, or this cast throws
        // ClassCastException before any dialog is shown.
        NotificationProjectPayload entity = (NotificationProjectPayload) notification.getData();
        LoadingDialogUtil.show(context, "正在获取详情");
        User user = HostApplication.getApplication().getCurrentUser();
        // The current user's id is AES-encrypted before it is sent, and the notification's
        // function id narrows the list; the remaining literal arguments are fixed for every
        // notification.
        Observable<GetCLFARecordListResponse> listObservable = RetrofitUtil.getInstance().
                getService(ApiService.class, Constants.BASEURL_NEW).
                getCLFARecordList(AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"), user.getEcode(), entity.getFunctionId(),
                        user.getGroupLevel(), "1", "1", "", "", "", "", "");
        ObservableDecorator.decorate(listObservable).subscribe(new SimpleSubscriber<GetCLFARecordListResponse>() {
            @Override
            public void onHandleError(final String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(GetCLFARecordListResponse response) {
                // The dialog is closed before the result is inspected, because getOrderDetail
                // opens its own dialog for the next stage.
                LoadingDialogUtil.dismiss();

                // "00000" is the success code; any other code only shows the server's message.
                if ("00000".equals(response.getCode())) {
                    // With an empty record list, nothing is opened and no message is shown.
                    if (!ListUtil.isEmpty(response.getData().getList())) {
                        CLFAProBean proBean = response.getData().getList().get(0);
                        // Only an update-able record goes on to the detail and payment type
                        // requests; any other record opens straight to the read-only detail
                        // screen.
                        if (proBean.getPaymentOrderNextOperationVO().isUpdate()) {
                            getOrderDetail(proBean, context);
                        } else {
                            Intent intent = new Intent(context, CLFADetailActivity.class);
                            intent.putExtra("PROJECT", proBean);
                            context.startActivity(intent);
                        }

                    }
                } else {
                    ToastUtil.showLong(context, response.getMsg());
                }
            }

        });
    }

    /**
     * Unlike the other stages, a successful response does not close the loading dialog here,
     * because getProSetPayment's callback is responsible for closing it.
     */
    public void getOrderDetail(CLFAProBean proBean, Activity context) {
        LoadingDialogUtil.show(context, "正在加载");
        Observable<GetCLFAOrderDetailResponse> listObservable = RetrofitUtil.getInstance().
                getService(ApiService.class, Constants.BASEURL_NEW).
                getCLFARecordDetail(proBean.getGid());
        ObservableDecorator.decorate(listObservable).subscribe(new SimpleSubscriber<GetCLFAOrderDetailResponse>() {
            @Override
            public void onHandleError(final String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(GetCLFAOrderDetailResponse response) {

                if ("00000".equals(response.getCode())) {
                    // Stored in fields rather than passed along, because getProSetPayment reads
                    // them when its own response arrives.
                    data = response.getData();
                    paymentOrderDestroyBeforeFileDTOList = response.getData().getPaymentOrderDestroyBeforeFileDTOList();
                    paymentOrderItemDTOList = response.getData().getPaymentOrderItemDTOList();
                    getProSetPayment(proBean, context);
                } else {
                    // The chain stops here, so the dialog must be closed on this path or it would
                    // stay on screen.
                    LoadingDialogUtil.dismiss();
                    ToastUtil.showLong(context, "获取详情失败" + response.getHintMessage());
                }

            }

        });
    }

    /**
     * Must only be called after getOrderDetail has stored the detail fields, since its callback
     * reads them to pick the screen.
     */
    private void getProSetPayment(CLFAProBean proBean, Activity context) {
        Observable<GetProSetPaymentResponse> listObservable = RetrofitUtil.getInstance().
                getService(ApiService.class, Constants.BASEURL_NEW).
                getProSetPayment();
        ObservableDecorator.decorate(listObservable).subscribe(new SimpleSubscriber<GetProSetPaymentResponse>() {
            @Override
            public void onHandleError(final String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "获取赔偿类型失败" + errorInfo);
            }

            @Override
            public void onNext(GetProSetPaymentResponse response) {
                LoadingDialogUtil.dismiss();

                // On a non-"00000" code nothing is opened and no message is shown, although the
                // dialog is already closed.
                if ("00000".equals(response.getCode())) {
                    // When both lists are empty, the new apply screen opens with the payment types
                    // as "typeList".
                    if (ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && ListUtil.isEmpty(paymentOrderItemDTOList)) {

                        Intent intent = new Intent(context, CLFAApplyActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("PROJECT", proBean);
                        intent.putExtra("typeList", (Serializable) response.getData());
                        context.startActivity(intent);
                    } else if (ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && !ListUtil.isEmpty(paymentOrderItemDTOList)) {

                        Intent intent = new Intent(context, CLFAApplyActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("PROJECT", proBean);
                        intent.putExtra("typeList", (Serializable) response.getData());
                        context.startActivity(intent);
                    } else if (!ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && ListUtil.isEmpty(paymentOrderItemDTOList)) {
                        // Only the first destroy-before file's pay type id is checked; for
                        // example, a non-empty file list whose first entry has an empty id,
                        // together with an empty item list, opens the old screen without
                        // "typeList".
                        if (!TextUtils.isEmpty(paymentOrderDestroyBeforeFileDTOList.get(0).getPayTypeId())) {

                            Intent intent = new Intent(context, CLFAApplyActivity.class);
                            intent.putExtra("data", data);
                            intent.putExtra("PROJECT", proBean);
                            intent.putExtra("typeList", (Serializable) response.getData());
                            context.startActivity(intent);
                        } else {

                            Intent intent = new Intent(context, CLFAApplyActivityOld.class);
                            intent.putExtra("data", data);
                            intent.putExtra("PROJECT", proBean);
                            context.startActivity(intent);
                        }
                    } else if (!ListUtil.isEmpty(paymentOrderDestroyBeforeFileDTOList) && !ListUtil.isEmpty(paymentOrderItemDTOList)) {
                        // The old screen is chosen only when both first elements lack a pay type
                        // id; if either one has an id, the new screen opens with "typeList".
                        if (TextUtils.isEmpty(paymentOrderDestroyBeforeFileDTOList.get(0).getPayTypeId()) && TextUtils.isEmpty(paymentOrderItemDTOList.get(0).getPayTypeId())) {

                            Intent intent = new Intent(context, CLFAApplyActivityOld.class);
                            intent.putExtra("data", data);
                            intent.putExtra("PROJECT", proBean);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, CLFAApplyActivity.class);
                            intent.putExtra("data", data);
                            intent.putExtra("PROJECT", proBean);
                            intent.putExtra("typeList", (Serializable) response.getData());
                            context.startActivity(intent);
                        }
                    }

                }
            }

        });
    }
}
