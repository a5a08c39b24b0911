/*
 * Shows the check records of one procedure in the current project and lets the user open a record
 * or add a new one. onCreate reads the procedure model from the intent and builds the list. Every
 * onResume then sends a request, and the reply comes back over the event bus to onEventMainThread.
 * handleGetSignDetail keeps only records whose procedure id matches the model's gid; row taps
 * index that same filtered list to open the detail screen.
 */
package com.zenbetia.xinao.ui.stationCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ProjectSignCountsListsAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignCountsModel;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignDetailModel;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查记录列表
 *
 */
public class StationCheckCountsListActivity extends BaseActivity {

    /**
     * Intent extra key used to receive the procedure model here and to pass models on to the
     * new-record and detail screens; the detail screen reads the same string literal.
     */
    public static final String KEY_INTENT_CLICK_PROCEDURE = "KEY_INTENT_CLICK_PROCEDURE";
    private TextView tvTitle;
    private TextView tvAction;
    private ExpandableListView lv_procedure;
    private ListView lv_recored;
    private ListView lvFields;
    private ArrayList<String> groupTitles;
    private Project currentProject;
    // 点击进来的model
    private ProjectOnSignCountsModel intentModel;
    //当前工序的签到实体
    private List<ProjectOnSignDetailModel> displayList;
    private ProjectSignCountsListsAdapter adapter1;


    /**
     * position indexes displayList directly, which holds because displayList is the only list ever
     * given to adapter1.
     */
    private AdapterView.OnItemClickListener onMyItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(StationCheckCountsListActivity.this, StationCheckDetailViewActivity.class);
            ProjectOnSignDetailModel signDetailModel = displayList.get(position);
            intent.putExtra(KEY_INTENT_CLICK_PROCEDURE, signDetailModel);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // Registration comes before any request so the reply is not missed; initData must run
        // before initUI because initUI reads intentModel's state.
        EventBusUtil.register(this);
        initData();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, not once in onCreate, so returning from the add-record screen
        // reloads the list.
        requestProcdures();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }



    public void onBtnSignClick(View view) {
        Intent intent = new Intent(this, StationCheckNewActivity.class);
        // Passes on the procedure model this screen was opened with, not a record.
        intent.putExtra(KEY_INTENT_CLICK_PROCEDURE, intentModel);
        startActivity(intent);
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_project_sign);
        String memo = getString(R.string.operation_log_project_sign);
        LogService.getInstance().addOperLog(user, bigType, memo);
    }

    private void initData() {
        // The starting intent must carry a ProjectOnSignCountsModel under this key; initUI and the
        // filtering both dereference it.
        intentModel = (ProjectOnSignCountsModel) getIntent().getSerializableExtra(KEY_INTENT_CLICK_PROCEDURE);
        currentProject = HostApplication.getApplication().getCurrentProject();
    }

    private void requestProcdures() {
        LoadingDialogUtil.show(this, "正在获取检查记录");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String url = ServiceUrlManager.getSignRecordByProId();//根据项目id获取检查记录
        // The reply is tagged PROJECT_SIGN_GET_DETAIL_RECORDS, the only id onEventMainThread
        // forwards to handleGetSignDetail.
        ProjectService.getInstance().getCommonStationLog(url, ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS, getSignDetailParameter(), false);
    }

    private void handleGetSignDetail(ResponseEvent event) {
        JSONObject data = (JSONObject) event.getData();
        List<ProjectOnSignDetailModel> signDetails = JsonAdapterUtil.parseSignDetailInfo(data);
        // A fresh list is built on every reply, so repeated resumes replace rows rather than
        // append them; with no parsed records it stays empty but non-null.
        displayList = new ArrayList<>();
        if (!ListUtil.isEmpty(signDetails)) {
            for (ProjectOnSignDetailModel s : signDetails) {
                //只显示当前选中工序的记录表
                if (s.getGx_id().equals(intentModel.getGid())) {
                    displayList.add(s);
                }
            }
        }
        showProcedureCountsList();
    }


    /**
     * Asks for the project's records and filters them on the device afterwards; only page 1 with
     * up to 200 records is requested, so later records are not shown.
     */
    private Map<String, String> getSignDetailParameter() {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("proid", currentProject.getId());
        params.put("withPhoto", "true");
        params.put("userid", currentUser.getId());

        params.put("pageNo", "1");
        params.put("pageSize", "200");
        return params;
    }


    private void showProcedureCountsList() {
        adapter1.setList(displayList);
        adapter1.notifyDataSetChanged();

        // displayList is never null here, so this toast fires exactly when no record matched the
        // procedure.
        if (ListUtil.isEmpty(displayList)) {
            ToastUtil.show(this, "该工序暂无签到记录",Toast.LENGTH_SHORT);
        }
    }



    private void initUI() {
        tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText("旁站检查记录");

        tvAction = (TextView) findView(R.id.tv_action);
        tvAction.setVisibility(View.GONE);


        //初始化button的显示方式

        LinearLayout buttonLayout = (LinearLayout) findView(R.id.ll_btn_group);
        Button btSign = (Button) findView(R.id.bt_pass);
        btSign.setText("添加记录");


        //设置button的状态

        if (intentModel.getState().equals("1")) {
            // A state of "1" hides the whole button group, removing the add-record button; any
            // other state shows it.
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            btSign.setVisibility(View.VISIBLE);
        }


        lv_recored = (ListView) findView(R.id.lv_records);
        lv_recored.setOnItemClickListener(onMyItemListener);

        // The adapter starts empty; rows arrive only when a reply sets displayList.
        adapter1 = new ProjectSignCountsListsAdapter(this);
        lv_recored.setAdapter(adapter1);
    }

    public void onEventMainThread(ResponseEvent event) {
        // A failed response dismisses the dialog and toasts its message whatever its id;
        // successful responses with other ids are ignored without dismissing it.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        if (event.getId() == ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS) {
            LoadingDialogUtil.dismiss();
            handleGetSignDetail(event);
        }
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts aimed at this activity are shown; other UI events are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }
}
