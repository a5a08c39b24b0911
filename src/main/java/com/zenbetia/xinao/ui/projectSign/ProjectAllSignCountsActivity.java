/*
 * Shows a project's sign-in records grouped by inspection segment in an expandable list, and lets
 * the user pick a segment to add a new sign-in. The segment list comes from the
 * ProjectOnSignCountsModel passed in the intent. Each time the screen resumes, it requests all
 * sign-in records of the current project, and the reply arrives through the event bus in
 * onEventMainThread. handleGetSignDetail files each record under its segment, then showProcedures
 * builds one group title per segment and rebinds the adapter, so list positions map straight back
 * into gxchecks and childTitles.
 */
package com.zenbetia.xinao.ui.projectSign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ProjectOnSignExpListViewAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignCountsModel;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignDetailModel;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignStateIndexModel;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProjectAllSignCountsActivity extends BaseActivity {

    public static final String KEY_INTENT_CLICK_PROCEDURE = "KEY_INTENT_CLICK_PROCEDURE";

    /**
     * Uses the same constant as ProjectOnSignCountsListActivity, and responses are matched only on
     * this id.
     */
    private static final int ID_GET_SIGN_DETAIL = ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS;

    private TextView tvAction;
    private TextView tvTitle;
    private ListView lvFields;

    private ProjectOnSignExpListViewAdapter adapter;

    private ExpandableListView lvProcedures;

    private List<ProjectSignDetailItem> records;
    private ProjectOnSignCountsModel intentModel;

    private Project currentProject;
    private ArrayList<String> groupTitles;
    /**
     * Holds one inner list per segment, in gxchecks order; the whole list is replaced on every
     * reply.
     */
    private List<List<ProjectOnSignDetailModel>> childTitles;
    private ArrayList<List<AProcedure2>> procedures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_sign_detail);
        // Registering here, before the request in onResume, means the handler is in place when the
        // reply arrives; onDestroy unregisters.
        EventBusUtil.register(this);
        // initData must run first, because the intent model it loads is read later by the response
        // handler and the segment picker.
        initData();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects the server each time the user comes back,
        // for example from ProjectSignNewActivity.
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
    public void onActionButtonClicked(View view) {

        // groupTitles stays null until the first reply is shown, so the button does nothing before
        // then.
        if (groupTitles == null) {
            return;
        }
        String[] str = new String[groupTitles.size()];
        String[] chooseArray = groupTitles.toArray(str);

        ActionSheet.show(this, "请选择报验段数", chooseArray, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //选择后的段数
                ProjectOnSignStateIndexModel indexModel = intentModel.getGxchecks().get(position);

                Intent intent = new Intent(ProjectAllSignCountsActivity.this, ProjectSignNewActivity.class);
                intent.putExtra(KEY_INTENT_CLICK_PROCEDURE, indexModel);
                startActivity(intent);
            }
        });
    }

    /**
     * Logs an operation for the current user, with the sign-in menu name as its category and a
     * fixed memo string.
     */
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
        // The result comes back later as a ResponseEvent tagged ID_GET_SIGN_DETAIL, and the
        // loading dialog stays up until onEventMainThread dismisses it.
        ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getSignRecordByProId(), ID_GET_SIGN_DETAIL, getSignDetailParameter(), false);
    }

    /**
     * 处理签到记录的响应事件，按段分组
     *
     * @param event
     */
    private void handleGetSignDetail(ResponseEvent event) {
        JSONObject data = (JSONObject) event.getData();
        final List<ProjectOnSignDetailModel> signDetails = JsonAdapterUtil.parseSignDetailInfo(data);

        // Rebuilt on each reply so that repeated resumes do not pile up old records.
        childTitles = new ArrayList<List<ProjectOnSignDetailModel>>();

        if (!ListUtil.isEmpty(signDetails)) {

            // Segment i collects records whose gx_index is the 1-based text i + 1 and whose gx_id
            // equals that segment's gxid. For example, with two segments, a record with gx_index
            // "2" and the second segment's gxid lands in group 1, while a record with gx_index "3"
            // lands in no group. A record fits at most one group because its gx_index fixes i.
            for (int i = 0; i < intentModel.getGxchecks().size(); i++) {

                List<ProjectOnSignDetailModel> listIndex = new ArrayList<>();

                for (ProjectOnSignDetailModel model : signDetails) {

                    ProjectOnSignStateIndexModel indexModel = intentModel.getGxchecks().get(i);

                    if (model.getGx_index().equals(String.valueOf(i + 1)) && model.getGx_id().equals(indexModel.getGxid())) {
                        listIndex.add(model);
                    }

                }

                childTitles.add(listIndex);
            }
        }
        showProcedures();
    }

    private Map<String, String> getSignDetailParameter() {
        Map<String, String> map = new HashMap<String, String>();
        // Uses the project read once in initData, not one looked up at request time.
        map.put("proid", currentProject.getId());
        map.put("withPhoto", "true");
        return map;
    }

    /**
     * 按段展示签到记录
     */
    private void showProcedures() {
        List<ProjectOnSignStateIndexModel> gxchecks = intentModel.getGxchecks();
        groupTitles = new ArrayList<>();
        if (!ListUtil.isEmpty(gxchecks)) {
            for (int i = 0; i < gxchecks.size(); i++) {
                // Titles are 1-based to match the gx_index test above, so segment 0 is shown as
                // 第1段.
                String groupTitle = "第" + (i + 1) + "段";
                groupTitles.add(groupTitle);
            }
        }
        // A fresh adapter is created for each reply instead of updating the previous one.
        adapter = new ProjectOnSignExpListViewAdapter(this, groupTitles, childTitles);
        lvProcedures.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initUI() {
        tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(R.string.project_all_sign_count);

        tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.sign);

        lvFields = (ListView) findView(R.id.lv_fields);
        // Only the expandable list is used on this screen, so the plain field list in the layout
        // is hidden.
        lvFields.setVisibility(View.GONE);
        lvProcedures = (ExpandableListView) findView(R.id.lv_exp);
        //设置分组指示图标
        lvProcedures.setGroupIndicator(getResources().getDrawable(R.drawable.exp_lv_group_indicator));

        //设置监听
        lvProcedures.setOnChildClickListener(onSignRecordClickedListenter);
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, closes the loading dialog and shows the message
        // carried by the event.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(ProjectAllSignCountsActivity.this, event.getMessage());
            return;
        }
        if (event.getId() == ID_GET_SIGN_DETAIL) {
            LoadingDialogUtil.dismiss();
            handleGetSignDetail(event);
        }
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts addressed to this activity are shown; all others are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(ProjectAllSignCountsActivity.this, event.getMessage());
            return;
        }
    }

    private ExpandableListView.OnChildClickListener onSignRecordClickedListenter = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            Intent intent = new Intent(ProjectAllSignCountsActivity.this, ProjectSignDetailViewActivity.class);

            // These indexes line up with the rows because the adapter was built from this same
            // childTitles list.
            ProjectOnSignDetailModel model = childTitles.get(groupPosition).get(childPosition);

            intent.putExtra(KEY_INTENT_CLICK_PROCEDURE, model);
            startActivity(intent);
            // Returning false reports the click as not handled.
            return false;
        }
    };

}
