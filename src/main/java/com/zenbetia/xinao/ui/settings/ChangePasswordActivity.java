package com.zenbetia.xinao.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.login.ChangePassResponse;
import com.zenbetia.xinao.ui.login.LoginBean;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.RegexUtils;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.zenbetia.xinao2.ui.util.AesUtil;

import rx.Observable;

/**
 * 修改密码：个人设置里进入，或登录时密码强度不够（含默认密码）被要求修改。账号取当前用户
 * （被要求修改时登录页先把输入的账号、密码设为当前用户）。新密码须 8 到 20 位、不能只含一类字符
 * （与登录时判断弱密码的规则相同），也不能是默认密码。成功后关闭本页，用新密码重新登录。
 */
public class ChangePasswordActivity extends BaseAppcompatActivity {

    /** 默认密码，登录时用它会被要求修改 */
    private static final String DEFAULT_PASSWORD = "A123#a456";

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.feat_activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feat_title_change_password);
        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnSubmit = findViewById(R.id.btn_submit);
        User user = HostApplication.getApplication().getCurrentUser();
        TextView tvAccount = findViewById(R.id.tv_account);
        tvAccount.setText(user == null || user.getLoginName() == null ? "" : user.getLoginName());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        User user = HostApplication.getApplication().getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getLoginName())) {
            showToast(getString(R.string.feat_password_no_user));
            return;
        }
        String oldPassword = etOldPassword.getText().toString();
        final String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast(getString(R.string.feat_password_old_empty));
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showToast(getString(R.string.feat_password_new_empty));
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            showToast(getString(R.string.feat_password_not_same));
            return;
        }
        if (newPassword.equals(oldPassword)) {
            showToast(getString(R.string.feat_password_unchanged));
            return;
        }
        if (!RegexUtils.checkPwd(newPassword) || DEFAULT_PASSWORD.equals(newPassword)) {
            showToast(getString(R.string.feat_password_rule));
            return;
        }

        ChangePassResponse body = new ChangePassResponse();
        body.setUsername(AesUtil.encrypt(user.getLoginName(), "YOUR_AES_KEY_16B"));
        body.setOldPassword(AesUtil.encrypt(oldPassword, "YOUR_AES_KEY_16B"));
        body.setNewPassword(AesUtil.encrypt(newPassword, "YOUR_AES_KEY_16B"));

        btnSubmit.setEnabled(false);
        LoadingDialogUtil.show(this, getString(R.string.feat_submitting));
        Observable<LoginBean> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_LOGIN).changePassword(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LoginBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                btnSubmit.setEnabled(true);
                showToast(getString(R.string.feat_password_failed) + errorInfo);
            }

            @Override
            public void onNext(LoginBean response) {
                LoadingDialogUtil.dismiss();
                btnSubmit.setEnabled(true);
                if ("00000".equals(response.getCode())) {
                    User current = HostApplication.getApplication().getCurrentUser();
                    if (current != null) {
                        current.setPassword(newPassword);
                    }
                    showToast(getString(R.string.feat_password_changed));
                    finish();
                } else {
                    showToast(getString(R.string.feat_password_failed) + response.getHintMessage());
                }
            }
        });
    }
}
