/*
 * Lists the sign-in records of a single procedure and opens either a record's detail or a new
 * sign-in from it. The ProjectOnSignCountsModel from the intent supplies the procedure id and a
 * state that decides whether adding is allowed. Each resume requests all sign-in records of the
 * current project. The reply comes back through the event bus, handleGetSignDetail keeps only this
 * procedure's records in displayList, and showProcedureCountsList pushes that list into the
 * adapter. Row clicks read displayList by position, so it must be the same list the adapter shows.
 */
package com.zenbetia.xinao.ui.projectSign;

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

public class ProjectOnSignCountsListActivity extends BaseActivity {

    public static final String KEY_INTENT_CLICK_PROCEDURE = "KEY_INTENT_CLICK_PROCEDURE";

    private static final int ID_GET_SIGN_DETAIL = ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS;

    private TextView tvAction;
    private TextView tvTitle;
    private ListView lvFields;

    private ProjectSignCountsListsAdapter adapter1;

    private ExpandableListView lvProcedures;

    private List<ProjectOnSignDetailModel> displayList;

    private ProjectOnSignCountsModel intentModel;
    private ListView lv_recored;

    private Project currentProject;
    private ArrayList<String> groupTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        EventBusUtil.register(this);
        // initData has to come before initUI, because initUI reads intentModel's state to decide
        // whether the add button group is visible.
        initData();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the list is current whenever the user comes back, for
        // example from ProjectSignNewActivity.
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

    /**
     * 添加
     *
     * @param view
     */
    public void onBtnSignClick(View view) {

        Intent intent = new Intent(this, ProjectSignNewActivity.class);
        // Passes the whole counts model on, whereas the segment picker in
        // ProjectAllSignCountsActivity passes a single segment's model.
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
        intentModel = (ProjectOnSignCountsModel) getIntent().getSerializableExtra(KEY_INTENT_CLICK_PROCEDURE);
        currentProject = HostApplication.getApplication().getCurrentProject();
    }

    /**
     * 网络获取签到记录
     */
    private void requestProcdures() {
        LoadingDialogUtil.show(this, "正在获取签到记录");
        User currentUser = HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getSignRecordByProId(), ID_GET_SIGN_DETAIL, getSignDetailParameter(), false);
    }

    /**
     * 处理签到记录的响应事件，只保留当前工序的记录
     *
     * @param event
     */
    private void handleGetSignDetail(ResponseEvent event) {
        JSONObject data = (JSONObject) event.getData();
        final List<ProjectOnSignDetailModel> signDetails = JsonAdapterUtil.parseSignDetailInfo(data);

        // A new list is built for each reply, so results from earlier resumes are dropped.
        displayList = new ArrayList<>();

        if (!ListUtil.isEmpty(signDetails)) {

            for (ProjectOnSignDetailModel listIndex : signDetails) {

                // Keeps a record only when its gx_id equals the intent model's gid. For example,
                // with gid "7", records whose gx_id is "7" stay and all other procedures' records
                // are left out.
                if (listIndex.getGx_id().equals(intentModel.getGid())) {
                    displayList.add(listIndex);
                }
            }

        }

        showProcedureCountsList();
    }

    private Map<String, String> getSignDetailParameter() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("proid", currentProject.getId());
        map.put("withPhoto", "true");
        return map;
    }

    /**
     * 展示签到记录列表
     */
    private void showProcedureCountsList() {
        // The adapter was created in initUI, so it exists before the first reply; an empty result
        // still clears the rows before the toast below.
        adapter1.setList(displayList);
        adapter1.notifyDataSetChanged();
        if (ListUtil.isEmpty(displayList)) {
            ToastUtil.show(this, "该工序暂无签到记录", Toast.LENGTH_SHORT);
        }
    }

    private void initUI() {
        tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("签到记录");

        tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
        // This screen uses its own button from the layout, so the header action is hidden.
        tvAction.setVisibility(View.GONE);

        LinearLayout linearLayout = (LinearLayout) findView(R.id.ll_btn_group);
        Button btSign = (Button) findView(R.id.bt_pass);
        btSign.setText("添加记录");

        // State "1" hides the whole button group, and any other value shows it. The comparison is
        // on text, so the state must arrive as the string "1".
        if (intentModel.getState().equals("1")) {

            //          隐藏签到按钮
            linearLayout.setVisibility(View.GONE);

        } else {

            linearLayout.setVisibility(View.VISIBLE);
            //          显示签到按钮
            btSign.setVisibility(View.VISIBLE);

        }

        lv_recored = (ListView) findView(R.id.lv_records);

        lv_recored.setOnItemClickListener(onMyItemListener);

        adapter1 = new ProjectSignCountsListsAdapter(this);
        lv_recored.setAdapter(adapter1);
    }

    public void onEventMainThread(ResponseEvent event) {
        // A failure with any request id closes the loading dialog and shows the event's message.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(ProjectOnSignCountsListActivity.this, event.getMessage());
            return;
        }
        if (event.getId() == ID_GET_SIGN_DETAIL) {
            LoadingDialogUtil.dismiss();
            handleGetSignDetail(event);
        }
    }

    public void onEventMainThread(UIEvent event) {
        // Shows only toasts aimed at this activity.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(ProjectOnSignCountsListActivity.this, event.getMessage());
            return;
        }
    }

    private AdapterView.OnItemClickListener onMyItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(ProjectOnSignCountsListActivity.this, ProjectSignDetailViewActivity.class);

            // The position indexes displayList directly, the same list handed to the adapter, so
            // each row and its record stay aligned.
            ProjectOnSignDetailModel signDetailModel = displayList.get(position);

            intent.putExtra(KEY_INTENT_CLICK_PROCEDURE, signDetailModel);
            startActivity(intent);
        }
    };

}
