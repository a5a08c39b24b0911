/*
 * A base screen where a reviewer passes or rejects a finished check. onCreate registers with the
 * event bus, reads the intent extras and then builds the UI, and this order matters because initUI
 * reads the detail model loaded by initDataSource. Subclasses supply the title texts, the summary
 * fields, the photos and the upload URL. A button press checks the opinion, asks for confirmation
 * and sends an UploadCheckDetailEvent through ProjectCheckService. The reply comes back as a
 * ResponseEvent on the main thread, which closes the loading dialog, and on success the screen
 * posts a toast for MainActivity and finishes. The activity unregisters from the bus in onDestroy.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.photo.PhotoSectionView;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeFunctionProjectInfoSectionView;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.CheckFinishModel;
import com.zenbetia.xinao2.model.business.CheckListEventModel;
import com.zenbetia.xinao2.model.business.ProjectCheckDetailModel;
import com.zenbetia.xinao2.model.business.UploadCheckDetailEvent;
import com.zenbetia.xinao2.service.ProjectCheckService;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.Serializable;
import java.util.List;

public abstract class ProjectCheckAuditBaseActivity extends BaseActivity {

    public static final String DETAIL_EVENT_MODEL = "detailEventModel";
    protected TextView tvTitle;
    protected TextView tvAction;
    protected LinearLayout layoutContentWrapper;
    protected SpotEventInvitationReply reply;
    protected TextView tvReason;
    protected EditText etReason;
    protected EditText etOpinion;
    /**
     * Always the first element of models, taken in initDataSource.
     */
    protected ProjectCheckDetailModel model;
    protected List<ProjectCheckDetailModel> models;
    protected CheckListEventModel listModel;
    protected String comments;
    protected Button btnPass;
    protected Button btnNotPass;
    /**
     * Stored when the screen is created and used only for the operation log; submission reads the
     * current user again at that moment.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_change_function_check);
        EventBusUtil.register(this);
        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    public void onActionButtonClicked(View view) {
        Intent intent = new Intent();
        startActivity(intent);
    }

    /**
     * Opens the detail screen with the list entry and the whole list of detail models.
     */
    View.OnClickListener onActionClickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(ProjectCheckAuditBaseActivity.this, ProjectCheckDetailActivity.class);
            intent.putExtra("checkListModel", listModel);
            intent.putExtra("detialEventModel", (Serializable) models);
            startActivity(intent);
        }
    };

    private void initUI() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleTextId());

        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setText(R.string.detail_info);
        tvAction.setVisibility(View.VISIBLE);

        layoutContentWrapper = findViewById(R.id.layout_content_wrapper);

        tvReason = findViewById(R.id.tv_section_title_description);
        tvReason.setText(getDescriptionTitleTextId());

        etReason = findViewById(R.id.et_description);
        // Fills the description with the content of the latest finish record, so the list needs at
        // least one entry.
        List<CheckFinishModel> finishs = model.getFinishs();
        etReason.setText(finishs.get(finishs.size() - 1).getFinishcontent());

        etOpinion = findViewById(R.id.et_opinion);

        btnPass = findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
        btnPass.setText(R.string.pass);
        btnNotPass = findViewById(com.zenbetia.xinao.pre.R.id.btn_right);
        btnNotPass.setText(R.string.not_pass);

        btnPass.setOnClickListener(onOpinionButtonClickedListener);
        btnNotPass.setOnClickListener(onOpinionButtonClickedListener);

        tvAction.setOnClickListener(onActionClickedListener);

        getDetailEventInfo();
        loadContent();
    }

    private void getDetailEventInfo() {
    }

    private void initDataSource() {
        listModel = (CheckListEventModel) this.getIntent().getSerializableExtra("checkListModel");
        models = (List<ProjectCheckDetailModel>) this.getIntent().getSerializableExtra(DETAIL_EVENT_MODEL);
        // Needs a non-empty list from the intent; an empty one throws here.
        model = models.get(0);
        user = HostApplication.getApplication().getCurrentUser();
    }

    private void loadContent() {
        loadProjectBaseFields();
        loadBeforePhotos();
        loadChangeReason();

    }

    protected abstract List<SimpleFormField> getProjectBaseInfoFields();

    private void loadProjectBaseFields() {
        List<SimpleFormField> fields = getProjectBaseInfoFields();
        // Inserting at childCount - 1 places each new section just before the wrapper's last
        // child. Because fields load before photos, the photos end up below the fields: with one
        // child at the start, the fields go in at index 0 and the photos at index 1, both above
        // the original child.
        View section = new ThreeChangeFunctionProjectInfoSectionView(this, fields).inflate();
        int index = layoutContentWrapper.getChildCount() - 1;
        layoutContentWrapper.addView(section, index);
    }

    protected abstract SingleSpotInfo getSpotInfo();

    private void loadBeforePhotos() {
        SingleSpotInfo spotInfo = getSpotInfo();
        View section = new PhotoSectionView(this, spotInfo, getString(R.string.photo1), false).inflate();
        int index = layoutContentWrapper.getChildCount() - 1;
        layoutContentWrapper.addView(section, index);
    }

    protected abstract int getDescriptionTitleTextId();

    protected abstract int getTitleTextId();

    private void loadChangeReason() {
    }

    protected abstract int getEventType();

    private View.OnClickListener onOpinionButtonClickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            addOperLog();
            // 审核检查情况通过或者不通过上传服务器
            if (view.equals(btnPass)) {
                handleOpinionButtonClickedEvent(true, etOpinion.getText().toString());
            } else if (view.equals(btnNotPass)) {

                handleOpinionButtonClickedEvent(false, etOpinion.getText().toString());
            }
        }
    };

    private void handleOpinionButtonClickedEvent(boolean isPass, String opinion) {
        // A rejection needs a real opinion, and the check is also made after spaces are removed,
        // so text made only of spaces is refused.
        if (!isPass && (StringUtil.isBlank(opinion) || StringUtil.isBlank(StringUtil.removalSpace(opinion)))) {

            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.three_change_opinion_required), this));
            return;
        }

        // The limit is checked on the text as typed, spaces included: 201 characters are refused,
        // 200 are allowed.
        if (opinion.length() > 200) {
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this));
            return;
        }

        // An empty opinion on a pass is replaced with the pass label, so the server always
        // receives some text.
        if (isPass && StringUtil.isBlank(opinion)) {
            opinion = getString(R.string.pass);
        }

        String title = getString(R.string.dialog_title_prompt);
        String message = getString(R.string.three_change_confirm_submit_opinion);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, message, new MyOpinionDialogListener(isPass,
                StringUtil.removalSpace(opinion)), CustomAlertDialog.DialogStyle.YESNO);
        // The positive button is labelled cancel and the negative one ok, so the listener submits
        // when the positive button was not clicked.
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    private class MyOpinionDialogListener implements CustomAlertDialog.OnCustomDialogListener {

        private boolean isPass;
        private String opinion;

        public MyOpinionDialogListener(boolean isPass, String opinion) {
            this.isPass = isPass;
            this.opinion = opinion;
        }

        @Override
        public void back(boolean isPositiveButtonClicked) {
            if (!isPositiveButtonClicked) {
                LoadingDialogUtil.show(ProjectCheckAuditBaseActivity.this, R.string.submitting_opinion);
                User user = HostApplication.getApplication().getCurrentUser();
                // The server status is 1 for pass and 2 for not pass.
                int checkState = isPass ? 1 : 2;
                List<CheckFinishModel> finishs = model.getFinishs();
                // Uses the gid of the latest finish record, the one whose result is being
                // reviewed.
                UploadCheckDetailEvent event = new UploadCheckDetailEvent(finishs.get(finishs.size() - 1).getGid(),
                        user.getId(), checkState, opinion);
                ProjectCheckService.getInstance().uploadCheckDetail(getSubmitOpinionUrl(), event, user);

            }
        }

    }

    protected abstract String getSubmitOpinionUrl();

    public void onEventMainThread(UIEvent uiEvent) {
        // Only toasts aimed at this screen are shown; toasts posted for other screens pass
        // through.
        if (uiEvent.isToastForTarget(this)) {
            ToastUtil.showShort(this, uiEvent.getMessage());
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, closes the loading dialog and shows the server
        // message. Successful responses with other ids are ignored.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        if (event.getId() == ResposeEventStatus.UploadCHeckDetailDoneEvent) {
            handleUploaCheckDoneEvent(event);
        }
    }

    private void handleUploaCheckDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // The toast is aimed at MainActivity instead of this screen, because this screen finishes
        // right after posting it.
        UIEvent uiEvent = new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_success), null);
        uiEvent.setTargetClass(MainActivity.class);

        EventBusUtil.post(uiEvent);
        finish();
    }

    private void addOperLog() {
        String type = getString(R.string.project_check);
        String memo = getString(R.string.operation_log_three_change_function_check_event);
        // The check-type string is both the log type and the single argument for the memo format.
        // The entry is written before the opinion is checked, so it is also written for
        // submissions that are refused.
        LogService.getInstance().addOperLog(user, type, String.format(memo, type));
    }
}
