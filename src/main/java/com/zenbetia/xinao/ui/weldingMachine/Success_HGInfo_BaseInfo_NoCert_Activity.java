/*
 * Displays a result screen using the layout from getLayoutId and fills its reason text view with
 * the "msg" string passed in the intent. The text is set once, in onCreate, after the superclass
 * call returns.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.face.FaceBaseInfoActivity;

public class Success_HGInfo_BaseInfo_NoCert_Activity extends FaceBaseInfoActivity {
    private TextView tv_reason;
    private String msg;

    @Override
    protected int getLayoutId () {
        return R.layout.activity_baseinfo_nocert_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msg=getIntent().getStringExtra("msg");
        tv_reason=findViewById(R.id.tv_reason);
        initData();
    }

    private void initData() {
        tv_reason.setText(msg);
    }
}
