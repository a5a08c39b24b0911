/*
 * Holds the state and network calls shared by the land-compensation order screens: images are
 * compressed and uploaded, order details fetched, and orders saved, submitted or given follow-up
 * files. Results reach the screens through LiveData (the detail and a save signal) or through
 * toasts and dialogs, and uploaded files are appended to the list held in fileList. uploadFile
 * sends the token field, which only getNewToken fills, so a token request has to complete before
 * uploads. The Context or Activity passed in is used for toasts and dialogs, and several calls
 * cast it to AppCompatActivity.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.SavePaymentOrderResponse;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.FileItem;
import com.zenbetia.xinao.ui.landcompensate.modle.NewToeknBody;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class CLFAViewModel extends ViewModel {
    /**
     * Gid of the order last saved by updateOrder; null until a save succeeds.
     */
    protected String currentGid;
    /**
     * The current user is read once, when the view model is created.
     */
    protected User user = HostApplication.getApplication().getCurrentUser();
    protected List<WithIdPhotoFragment> fragmentList = new ArrayList<>();
    /**
     * Must already hold a list before an upload finishes, because a successful upload appends to
     * getValue() directly.
     */
    protected MutableLiveData<List<FileItem>> fileList = new MutableLiveData<>();
    public Map<String, List<NewSysFile>> modelmap = new HashMap<>();
    protected MutableLiveData<GetCLFAOrderDetailResponse.DataDTO> detailData = new MutableLiveData<>();
    protected MutableLiveData<String> saveSuccess = new MutableLiveData<>();
    /**
     * Upload token; set only by a getNewToken response with non-empty data.
     */
    private String token;


    public void uploadFile(Context context, File file, String type) {
        // Captured before compression so the FileItem keeps the name of the picked file, while the
        // multipart part carries the compressed file's name.
        String filename = file.getName();
        try {
            // Luban compresses the image synchronously here; if it throws, the exception is
            // printed and the original file is uploaded instead.
            List<File> files = Luban.with(context).load(file).get();
            file = files.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file);
        // The file is sent under the multipart form field name "file".
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


        rx.Observable<FileuploadResponse> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_UPLOAD)
                .fileUpload(token, body);
        // The context must be an AppCompatActivity for this cast.
        LoadingDialogUtil.show((AppCompatActivity) context, "正在压缩...");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<FileuploadResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "上传失败" + errorInfo);
            }

            @Override
            public void onNext(FileuploadResponse fileuploadResponse) {
                LoadingDialogUtil.dismiss();
                // Upload success is code "200", unlike the "00000" used by the other calls; any
                // other code closes the dialog with no message.
                if ("200".equals(fileuploadResponse.getCode())) {
                    FileItem fileItem = new FileItem();
                    fileItem.setUrl(fileuploadResponse.getData().getFileUrl());
                    fileItem.setType(type);
                    fileItem.setName(filename);
                    // The entry records the returned URL, the caller's type tag and the original
                    // filename.
                    fileList.getValue().add(fileItem);
                }
            }
        });


    }

    public void getNewToken(Context context) {
        NewToeknBody newToeknBody = new NewToeknBody();
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), newToeknBody.toString());
        rx.Observable<TokenBean> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getTokenNew();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<TokenBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(context,"获取token失败"+errorInfo);
            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                // Null or empty data counts as failure; a toast shows the code and any earlier
                // token stays in place.
                if (!TextUtils.isEmpty(getTokenNewResponse.getData())) {
                    token= getTokenNewResponse.getData();
                } else {
                    ToastUtil.showLong(context,"获取token失败"+getTokenNewResponse.getCode());
                }

            }
        });
    }

    /**
     * On code "00000" the detail is posted to detailData, which postValue allows from any thread;
     * otherwise a toast shows the hint message.
     */
    public void getOrderDetail(Context context, String gid) {
        rx.Observable<GetCLFAOrderDetailResponse> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getCLFARecordDetail(gid);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCLFAOrderDetailResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(context, "获取详情失败" + errorInfo);
            }

            @Override
            public void onNext(GetCLFAOrderDetailResponse getCLFAOrderDetailResponse) {

                if ("00000".equals(getCLFAOrderDetailResponse.getCode())) {
                    detailData.postValue(getCLFAOrderDetailResponse.getData());
                } else {
                    ToastUtil.showLong(context, "获取详情失败" + getCLFAOrderDetailResponse.getHintMessage());
                }

            }
        });
    }

    /**
     * updateOrder and submitOrder dismiss a loading dialog without showing one, so they close
     * whatever dialog the caller opened before the call.
     */
    public void updateOrder(Activity activity,RequestBody requestBody) {
        rx.Observable<SavePaymentOrderResponse> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .savePaymentOrder(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SavePaymentOrderResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(activity, "保存失败" + errorInfo);
            }

            @Override
            public void onNext(SavePaymentOrderResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // The returned gid becomes currentGid, and saveSuccess receives "1" so
                    // observers learn the save went through.
                    currentGid = response.getData().getGid();
                    saveSuccess.postValue("1");
                    ToastUtil.showLong(activity, "保存成功");
                } else {
                    ToastUtil.showLong(activity, "保存失败" + response.getHintMessage());
                }

            }
        });
    }

    public void submitOrder(Activity activity,RequestBody requestBody) {
        rx.Observable<BaseSwaggerResponse> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .submitPaymentOrder(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(activity, "提交失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    // Success shows a confirmation whose OK button finishes the activity; the cast
                    // requires an AppCompatActivity.
                    MessageDialog.show((AppCompatActivity) activity, "提示", "工程赔偿款申请已提交", "确定", null).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            activity.finish();
                            return false;
                        }
                    });
                } else {
                    TipDialog tipDialog = TipDialog.build((AppCompatActivity) activity);
                    tipDialog.setCancelable(true);
                    // The ten-line limit is applied when the dialog is shown, so long server
                    // messages can wrap; the error dialog is cancelable and is not dismissed
                    // automatically.
                    tipDialog.setOnShowListener(dialog -> tipDialog.getTxtInfo().setMaxLines(10));
                    tipDialog.setMessage( "提交失败" + response.getHintMessage());
                    tipDialog.setTip(TipDialog.TYPE.ERROR);
                    tipDialog.showNoAutoDismiss();
                }

            }
        });
    }

    /**
     * Shows its own loading dialog; on code "00000" it toasts the message and finishes the
     * activity, otherwise the activity stays open with the hint message.
     */
    public void submitAfterFile(Activity activity,RequestBody requestBody) {
        LoadingDialogUtil.show(activity, "正在上传...");
        rx.Observable<BaseSwaggerResponse> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .submitAfterFile(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(activity, "上传失败error:" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    ToastUtil.showLong(activity, "上传成功" + response.getMsg());
                    activity.finish();
                } else {
                    ToastUtil.showLong(activity, "上传失败" + response.getHintMessage());
                }

            }
        });
    }

    /**
     * Same flow as submitAfterFile against the save endpoint, finishing the activity only on code
     * "00000".
     */
    public void saveAfterFile(Activity activity,RequestBody requestBody) {
        LoadingDialogUtil.show(activity, "正在保存...");
        rx.Observable<BaseSwaggerResponse> observable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .saveAfterFile(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(activity, "保存失败error:" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    ToastUtil.showLong(activity, "保存成功" + response.getMsg());
                    activity.finish();
                } else {
                    ToastUtil.showLong(activity, "保存失败" + response.getHintMessage());
                }

            }
        });
    }
}
