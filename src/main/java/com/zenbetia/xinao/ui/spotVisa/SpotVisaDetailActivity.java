/*
 * Shows the detail screen of a spot-visa event and lets the user act on it according to the
 * permissions held in infoContainer. The overridden load methods each add a section to a parent
 * LinearLayout: a title view plus content that starts hidden, with the content views handed to the
 * title's click listener. A section whose data is missing adds nothing. After the superclass
 * setup, onCreate shows the budget, rejection and leader-approval buttons by permission. It then
 * queries visa info for the current user's view opinions, and offers to advance the workflow when
 * every check opinion agrees and the status is "0". Rejection and state changes go through
 * Retrofit/RxJava and close the screen on success, while budget and leader approval go through
 * WorkingSpotService.
 */
package com.zenbetia.xinao.ui.spotVisa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.SpotVisaCostBedgetModel;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeDetailActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeBriefIntroductionItemView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeEventStatusUtil;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeResultItemView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.ui.widget.CostLeaderCheckDialog;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog3;

import java.util.List;

import rx.Observable;

/**
 * Detail screen for event type 2. It reads two extra intent values while its sections are built,
 * and the button handlers use them later.
 */
public class SpotVisaDetailActivity extends AThreeChangeDetailActivity {
    /**
     * Read from the intent extra while the brief section loads, defaulting to false. It decides
     * whether a rejected event offers the re-initiate action.
     */
    protected boolean isCanInitEvent;
    /**
     * Read from the intent in loadBriefIntroductionView and passed to the user lookup when the
     * budget button is pressed, so it is null if that extra was absent.
     */
    private String ecode;
    /**
     * Replaced with a new instance each time the leader dialog opens. The dialog receives this
     * same object, and its callback then reads the check info from it.
     */
    private SpotVisaCostBedgetModel model;
    /**
     * Callback of the rejection dialog. Only the positive button sends a request, using the typed
     * text as the rejection content for the current event id. A cancel does nothing.
     */
    private CustomAlertDialog3.OnCustomDialogListener customeDialogListener = new CustomAlertDialog3.OnCustomDialogListener() {


        @Override
        public void back(boolean isPositiveButtonClicked, String content) {
            if (isPositiveButtonClicked) {
                String id = infoContainer.getEvent().getId();
                //调用驳回接口
                Observable<AServerResponse> observable = RetrofitUtil.getInstance()
                        .getService(ApiService.class, Constants.BASEURL)
                        .rejectView(id, content);
                ObservableDecorator.decorate(observable)
                        .subscribe(new SimpleSubscriber<AServerResponse>() {
                            @Override
                            public void onNext(AServerResponse response) {
                                // A response that arrives but is not a success leaves the screen
                                // open with no message. Only a transport or handled error shows
                                // the failure toast.
                                if (response.isSuccess()) {
                                    //驳回成功退出这个界面
                                    SpotVisaDetailActivity.this.finish();
                                }
                            }

                            @Override
                            public void onHandleError(String errorInfo) {
                                ToastUtil.show(SpotVisaDetailActivity.this, "驳回失败" + errorInfo, Toast.LENGTH_LONG);

                            }
                        });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything after this call reads infoContainer and looks up views by id, so it relies on
        // what the superclass has set up by then.
        super.onCreate(savedInstanceState);
        // Runs before querySpotVisaInfo and checkState, so the buttons are configured even if the
        // next-process dialog appears at once.
        costAdjustOperationAlert();
        querySpotVisaInfo();
        checkState();
    }

    @Override
    protected int getTitleTextId() {
        return R.string.spot_visa_feedback_detail_title;
    }

    @Override
    protected int getEventType() {
        // This value feeds both the re-initiate check below and every ThreeChangeResultItemView
        // built on this screen.
        return 2;
    }

    @Override
    protected String getInfoContainerIntentKey() {
        return "INTENT_KEY_INFO_CONTAINER";
    }

    @Override
    protected void loadBriefIntroductionView(LinearLayout parentView) {
        ThreeChangeBriefIntroductionItemView threeBriefView = new ThreeChangeBriefIntroductionItemView(this, infoContainer);
        View view = threeBriefView.inflateSpotVisaBasicInfoView();
        parentView.addView(view);
        // The intent extras are read here rather than in onCreate, so ecode is only set once the
        // brief section has been loaded.
        isCanInitEvent = getIntent().getBooleanExtra("INTENT_KEY_IS_CAN_INIT_EVENT", false);
        ecode = getIntent().getStringExtra("INTENT_KEY_ECODE_EVENT");
        // The raw status code is first mapped to display text, and then compared with the two
        // texts that mean the event was rejected.
        String status = ThreeChangeEventStatusUtil.getSpotVisaStatusText(this, infoContainer.getEvent().getStatus());
        if ("未通过".equals(status) || "不通过".equals(status)) {
            Project project = HostApplication.getApplication().getCurrentProject();
            if (isCanInitEvent && !project.isWorkDone()) {
                // 可以重新发起，未竣工
                tv_action.setText(R.string.three_change_function_init);
                tv_action.setVisibility(View.VISIBLE);
            } else if (isCanInitEvent && project.isWorkDone()) {
                // 竣工后，仅质量变更、签证、设计变更可以重新发起
                if (getEventType() == 3
                        || getEventType() == 2
                        || getEventType() == 1) {
                    tv_action.setText(R.string.three_change_function_init);
                    tv_action.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the initiate screen with the whole current infoContainer under the key that screen
     * reads, so a rejected visa can be submitted again.
     */
    public void onActionButtonClicked(View view) {
        Intent intent = new Intent(this, SpotVisaInitActivity.class);
        intent.putExtra("infocontainernotaccess", infoContainer);
        startActivity(intent);
    }

    @Override
    protected void loadBeforePhotoView(LinearLayout parentView) {
        // Same section pattern as the other loaders: a shared group-title layout whose text is set
        // per section, followed by content views.
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        View briefView = new ThreeChangeBriefIntroductionItemView(this, infoContainer).inflateThreeChangeInitDetailView();
        briefView.setVisibility(View.GONE);

        // Spot info at index 0 holds the before-change photos and the reason, while index 1 holds
        // the feedback. The list must have at least one entry or get throws.
        SingleSpotInfo singleSpotInfo = infoContainer.getEvent().getSpotInfos().get(0);
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(
                this, singleSpotInfo);
        View photoView = threeChangePhotoView.inflate();
        photoView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        // The photo view ends up hidden, like the brief view, until the section title's listener
        // reveals it.
        photoView.setVisibility(View.GONE);

        tvSectionTitle.setText(R.string.spot_visa_init_detail);
        threeChangePhotoView.setTitlePhoto(R.string.spot_visa_spot_photo_before);
        threeChangePhotoView.setTitleDescription(R.string.spot_visa_change_description);
        threeChangePhotoView.setDescriptionContent(infoContainer.getEvent().getReason());

        // Views are added in display order: the 10dp divider, then the title, then the two hidden
        // content views.
        View v = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        parentView.addView(v);
        parentView.addView(sectionTitle);
        parentView.addView(briefView);
        parentView.addView(photoView);

        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView));
    }

    @Override
    protected void loadReplyInfoDetailView(LinearLayout parentView) {
    }

    @Override
    protected void loadFeedbackResultInfoView(LinearLayout parentView) {
        // Requires a second spot info entry; with fewer than two entries, get throws before any
        // section is built.
        SingleSpotInfo spotInfo = infoContainer.getEvent().getSpotInfos().get(1);

        loadResultInfoDetailView(0);
        // Section order is cost adjustment, leader check, feedback, viewed results, then
        // cost-checker review. Each one returns early and adds nothing when its data is absent.
        loadCostAdjustmentDetailView(parentView);
        loadLeaderCheckOpinions(parentView);

        // 反馈信息
        loadAfterPhotoView(parentView, spotInfo);
        loadViewResultDetailView(parentView);
        loadViewCostMenCheckView(parentView);
    }

    //加载查阅费用岗审核
    private void loadViewCostMenCheckView(final LinearLayout parentView) {
        View sectionTitle  = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        final TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        View resultView = new ThreeChangeResultItemView(this, infoContainer, getEventType())
                .inflateCostMenCheckView();
        // The item view reports through its tag whether any review data exists. With false, no
        // title, divider or content is added.
        final Boolean tag = (Boolean) resultView.getTag();
        if(!tag){
            //查阅状态为false，证明没审核过，不用装载数据
            return;
        }
        resultView.setVisibility(View.GONE);
        resultView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        tvSectionTitle.setText(R.string.spot_visa_coster_check_title);
        parentView.addView(sectionTitle);
        parentView.addView(resultView);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(resultView));
    }


    //加载查阅审核结果
    private void loadViewResultDetailView(final LinearLayout parentView){
        View sectionTitle  = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        final TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        View resultView = new ThreeChangeResultItemView(this, infoContainer, getEventType())
                .inflateDesignVisaViewedDetailView();
        final Boolean tag = (Boolean) resultView.getTag();
        if (!tag){
            //查阅状态为false，证明没审核过，不用装载数据
            return;
        }
        // The divider is added only after the tag check, so a skipped section leaves no stray
        // separator.
        View v = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        parentView.addView(v);
        resultView.setVisibility(View.GONE);
        resultView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        tvSectionTitle.setText(R.string.spot_visa_viewed_title);
        parentView.addView(sectionTitle);
        parentView.addView(resultView);



        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(resultView));

    }

    private void loadLeaderCheckOpinions(LinearLayout parentView) {
        View sectionTitle  = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        View resultView = new ThreeChangeResultItemView(this, infoContainer, getEventType())
                .inflateSpotVisaLeaderCheckView();
        final Boolean tag = (Boolean) resultView.getTag();
        if (!tag) {
            // 如果得到的标记是false，则不加载这个板块。直接返回。
            return;
        }

        // The divider goes in only when the leader-check data exists. The title and its hidden
        // content then follow it.
        View v1 = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        parentView.addView(v1);
        resultView.setVisibility(View.GONE);
        resultView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        tvSectionTitle.setText(R.string.spot_visa_leader_check_title);
        parentView.addView(sectionTitle);
        parentView.addView(resultView);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(resultView));

    }

    private void loadAfterPhotoView(LinearLayout parentView, SingleSpotInfo spotInfo) {
        // This reads index 1 directly, which is the same entry loadFeedbackResultInfoView passes
        // in as spotInfo.
        if (StringUtil.isBlank(infoContainer.getEvent().getSpotInfos().get(1).getUploadedOn())) {
            // 上传时间为空说明还未提交反馈信息，不加载反馈信息的布局
            return;
        }
        // 分割线
        View v = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        parentView.addView(v);


        // 标记为详情界面
        infoContainer.setDetail(true);
        View sectionTitle  = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        ThreeChangeBriefIntroductionItemView threeBriefView = new ThreeChangeBriefIntroductionItemView(this, infoContainer);
        // 反馈信息
        View briefView = getBriefView(threeBriefView);
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(
                this, spotInfo);

        tvSectionTitle.setText(R.string.spot_visa_feedback_title);
        parentView.addView(sectionTitle);
        // Inflated before the titles and description are set, so the setters act on
        // already-created views. The reason shown is the feedback comments, not the event reason.
        View photoView = threeChangePhotoView.inflate();
        threeChangePhotoView.setTitlePhoto(R.string.spot_visa_spot_photo_after);
        threeChangePhotoView.setTitleDescription(R.string.spot_visa_feedback_content);
        threeChangePhotoView.setDescriptionContent(spotInfo.getComments());

        briefView.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        parentView.addView(briefView);
        parentView.addView(photoView);

        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView));
    }

    private void loadCostAdjustmentDetailView(LinearLayout parentView) {
        // Skips the whole section, divider included, when adjustedOn is blank, meaning no budget
        // adjustment has been recorded.
        if (!hasAdjustBudget()) {
            return;
        }
        // 分割线
        View v = getLayoutInflater().inflate(R.layout.fengexian_10dp, null);
        parentView.addView(v);

        View sectionTitle  = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        // The helper adds both the title and the hidden content to parentView itself and returns
        // the content, so the listener can be attached to it.
        View costAdjustmentInfoView = getCostAdjustmentInfoView(tvSectionTitle, sectionTitle, parentView);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(costAdjustmentInfoView));
    }

    /**
     * 添加费用调整板块的标题和内容，内容默认隐藏。
     *
     * @param tvSectionTitle
     * @param sectionTitle
     * @param parentView
     */
    private View getCostAdjustmentInfoView(TextView tvSectionTitle, View sectionTitle, LinearLayout parentView) {
        // Adds the title before the content so the hidden body sits directly under its header.
        tvSectionTitle.setText(R.string.spot_visa_cost_adjust_title);
        parentView.addView(sectionTitle);
        View costAdjustmentInfoView = new ThreeChangeBriefIntroductionItemView(
                this, infoContainer).inflateSpotVisaCostAdjustmentDetailView();
        costAdjustmentInfoView.setVisibility(View.GONE);
        parentView.addView(costAdjustmentInfoView);
        return costAdjustmentInfoView;
    }


    /**
     * 根据权限显示预算、驳回和金额审批按钮
     */
    private void costAdjustOperationAlert() {
        // The two permission checks are independent. With both granted, the second sets the button
        // label to leader approval, but a click still goes to the budget flow, because
        // onCostBudgetButtonClicked tests the adjust permission first.
        ThreeChangeEventPermission permission = infoContainer.getPermission();
        LinearLayout llbtnCostbudge = findViewById(R.id.ll_btn_feedback);
        Button btn_costbudge = findViewById(R.id.btn_costbudge);
        Button btn_bohui = findViewById(R.id.btn_bohui);
        // The reject button is shown and wired only for users who can adjust the budget; leader
        // approvers never get it.
        if (permission.isCanAdjustBudget()) {
            //显示编辑预算的按钮
            btn_costbudge.setText(R.string.spot_visa_cost_budget);
            llbtnCostbudge.setVisibility(View.VISIBLE);
            btn_bohui.setVisibility(View.VISIBLE);
            //设置驳回的点击事件
            btn_bohui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 弹窗填写驳回原因
                    showBohuiDialog();
                }
            });
        }
        //如果当前登录用户有执行 领导审批签证金额 权限，显示此按钮
        if(permission.isCanCostLeaderCheck()){
            btn_costbudge.setText("签证金额审批");
            llbtnCostbudge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button is only made visible for one of the two permissions. So the else branch here is
     * reached by a leader-check user, or by anyone who can click it without the adjust permission.
     */
    public void onCostBudgetButtonClicked(View view) {
        //如果当前登录用户有执行 修改预算/填写预算 权限，显示修改预算界面
        if(infoContainer.getPermission().isCanAdjustBudget()){
            HostApplication.getApplication().getCurrentUser();
            // The role string for cost checkers is combined with ecode to look up users. A null
            // ecode is possible if the intent lacked that extra.
            String operationRoles = ServiceKeys.OperationRoles.getRoles("costChecker");
            //按费用审核角色获取用户
            WorkingSpotService.getInstance().getUsersByRoles(operationRoles,ecode);


        } else {
            //显示领导审核界面
            displayDialogLeaderCheck();
        }
    }

    private void displayDialogLeaderCheck() {
        model = new SpotVisaCostBedgetModel();
        // The dialog and this callback share the model created just above. Whatever the dialog
        // writes into it is what gets uploaded.
        CostLeaderCheckDialog leaderDialog = new CostLeaderCheckDialog(this, "审批预估金额", new CostLeaderCheckDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean result) {
                //获得签证id
                String xcqzid = infoContainer.getCostAdjustment().getEventId();
                //当前登录用户
                User user = HostApplication.getApplication().getCurrentUser();
                // Approve sends status "1" with the model. Rejecting sends "2" only when check
                // info was entered; otherwise a toast asks for an opinion and nothing is sent.
                if (result) {
                    //金额审批通过
                    LoadingDialogUtil.show(SpotVisaDetailActivity.this, R.string.spot_visa_uploading_request_cost);
                    WorkingSpotService.getInstance().updateSpotVisaLeaderCheck(user, xcqzid, "1", model);
                } else {
                    //金额审批回退
                    if (model.getCheckinfo() == null || model.getCheckinfo().isEmpty()) {
                        ToastUtil.show(SpotVisaDetailActivity.this, "请填写审核意见", Toast.LENGTH_SHORT);
                    } else {
                        LoadingDialogUtil.show(SpotVisaDetailActivity.this, R.string.spot_visa_uploading_request_cost);
                        WorkingSpotService.getInstance().updateSpotVisaLeaderCheck(user, xcqzid, "2", model);
                    }
                }
            }
        }, CostLeaderCheckDialog.DialogStyle.YESNO, model, infoContainer);
        leaderDialog.setPositiveButtonTitle(getString(R.string.ok));
        leaderDialog.setNegativeButtonTitle(getString(R.string.reject));
        leaderDialog.show();
    }

    //根据条件查询信息
    private void querySpotVisaInfo() {
        ThreeChangeEventPermission permission = infoContainer.getPermission();
        // Only users with the refinement-check permission trigger any query.
        if(!permission.isCanCheckRefinement()){
            return;
        }
        List<SpotEventOpinion> opinions = infoContainer.getViewOpinions();
        String cUserId = HostApplication.getApplication().getCurrentUser().getId();
        // The lookup runs once for every view opinion whose raiser matches the current user's id,
        // ignoring case. No match means no request; two matches mean two requests.
        for(SpotEventOpinion spotEventOpinion:opinions){
            String oUserId = spotEventOpinion.getRaisedBy().getId();
            if(cUserId.equalsIgnoreCase(oUserId)){
                WorkingSpotService.getInstance().querySpotVisaInfo(spotEventOpinion);
            }
        }


    }

    private boolean hasAdjustBudget() {
        // A budget counts as adjusted as soon as adjustedOn is non-blank; the amount itself is not
        // checked.
        return !StringUtil.isBlank(infoContainer.getCostAdjustment().getAdjustedOn());
    }

    private View getBriefView(ThreeChangeBriefIntroductionItemView threeBriefView) {
        return threeBriefView.inflateDesignVisaFeedbackDetailView(1);
    }

    /**
     * 显示填写驳回内容的对话框
     */
    private void showBohuiDialog() {
        //设置弹对话框
        String title = "驳回";
        String msg = "请填写驳回内容";
        CustomAlertDialog3.DialogStyle style = CustomAlertDialog3.DialogStyle.YESNO;
        // The dialog reports its button and typed text to customeDialogListener, which sends the
        // rejection.
        CustomAlertDialog3 dialog = new CustomAlertDialog3(SpotVisaDetailActivity.this, title, msg, customeDialogListener, style);
        dialog.setPositiveButtonTitle("确认");
        dialog.setNegativeButtonTitle("取消");
        dialog.show();
    }

    private void checkState() {
        // 所有审核意见均同意且状态为0时，弹框提示是否进入下一流程

        String state = infoContainer.getEvent().getStatus();
        // Starts as true, so an empty check-opinion list counts as all agreed. With status "0",
        // the next-process prompt then still appears.
        boolean isAgree = true;
        List<SpotEventOpinion> checkOpinions = infoContainer.getCheckOpinions();
        // Every opinion is scanned even after a disagreement is found; any single non-agree result
        // blocks the prompt.
        for (SpotEventOpinion checkOpinion : checkOpinions) {

            if (!checkOpinion.isAgree()) {
                isAgree = false;
            }
        }
        // Both conditions must hold. For example, status "0" with opinions agree, agree, disagree
        // gives no prompt.
        if ("0".equals(state) && true == isAgree) {
            goNextProcess();
        }

    }

    private void goNextProcess() {
        String title = "提示";
        String msg = "所有人均已审核通过，是否进入下一流程？";
        CustomAlertDialog.DialogStyle style = CustomAlertDialog.DialogStyle.YESNO;
        CustomAlertDialog.OnCustomDialogListener customDialogListener = new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean isPositiveButtonClicked) {
                // Cancelling leaves the state unchanged, so the prompt appears again the next time
                // the activity is created with the same data.
                if (isPositiveButtonClicked) {
                    //更新状态(注意有可能请求失败)
                    setXCQZState();

                }
            }
        };
        CustomAlertDialog dialog = new CustomAlertDialog(SpotVisaDetailActivity.this, title, msg, customDialogListener, style);
        dialog.setPositiveButtonTitle("确认");
        dialog.setNegativeButtonTitle("取消");
        dialog.show();
    }

    private void setXCQZState() {
        // Sends state "1" for the current event id, which is the step the prompt refers to as
        // moving into the next process.
        Observable<AServerResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .setXCQZState("1", infoContainer.getEvent().getId());

        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<AServerResponse>() {
                    @Override
                    public void onNext(AServerResponse response) {
                        // Only a success response closes the screen. A non-success response
                        // arrives silently and leaves it open.
                        if (response.isSuccess()) {
                            //返回上一界面
                            finish();
                        }
                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                        //提示请求失败，不返回
                        ToastUtil.showLong(SpotVisaDetailActivity.this, "请求失败" + errorInfo);
                    }
                });
    }


}
