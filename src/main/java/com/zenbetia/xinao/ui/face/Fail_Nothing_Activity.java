/*
 * Shows a failure screen for a case with no matched asset, with the reason text from the "msg"
 * extra. OnGaojingClick collects a project name in an input dialog and starts
 * FaceWariningProjectActivity with it and, when present, the log id from the "data" extra. A
 * RESULT_OK coming back from that screen closes this one. The toolbar's navigation button and
 * OnCancelClick both just finish the activity. The field data is read only inside the dialog
 * callback, where it is checked for null.
 */
package com.zenbetia.xinao.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;

/**
 * 未找到资产对应的识别失败 告警页面
 */
public class Fail_Nothing_Activity extends BaseAppcompatActivity {
    private TextView tv_reason;
    private String msg;
    /**
     * Set from the "data" extra and null when the extra is absent. OnGaojingClick guards against
     * that when it reads the log id.
     */
    private GetFaceCompareResultResponse.DataBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nothing_faild;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentStatusBar().init();

        msg = getIntent().getStringExtra("msg");
        // The cast requires the extra to hold a DataBean or be missing. Any other Serializable
        // type throws ClassCastException here.
        data = (GetFaceCompareResultResponse.DataBean) getIntent().getSerializableExtra("data");
        tv_reason = findViewById(R.id.tv_reason);
        Toolbar toobar = findViewById(R.id.toolbar);
        toobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }


    private void initData() {
        tv_reason.setText(msg);
    }

    public void OnCancelClick(View view) {
        finish();
    }


    public void OnGaojingClick(View view) {
       
        InputDialog.build(this)
                .setTitle("告警")
                .setMessage(null)
                .setOkButton("确定", (baseDialog, v, inputStr) -> {
                    // Empty input shows a toast and returns true, which keeps the dialog open. A
                    // valid entry returns false, so the dialog closes once the next screen is
                    // started.
                    if (!TextUtils.isEmpty(inputStr)) {
                        Intent wariningIntent = new Intent(Fail_Nothing_Activity.this, FaceWariningProjectActivity.class);
                        wariningIntent.putExtra("PROINFO",inputStr);
                        // With no data the LOGID extra is sent as null. No USERNAME extra is added
                        // on this screen.
                        wariningIntent.putExtra("LOGID",data==null?null:data.getLogId());
                        startActivityForResult(wariningIntent,100);

                    }else {
                        ToastUtil.showLong(Fail_Nothing_Activity.this,"请输入项目名称");
                        return true;
                    }
                    return false;
                })
                .setCancelButton("取消")
                .setHintText("项目名称/项目定义")
                .setInputInfo(new InputInfo().setMAX_LENGTH(100).setInputType(InputType.TYPE_CLASS_TEXT))
                .setCancelable(true)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            finish();
        }

    }
}
