package com.zenbetia.xinao.ui.settings;

import android.location.Location;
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
import com.ralrovel.sop.position.service.PositionService;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetBundlingStatusResponse;
import com.zenbetia.xinao.network.response.GetPhoneResponse;
import com.zenbetia.xinao.network.response.PhoneBundlingResponse;
import com.zenbetia.xinao.network.response.UnBindNumResponse;
import com.zenbetia.xinao.safeLogin.DeviceUtils;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

import rx.Observable;

/**
 * 更换绑定手机号：显示当前绑定的手机号；输入新手机号、收短信验证码（sendsms，类型 "1"，与首次
 * 绑定相同）核对无误后，先解除原绑定（phoneunBundling），再把新手机号和本机绑定（phoneBundling）。
 */
public class UpdateBindNumActivity extends BaseAppcompatActivity {

    /** 短信类型：绑定手机号 */
    private static final String SMS_TYPE_BIND = "1";
    private static final long RESEND_INTERVAL_MS = 60 * 1000;

    private TextView tvCurrentPhone;
    private EditText etPhone;
    private EditText etCode;
    private Button btnSendCode;
    private Button btnSubmit;
    private String username;
    /** 服务端发出的验证码 */
    private String sms;
    /** 收验证码的手机号，提交时须与输入的一致 */
    private String smsPhone;
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.feat_activity_update_bind_num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feat_title_update_bind_num);
        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCurrentPhone = findViewById(R.id.tv_current_phone);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnSendCode = findViewById(R.id.btn_send_code);
        btnSubmit = findViewById(R.id.btn_submit);
        User user = HostApplication.getApplication().getCurrentUser();
        username = user == null ? null : user.getLoginName();
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getPhone();
    }

    private void getPhone() {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        Observable<GetPhoneResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL).getphone(username);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPhoneResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                showToast(getString(R.string.feat_bind_get_phone_failed) + errorInfo);
            }

            @Override
            public void onNext(GetPhoneResponse response) {
                if (response.isSuccess()) {
                    tvCurrentPhone.setText(response.getPhonenum());
                } else {
                    showToast(getString(R.string.feat_bind_get_phone_failed) + response.getErrormessage());
                }
            }
        });
    }

    private void sendCode() {
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.feat_bind_phone_empty));
            return;
        }
        if (phone.length() != 11) {
            showToast(getString(R.string.feat_bind_phone_wrong));
            return;
        }
        btnSendCode.setEnabled(false);
        Observable<GetBundlingStatusResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .sendsms(username, phone, "YOUR_APP_KEY", "YOUR_APP_SECRET", SMS_TYPE_BIND);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetBundlingStatusResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                btnSendCode.setEnabled(true);
                showToast(getString(R.string.feat_sms_failed) + errorInfo);
            }

            @Override
            public void onNext(GetBundlingStatusResponse response) {
                if (response != null && response.isSuccess()) {
                    sms = response.getYzm();
                    smsPhone = phone;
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

    private void submit() {
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.feat_bind_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.feat_sms_code_empty));
            return;
        }
        if (sms == null || !code.equals(sms) || !phone.equals(smsPhone)) {
            showToast(getString(R.string.feat_sms_code_wrong));
            return;
        }
        btnSubmit.setEnabled(false);
        LoadingDialogUtil.show(this, getString(R.string.feat_submitting));
        Observable<UnBindNumResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL).unBindNum(username);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<UnBindNumResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                btnSubmit.setEnabled(true);
                showToast(getString(R.string.feat_bind_failed) + errorInfo);
            }

            @Override
            public void onNext(UnBindNumResponse response) {
                if (response != null && response.isSuccess()) {
                    bindPhone(phone);
                } else {
                    LoadingDialogUtil.dismiss();
                    btnSubmit.setEnabled(true);
                    showToast(getString(R.string.feat_bind_failed) + (response == null ? "" : response.getErrormessage()));
                }
            }
        });
    }

    private void bindPhone(final String phone) {
        Location location = PositionService.getLastLocation();
        String desc = PositionService.getCurrentAddress();
        String lonlat = "";
        if (location != null) {
            lonlat = location.getLongitude() + "," + location.getLatitude();
        }
        Observable<PhoneBundlingResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .phoneBundling(username, phone, DeviceUtils.getUniqueId(this), lonlat, desc);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<PhoneBundlingResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                btnSubmit.setEnabled(true);
                showToast(getString(R.string.feat_bind_failed) + errorInfo);
            }

            @Override
            public void onNext(PhoneBundlingResponse response) {
                LoadingDialogUtil.dismiss();
                btnSubmit.setEnabled(true);
                if (response != null && response.isSuccess()) {
                    tvCurrentPhone.setText(phone);
                    showToast(getString(R.string.feat_bind_done));
                    finish();
                } else {
                    showToast(getString(R.string.feat_bind_failed) + (response == null ? "" : response.getErrormessage()));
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
