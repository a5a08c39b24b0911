/*
 * Concrete record list. Tapping a record fetches its detail and then opens the detail, feedback or
 * audit screen, chosen by plan time, role flags and state1. A long press on your own record in
 * state 0 or 5 asks to delete it. After a confirmed delete, delZgInfo is sent and the base class
 * reloads the list when DelZgInfoDoneEvent arrives. The action button opens a sheet for picking
 * one of two check types.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ArrayListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.ProjectCheckRecordsListAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckDetailModel;
import com.zenbetia.xinao2.network.response.adapter.ProjectCheckDetailAdapter;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.GetProjectCheckDetailResponse;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.io.Serializable;
import java.util.List;

/**
 * 项目自检记录列表界面
 * <p>Title: ProjectCheckRecordsListActivity.java</p>
 */
public class ProjectCheckRecordsListActivity extends ProjectCheckRecordsBaseActivity {

    /**
     * The last record tapped; goNextActivity reads it once the detail response arrives.
     */
    private CheckListEventModel event;
    public static final String CHECK_LIST_MODEL = "checkListModel";
    private List<ProjectCheckDetailModel> detailModel;
    /**
     * -1 means no record is chosen for deletion; it is set only by a qualifying long press.
     */
    private int curDelId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because tvAction is only assigned in the base class's
        // initUI.
        initActionButton();
    }

    protected void initActionButton() {
        tvAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCheckTypeSelect();
            }
        });
    }

    private void showCheckTypeSelect() {
        // Sheet entries follow the array order; aciontListener acts only on positions 0 and 1.
        ActionSheet.show(this, getString(R.string.select_check_type), getResources().getStringArray(R.array.project_check_type), aciontListener);
    }

    @Override
    public int getTitleId() {
        return R.string.project_check_records_list;
    }

    @Override
    protected ArrayListAdapter<CheckListEventModel> initUIAdapter() {
        return new ProjectCheckRecordsListAdapter(this);
    }

    @Override
    protected void onProjectClicked(Project project) {
    }

    @Override
    protected void onProjectCheckClicked(final CheckListEventModel projectEvent) {
        // Null arrives when the notification lookup found no matching gid; it is ignored.
        if (projectEvent != null) {
            event = projectEvent;
            getDetailEventInfo(projectEvent);
        }
    }

    @Override
    protected void onProjectCheckLongClicked(CheckListEventModel projectEvent) {
        if (projectEvent != null) {
            User curUser = HostApplication.getApplication().getCurrentUser();
            // The current user's id text is parsed so it can be compared with the record's integer
            // creator id.
            int cuid = Integer.parseInt(curUser.getId());
            CheckListEventModel data = projectEvent;
            int checkState = data.getState1();
            // Only records in state 0 or 5 that the current user created can be deleted; any other
            // long press does nothing, though it is still consumed.
            if (checkState == 0 || checkState == 5) {
                if (data.getCreaterid() == cuid) {
                    curDelId = data.getGid();
                    showDeleteRecordDlg();
                }
            }
        }
    }
    private void getDetailEventInfo(CheckListEventModel projectEvent) {
        requestCheckDetailEvent(projectEvent);
    }

    private void requestCheckDetailEvent(CheckListEventModel projectCheckEvent) {
        // Dismissed in handleGetDetailDoneEvent, or in the error branch of onEventMainThread.
        LoadingDialogUtil.show(this, R.string.getting_detail_info);
        ProjectCheckService.getInstance().getCheckDetailEvent(projectCheckEvent);
    }

    private void handleGetDetailDoneEvent(ResponseEvent responseEvent) {
        LoadingDialogUtil.dismiss();
        GetProjectCheckDetailResponse response = (GetProjectCheckDetailResponse) responseEvent.getData();
        // Stored in a field so goNextActivity can put it in the next intent.
        detailModel = ProjectCheckDetailAdapter.getInstance().adapt(response);
        goNextActivity();
    }

    private void goNextActivity() {
        // An empty plan time always opens the detail screen and closes this list. Otherwise a Js
        // record in state 0, 1 or 4 opens feedback and closes the list, and an sp record in state
        // 2 opens audit and keeps the list open. For example, a Js record in state 4 goes to
        // feedback, while one in state 3 goes to detail.
        if (TextUtils.isEmpty(event.getPlantime())) {
            Intent intent = new Intent();
            intent.setClass(this, ProjectCheckDetailActivity.class);
            intent.putExtra(CHECK_LIST_MODEL, event);
            intent.putExtra("detialEventModel", (Serializable) detailModel);
            startActivity(intent);
            finish();
        } else {
            if (event.isKeyJs()) {
                // The action button is hidden here even when the detail screen is opened.
                tvAction.setVisibility(View.GONE);
                if (1 == event.getState1() || 0 == event.getState1() || 4 == event.getState1()) {
                    Intent intent = new Intent();
                    intent.setClass(this, ProjectCheckFeedbackActivity.class);
                    intent.putExtra(CHECK_LIST_MODEL, event);
                    intent.putExtra("checkListDetail", (Serializable) detailModel);
                    startActivity(intent);
                    finish();
                } else {
                    goToDetailActivity();
                }
            } else if (event.isKeysp()) {
                if (2 == event.getState1()) {
                    Intent intent = new Intent();
                    intent.setClass(this, ProjectCheckAuditActivity.class);
                    intent.putExtra("detailEventModel", (Serializable) detailModel);
                    intent.putExtra("checkListModel", event);
                    startActivity(intent);
                } else {
                    goToDetailActivity();
                }
            } else {
                goToDetailActivity();
            }
        }
    }

    private void goToDetailActivity() {
        // The list is not finished here, so going back returns to it.
        Intent intent = new Intent();
        intent.setClass(this, ProjectCheckDetailActivity.class);
        intent.putExtra(CHECK_LIST_MODEL, event);
        intent.putExtra("detialEventModel", (Serializable) detailModel);
        startActivity(intent);
    }

    AdapterView.OnItemClickListener aciontListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 opens the good-check screen and 1 the init screen, both with listInfo and
            // the current project; any other position only closes the sheet.
            if (position == 0) {
                Intent intent = new Intent();
                intent.setClass(ProjectCheckRecordsListActivity.this, ProjectCheckGoodActivity.class);
                intent.putExtra(CHECK_LIST_MODEL, listInfo);
                intent.putExtra("projectEventInfo", project);
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent();
                intent.putExtra(CHECK_LIST_MODEL, listInfo);
                intent.putExtra("projectEventInfo", project);
                intent.setClass(ProjectCheckRecordsListActivity.this, ProjectCheckInitActivity.class);
                startActivity(intent);
            }
            ActionSheet.dismiss();
        }
    };

    @Override
    public void onEventMainThread(ResponseEvent event) {
        // Errors are handled here before any dispatch; ids not matched here go to the base class,
        // which handles the record-list and delete responses.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResposeEventStatus.GetCheckDetailDoneEvent:
                handleGetDetailDoneEvent(event);
                break;
            default:
                super.onEventMainThread(event);
                break;
        }
    }

    private void showDeleteRecordDlg() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, "提示",
                getString(R.string.be_sure_to_delete_new_record),
                dialogListener, CustomAlertDialog.DialogStyle.YESNO);
        // The positive button reads 取消 and the negative one 确定; dialogListener only sees the
        // canceled flag it is given.
        dialog.setPositiveButtonTitle("取消");
        dialog.setNegativeButtonTitle("确定");
        dialog.show();
    }

    /**公共消息框的监听事件*/
    private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

        @Override
        public void back(boolean canceled) {
            if (!canceled) {
                // Skipped while no qualifying long press has set an id.
                if (curDelId >= 0) {
                    LoadingDialogUtil.show(ProjectCheckRecordsListActivity.this, getString(R.string.project_check_deleting_record));
                    ProjectCheckService.getInstance().delZgInfo(curDelId);
                }
            }
        }
    };
}
