/*
 * Shows one design-alteration, spot-visa or quality-change event for review and submits a pass or
 * not-pass opinion on it, while subclasses supply the event type, titles, fields, shown spot and
 * submit URL. onCreate reads the container and the reply from the Intent and picks the reason text
 * before building the views, so initDataSource must run before initUI. A button click logs the
 * action, validates the opinion and asks for confirmation, and the dialog listener then starts the
 * upload through WorkingSpotService. The result comes back as a ResponseEvent on the event bus,
 * and toasts for this screen travel the same way as UIEvents, so the activity stays registered
 * from onCreate to onDestroy.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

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
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.common.photo.PhotoSectionView;
import com.zenbetia.xinao.ui.designAlteration.DesignAlterationDetailActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeDetailActivity;
import com.zenbetia.xinao.ui.spotVisa.SpotVisaDetailActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

public abstract class AThreeChangeEventCheckActivity extends BaseActivity {
    /**
     * The caller that starts this screen uses this key, and onActionButtonClicked forwards the
     * same container to the detail screen under it.
     */
    public static final String INTENT_KEY_INFO_CONTAINER = "INTENT_KEY_INFO_CONTAINER";
    public static final String INTENT_KEY_INVITATION_REPLY = "INTENT_KEY_INVITATION_REPLY";

    private TextView tvTitle, tvReason, tvAction;
    private LinearLayout layoutContentWrapper;
    private EditText etOpinion, etReason;
    private Button btnPass, btnNotPass;

    // 待审阅的事件
    private ThreeChangeEvent event;
    /**
     * Read from the Intent; in this class it is used only by getReply.
     */
    private SpotEventInvitationReply reply;
    private ThreeChangeEventInfoContainer infoContainer;
    /**
     * Reason text shown in etReason. It is set in initDataSource and read once in initUI, and
     * stays null when the quality-change branch finds no refine results.
     */
    private String comments;// 原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_change_function_check);
        // Registered before any request can be sent, because toasts and the submit result arrive
        // only as bus events.
        EventBusUtil.register(this);
        initDataSource();
        initUI();
    }

    /**
     * Used by MyOpinionDialogListener to name the event in the opinion; event is set in
     * initDataSource, so this works only after onCreate.
     */
    protected String getEventId() {
        return event.getId();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * Types 1, 2 and 3 open the design-alteration, spot-visa and quality-change detail screens,
     * passing on the container this screen received.
     */
    public void onActionButtonClicked(View v) {
        Intent intent = new Intent();
        switch (getEventType()) {
            case 1:
                intent.setClass(this, DesignAlterationDetailActivity.class);
                break;
            case 2:
                intent.setClass(this, SpotVisaDetailActivity.class);
                break;
            case 3:
                intent.setClass(this, QualityChangeDetailActivity.class);
                break;
        }
        intent.putExtra(INTENT_KEY_INFO_CONTAINER, infoContainer);
        startActivity(intent);
    }

    private void initUI() {

        // The title, action and both button ids come from other R classes, so the layout must
        // contain views with those ids.
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleTextId());

        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setText(R.string.detail_info);
        tvAction.setVisibility(View.VISIBLE);

        layoutContentWrapper = findViewById(R.id.layout_content_wrapper);

        tvReason = findViewById(R.id.tv_section_title_description);
        tvReason.setText(getDescriptionTitleTextId());
        etReason = findViewById(R.id.et_description);
        // etReason is filled from comments, which is why initDataSource has to run first.
        etReason.setText(comments);

        etOpinion = findViewById(R.id.et_opinion);

        btnPass = findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
        btnPass.setText(R.string.pass);
        btnNotPass = findViewById(com.zenbetia.xinao.pre.R.id.btn_right);
        btnNotPass.setText(R.string.not_pass);
        // Both buttons share one listener, which tells them apart by identity.
        btnPass.setOnClickListener(onOpinionButtonClickedListener);
        btnNotPass.setOnClickListener(onOpinionButtonClickedListener);

        loadContent();
    }

    private void initDataSource() {
        // The container must be present, because event is read from it right away.
        infoContainer = (ThreeChangeEventInfoContainer) getIntent().getSerializableExtra(INTENT_KEY_INFO_CONTAINER);
        event = infoContainer.getEvent();
        reply = (SpotEventInvitationReply) getIntent().getSerializableExtra(INTENT_KEY_INVITATION_REPLY);
        // 设置原因
        if (getTitleTextId() == R.string.quality_change_title_check) {
            // The quality-change screen takes its reason from the newest refine result, the last
            // in the list; with three results, index 2 is used. The cast relies on that subclass
            // passing a QualityChangeInfoContainer.
            QualityChangeInfoContainer dataSource = (QualityChangeInfoContainer) infoContainer;
            if (!ListUtil.isEmpty(dataSource.getRefineResults())) {
                QualityChangeRefineResult qualityChangeRefineResult = dataSource.getRefineResults().get(
                        dataSource.getRefineResults().size() - 1);
                comments = qualityChangeRefineResult.getSpotInfo().getComments();
            }
        } else if (event.getStatus().equals("4") && getTitleTextId() == R.string.spot_visa_title_check) {
            // A spot visa in status "4" shows the comments of its last spot info instead of the
            // event reason, and every other case falls back to getReason.
            comments = event.getSpotInfos().get(event.getSpotInfos().size() - 1).getComments();
        } else {
            comments = event.getReason();
        }
    }

    private void loadContent() {
        // The order matters because each section is placed by counting back from the current child
        // count.
        loadProjectBaseFields();
        loadBeforePhotos();
        loadChangeReason();
    }

    // 绑定基本信息
    private void loadProjectBaseFields() {
        List<SimpleFormField> fields = getProjectBaseInfoFields();
        ThreeChangeFunctionProjectInfoSectionView section = new ThreeChangeFunctionProjectInfoSectionView(this, fields);
        View sectionView = section.inflate();
        // Inserts before the last two existing children: with children A, B, C the section lands
        // at index 1, giving A, F, B, C. The wrapper needs at least two children, or the index is
        // negative.
        int spotInfoSectionViewIndex = layoutContentWrapper.getChildCount() - 2;
        layoutContentWrapper.addView(sectionView, spotInfoSectionViewIndex);
    }

    // 添加整改前照片
    private void loadBeforePhotos() {
        SingleSpotInfo spot = getSpotInfo();
        // Same status "4" spot-visa rule as initDataSource: the newest spot info replaces the
        // subclass's spot.
        if (event.getStatus().equals("4") && getTitleTextId() == R.string.spot_visa_title_check) {
            spot = event.getSpotInfos().get(event.getSpotInfos().size() - 1);
        }
        PhotoSectionView section = new PhotoSectionView(this, spot, getString(R.string.photo1), false);
        View sectionView = section.inflate();
        // Counted after the base fields were added, so from A, F, B, C the photos go to index 3,
        // giving A, F, B, P, C.
        int spotInfoSectionViewIndex = layoutContentWrapper.getChildCount() - 1;
        layoutContentWrapper.addView(sectionView, spotInfoSectionViewIndex);
    }

    // 加载添加整改原因的部分
    private void loadChangeReason() {

    }

    /*
     * Abstract Methods
     */

    /**
     * 获取当前事件的类型
     *
     * @return
     */
    protected abstract int getEventType();

    /**
     * 获取标题id
     *
     * @return
     */
    protected abstract int getTitleTextId();

    /**
     * 获取提交意见的URL
     *
     * @return
     */
    protected abstract String getSubmitOpinionUrl();

    /**
     * 获取描述信息的标题
     *
     * @return
     */
    protected abstract int getDescriptionTitleTextId();

    /**
     * 获取项目基本信息的字段列表
     *
     * @return
     */
    protected abstract List<SimpleFormField> getProjectBaseInfoFields();

    /**
     * 获取展示的点位信息的数据
     *
     * @return
     */
    protected abstract SingleSpotInfo getSpotInfo();

    /*
     * Getter & Setter
     */
    public ThreeChangeEvent getEvent() {
        return event;
    }

    public SpotEventInvitationReply getReply() {
        return reply;
    }

    public ThreeChangeEventInfoContainer getInfoContainer() {
        return infoContainer;
    }

    /*
     * Event Handle
     */
    private View.OnClickListener onOpinionButtonClickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The log entry is written on every click, before validation, so an input that is
            // refused still leaves a record.
            addOperLog();
            if (v.equals(btnPass)) { // 同意
                handleOpinionButtonClickedEvent(true, etOpinion.getText().toString());
            } else if (v.equals(btnNotPass)) { // 不同意
                handleOpinionButtonClickedEvent(false, etOpinion.getText().toString());
            }
        }
    };

    private void handleOpinionButtonClickedEvent(boolean isPass, String opinion) {

        // A not-pass opinion needs text that stays non-blank once spaces are removed; for example,
        // "   " is refused with a toast.
        if (isPass == false && (StringUtil.isBlank(opinion) || StringUtil.isBlank(StringUtil.removalSpace(opinion)))) {
            UIEvent event = new UIEvent(UIEventStatus.TOAST, getString(R.string.three_change_opinion_required), this);
            EventBusUtil.post(event);
            return;
        }
        // The limit is checked on the raw text with spaces included, so 201 characters are refused
        // even if fewer would remain after space removal.
        if (opinion.length() > 200) {
            UIEvent event = new UIEvent(UIEventStatus.TOAST, getString(R.string.over_input_length), this);
            EventBusUtil.post(event);
            return;
        }

        // A pass with blank text is sent with the pass label as its opinion.
        if (isPass && StringUtil.isBlank(opinion)) {
            opinion = getString(R.string.pass);
        }

        String title = getString(R.string.dialog_title_prompt);
        String message = getString(R.string.three_change_confirm_submit_opinion);
        // The listener fixes isPass and the space-stripped opinion at click time, so later edits
        // to etOpinion do not change what is sent.
        CustomAlertDialog.OnCustomDialogListener listener = new MyOpinionDialogListener(isPass, StringUtil.removalSpace(opinion));
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, message, listener,
                CustomAlertDialog.DialogStyle.YESNO);
        // The positive slot is labelled cancel and the negative slot ok; MyOpinionDialogListener
        // submits only when back receives false.
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));
        dialog.show();
    }

    private void handleUploadCheckOpinionDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // The success toast is aimed at MainActivity, because this screen finishes right after
        // posting it.
        UIEvent uiEvent = new UIEvent(UIEventStatus.TOAST, getString(R.string.submit_success), null);
        uiEvent.setTargetClass(MainActivity.class);
        EventBusUtil.post(uiEvent);

        finish();
    }

    public void onEventMainThread(UIEvent event) {
        // Toasts meant for other screens are ignored here.
        if (!event.isToastForTarget(this))
            return;
        ToastUtil.showShort(this, event.getMessage());
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failing response delivered while registered dismisses the loading dialog and shows
        // its message, whatever request it belongs to.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();

            ToastUtil.showShort(this, event.getMessage());
            return;
        }

        int eventId = event.getId();
        switch (eventId) {
            case ResponseEventStatus.THREE_CHANGE_FUNCTION_SUBMIT_OPINION_RESULT:
                handleUploadCheckOpinionDoneEvent(event);
                break;
            default:
                break;
        }
    }

    /*
     * inner class
     */
    private class MyOpinionDialogListener implements CustomAlertDialog.OnCustomDialogListener {

        private boolean isPass;
        private String opinion;

        public MyOpinionDialogListener(boolean isPass, String opinion) {
            this.isPass = isPass;
            this.opinion = opinion;
        }

        @Override
        public void back(boolean whichBtnClicked) {
            // On false, the upload starts and the loading dialog stays open until a ResponseEvent
            // arrives; the opinion carries the current user and this event's id.
            if (whichBtnClicked == false) {
                LoadingDialogUtil.show(AThreeChangeEventCheckActivity.this, R.string.submitting_opinion);

                User user = HostApplication.getApplication().getCurrentUser();
                SpotEventOpinion opinionModel = new SpotEventOpinion(getEventId(), user, opinion, isPass);
                WorkingSpotService.getInstance().uploadThreeChangeEventCheckOpinion(opinionModel, getEventType(),
                        getSubmitOpinionUrl());
            }
        }
    }

    /**
     * 添加操作日志
     */
    private void addOperLog() {
        // Maps the event type to its menu name, and any other type leaves it empty. That name
        // fills the log format string and also serves as the log's type.
        String thirdType = "";
        switch (getEventType()) {
            case 1:
                thirdType = getString(R.string.menu_name_design_alteration);
                break;
            case 2:
                thirdType = getString(R.string.menu_name_spot_visa);
                break;
            case 3:
                thirdType = getString(R.string.menu_name_quality_change);
                break;
        }

        User currentUser = HostApplication.getApplication().getCurrentUser();
        String name = getString(R.string.operation_log_three_change_function_check_event);
        String operContent = String.format(name, thirdType);
        LogService.getInstance().addOperLog(currentUser, thirdType, operContent);
    }
}
