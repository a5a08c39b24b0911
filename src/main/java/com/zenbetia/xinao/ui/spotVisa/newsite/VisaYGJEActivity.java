/*
 * Collects an estimated amount and its explanation for a visa and submits them as an approval. The
 * amount field is filtered by DecimalDigitsInputFilter(2) and limited to 11 characters. On submit
 * both fields must be non-empty. The amount is converted to an integer count of hundredths and
 * posted as JSON to the pass endpoint, together with the remark, the user id and the visaId and
 * checkOption extras. A "00000" response returns RESULT_OK and closes the screen; any other result
 * keeps it open with a toast.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.wdiget.DecimalDigitsInputFilter;
import com.zenbetia.xinao.ui.spotVisa.newsite.request.VisaVerifyRequest;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;

import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class VisaYGJEActivity extends BaseAppcompatActivity {
    private EditText ygjevalue;
    private EditText et_remark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visa_ygje;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("审核现场签证");
        ygjevalue = findViewById(R.id.ygjevalue);
        et_remark = findViewById(R.id.et_remark);
        ygjevalue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(11)});
    }

    /**
     * The public (View) signature is what an android:onClick layout attribute requires.
     */
    public void onSubmitClick(View view) {
        verifyVisa();
    }

    private void verifyVisa() {
        // Checks only for emptiness; the first empty field shows its toast and stops the submit
        // before any dialog is shown.
        if (TextUtils.isEmpty(ygjevalue.getText().toString())) {
            ToastUtil.showLong(this, "请填写预估金额");
            return;
        }
        if (TextUtils.isEmpty(et_remark.getText().toString())) {
            ToastUtil.showLong(this, "请填写预估说明");
            return;
        }
        LoadingDialogUtil.show(this, "正在提交...");
        User user = HostApplication.getApplication().getCurrentUser();

        VisaVerifyRequest requestBody = new VisaVerifyRequest();
        // Convert to cents with exact decimal arithmetic to avoid floating-point truncation
        String resultAmount = new BigDecimal(ygjevalue.getText().toString().trim())
                .multiply(new BigDecimal(100)).toPlainString();
        // toBigInteger drops any fraction. Example: "12.5" times 100 gives "1250.0", sent as
        // "1250"; "0.999" would give "99.900", sent as "99".
        String budget = new BigDecimal(resultAmount).toBigInteger().toString();
        requestBody.setBudget(budget);
        requestBody.setBudgetDescription(et_remark.getText().toString());
        requestBody.setUserId(user.getId());
        // The visa id and check option come from the launching intent; the check option is sent as
        // the request's remark.
        requestBody.setGid(getIntent().getStringExtra("visaId"));
        requestBody.setRemark(getIntent().getStringExtra("checkOption"));

        Gson gson = new Gson();
        // The request object is serialized with Gson and sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(requestBody));

        Observable<BaseSwaggerResponse> observable
                = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).visaPass(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                // On error the screen stays open with its input kept, so the user can submit
                // again.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(VisaYGJEActivity.this, "提交失败" + errorInfo);
            }


            @Override
            public void onNext(BaseSwaggerResponse baseSwaggerResponse) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(baseSwaggerResponse.getCode())) {
                    ToastUtil.showLong(VisaYGJEActivity.this, "提交成功");
                    // RESULT_OK is set only on a "00000" code, letting the caller tell a completed
                    // approval from a cancelled one.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showLong(VisaYGJEActivity.this,
                            "提交失败" + baseSwaggerResponse.getHintMessage());
                }
            }
        });
    }
}
