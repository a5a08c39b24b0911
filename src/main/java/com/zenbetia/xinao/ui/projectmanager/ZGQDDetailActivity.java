/*
 * Shows the details of one rectification item, passed in as a Parcelable under the zgqddetail
 * extra. onCreate reads the model, inflates the detail layout, sets a fixed title and copies each
 * field into its TextView. The back handler simply finishes the activity.
 */
package com.zenbetia.xinao.ui.projectmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetCleanZGQDResponse;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

public class ZGQDDetailActivity extends BaseActivity {
    private GetCleanZGQDResponse.ItemsBean model;

    public void onBackButtonClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because its fields are read straight into the views below.
        model = (GetCleanZGQDResponse.ItemsBean) getIntent().getParcelableExtra("zgqddetail");
        setContentView(R.layout.activity_zgqd_detail);
        ((TextView) findView(com.tallalix.zxing.R.id.tv_title)).setText("整改详情");
        ((TextView) findView(R.id.xmmc)).setText(model.getProname());
        ((TextView) findView(R.id.xmdy)).setText(model.getProcode());
        ((TextView) findView(R.id.gczt)).setText(model.getProstate());
        ((TextView) findView(R.id.zglx)).setText(model.getZgtype());
        ((TextView) findView(R.id.zgzt)).setText(model.getZg_state());
        ((TextView) findView(R.id.bhgwtsl)).setText(model.getZgnum());
        ((TextView) findView(R.id.jhzgwcsj)).setText(model.getZgfinishtime_plan());
        ((TextView) findView(R.id.sjzgwcsj)).setText(model.getZgfinishtime_actual());
        ((TextView) findView(R.id.zgzrr)).setText(model.getZgr_duty());
        ((TextView) findView(R.id.wtms)).setText(model.getZg_description());

        ((TextView) findView(R.id.bz)).setText(model.getMemo());

    }

    /**
     * Builds a three-line text of duty person, problem description and memo, each line ending in a
     * newline.
     */
    private String getDes() {
        return "整改责任人:" + model.getZgr_duty() + "\n"
                + "问题描述:" + model.getZg_description() + "\n"
                + "备注:" + model.getMemo() + "\n";
    }
}
