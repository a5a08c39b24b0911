/*
 * Shows a failure screen with the reason text from the "msg" extra, and lets the user raise an
 * alarm by typing a project name. OnGaojingClick opens an input dialog. A non-empty entry starts
 * FaceWariningProjectActivity with the text plus the name and log id from the inherited data. A
 * RESULT_OK coming back from that screen closes this one as well. OnCancelClick and OnGaojingClick
 * are public and take a View, the signature that android:onClick handlers need.
 */
package com.zenbetia.xinao.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.ToastUtil;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.InputDialog;

public class Fail_BaseInfo_Activity extends FaceBaseInfoActivity {
    private TextView tv_reason;
    private String msg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baseinfo_fail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // msg is null when the extra is absent, and TextView shows null as empty text.
        msg = getIntent().getStringExtra("msg");
        tv_reason = findViewById(R.id.tv_reason);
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
                .setOkButton("确定", new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                       // Empty or null input shows a toast and returns true, which keeps the
                       // dialog open so the user can retry. A valid entry falls through to return
                       // false, so the dialog closes after the next screen starts.
                       if (!TextUtils.isEmpty(inputStr)) {
                           Intent wariningIntent = new Intent(mContext, FaceWariningProjectActivity.class);
                           wariningIntent.putExtra("PROINFO",inputStr);
                           // data here is the inherited field, not the Intent parameter of the
                           // same name in onActivityResult.
                           wariningIntent.putExtra("USERNAME",data.getName());
                           wariningIntent.putExtra("LOGID",data.getLogId());
                           startActivityForResult(wariningIntent,100);

                       }else {
                           ToastUtil.showLong(Fail_BaseInfo_Activity.this,"请输入项目名称");
                           return true;
                       }
                        return false;
                    }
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
        // The request code is not checked, so a RESULT_OK from any activity started here closes
        // this screen. Cancelled or other results leave it open.
        if (resultCode == RESULT_OK){
            finish();
        }

    }
}
