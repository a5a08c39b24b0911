/*
 * Opens the screens behind several main-menu entries, each as a static method that takes the
 * Context used to start activities. Most methods first show an ActionSheet, turn the picked row
 * index into a target activity and intent extras, and dismiss the sheet in the click handler. The
 * welding-machine entry adds a login step. When no welding user is stored in HostApplication and
 * the current user's role contains "pehg01", a custom dialog collects phone and password. hgLogin
 * posts them to the server, and a successful reply either leads to face recognition or stores the
 * user and opens the project list.
 */
package com.zenbetia.xinao.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptActivity;
import com.zenbetia.xinao.ui.livecamera.CameraHelper;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.projectmanager.ProjectMonthListActivity;
import com.zenbetia.xinao.ui.projectmanager.ZGQDListActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitActivity;
import com.zenbetia.xinao.ui.weldingMachine.HJApiService;
import com.zenbetia.xinao.ui.weldingMachine.HJFaceRecognitionActivity;
import com.zenbetia.xinao.ui.weldingMachine.WDProlistActivity;
import com.zenbetia.xinao.ui.weldingMachine.request.HgLoginRequestBody;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.ui.weldingMachine.response.HgVerifyResponse;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.CustomDialog;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class JumpUtil {

    /**
     * Always starts the regular process, since the flag extra is fixed to false; the intent is
     * built on the application context but started from the passed context.
     */
    public static void showjungongyanshou(Context context) {
        //竣工验收，普通流程：false，简化流程：true
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(),
                CompletionAcceptActivity.class);
        intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
        context.startActivity(intent);
    }

    /**
     * Row 0 of the sheet binds and row 1 unbinds; the choice goes to the CameraHelper singleton
     * after the sheet is closed.
     */
    public static void showqiujibangbing(Context context) {
        String title = context.getString(R.string.please_select);
        String[] selections = {context.getString(R.string.live_camera_action_bind), context.getString(R.string.live_camera_action_unbind)};
        ActionSheet.show(context, title, selections, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionSheet.dismiss();
                CameraHelper.getInstance().bindByGroupLevel(position == 0 ? CameraHelper.OperateType.Bind : CameraHelper.OperateType.Unbind);
            }
        });
    }

    public static void showzhiliyuebao(Context context) {
        String title = context.getString(R.string.please_select);
        // The picked row index is passed on as the "type" extra, so it must stay in step with the
        // order of these four labels.
        String[] selections = {"工程月报","造价月报","财务月报","整改清单"};
        ActionSheet.show(context, title, selections, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = HostApplication.getApplication().getCurrentUser();
                String rules = user.getGroupCode();
                // Users whose group code starts with "1-2" go to the list screens with INTENTKEY
                // 3: row 2 gives ProjectMonthListActivity with type 2, and row 3 goes to
                // ZGQDListActivity. Everyone else goes to MyProjectScreenActivity with
                // INTENT_KEY_FROM 6 and the same type.
                if (rules.startsWith("1-2")) {
                    Intent intent = new Intent();
                    if (position == 3) {
                        intent.setClass(context, ZGQDListActivity.class);
                    } else
                        intent.setClass(context, ProjectMonthListActivity.class);
                    intent.putExtra("INTENTKEY", 3);
                    intent.putExtra("type", position);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MyProjectScreenActivity.class);
                    intent.putExtra("INTENT_KEY_FROM", 6);
                    intent.putExtra("type", position);
                    context.startActivity(intent);
                }
                ActionSheet.dismiss();
            }
        });
    }

    public static void showjishujiaodi(Context context) {
        String title=context.getString(R.string.please_select);
        String[] selections = {context.getString(R.string.three_function_regular_process), context.getString(R.string.three_function_simple_process)};
        ActionSheet.show(context, title, selections, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, SpotReviewAndCommitActivity.class);
                // Row 1 selects the simplified process; row 0 sends false.
                intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", position == 1);
                context.startActivity(intent);
                ActionSheet.dismiss();
            }
        });
    }

    public static void showdianronghanji(Context context) {
        User user = HostApplication.getApplication().getCurrentUser();
        // The login dialog appears only when no welding user is stored and the role contains
        // "pehg01"; in both other cases the project list opens directly.
        if (HostApplication.getApplication().getCurrentHgUser() == null) {
            if (user.getRole().contains("pehg01")) {
                showLoginDialog(context);
            }else{
                Intent intent = new Intent(context, WDProlistActivity.class);
                context.startActivity(intent);
            }
        }else{
            Intent intent = new Intent(context, WDProlistActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The context must be an AppCompatActivity, because it is cast for CustomDialog and later to
     * Activity for the loading dialog; any other context throws a ClassCastException.
     */
    private static void showLoginDialog(Context context) {
        CustomDialog.show((AppCompatActivity) context, R.layout.dialog_ios_hg_login, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                EditText et_hgaccount = v.findViewById(R.id.et_hgaccount);
                EditText et_hgpwd = v.findViewById(R.id.et_hgpwd);
                Button login = v.findViewById(R.id.btn_hg_login);
                Button cancel = v.findViewById(R.id.btn_cancel);
                RelativeLayout chaxun = v.findViewById(R.id.rl_only_chaxun);
                cancel.setOnClickListener(view -> dialog.doDismiss());

                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String account = et_hgaccount.getText().toString();
                        String pwd = et_hgpwd.getText().toString();
                        // Checks run in order: both fields must be non-empty, then the account
                        // must pass CommonUtil.isMobile. Only then is the loading dialog shown and
                        // the request sent. Each failed check shows its own toast and leaves the
                        // dialog open.
                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                            if (CommonUtil.isMobile(account)) {
                                LoadingDialogUtil.show((Activity) context, "正在登录...");
                                hgLogin(context, account, pwd, dialog);
                            } else {
                                ToastUtil.showLong(context, "手机号错误");
                            }
                        } else {
                            ToastUtil.showLong(context, "账号和密码不能为空");
                        }
                    }
                });
                // The query-only row skips login, opens the project list and closes the dialog.
                chaxun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, WDProlistActivity.class);
                        context.startActivity(intent);
                        dialog.doDismiss();
                    }
                });
            }
        });
    }

    /**
     * Sends the phone, the AES-encrypted password and system "android" as a JSON body to the
     * menVerify endpoint. The loading dialog shown by the caller is dismissed in both the error
     * callback and the result callback.
     */
    private static void hgLogin(Context context, String phone, String pwd, CustomDialog dialog) {
        HgLoginRequestBody requestBody = new HgLoginRequestBody();
        requestBody.setPhonenum(phone);
        String pass = AesUtil.encrypt(pwd, "AES_KEY_16_BYTES");
        requestBody.setPwd(pass);
        requestBody.setSys("android");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  gson.toJson(requestBody));
        Observable<HgVerifyResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL_NEW).menVerify(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<HgVerifyResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(context, "登录失败" + errorInfo);
            }

            @Override
            public void onNext(HgVerifyResponse response) {
                LoadingDialogUtil.dismiss();
                // Follow-up activities are started from MainActivity's instance, not from the
                // passed context.
                Activity instance = MainActivity.getInstance();
                // Only code "00000" counts as success; any other code shows the server's hint
                // message and leaves the login dialog open for another try.
                if ("00000".equals(response.getCode())) {
                    HgUser hgUser = response.getData();
                    // With face verification status "1", the user goes to the face recognition
                    // screen with isVerify set and is not stored here. Otherwise the user is saved
                    // in HostApplication, so the next call to showdianronghanji skips the dialog.
                    if ("1".equals(hgUser.getFaceVerifyStatus())) {
                        //需要人脸识别
                        Intent intent = new Intent(instance, HJFaceRecognitionActivity.class);
                        intent.putExtra("HgUser", hgUser);
                        intent.putExtra("isVerify", true);
                        instance.startActivity(intent);
                    } else {
                        //不需要人脸识别
                        HostApplication.getApplication().setCurrentHgUser(hgUser);
                        Intent intent = new Intent(instance, WDProlistActivity.class);
                        instance.startActivity(intent);
                    }
                    // The dialog closes only after a success code, whichever branch ran.
                    dialog.doDismiss();
                } else {
                    ToastUtil.showLong(instance,response.getHintMessage());
                }
            }
        });
    }
}
