/*
 * Puts the welding project list behind a phone-and-password login for one role. execute logs the
 * click, then opens WDProlistActivity directly unless two things hold: no welding user is cached
 * in HostApplication, and the user's role contains pehg01. In that case showLoginDialog runs
 * instead. The dialog checks the input, shows a loading dialog and calls hgLogin. hgLogin's
 * response either sends the returned HgUser on to HomeActivity, or caches it with setCurrentHgUser
 * and opens the list. Once a user is cached, later clicks skip the dialog.
 */
package com.zenbetia.xinao.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.face.baidu.HomeActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.weldingMachine.HJApiService;
import com.zenbetia.xinao.ui.weldingMachine.WDProlistActivity;
import com.zenbetia.xinao.ui.weldingMachine.request.HgLoginRequestBody;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.ui.weldingMachine.response.HgVerifyResponse;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;
import com.melvelin.ecity.android.applibrary.MyApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class DianRongHanjiMenuXtd extends AMenuComand {
    /**
     * 获取icon的资源id号
     *
     * @param iconName icon名称
     * @return icon的资源id号
     */
    @Override
    public int getMenuIconResourceId(String iconName) {
        return ResourceUtil.getDrawableResourceId(iconName);
    }

    /**
     * 点击事件
     *
     */
    @Override
    public boolean execute() {
        // 保存操作日志
        addOperLog();
        User currentUser = HostApplication.getApplication().getCurrentUser();

        // Activities are started from MainActivity's instance rather than from the app manager's
        // current activity, so that instance must exist when the menu is clicked.
        Activity activity = MainActivity.getInstance();

        /**
         * 电熔焊机，首先校验人脸的角色：pehg01  才会用到人脸识别的，其余都直接进去
         */
        if(HostApplication.getApplication().getCurrentHgUser() == null){

            // 是人脸识别的角色
            if(currentUser.getRole().contains("pehg01")){

                showLoginDialog();

            }else{
                // Roles without pehg01 need no login and reach the list with no welding user
                // cached.
                Intent intent = new Intent(activity,WDProlistActivity.class);
                activity.startActivity(intent);
            }

        }else{
            Intent intent = new Intent(activity,WDProlistActivity.class);
            activity.startActivity(intent);
        }



        return false;
    }

    /**
     * 保存操作日志
     */
    private void addOperLog() {

        User currentUser = HostApplication.getApplication().getCurrentUser();

        Context context = MyApplication.getApplication().getApplicationContext();
        // 操作类型
        String operateType = "电熔焊机";
        // 操作描述
        String operDescFormat = context.getString(R.string.operation_log_menu_clicked);

        LogService.getInstance().addOperLog(currentUser, operateType, String.format(operDescFormat, operateType));
    }

    private void showLoginDialog() {
        final Activity activity = MainActivity.getInstance();

        // The cast requires MainActivity's instance to be an AppCompatActivity; otherwise it
        // throws ClassCastException before any dialog shows.
        CustomDialog.show((AppCompatActivity) activity, R.layout.dialog_ios_hg_login, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                EditText et_hgaccount = v.findViewById(R.id.et_hgaccount);
                EditText et_hgpwd = v.findViewById(R.id.et_hgpwd);
                Button login = v.findViewById(R.id.btn_hg_login);
                Button cancel = v.findViewById(R.id.btn_cancel);

                RelativeLayout chaxun = v.findViewById(R.id.rl_only_chaxun);

                // Cancelling only closes the dialog. Nothing is cached, so the next click asks
                // again.
                cancel.setOnClickListener((View.OnClickListener) view -> {
                    dialog.doDismiss();
                });

                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String account = et_hgaccount.getText().toString();
                        String pwd = et_hgpwd.getText().toString();
                        // Empty fields stop here with a toast and no request, and the dialog stays
                        // open for another try.
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                            ToastUtil.showLong(MyApplication.getApplication().getAppManager().currentActivity(), "账号和密码不能为空");
                            return;
                        }

                        // 判断手机格式
                        if (!CommonUtil.isMobile(account)) {
                            ToastUtil.showLong(MyApplication.getApplication().getAppManager().currentActivity(), "手机号错误");
                            return;
                        }
                        // The loading dialog opened here is closed by both hgLogin callbacks, on
                        // error and on a response.
                        LoadingDialogUtil.show(MyApplication.getApplication().getAppManager().currentActivity(), "正在登录...");
                        hgLogin(account, pwd,dialog);
                    }
                });

                // This link opens the list without logging in and caches no welding user, so a
                // pehg01 user sees the dialog again on the next click.
                chaxun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity,WDProlistActivity.class);
                        activity.startActivity(intent);
                        dialog.doDismiss();
                    }
                });
            }
        });
    }

    /**
     * 登录接口
     *
     * @param phone
     * @param pwd
     */
    private void hgLogin(String phone, String pwd,CustomDialog dialog) {
        // The body holds three things: the phone number, the output of AesUtil.encrypt rather than
        // the typed password, and the sys value android. Gson serializes it as UTF-8 JSON.
        HgLoginRequestBody body = new HgLoginRequestBody();
        body.setPhonenum(phone);

        String pass = AesUtil.encrypt(pwd, "placeholder_key_");
        body.setPwd(pass);
        body.setSys("android");

        Gson gson = new Gson();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(body));

        // The verify call goes to HJApiService.menVerify at Constants.BASEURL_NEW.
        Observable<HgVerifyResponse> observable = RetrofitUtil.getInstance()
                .getService(HJApiService.class, Constants.BASEURL_NEW)
                .menVerify(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<HgVerifyResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // On error the login dialog stays open, and the error text is appended to the
                // failure toast.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(MyApplication.getApplication().getAppManager().currentActivity(), "登录失败" + errorInfo);
            }

            @Override
            public void onNext(HgVerifyResponse hgVerifyResponse) {
                LoadingDialogUtil.dismiss();


                Activity activity = MainActivity.getInstance();

                // Only a response whose code equals the literal compared here counts as success.
                // Any other code shows the server's hint message and leaves the dialog open for a
                // retry.
                if ("00000".equals(hgVerifyResponse.getCode())) {
                    HgUser db = hgVerifyResponse.getData();

                    // When faceVerifyStatus is "1", the HgUser is not cached here. It travels to
                    // HomeActivity as an extra, with isVerify true and type 0. Any other status
                    // caches the user at once, so later clicks skip the dialog.
                    if ("1".equals(db.getFaceVerifyStatus())) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("HgUser",db);
                        intent.putExtra("isVerify",true);
                        intent.putExtra("type", 0);
                        activity.startActivity(intent);
                    }else {
                        HostApplication.getApplication().setCurrentHgUser(db);
                        Intent intent = new Intent(activity, WDProlistActivity.class);
                        activity.startActivity(intent);
                    }


                    // The dialog closes only on the success code, after the next screen has been
                    // started.
                    dialog.doDismiss();
                } else {
                    ToastUtil.showLong(activity, hgVerifyResponse.getHintMessage());
                }
            }
        });
    }
}
