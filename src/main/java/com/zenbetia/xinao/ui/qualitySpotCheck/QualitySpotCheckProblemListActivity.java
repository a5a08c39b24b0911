/*
 * Shows the problems recorded for one project in a quality spot check and lets the user open any
 * of them in detail. onCreate reads project name, type name, gid and proid from the launching
 * Intent. It then shows a loading dialog and asks ProjectService for the problems. The answer
 * arrives later as a ResponseEvent on the event bus; it is picked out by its id, stored in
 * features and url, and bound to the list. Tapping a row sends that row's attributes, the stored
 * url, the project name and the type name to QualitySpotProblemDetailActivity.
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
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.QualitySpotCheckProblemAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.GetProblemAttributes;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.GetQualitySpotCheckProblemResponse;
import com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse.ProblemAttributes;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

/**
 * 隐患列表界面
 */
public class QualitySpotCheckProblemListActivity extends BaseActivity {
    private ListView lvRecords;
    /**
     * Filled only when the problem-list response arrives. The list has no rows before its adapter
     * is set, so the click listener only indexes this list after it is filled.
     */
    private List<ProblemAttributes> features;
    /**
     * Taken from the same response as features and forwarded unchanged to every detail screen
     * opened from this list.
     */
    private String url;
    /**
     * Fixed third argument of every getQcProblem request made from this screen.
     */
    private static final String PVAL = "1";
    private String projectName;
    private String typeName;
    private String gid;
    private String proid;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // Registered before the request is sent, so the answer event can reach onEventMainThread;
        // unregistered in onDestroy.
        EventBusUtil.register(this);
        
        initDataSource();
        initView();
        requestGetQcProblem();
        setOnClckListener();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
    /**
     * 初始化Activity数据源。
     */
    private void initDataSource() {
        // Any missing extra leaves its field null. projectName and typeName are only forwarded to
        // the detail screen, while gid and proid go into the request.
        projectName = getIntent().getStringExtra("INTENT_KEY_PROJECT_NAME");
        typeName = getIntent().getStringExtra("INTENT_KEY_TYPE_NAME");
        
        gid  = getIntent().getStringExtra("INTENT_KEY_GID");
        proid = getIntent().getStringExtra("INTENT_KEY_PROID");
    }
    
    /**
     * 返回按钮。
     */
    public void onBackButtonClicked(View view) {
        finish();
    }
    
    private void initView() {
        // The title view id comes from another library's R class, because the shared list layout
        // includes that title bar.
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.quality_spot_problem_check_problem_list);
        lvRecords = findViewById(R.id.lv_records);
    }
    // 请求质量问题列表
    private void requestGetQcProblem() {
        // The dialog is dismissed either in handleQualityProblem or in the error branch of
        // onEventMainThread.
        LoadingDialogUtil.show(QualitySpotCheckProblemListActivity.this, R.string.getting_history_info);
        ProjectService.getInstance().getQcProblem(proid,gid,PVAL);
    }
    
    private void handleQualityProblem(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        // The cast relies on events with id GET_QUALITY_SPOT_CHCEK_PROBLEM_LIST carrying this
        // response type.
        GetQualitySpotCheckProblemResponse data = (GetQualitySpotCheckProblemResponse) event.getData();
        features = data.getFeatures();
        url = data.getUrl();
        showProblemList(features);
    }

    private void showProblemList(List<ProblemAttributes> features) {
          QualitySpotCheckProblemAdapter adapter = new QualitySpotCheckProblemAdapter(QualitySpotCheckProblemListActivity.this, features);
          lvRecords.setAdapter(adapter);
    }
    
    private void setOnClckListener() {
        lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Row position indexes features directly, because the adapter was built from this
                // same list.
                GetProblemAttributes attributes = features.get(position).getAttributes();
                Intent intent = new Intent(QualitySpotCheckProblemListActivity.this, QualitySpotProblemDetailActivity.class);
                intent.putExtra("INTENT_KEY_FEATURES", attributes);
                intent.putExtra("INTENT_KEY_URL", url);
                intent.putExtra("INTENT_KEY_PROJECT_NAME", projectName);
                intent.putExtra("INTENT_KEY_TYPE_NAME", typeName);
                startActivity(intent);
            }
            
        });
    }
    public void onEventMainThread(UIEvent uiEvent) {
        // Only toasts addressed to this screen are shown; others are ignored.
        if (uiEvent.isToastForTarget(this)) {
            ToastUtil.showShort(this, uiEvent.getMessage());
        }
    }
    
    public void onEventMainThread(ResponseEvent event) {
        // A failed response of any id dismisses the dialog and shows its message. Successful
        // responses with other ids fall to the default case and are ignored.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
        } else {
            switch (event.getId()) {
            
            case ResponseEventStatus.GET_QUALITY_SPOT_CHCEK_PROBLEM_LIST:
                handleQualityProblem(event);
                break;
            default:
                break;
            }
        }
    }
}
