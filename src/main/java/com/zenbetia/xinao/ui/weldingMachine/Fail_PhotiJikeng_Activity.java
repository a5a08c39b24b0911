/*
 * Shows the result of a failed dangerous-operation recognition: the label, conclusion and
 * suggestion from the "data" extra, and the photo loaded with Glide from the "url" extra. Cancel
 * and retry both return RESULT_OK and close. The back button closes without setting a result, so
 * the caller receives RESULT_CANCELED. The screen also closes when an activity it started returns
 * RESULT_OK.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.PhotofoundationPitBean;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

public class Fail_PhotiJikeng_Activity extends BaseAppcompatActivity {
    private PhotofoundationPitBean.DataDTO data;
    private String  url;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_photojikeng_faild;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads this object directly, so the "data" extra must be supplied.
        data = (PhotofoundationPitBean.DataDTO) getIntent().getSerializableExtra("data");

        url = getIntent().getStringExtra("url");

        initView();


    }

    private void initView() {
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("危险作业识别异常");

        TextView tv_caption = findViewById(R.id.tv_caption);
        TextView tv_lable = findViewById(R.id.tv_lable);
        TextView tv_conclusion = findViewById(R.id.tv_conclusion);
        TextView tv_suggestion = findViewById(R.id.tv_suggestion);
        ImageView img = findViewById(R.id.img);

        tv_lable.setText(data.getLabel());
        tv_conclusion.setText(data.getConclusion());
        tv_suggestion.setText(data.getSuggestion());

        Glide.with(this).load(url).into(img);

    }

    /**
     * Both this handler and OnRetryClick return RESULT_OK, so the caller cannot tell which button
     * was pressed.
     */
    public void OnCancelClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    public void OnRetryClick(View view) {
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
