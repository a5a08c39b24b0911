/*
 * Lists the current user's quality spot checks. onCreate requests page "1" with page size "10"
 * from ProjectService, and the GET_QUALITY_SPOT_CHCEK_LIST reply fills the ListView. Tapping a row
 * logs the tap and opens QualitySpotCheckProjectActivity with that row's gid, becode, checker ids
 * and state. Replies are received only while the activity is registered, from onCreate to
 * onDestroy.
 */
package com.zenbetia.xinao.ui.qualitySpotCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.QualitySpotCheckListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse.GetQualitySpotAttributesList;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckListResponse.GetQualitySpotCheckListResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

/**
 *
 * 质量抽查列表
 *
 */

public class QualitySpotCheckActivity extends BaseActivity {

    private ListView lvRecords;
    /**
     * Page number and size are sent as strings. Only the first page is ever requested.
     */
    private static final String PAGE_NO = "1";
    private static final String PAGE_SIZE = "10";
    /**
     * Rows from the last reply. Item clicks index this list directly, so positions line up with
     * the adapter built from the same list.
     */
    private List<GetQualitySpotAttributesList> features;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        EventBusUtil.register(this);
        this.requestQualityList();
        this.initView();
        this.setOnClickListener();
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded here; the list is requested only once, when the activity is created.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void requestQualityList(){
        User user= HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance().getQualityCheckList(user, PAGE_NO, PAGE_SIZE);
    }

    /**
     * Replaces the stored rows before building the adapter, so clicks and the list always refer to
     * the same data.
     */
    private void handleGetQualityCheckList(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetQualitySpotCheckListResponse data =
                (GetQualitySpotCheckListResponse) event.getData();
        features = data.getFeatures();
        showQualityCheckList(features);
    }
    
    private void showQualityCheckList(List<GetQualitySpotAttributesList> features){
        QualitySpotCheckListAdapter qualitySpotCheckListAdapter= new QualitySpotCheckListAdapter(this, features);
        lvRecords.setAdapter(qualitySpotCheckListAdapter);
    }

    private void initView(){
        TextView tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText(R.string.quality_spot_check_list);
        lvRecords = (ListView)findView(R.id.lv_records);
    }

    /**
     *
     * @param v 返回
     *
     */
    public void onBackButtonClicked(View v) {
        this.finish();
    }

    private void setOnClickListener(){
        lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checker ids and state are passed on, and the next screens use them to decide
                // whether the user may act on an item.
                addOperLog(position);
                String gid =  features.get(position).getAttributes().getGid();
                String becode =  features.get(position).getAttributes().getBecode();
                String checkerid =  features.get(position).getAttributes().getCheckerid();
                String checkstate =  features.get(position).getAttributes().getState();
                Intent intent = new Intent(QualitySpotCheckActivity.this, QualitySpotCheckProjectActivity.class);
                intent.putExtra("INTENT_KEY_GID", gid);
                intent.putExtra("INTENT_KEY_BECODE", becode);
                intent.putExtra("INTENT_KEY_CHECKERID", checkerid);
                intent.putExtra("INTENT_KEY_CHECK_STATE", checkstate);
                startActivity(intent);

            }

        });
    }

    /**
     * The memo is formatted with the name of the tapped row.
     */
    private void addOperLog(int position) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = QualitySpotCheckActivity.this.getString(R.string.menu_name_quality_check);
        String memo = QualitySpotCheckActivity.this.getString(R.string.operation_log_quality_check_click_record);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, features.get(position).getAttributes().getName()));
    }


    public void onEventMainThread(UIEvent event) {
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // A failed reply closes the loading dialog and shows the server's message, leaving the
        // list as it was.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_LIST:
                this.handleGetQualityCheckList(event);
                break;
            default:
                break;
        }
    }
}
