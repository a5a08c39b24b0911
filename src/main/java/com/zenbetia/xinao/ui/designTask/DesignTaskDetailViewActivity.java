/*
 * Hosts the tabbed detail view of one design task. It reads the project model and task detail from
 * intent extras, and from the task flags, the user's role and the project's wtstatus it picks the
 * single label of the header action. The creation steps run in order: event registration, data
 * loading, view setup, then click setup; the last needs btn_more, which is found during view
 * setup. Tab fragments pull their data through getProjectModel, getTaskData and isJSSJ. When the
 * project has a nonzero times value, the reject list is requested through ProjectService, and its
 * ResponseEvent fills rejectData for the "more" action sheet.
 */
package com.zenbetia.xinao.ui.designTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DesignTaskDetailViewTabAdapter;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskRejectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWRejectListResponse;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;
import com.melvelin.ecity.android.applibrary.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DesignTaskDetailViewActivity extends BaseFragmentActivity {

    private CircleImageView btn_more;
    private TextView tv_action;

    /**
     * Extra keys under which the chosen reject record and the list's path are handed to
     * DesignTaskRejectActivity.
     */
    public static final String INTENT_KEY_DESIGN_TASK_REJECT_PATH = "INTENT_KEY_DESIGN_TASK_REJECT_PATH";
    public static final String INTENT_KEY_DESIGN_TASK_REJECT_DATA = "INTENT_KEY_DESIGN_TASK_REJECT_DATA";

    private GetSJRWTaskDetailResponse taskData;
    private DesignTaskProjectModel projectModel;
    /**
     * Stays null until a DESIGN_TASK_REJECT_LIST event arrives; until then the more button ignores
     * clicks.
     */
    private GetSJRWRejectListResponse rejectData;

    private static final String TAG = DesignTaskDetailViewActivity.class.getName();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment_common_three_tabs);
        // Registers before initDateSource so that the reject-list response it may trigger is not
        // missed.
        EventBusUtil.register(this);
        initDateSource();
        initView();
        setOnClickListener();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        try {
            super.onDestroy();
        }catch (Exception e){

        }
    }

    private void initDateSource() {
        LogUtils.e(TAG, "进来了--------");
        // Both extras are required: projectModel and taskData are dereferenced immediately and
        // throughout initView.
        projectModel = (DesignTaskProjectModel) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_DETAIL");
        taskData = (GetSJRWTaskDetailResponse) getIntent().getSerializableExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA");
        // The request is skipped for a null, "0" or empty times value; for example, "2" triggers
        // it. The same test controls the visibility of btn_more.
        if (projectModel.getTimes() != null && !projectModel.getTimes().equals("0") &&
                !StringUtil.isEmpty(projectModel.getTimes())) {
            ProjectService.getInstance().getSjRejectList(taskData.getTaskinfo().getTaskid());
        }
    }

    /**处理设计任务驳回列表数据*/
    private void handleGetDesignRejectList(ResponseEvent event){
        rejectData = (GetSJRWRejectListResponse)event.getData();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        // Click handling dispatches on the label text chosen in initView; a hidden or unmatched
        // label does nothing.
        if (tv_action.getText().toString().equals("提交设计")) {
            Intent intent = new Intent(this, DesignTaskUploadActivity.class);
            intent.putExtra("INTENT_KEY_DESIGN_DETAIL", projectModel);
            intent.putExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA", taskData);
            startActivity(intent);
        } else if (tv_action.getText().toString().equals("委任")) {
            Intent intent = new Intent(this, DesignTaskCreateActivity.class);
            intent.putExtra("INTENT_KEY_DESIGN_DETAIL", projectModel);
            intent.putExtra("INTENT_KEY_DESIGN_TASK_DETAIL_DATA", taskData);
            startActivity(intent);
        } else if (tv_action.getText().toString().equals("接收设计")) {
            CustomAlertDialog alertDialog = new CustomAlertDialog(DesignTaskDetailViewActivity.this,
                    getString(R.string.dialog_title_prompt), "确认接收设计", new CustomAlertDialog.OnCustomDialogListener() {

                @Override
                public void back(boolean data) {
                    // This dialog titles its positive button with the cancel string and its
                    // negative button with the ok string, so the accept request runs when the
                    // callback reports false.
                    if(!data) {
                        LoadingDialogUtil.show(DesignTaskDetailViewActivity.this, "正在接收");
                        User user = HostApplication.getApplication().getCurrentUser();
                        // The outcome comes back as a DESIGN_TASK_ACCEPT_SJ ResponseEvent, which
                        // dismisses this loading dialog.
                        ProjectService.getInstance().acceptDesign(user, projectModel.getGid(), projectModel.getDid());
                    }
                }
            }, CustomAlertDialog.DialogStyle.YESNO);
            alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
            alertDialog.setNegativeButtonTitle(getString(R.string.ok));
            alertDialog.show();
        }
    }

    private void initView() {
        User user = HostApplication.getApplication().getCurrentUser();
        /*委任*/
        Button bt_appoint = findViewById(R.id.bt_appoint);
        bt_appoint.setVisibility(View.GONE);

        TextView tv_header_title = findViewById(R.id.tv_title);
        tv_header_title.setText(R.string.design_task_detail_title);

        tv_action = findViewById(R.id.tv_action);
        // Later assignments override earlier ones. For example, canAdd "1" with wtstatus "3" and a
        // non-empty committime sets "接收设计". If canAccept is also "1", or the role contains "sjry",
        // the check below replaces it with "提交设计". The wtstatus values "1" and "5" give "委任".
        if (taskData.getCanAdd().equals("1")) {
            if (projectModel.getWtstatus().equals("3") && !projectModel.getCommittime().isEmpty()) {
                tv_action.setVisibility(View.VISIBLE);
                tv_action.setText("接收设计");
            }
            if (projectModel.getWtstatus().equals("1") || projectModel.getWtstatus().equals("5")) {
                tv_action.setVisibility(View.VISIBLE);
                tv_action.setText("委任");
            }
        }
        // This check is independent of canAdd, so it can show the action even when canAdd is not
        // "1".
        if ((taskData.getCanAccept().equals("1") || user.getRole().contains("sjry"))
                && (projectModel.getWtstatus().equals("2") || projectModel.getWtstatus().equals("3"))) {
            tv_action.setVisibility(View.VISIBLE);
            tv_action.setText("提交设计");
        }

        btn_more = findViewById(R.id.btn_more);
        if (projectModel.getTimes() != null && !projectModel.getTimes().equals("0") &&
                !StringUtil.isEmpty(projectModel.getTimes())) {
            btn_more.setVisibility(View.VISIBLE);
        }

        SViewPager viewPager = findViewById(R.id.view_pager_content);
        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.yiqueren), 4, ScrollBar.Gravity.BOTTOM));

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Tab titles come from the design_task_detail_view_tab string array, one menu per entry.
        DesignTaskDetailViewTabAdapter adapter = new DesignTaskDetailViewTabAdapter(this, getSupportFragmentManager(), getTabMenus());
        indicatorViewPager.setAdapter(adapter);
        // Swiping between pages is disabled.
        viewPager.setCanScroll(false);
        // Keeping every page offscreen creates all the tab fragments up front and keeps them alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount()); // 设置几个tab预加载
    }

    private List<ATabMenu> getTabMenus() {
        List<ATabMenu> tabs = new ArrayList<ATabMenu>();
        List<String> tabNames = getTabNames();

        for (String tabName : tabNames) {
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(tabName, -1);
            tabs.add(tabMenu);
        }

        return tabs;
    }

    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<String>();

        String[] tabs = getResources().getStringArray(R.array.design_task_detail_view_tab);
        tabNames.addAll(Arrays.asList(tabs));

        return tabNames;
    }

    public DesignTaskProjectModel getProjectModel() {
        return projectModel;
    }

    public GetSJRWTaskDetailResponse getTaskData() {
        return taskData;
    }

    private void setOnClickListener() {
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is a no-op until the reject list has loaded, or when it was never
                // requested.
                if (rejectData == null) {
                    return;
                }
                List<DesignTaskRejectModel> rejectList = rejectData.getData();
                List<String> createTimeList = new ArrayList<String>();
                String[] str = new String[0];
                // Create times are collected in list order, so the sheet position chosen later
                // indexes the same record in rejectData.
                for (DesignTaskRejectModel designTaskRejectModel : rejectList) {
                    createTimeList.add(designTaskRejectModel.getCreatetime());
                }
                // The empty array passed in only supplies the element type for the conversion.
                String[] createTimeStr = ListUtil.toArray(createTimeList, str);
                ActionSheet.show(DesignTaskDetailViewActivity.this, getString(R.string.please_select), createTimeStr,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                DesignTaskRejectModel designTaskRejectModel = rejectData.getData().get(position);
                                rejectData.getPath();
                                Intent intent = new Intent(DesignTaskDetailViewActivity.this, DesignTaskRejectActivity.class);
                                intent.putExtra(INTENT_KEY_DESIGN_TASK_REJECT_DATA, designTaskRejectModel);
                                intent.putExtra(INTENT_KEY_DESIGN_TASK_REJECT_PATH, rejectData.getPath());
                                startActivity(intent);
                            }
                        });
            }
        });
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts addressed to this activity are shown; other UI events are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whether for the reject list or for accepting, closes the loading
        // dialog and shows the message without finishing the activity.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.DESIGN_TASK_REJECT_LIST:
                LoadingDialogUtil.dismiss();
                handleGetDesignRejectList(event);
                break;
            case ResponseEventStatus.DESIGN_TASK_ACCEPT_SJ:
                LoadingDialogUtil.dismiss();
                ToastUtil.show(this,"接收成功", Toast.LENGTH_SHORT);
                // A successful accept closes the detail view.
                finish();
                break;
        }
    }

    /**
     * True only while the header action shows "接收设计"; the submission tab uses this to decide
     * whether to show its reject button.
     */
    public boolean isJSSJ(){
        return tv_action.getText().toString().equals("接收设计");
    }
}
