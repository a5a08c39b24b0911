package com.zenbetia.xinao.ui.face;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

/**
 * 人证识别失败页（没有告警按钮）：显示失败原因和比对到的人员，可重新识别或取消。
 * Intent 参数 msg 为失败原因，data 为比对结果（可无）。
 * 选“重新认证”返回 RESULT_OK，取消或返回为 RESULT_CANCELED（打开它的认证页据此重拍或退出）。
 */
public class Fail_Nothing_NoGaojing_Activity extends BaseAppcompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.feat_activity_face_fail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        String msg = getIntent().getStringExtra("msg");
        GetFaceCompareResultResponse.DataBean data =
                (GetFaceCompareResultResponse.DataBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_reason)).setText(TextUtils.isEmpty(msg) ? getString(R.string.feat_face_failed) : msg);
        TextView tvInfo = findViewById(R.id.tv_info);
        if (data != null && !TextUtils.isEmpty(data.getName())) {
            tvInfo.setText(getString(R.string.feat_face_person_info, data.getName(),
                    data.getIdentityNum() == null ? "" : data.getIdentityNum()));
        } else {
            tvInfo.setVisibility(View.GONE);
        }
        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
