package com.zenbetia.xinao.ui.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetBundlingStatusResponse;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.RegexUtils;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

import rx.Observable;

/**
 * 忘记密码：输入账号，向账号绑定的手机发短信验证码（sendsms，类型 "2"），填验证码和新密码后
 * 重设密码（reSetUserPsw，由服务端核对验证码）。新密码规则与修改密码相同。
 */
public class VertifyRoleActivity extends BaseAppcompatActivity {

    /** 短信类型：重设密码 */
    private static final String SMS_TYPE_RESET_PASSWORD = "2";
    private static final String DEFAULT_PASSWORD = "A123#a456";
    private static final long RESEND_INTERVAL_MS = 60 * 1000;

    private EditText etUsername;
    private EditText etCode;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private Button btnSendCode;
    private Button btnSubmit;
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.feat_activity_vertify_role;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feat_title_forget_password);
        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etUsername = findViewById(R.id.et_username);
        etCode = findViewById(R.id.et_code);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnSendCode = findViewById(R.id.btn_send_code);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void sendCode() {
        String username = etUsername.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.feat_password_username_empty));
            return;
        }
        btnSendCode.setEnabled(false);
        Observable<GetBundlingStatusResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .sendsms(username, "", "YOUR_APP_KEY", "YOUR_APP_SECRET", SMS_TYPE_RESET_PASSWORD);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetBundlingStatusResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                btnSendCode.setEnabled(true);
                showToast(getString(R.string.feat_sms_failed) + errorInfo);
            }

            @Override
            public void onNext(GetBundlingStatusResponse response) {
                if (response != null && response.isSuccess()) {
                    showToast(getString(R.string.feat_sms_sent));
                    startCountDown();
                } else {
                    btnSendCode.setEnabled(true);
                    showToast(getString(R.string.feat_sms_failed) + (response == null ? "" : response.getMessage()));
                }
            }
        });
    }

    private void startCountDown() {
        timer = new CountDownTimer(RESEND_INTERVAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText(getString(R.string.feat_sms_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnSendCode.setEnabled(true);
                btnSendCode.setText(R.string.feat_sms_send);
            }
        }.start();
    }

    private void resetPassword() {
        String username = etUsername.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.feat_password_username_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.feat_sms_code_empty));
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showToast(getString(R.string.feat_password_new_empty));
            return;
        }
        if (!newPassword.equals(etConfirmPassword.getText().toString())) {
            showToast(getString(R.string.feat_password_not_same));
            return;
        }
        if (!RegexUtils.checkPwd(newPassword) || DEFAULT_PASSWORD.equals(newPassword)) {
            showToast(getString(R.string.feat_password_rule));
            return;
        }
        btnSubmit.setEnabled(false);
        LoadingDialogUtil.show(this, getString(R.string.feat_submitting));
        Observable<AServerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .reSetUserPsw(username, newPassword, code);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<AServerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                btnSubmit.setEnabled(true);
                showToast(getString(R.string.feat_password_reset_failed) + errorInfo);
            }

            @Override
            public void onNext(AServerResponse response) {
                LoadingDialogUtil.dismiss();
                btnSubmit.setEnabled(true);
                if (response != null && response.isSuccess()) {
                    showToast(getString(R.string.feat_password_reset));
                    finish();
                } else {
                    showToast(getString(R.string.feat_password_reset_failed)
                            + (response == null || response.getError() == null ? "" : response.getError().toString()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
