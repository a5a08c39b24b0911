/*
 * Builds the short summary views shown for a three-change event, its replies, cost adjustments,
 * design feedback and refine results, reading each value from the ThreeChangeEventInfoContainer
 * given to the constructor. Each public method inflates a layout with a null root, looks up its
 * text views, hides the slots it does not need with GONE, fills the rest and returns the view for
 * the caller to attach. Some methods use a four-slot layout and write "label + delimiter + value"
 * into it, while others use a layout of numbered rows. Status codes become text through
 * ThreeChangeEventStatusUtil. The text-view fields are shared, and each method that uses the
 * four-slot layout reassigns them.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.CostAdjustment;
import com.zenbetia.xinao.model.business.spot.event.DesignChangeInfo;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.z3app.android.util.StringUtil;

import java.util.List;

public class ThreeChangeBriefIntroductionItemView
{
    /**
     * Supplies the layout inflater and every string resource used by the inflate methods.
     */
    private Activity activity;

    /**
     * Holds the event, receipt confirmation, cost adjustment and design change data; each method
     * reads only the part it displays, so that part must be filled before the matching method is
     * called.
     */
    private ThreeChangeEventInfoContainer infoContainer;

    /**
     * Slots of the four-slot layout: top-left, bottom-left, top-right, bottom-right, plus a
     * single-line slot; each call that inflates that layout overwrites them, so they always point
     * into the most recently built view.
     */
    private TextView tvLeftUp;
    private TextView tvLeftDown;
    private TextView tvRightUp;
    private TextView tvRightDown;
    private TextView tvSingleLine;

    /**
     * Only stores the two references; no view exists until one of the inflate methods runs.
     */
    public ThreeChangeBriefIntroductionItemView(Activity activity, ThreeChangeEventInfoContainer infoContainer)
    {
        this.activity = activity;
        this.infoContainer = infoContainer;
    }

    /**
     * 填充质量整改引用单基本信息View。
     */
    public View inflateQualityChangeBasicInfoView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        // With a null root the layout's root parameters are not applied and the returned view has
        // no parent, so the caller must add it to a container.
        View view = inflater.inflate(R.layout.wentizhenggaixinagqing_introduc, null);

        ThreeChangeEvent event = infoContainer.getEvent();

        TextView tv_left1 = view.findViewById(R.id.tv_left1);
        TextView tv_right1 = view.findViewById(R.id.tv_right1);

        TextView tv_left2 = view.findViewById(R.id.tv_left2);
        TextView tv_right2 = view.findViewById(R.id.tv_right2);

        TextView tv_left3 = view.findViewById(R.id.tv_left3);
        TextView tv_right3 = view.findViewById(R.id.tv_right3);

        // 问题类型
        tv_left1.setText("问题类型");
        tv_right1.setText(event.getType());

        tv_left2.setText("通知人员");
        // The notified-people row shows the finisher's real name only in detail mode and only when
        // that name is non-blank; otherwise it lists all involved users, e.g. users A and B give
        // "A,B".
        if (event.getFinishedBy() != null)
        {
            if (infoContainer.isDetail() && !TextUtils.isEmpty(event.getFinishedBy().getRealName()))
            {
                tv_right2.setText(event.getFinishedBy().getRealName());
            }
            else
            {
                tv_right2.setText(getSelectedUserValue(event.getInvolvedUsers()));
            }
        }
        else
        {
            tv_right2.setText(getSelectedUserValue(event.getInvolvedUsers()));
        }
        tv_left3.setText("当前整改状态");
        // A status code the quality mapping does not know leaves this row empty.
        tv_right3.setText(ThreeChangeEventStatusUtil.getQualityChangeStatus(activity, event.getStatus()));

        return view;
    }

    /**
     * 填充现场签证引用单基本信息View。
     */
    public View inflateSpotVisaBasicInfoView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view, null);

        // 显示整改类型和当前整改状态
        LinearLayout llLeft = view.findViewById(R.id.ll_left);
        // The left column gets full width with weight 4, because this view shows only the left
        // slots: type on top, status below.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 4);
        llLeft.setLayoutParams(layoutParams);
        tvLeftUp = view.findViewById(R.id.tv_left_up);
        tvLeftDown = view.findViewById(R.id.tv_left_down);
        tvRightUp = view.findViewById(R.id.tv_right_up);
        tvRightDown = view.findViewById(R.id.tv_right_down);

        tvSingleLine = view.findViewById(R.id.tv_single_line);

        tvSingleLine.setVisibility(View.GONE);
        tvRightUp.setVisibility(View.GONE);
        tvRightDown.setVisibility(View.GONE);

        ThreeChangeEvent event = infoContainer.getEvent();
        // Put between each label and its value, e.g. type label + delimiter + event type.
        String delimeter = activity.getString(R.string.title_content_delimeter);

        tvLeftUp.setText(activity.getString(R.string.spot_visa_change_type) + delimeter + event.getType());
        String status = ThreeChangeEventStatusUtil.getSpotVisaStatusText(activity, event.getStatus());
        tvLeftDown.setText(activity.getString(R.string.spot_visa_current_status) + delimeter + status);

        return view;
    }

    /**
     * 填充设计变更引用单基本信息View。
     */
    public View inflateDesignAlterationBasicInfoView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view, null);

        // 显示整改类型和当前整改状态
        LinearLayout llLeft = view.findViewById(R.id.ll_left);
        // Zero width with weight 4 lets the left column share the row by weight with the right
        // column, which stays visible here.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 4);
        llLeft.setLayoutParams(layoutParams);
        tvLeftUp = view.findViewById(R.id.tv_left_up);
        tvLeftDown = view.findViewById(R.id.tv_left_down);
        tvRightUp = view.findViewById(R.id.tv_right_up);
        tvRightDown = view.findViewById(R.id.tv_right_down);

        tvSingleLine = view.findViewById(R.id.tv_single_line);
        tvSingleLine.setVisibility(View.GONE);

        // Only the top row is used: change type on the left, current status on the right.
        tvLeftDown.setVisibility(View.GONE);
        tvRightDown.setVisibility(View.GONE);

        ThreeChangeEvent event = infoContainer.getEvent();
        String delimeter = activity.getString(R.string.title_content_delimeter);

        tvLeftUp.setText(activity.getString(R.string.design_alteration_change_type) + delimeter + event.getType());
        // Uses the design-alteration mapping, which has no entry for "-2", so that code shows an
        // empty status.
        String status = ThreeChangeEventStatusUtil.getDesignAlterationStatus(activity, event.getStatus());

        tvRightUp.setText(activity.getString(R.string.design_alteration_current_status) + delimeter + status);

        return view;
    }

    /**
     * 填充三大变更新建引用单详情信息View。
     */
    public View inflateThreeChangeInitDetailView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Numbered-row layout; rows 1 and 2 show raiser and creation time, and row 3 is hidden
        // both as its container and as its two views.
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view_new, null);

        ThreeChangeEvent event = infoContainer.getEvent();

        TextView tv_left1 = view.findViewById(R.id.tv_left1);
        TextView tv_right1 = view.findViewById(R.id.tv_right1);

        TextView tv_left2 = view.findViewById(R.id.tv_left2);
        TextView tv_right2 = view.findViewById(R.id.tv_right2);

        TextView tv_left3 = view.findViewById(R.id.tv_left3);
        TextView tv_right3 = view.findViewById(R.id.tv_right3);
        view.findViewById(R.id.rl_3).setVisibility(View.GONE);
        tv_left3.setVisibility(View.GONE);
        tv_right3.setVisibility(View.GONE);

        tv_left1.setText(activity.getString(R.string.raised_by) + ":");
        // getRaisedBy() is dereferenced directly, so this view needs an event that has a raiser
        // set.
        tv_right1.setText(event.getRaisedBy().getRealName());

        tv_left2.setText(activity.getString(R.string.raised_on) + ":");
        tv_right2.setText(event.getCreatedOn());

        return view;
    }

    /**
     * 填充三大变更设计回复简要信息View。
     */
    public View inflateDesignVisaReplyDetailView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view, null);

        tvLeftUp = view.findViewById(R.id.tv_left_up);
        tvLeftDown = view.findViewById(R.id.tv_left_down);
        tvRightUp = view.findViewById(R.id.tv_right_up);
        tvRightDown = view.findViewById(R.id.tv_right_down);

        tvSingleLine = view.findViewById(R.id.tv_single_line);
        tvSingleLine.setVisibility(View.GONE);

        // The top-right slot is hidden, so the left column stacks the replier's name over their
        // description, and the bottom-right slot shows the accept time.
        tvRightUp.setVisibility(View.GONE);

        // Reads the receipt confirmation rather than the event, so the container must hold a
        // reply.
        SpotEventInvitationReply receiptConfirmation = infoContainer.getReceiptConfirmation();
        String delimeter = activity.getString(R.string.title_content_delimeter);

        tvLeftUp.setText(receiptConfirmation.getFrom().getRealName());
        tvLeftDown.setText(receiptConfirmation.getFrom().getDescription());

        tvRightDown.setText(activity.getString(R.string.quality_change_accept_time) + delimeter + receiptConfirmation.getReplyTime());

        return view;
    }

    /**
     * 填充设计变更费用调整/详情简要信息View。
     */
    public View inflateDesignAlterationCostAdjustmentDetailView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view, null);

        tvLeftUp = view.findViewById(R.id.tv_left_up);
        tvLeftDown = view.findViewById(R.id.tv_left_down);
        tvRightUp = view.findViewById(R.id.tv_right_up);
        tvRightDown = view.findViewById(R.id.tv_right_down);

        tvSingleLine = view.findViewById(R.id.tv_single_line);

        // Only the top row stays visible: the adjuster on the left and the adjustment time on the
        // right.
        tvLeftDown.setVisibility(View.GONE);
        tvRightDown.setVisibility(View.GONE);
        tvSingleLine.setVisibility(View.GONE);

        CostAdjustment costAdjustment = infoContainer.getCostAdjustment();
        String delimeter = activity.getString(R.string.title_content_delimeter);

        tvLeftUp.setText(activity.getString(R.string.design_alteration_view_cost_man) + delimeter + costAdjustment.getAdjustedBy().getRealName());
        tvLeftDown.getLayoutParams();

        tvRightUp.setText(activity.getString(R.string.design_alteration_view_cost_time) + delimeter + costAdjustment.getAdjustedOn());

        return view;
    }

    /**
     * 填充现场签证费用调整/详情简要信息View。
     */
    public View inflateSpotVisaCostAdjustmentDetailView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view_new, null);

        ThreeChangeEvent event = infoContainer.getEvent();

        TextView tv_left1 = view.findViewById(R.id.tv_left1);
        TextView tv_right1 = view.findViewById(R.id.tv_right1);

        TextView tv_left2 = view.findViewById(R.id.tv_left2);
        TextView tv_right2 = view.findViewById(R.id.tv_right2);

        TextView tv_left3 = view.findViewById(R.id.tv_left3);
        TextView tv_right3 = view.findViewById(R.id.tv_right3);

        TextView tv_left4 = view.findViewById(R.id.tv_left4);
        TextView tv_right4 = view.findViewById(R.id.tv_right4);
        
        // Row 4 is set visible here so that all four rows show, whatever the layout declares for
        // it.
        view.findViewById(R.id.rl_4).setVisibility(View.VISIBLE);
        
        String delimeter = activity.getString(R.string.title_content_delimeter);

        CostAdjustment costAdjustment = infoContainer.getCostAdjustment();

        tv_left1.setText(activity.getString(R.string.spot_visa_adjust_man) + delimeter);
        tv_right1.setText(costAdjustment.getAdjustedBy().getRealName());
        // The code is first resolved to display text and then compared with two literal texts, so
        // this branch works only while those string resources read exactly as the literals.
        String status = ThreeChangeEventStatusUtil.getSpotVisaStatusText(activity, infoContainer.getEvent().getStatus());
        // A match shows a rejection layout: adjustment time as review time, a fixed rejected
        // state, and the explain text as the reason. Any other status shows cost, explanation and
        // adjustment time.
        if ("未通过".equals(status) || "不通过".equals(status))
        {
            tv_left2.setText("审核时间" + delimeter);
            tv_right2.setText(costAdjustment.getAdjustedOn());
            
            tv_left3.setText("审核状态" + delimeter);
            tv_right3.setText("已驳回");
            
            tv_left4.setText("驳回原因" + delimeter);
            tv_right4.setText(costAdjustment.getExplain());
        }
        else
        {
            tv_left2.setText(activity.getString(R.string.spot_visa_cost) + delimeter);
            // The cost is concatenated as-is with a currency-unit suffix; no number formatting is
            // applied.
            tv_right2.setText(costAdjustment.getCost() + "元");
            
            tv_left3.setText("暂估说明" + delimeter);
            tv_right3.setText(costAdjustment.getExplain());
            
            tv_left4.setText(activity.getString(R.string.spot_visa_adjust_time) + delimeter);
            tv_right4.setText(costAdjustment.getAdjustedOn());
        }
        

        return view;
    }

    /**
     * 填充质量整改接受简要信息View。
     */
    public View inflateQualityChangeAcceptDetailView()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view, null);

        tvLeftUp = view.findViewById(R.id.tv_left_up);
        tvLeftDown = view.findViewById(R.id.tv_left_down);
        tvRightUp = view.findViewById(R.id.tv_right_up);
        tvRightDown = view.findViewById(R.id.tv_right_down);

        tvSingleLine = view.findViewById(R.id.tv_single_line);

        // Only the bottom row is used: the accepter's name on the left and the accept time on the
        // right.
        tvSingleLine.setVisibility(View.GONE);
        tvLeftUp.setVisibility(View.GONE);
        tvRightUp.setVisibility(View.GONE);

        SpotEventInvitationReply receiptConfirmation = infoContainer.getReceiptConfirmation();

        String delimeter = activity.getString(R.string.title_content_delimeter);

        tvLeftDown.setText(receiptConfirmation.getFrom().getRealName());
        tvRightDown.setText(activity.getString(R.string.quality_change_accept_time) + delimeter + receiptConfirmation.getReplyTime());

        return view;
    }

    /**
     * 填充工程师发送现场修改情况View。
     */
    public View inflateDesignChangeInfo()
    {
        LayoutInflater inflater = activity.getLayoutInflater();

        // A group container receives two children in order, the brief row and then the comments
        // block; the order of the addView calls sets their vertical order.
        View viewGroup = inflater.inflate(R.layout.three_change_check_info_group, null);
        LinearLayout llCheckGroupContainer = viewGroup.findViewById(R.id.ll_check_group_container);

        View viewBrief = inflater.inflate(R.layout.three_change_brief_introduction_item_view, null);
        tvLeftUp = viewBrief.findViewById(R.id.tv_left_up);
        tvLeftDown = viewBrief.findViewById(R.id.tv_left_down);
        tvRightUp = viewBrief.findViewById(R.id.tv_right_up);
        tvRightDown = viewBrief.findViewById(R.id.tv_right_down);

        tvSingleLine = viewBrief.findViewById(R.id.tv_single_line);
        tvLeftUp.setVisibility(View.GONE);
        tvRightUp.setVisibility(View.GONE);
        tvSingleLine.setVisibility(View.GONE);

        View viewComments = inflater.inflate(R.layout.three_change_custom_photo_description_view, null);
        TextView tvTitlePhoto = viewComments.findViewById(R.id.tv_title_photo);
        TextView tvTitleDescription = viewComments.findViewById(R.id.tv_title_description);
        TextView tvDescriptionContent = viewComments.findViewById(R.id.tv_description_content);
        PhotoHistoryItemGridView gridViewPhoto = viewComments.findViewById(R.id.gridview_photo_item);
        // Only the description title and content of the comments block remain visible; the photo
        // title and grid are hidden.
        tvTitlePhoto.setVisibility(View.GONE);
        gridViewPhoto.setVisibility(View.GONE);

        String delimeter = activity.getString(R.string.title_content_delimeter);
        DesignChangeInfo designChangeInfo = infoContainer.getDesignChangeInfo();

        // The creator is appended exactly as getCreatedBy() returns it, with no real-name lookup
        // as the other methods do.
        tvLeftDown.setText(activity.getString(R.string.design_alteration_design_feedback_man) + delimeter + designChangeInfo.getCreatedBy());
        tvRightDown.setText(activity.getString(R.string.design_alteration_design_feedback_time) + delimeter + designChangeInfo.getCreatedOn());
        tvTitleDescription.setText(activity.getString(R.string.design_alteration_design_comments_title));
        tvDescriptionContent.setText(designChangeInfo.getComments());

        llCheckGroupContainer.addView(viewBrief);
        // Renders the comments block with a software layer instead of a hardware one.
        viewComments.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        llCheckGroupContainer.addView(viewComments);

        return viewGroup;
    }

    /**
     * 填充三大变更设计反馈详情简要信息View。
     */
    public View inflateDesignVisaFeedbackDetailView(int position)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view_new, null);

        ThreeChangeEvent event = infoContainer.getEvent();

        TextView tv_left1 = view.findViewById(R.id.tv_left1);
        TextView tv_right1 = view.findViewById(R.id.tv_right1);

        TextView tv_left2 = view.findViewById(R.id.tv_left2);
        TextView tv_right2 = view.findViewById(R.id.tv_right2);

        TextView tv_left3 = view.findViewById(R.id.tv_left3);
        TextView tv_right3 = view.findViewById(R.id.tv_right3);
        view.findViewById(R.id.rl_3).setVisibility(View.GONE);
        tv_left3.setVisibility(View.GONE);
        tv_right3.setVisibility(View.GONE);

        tv_right1.setVisibility(View.GONE);

        // The position indexes event.getSpotInfos() and must be within its size, or get() throws
        // IndexOutOfBoundsException; row 1 shows only the uploader, because its right view is
        // hidden.
        tv_left1.setText(event.getSpotInfos().get(position).getUploadedBy());

        tv_left2.setText(activity.getString(R.string.quality_change_refine_time) + ":");
        tv_right2.setText(event.getSpotInfos().get(position).getUploadedOn());

        return view;
    }

    /**
     * 填充质量整改详登记的细简要信息View。
     */
    public View inflateQualityChangeRefineDetailView(QualityChangeRefineResult qualityChangeRefineResult)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.three_change_brief_introduction_item_view, null);

        tvLeftUp = view.findViewById(R.id.tv_left_up);
        tvLeftDown = view.findViewById(R.id.tv_left_down);
        tvRightUp = view.findViewById(R.id.tv_right_up);
        tvRightDown = view.findViewById(R.id.tv_right_down);

        tvSingleLine = view.findViewById(R.id.tv_single_line);

        // Only the bottom row shows: the creator's real name on the left and the refine time on
        // the right.
        tvSingleLine.setVisibility(View.GONE);
        tvRightUp.setVisibility(View.GONE);
        tvLeftUp.setVisibility(View.GONE);

        String delimeter = activity.getString(R.string.title_content_delimeter);

        tvLeftDown.setText(qualityChangeRefineResult.getCreatedBy().getRealName());
        tvRightDown.setText(activity.getString(R.string.quality_change_refine_time) + delimeter + qualityChangeRefineResult.getCreatedOn());
        return view;
    }

    /**
     * Joins the users' real names with commas and returns "" for an empty list, e.g. A, B, C give
     * "A,B,C".
     */
    private String getSelectedUserValue(List<User> users)
    {
        String result = "";
        for (User u : users)
        {
            // The comma is added only once result is non-blank, so a leading user with a blank
            // real name adds no separator before the next name.
            if (StringUtil.isBlank(result))
            {
                result += u.getRealName();
            }
            else
            {
                result += "," + u.getRealName();
            }
        }
        return result;
    }
}
