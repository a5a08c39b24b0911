/*
 * Shows a success screen for a matched person with no credentials, putting the "msg" extra into
 * tv_reason after the inherited onCreate has run; a missing extra leaves the text empty.
 */
package com.zenbetia.xinao.ui.face;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbetia.xinao.R;

/**
 * 人脸识别匹配到了用户但是该用户下没有证件的识别成功-展示
 */
public class Success_BaseInfo_NoCert_Activity extends FaceBaseInfoActivity {
    private TextView tv_reason;
    private String msg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baseinfo_nocert_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msg = getIntent().getStringExtra("msg");
        tv_reason = findViewById(R.id.tv_reason);
        initData();
    }


    private void initData() {
        tv_reason.setText(msg);
    }

}
