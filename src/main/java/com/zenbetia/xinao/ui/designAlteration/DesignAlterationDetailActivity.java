/*
 * Lays out the design alteration detail page as collapsible sections. The sections are the initial
 * request with its "before" photos, then design feedback, cost adjustment, "after" photos and a
 * viewed-result list. All data comes from the inherited infoContainer. Spot info 0 holds the
 * request and spot info 1 holds the feedback. Each section appears only when its data exists. On
 * creation it may show two permission prompts and, for users who can check refinement, send one
 * design alteration query per matching viewed opinion.
 */
package com.zenbetia.xinao.ui.designAlteration;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.db.utils.StringUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeDetailActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeBriefIntroductionItemView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeResultItemView;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.List;

/**
 * 
 * 设计变更详情页面
 */
public class DesignAlterationDetailActivity extends AThreeChangeDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The permission prompts and the opinion query below all read infoContainer, so they run
		// after the base onCreate. The design-chart prompt is created before the cost prompt.
		super.onCreate(savedInstanceState);
		designChartOperationAlert();
		costAdjustOperationAlert();
		queryDesignAlterationInfo();
	}

	@Override
	protected int getTitleTextId() {
		return R.string.design_alteration_feedback_detail_title;
	}

	@Override
	protected int getEventType() {
		return 1;
	}

	@Override
	protected String getInfoContainerIntentKey() {
		return "INTENT_KEY_INFO_CONTAINER";
	}

	@Override
	protected void loadBriefIntroductionView(LinearLayout parentView) {
		View briefView = new ThreeChangeBriefIntroductionItemView(this, infoContainer).inflateDesignAlterationBasicInfoView();
		parentView.addView(briefView);
	}

	@Override
	protected void loadBeforePhotoView(LinearLayout parentView) {
		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

		// The brief view and the photo view both start hidden. The section title's click listener
		// receives both, so tapping the title is the only way to reveal them.
		View briefView = new ThreeChangeBriefIntroductionItemView(this, infoContainer).inflateThreeChangeInitDetailView();
		briefView.setVisibility(View.GONE);

		// Index 0 is the initial request's spot info. The "before" photos and the event's reason
		// text come from it.
		SingleSpotInfo singleSpotInfo = infoContainer.getEvent().getSpotInfos().get(0);
		ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, singleSpotInfo);
		View photoView = threeChangePhotoView.inflate();
		photoView.setVisibility(View.GONE);

		tvSectionTitle.setText(R.string.design_alteration_init_detail);
		threeChangePhotoView.setTitlePhoto(R.string.design_alteration_spot_photo_before);
		threeChangePhotoView.setTitleDescription(R.string.design_alteration_change_description);
		threeChangePhotoView.setDescriptionContent(infoContainer.getEvent().getReason());

		parentView.addView(sectionTitle);
		parentView.addView(briefView);
		parentView.addView(photoView);

		sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView));
	}
	

	/**
	 * Left empty on purpose, so the design alteration detail page shows no reply section.
	 */
	@Override
	protected void loadReplyInfoDetailView(LinearLayout parentView) {

	}

	@Override
	protected void loadFeedbackResultInfoView(LinearLayout parentView) {
		// Index 1 is the feedback spot info, so the event must carry at least two spot infos or
		// this throws. The sections below are appended in call order, which fixes their
		// top-to-bottom order on screen.
		SingleSpotInfo spotInfo = infoContainer.getEvent().getSpotInfos().get(1);

		loadResultInfoDetailView(0);

		loadDesignFeedbackDetailView(parentView);

		loadCostAdjustmentDetailView(parentView);

		loadAfterPhotoView(parentView, spotInfo);

		loadViewResultDetailView(parentView);
	}

	/**
	 * 设计反馈页面
	 *
	 * @param parentView
	 */
	private void loadDesignFeedbackDetailView(LinearLayout parentView) {
		// The section is skipped entirely when the design change info has no creation date, so no
		// title is added either.
		if (!hasDesignFeedback()){
			return;
		}
		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

		View designFeedbackInfoView = getDesignFeedbackInfoView(tvSectionTitle, sectionTitle, parentView);

		sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(designFeedbackInfoView));
	}

	/**
	 * 造价调整页面
	 *
	 * @param parentView
	 */
	private void loadCostAdjustmentDetailView(LinearLayout parentView) {
		// The section is shown only when the cost adjustment has an adjusted-on date; a blank or
		// null date (per StringUtil.isBlank) hides it.
		if (!hasAdjustBudget()){
			return;
		}
		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

		View costAdjustmentInfoView = getCostAdjustmentInfoView(tvSectionTitle, sectionTitle, parentView);

		sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(costAdjustmentInfoView));
	}

	/**
	 * 设计反馈照片页面
	 *
	 * @param parentView
	 * @param spotInfo
	 */
	private void loadAfterPhotoView(LinearLayout parentView, SingleSpotInfo spotInfo) {
		// The check reads spot info 1 directly, which is the same object passed in as spotInfo. An
		// empty upload date means no feedback has been uploaded yet, so nothing is added.
		if (StringUtil.isBlank(infoContainer.getEvent().getSpotInfos().get(1).getUploadedOn())) {
			return;
		}

		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

		ThreeChangeBriefIntroductionItemView threeBriefView = new ThreeChangeBriefIntroductionItemView(this, infoContainer);
		// The brief view is inflated before the title is added, but it is appended after the
		// title, so the title still comes first in the layout.
		View briefView = getBriefView(threeBriefView);

		ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, spotInfo);

		tvSectionTitle.setText(R.string.design_alteration_feedback_title);
		parentView.addView(sectionTitle);

		View photoView = threeChangePhotoView.inflate();
		threeChangePhotoView.setTitlePhoto(R.string.design_alteration_spot_photo_after);
		threeChangePhotoView.setTitleDescription(R.string.design_alteration_feedback_content);
		threeChangePhotoView.setDescriptionContent(spotInfo.getComments());

		briefView.setVisibility(View.GONE);
		photoView.setVisibility(View.GONE);

		parentView.addView(briefView);
		parentView.addView(photoView);

		sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView));
	}

	/**
	 * 已阅页面
	 *
	 * @param parentView
	 */
	private void loadViewResultDetailView(LinearLayout parentView) {
		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);

		// The result view reports through its tag whether there is anything to show. The tag is
		// unboxed, so a view without a Boolean tag would throw here.
		View resultView = new ThreeChangeResultItemView(this, infoContainer, getEventType()).inflateDesignVisaViewedDetailView();
		// When the tag is false, the inflated title is discarded without being added, so the page
		// gets no empty "viewed" section.
		if(!(Boolean)resultView.getTag()){
			return;
		}
		resultView.setVisibility(View.GONE);
		resultView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		tvSectionTitle.setText(R.string.design_alteration_viewed_title);
		parentView.addView(sectionTitle);
		parentView.addView(resultView);

		sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(resultView));
	}

	/**
	 * Adds the title first and then the hidden cost adjustment view below it. It returns that view
	 * so the caller can attach it to the title's click listener.
	 */
	private View getCostAdjustmentInfoView(TextView tvSectionTitle, View sectionTitle, LinearLayout parentView) {
		tvSectionTitle.setText(R.string.design_alteration_cost_adjust_title);
		parentView.addView(sectionTitle);
		View costAdjustmentInfoView = new ThreeChangeBriefIntroductionItemView(this, infoContainer).inflateDesignAlterationCostAdjustmentDetailView();
			costAdjustmentInfoView.setVisibility(View.GONE);
		parentView.addView(costAdjustmentInfoView);
		return costAdjustmentInfoView;
	}

	/**
	 * Adds the title and a hidden design change info view in the same way as the cost section,
	 * returning the view for the caller's click listener.
	 */
	private View getDesignFeedbackInfoView(TextView tvSectionTitle, View sectionTitle, LinearLayout parentView) {
		tvSectionTitle.setText(R.string.design_alteration_design_title);
		parentView.addView(sectionTitle);
		View designFeedbackInfoView = new ThreeChangeBriefIntroductionItemView(this, infoContainer).inflateDesignChangeInfo();
		designFeedbackInfoView.setVisibility(View.GONE);
		parentView.addView(designFeedbackInfoView);
		return designFeedbackInfoView;
	}

	/**
	 * 调取自己是否有这个权限,权限弹框
	 */
	private void costAdjustOperationAlert() {
		ThreeChangeEventPermission permission = infoContainer.getPermission();
		// The prompt appears only for users who may adjust the budget. Its listener does nothing,
		// so the single OK button just closes it.
		if (permission.isCanAdjustBudget()) {
			String title = getResources().getString(R.string.dialog_title_prompt);
			String msg = getResources().getString(R.string.spot_visa_cost_prompt);
			CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
				@Override
				public void back(boolean doBack) {
				}
			}, CustomAlertDialog.DialogStyle.OK);
			dialog.setPositiveButtonTitle(getString(R.string.close));
			dialog.show();
		}
	}

	/**
	 * 权限弹框
	 */
	private void designChartOperationAlert() {
		ThreeChangeEventPermission permission = infoContainer.getPermission();
		// The prompt appears only for users who may upload design info, and it carries the same
		// close-only OK button as the cost prompt.
		if (permission.isCanUploadDesignInfo()) {
			String title = getResources().getString(R.string.dialog_title_prompt);
			String msg = getResources().getString(R.string.design_alteration_design_chart_prompt);
			CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, new CustomAlertDialog.OnCustomDialogListener() {
				@Override
				public void back(boolean doBack) {
				}
			}, CustomAlertDialog.DialogStyle.OK);
			dialog.setPositiveButtonTitle(getString(R.string.close));
			dialog.show();
		}
	}

	/**
	 * 有检查整改权限时，为当前用户的已阅意见查询设变信息
	 */
	private void queryDesignAlterationInfo() {
		ThreeChangeEventPermission permission = infoContainer.getPermission();
		// Users without check-refinement permission send no query at all.
		if (!permission.isCanCheckRefinement()) {
			return;
		}
		List<SpotEventOpinion> opinions = infoContainer.getViewOpinions();

		String cUserId = HostApplication.getApplication().getCurrentUser().getId();
		// User ids are compared ignoring case. Each viewed opinion raised by the current user
		// triggers its own request, so two matching opinions send two requests, and no match sends
		// none.
		for (SpotEventOpinion spotEventOpinion : opinions) {
			String oUserId = spotEventOpinion.getRaisedBy().getId();
			if (cUserId.equalsIgnoreCase(oUserId)) {
				WorkingSpotService.getInstance().queryDesignAlteration(spotEventOpinion);
			}
		}
	}

	private boolean hasAdjustBudget() {
		return !StringUtil.isBlank(infoContainer.getCostAdjustment().getAdjustedOn());
	}

	private boolean hasDesignFeedback() {
		return !StringUtil.isBlank(infoContainer.getDesignChangeInfo().getCreatedOn());
	}

	private View getBriefView(ThreeChangeBriefIntroductionItemView threeBriefView) {
		// The constant 1 is passed as the user-type argument to the feedback brief view.
		final int notNeedUserType = 1;
		return threeBriefView.inflateDesignVisaFeedbackDetailView(notNeedUserType);
	}
}
