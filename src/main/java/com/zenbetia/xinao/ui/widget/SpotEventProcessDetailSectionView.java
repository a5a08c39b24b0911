/*
 * Builds Android view trees that show a site event's invitations, details, opinions, sign-ins and
 * reviews, from a list of ThreeFunctionEventInfoContainer plus an attendee list. Callers share one
 * lazily created instance. The public builders inflate layouts, choose labels by the event's
 * numeric type and its string status, and nest reply or opinion rows made by private helpers. The
 * expandable builders give Section models to ExpandableLayout renderers, which fill rows through
 * inner RecyclerView adapters. Both expandable detail builders store the attendee list in an
 * instance field, and SignCheckAdapter reads that field through getRole when a row is bound, so a
 * later call changes the list that earlier adapters use.
 */
package com.zenbetia.xinao.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.enn.mediapicker.GlideApp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.baojianhegui.ShouxuChooseActivity;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeFunctionEventPermission;
import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.SpotEventSign;
import com.zenbetia.xinao.model.business.spot.event.ThreeFunctionEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.view.DangerDicBean;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupDetailActivity;
import com.zenbetia.xinao.ui.widget.expandableLayout.ExpandCollapseListener;
import com.zenbetia.xinao.ui.widget.expandableLayout.ExpandableLayout;
import com.zenbetia.xinao.ui.widget.expandableLayout.Section;
import com.zenbetia.xinao.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类功能说明 ： 生成三函一表事件处理的内容view
 *
 */

public class SpotEventProcessDetailSectionView {

    /**
     * The one shared instance handed out by getInstance; it stays null until the first call. Every
     * caller gets this same object, so its instance fields, attendees among them, are shared by
     * all the views it builds.
     */
    private static SpotEventProcessDetailSectionView instance;

    public static final String INTENT_KEY_PERMISSION = "INTENT_KEY_PERMISSION";

    ThreeFunctionEventPermission permissio;

    /**
     * Private, so the only way to get an object is getInstance, which keeps a single shared
     * instance.
     */
    private SpotEventProcessDetailSectionView() {

    }

    /**
     * Creates the instance on first use with double-checked locking. The outer null test skips the
     * lock once the object exists. The inner test runs while holding the class lock, so two
     * threads that both saw null cannot each create an instance.
     */
    public static SpotEventProcessDetailSectionView getInstance() {
        if (instance == null) {
            synchronized (SpotEventProcessDetailSectionView.class) {
                if (instance == null) {
                    instance = new SpotEventProcessDetailSectionView();
                }
            }
        }
        return instance;
    }

    /**
     *
     * 方法描述 ： 获取对应邀请节点对应的节点详情
     */
    public View getInviteFilledView(Activity activity, List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees) {
        // Inflated with a null root, so the root's own layout_ attributes are not applied here;
        // the parent that later adds the returned view supplies its layout parameters.
        View viewContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_reply_container, null);
        LinearLayout llReplyContainer = viewContainer.findViewById(R.id.ll_reply_container);
        // Adds one invitation section per container in list order, so the first container ends up
        // at the top. An empty list returns the container with no sections, and a null list throws
        // NullPointerException in the for-each loop.
        for (ThreeFunctionEventInfoContainer superInfoContainer : superInfoContainers) {
            View viewSection = getInviteSectionFilledView(activity, superInfoContainer, attendees);
            llReplyContainer.addView(viewSection);
        }
        return viewContainer;
    }

    /**
     *
     * 方法描述 ： 获取三函一表邀请节点的每一个Item
     */
    private View getInviteSectionFilledView(Activity activity, ThreeFunctionEventInfoContainer superInfoContainer, List<User> attendees) {
        View viewSection = activity.getLayoutInflater().inflate(R.layout.spot_event_invite_detail_section, null);
        TextView tvSectionTitleLeft = viewSection.findViewById(R.id.tv_section_title_left);
        TextView tvSectionTitleRight = viewSection.findViewById(R.id.tv_section_title_right);

        //邀请人信息展示
        TextView tvInviter = viewSection.findViewById(R.id.tv_inviter);
        TextView tvInviterName = viewSection.findViewById(R.id.tv_inviter_name);
        //邀请时间展示
        TextView tvInviteTime = viewSection.findViewById(R.id.tv_invite_time);
        TextView tvInviteTimeValue = viewSection.findViewById(R.id.tv_invite_time_value);

        // This is the add action. Its visibility is set several times below, and whichever
        // assignment runs last decides whether it shows.
        TextView tvTianjiayaoqing = viewSection.findViewById(R.id.tv_tianjiayaoqingren);


        //回复邀请人的内容展示
        LinearLayout llReplyInvite = viewSection.findViewById(R.id.ll_reply_invite);

        ThreeFunctionEvent historySpotEvent = superInfoContainer.getSpotEvent();
        String type = historySpotEvent.getType();
        // The type string has to parse as an integer: Integer.valueOf throws NumberFormatException
        // for null or non-numeric text, and the result is unboxed for the switch. Types 1 and 3
        // hide the add action, and so does any unknown number. Type 2 leaves it as the layout
        // inflated it.
        switch (Integer.valueOf(type)) {
            case 1:
                tvSectionTitleLeft.setText(R.string.chart_checkup_invite);
                tvTianjiayaoqing.setVisibility(View.GONE);
                break;
            case 2:
                tvSectionTitleLeft.setText(R.string.review_commit_invite);
                break;
            case 3:
                tvTianjiayaoqing.setVisibility(View.GONE);
                tvSectionTitleLeft.setText(R.string.completion_accept_invite);
                break;
            default:
                tvTianjiayaoqing.setVisibility(View.GONE);
                break;
        }
        tvInviter.setText(R.string.inviter);
        // Inviter name and creation time come from the event, not from a reply. getRaisedBy() has
        // to be non-null, and the ownership check further down reads it again.
        tvInviterName.setText(historySpotEvent.getRaisedBy().getRealName());
        tvInviteTime.setText(R.string.inviteTime);
        tvInviteTimeValue.setText(historySpotEvent.getCreatedOn());

        tvTianjiayaoqing.setText("添加");
        // These status checks run after the type switch and can undo it. Example: type 1, status
        // "0", current user is the raiser. The switch hides the action, this branch shows it
        // again, and neither the status "3" test nor the ownership test fires, so the action ends
        // up visible.
        if ("0".equalsIgnoreCase(historySpotEvent.getStatus())) {
            tvTianjiayaoqing.setVisibility(View.VISIBLE);
        }
        // Status "3" marks the right-hand title as cancelled and hides the add action, overriding
        // the status "0" branch above.
        if ("3".equalsIgnoreCase(historySpotEvent.getStatus())) {
            tvSectionTitleRight.setText(R.string.three_function_cancelled);
            tvTianjiayaoqing.setVisibility(View.GONE);
        }

        User user = HostApplication.getApplication().getCurrentUser();
        // Last override: only the user who raised the event can see the add action. This id
        // comparison uses case-sensitive equals, while the reply filter below compares ids with
        // equalsIgnoreCase.
        if (!historySpotEvent.getRaisedBy().getId().equals(user.getId())) {
            tvTianjiayaoqing.setVisibility(View.GONE);
        }

        List<SpotEventInvitationReply> replies = superInfoContainer.getReplies();
        // Each reply becomes one row, except a reply whose sender id matches the raiser's id
        // ignoring case, so the inviter's own entry is left out. If ListUtil.isEmpty judges the
        // list empty, no rows are added and the reply area stays blank.
        if (!ListUtil.isEmpty(replies)) {
            for (SpotEventInvitationReply reply : replies) {
                if (!historySpotEvent.getRaisedBy().getId().equalsIgnoreCase(reply.getFrom().getId())) {
                    View viewItem = getInviteItemFilledView(activity, reply, attendees);
                    llReplyInvite.addView(viewItem);
                }
            }
        }
        return viewSection;
    }

    /**
     *
     * 方法描述 ：回复邀请的item的内容
     */
    private View getInviteItemFilledView(Activity activity, SpotEventInvitationReply reply, List<User> attendees) {
        // Builds a single reply row. The caller adds it to the section's reply area in reply
        // order.
        View viewItem = activity.getLayoutInflater().inflate(R.layout.spot_event_reply_item_detail, null);
        TextView tvMark = viewItem.findViewById(R.id.tv_mark);
        TextView tvUploadBy = viewItem.findViewById(R.id.tv_uploaded_by);
        TextView tvUploadOn = viewItem.findViewById(R.id.tv_uploaded_on);
        TextView tvIsAttend = viewItem.findViewById(R.id.tv_isattend);
        TextView tvIdentifity = viewItem.findViewById(R.id.tv_identity);
        TextView tvComments = viewItem.findViewById(R.id.tv_comments);

        // Two flags give three visual states. Not replied gives the yellow mark and no-reply text
        // whatever isAccept says. Replied and accepted gives green and participate. Replied and
        // declined gives red and not participate.
        if (!reply.isReplied()) {
            tvMark.setBackgroundResource(R.drawable.reply_not_reply_yellow);
            tvIsAttend.setText(R.string.no_reply);
        } else {
            if (reply.isAccept()) {
                tvMark.setBackgroundResource(R.drawable.reply_participate_green);
                tvIsAttend.setText(R.string.participate);
            } else {
                tvMark.setBackgroundResource(R.drawable.reply_not_participate_red);
                tvIsAttend.setText(R.string.not_participate);
            }
        }
        // The identity text is the matching attendee's description cut at the first comma, so
        // "A,B,C" becomes "A" and text without a comma is used whole. If several attendees match,
        // the last one's text stays. If none match, the view keeps its inflated text. The
        // description has to be non-null because contains is called on it.
        for (User user : attendees) {
            if (user.getId().equalsIgnoreCase(reply.getFrom().getId())) {
                String description = user.getDescription();
                if (description.contains(",")) {
                    description = description.substring(0, description.indexOf(","));
                }
                tvIdentifity.setText(description);
            }
        }

        tvUploadBy.setText(reply.getFrom().getRealName());
        tvUploadOn.setText(reply.getReplyTime());
        tvComments.setText(reply.getComments());
        // Sets a software layer type on this row. The opinion rows and the sign-check rows make
        // the same call.
        viewItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return viewItem;
    }

    /**
     * Builds the non-expandable detail block from the first container only, so superInfoContainers
     * must hold at least one element or get(0) throws. The attendee list is passed on to the
     * sign-check section.
     */
    public View getDetailFilledView(Activity activity, List<ThreeFunctionEventInfoContainer> superInfoContainers, FragmentManager fragmentManager, List<User> attendees) {
        View viewContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_container, null);
        LinearLayout llDetailContainer = viewContainer.findViewById(R.id.ll_detail_container);
        ThreeFunctionEventInfoContainer superInfoContainer = superInfoContainers.get(0);
        if ("3".equalsIgnoreCase(superInfoContainer.getSpotEvent().getStatus()))//如果三函已经作废
        {
            // For a cancelled event the outer container comes back with no section inside, so the
            // caller still gets a view it can add.
            return viewContainer;
        }
        // The status text is looked up once before the type switch, so every case shows the same
        // wording. getStateTextId turns the status into a string resource id that getString
        // resolves.
        String eventStatus = activity.getString(ThreeFunctionEvent.getStateTextId(superInfoContainer.getSpotEvent().getStatus()));
        View viewSectionContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_section, null);
        LinearLayout llSectionDetailContainer = viewSectionContainer.findViewById(R.id.ll_section_container);

        TextView tvTime = viewSectionContainer.findViewById(R.id.tv_time);
        TextView tvTimeValue = viewSectionContainer.findViewById(R.id.tv_time_value);
        TextView tvPlace = viewSectionContainer.findViewById(R.id.tv_place);
        TextView tvPlaceValue = viewSectionContainer.findViewById(R.id.tv_place_value);
        TextView tvStatus = viewSectionContainer.findViewById(R.id.tv_status);
        TextView tvStatusValue = viewSectionContainer.findViewById(R.id.tv_status_value);
        String type = superInfoContainer.getSpotEvent().getType();
        // Each value below starts with this delimiter so that label and value read as one line,
        // for example the delimiter followed by the required time.
        String delimeter = activity.getResources().getString(R.string.title_content_delimeter);
        // Types 2 and 3 insert the photo section first, so it sits above the opinions and
        // sign-check sections added after the switch. Type 1 has no photo section. An unknown
        // number leaves all six labels as inflated but still appends the two sections that follow.
        switch (Integer.valueOf(type)) {
            case 1:
                tvTime.setText(R.string.chart_checkup_time);
                tvTimeValue.setText(delimeter + superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.chart_checkup_place);
                tvPlaceValue.setText(delimeter + superInfoContainer.getSpotEvent().getLocation());
                tvStatus.setText(R.string.chart_checkup_status_des);
                tvStatusValue.setText(delimeter + eventStatus);
                break;
            case 2:
                tvTime.setText(R.string.review_commit_time);
                tvTimeValue.setText(delimeter + superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.review_commit_place);
                tvPlaceValue.setText(delimeter + superInfoContainer.getSpotEvent().getLocation());

                tvStatus.setText(R.string.review_commit_status_des);
                tvStatusValue.setText(delimeter + eventStatus);

                View reviewCommitPhotoFilledView = getPhotosFilledView(activity, superInfoContainer, fragmentManager);
                llSectionDetailContainer.addView(reviewCommitPhotoFilledView);

                break;
            case 3:
                tvTime.setText(R.string.completion_accept_time);
                tvTimeValue.setText(delimeter + superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.completion_accept_place);
                tvPlaceValue.setText(delimeter + superInfoContainer.getSpotEvent().getLocation());

                tvStatus.setText(R.string.completion_accept_status_des);
                tvStatusValue.setText(delimeter + eventStatus);

                View completionAcceptPhotoFilledView = getPhotosFilledView(activity, superInfoContainer, fragmentManager);
                llSectionDetailContainer.addView(completionAcceptPhotoFilledView);

                break;
            default:
                break;
        }
        // The order of the addView calls fixes the vertical order: the opinions block first, then
        // the sign-in and review block.
        View detailSectionContent = getDetailSectionContentFilledView(activity, superInfoContainer, attendees);
        llSectionDetailContainer.addView(detailSectionContent);

        View detailSectionSignCheckView = getDetailSectionSignCheckFilledView(activity, superInfoContainer, attendees);
        llSectionDetailContainer.addView(detailSectionSignCheckView);

        // The section joins the outer container only once it is fully built, so the returned view
        // holds exactly one section.
        llDetailContainer.addView(viewSectionContainer);
        return viewContainer;
    }


    private View getDetailSectionContentFilledView(Activity activity, ThreeFunctionEventInfoContainer superInfoContainer, List<User> attendees) {
        View sectionContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_section_content, null);
        TextView tvSectionTitle = sectionContainer.findViewById(R.id.tv_section_title);
        String type = superInfoContainer.getSpotEvent().getType();
        // Chooses the block title by type with the same integer parsing as the other switches. An
        // unknown number keeps the inflated title.
        switch (Integer.valueOf(type)) {
            case 1:
                tvSectionTitle.setText(R.string.chart_checkup_spot_comment);
                break;
            case 2:
                tvSectionTitle.setText(R.string.review_commit_spot_comment);
                break;
            case 3:
                tvSectionTitle.setText(R.string.completion_accept_spot_comment);
                break;
            default:
                break;
        }
        LinearLayout llItemContent = sectionContainer.findViewById(R.id.ll_item_content);

        List<SpotEventOpinion> opinions = superInfoContainer.getOpinions();
        // Numbering starts at 1: the opinion at index 0 becomes row "1.", index 1 becomes "2.",
        // and so on. A null opinion list throws NullPointerException at size().
        for (int i = 0; i < opinions.size(); i++) {
            SpotEventOpinion opinion = opinions.get(i);
            View viewItemContent = getDetailItemContentFilledView(i + 1, activity, opinion);
            llItemContent.addView(viewItemContent);
        }
        return sectionContainer;
    }

    private View getDetailItemContentFilledView(int i, Activity activity, SpotEventOpinion opinion) {
        View viewItem = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_section_content_item, null);
        TextView tvContent = viewItem.findViewById(R.id.tv_content);
        // The row text is the number, a dot, the comment, then the raiser's real name in
        // parentheses. For example, number 1, comment "ok" and raiser NAME give "1.ok(NAME)".
        tvContent.setText(i + "." + opinion.getComments() + "(" + opinion.getRaisedBy().getRealName() + ")");
        viewItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return viewItem;
    }


    //签到与审核
    private View getDetailSectionSignCheckFilledView(Activity activity, ThreeFunctionEventInfoContainer superInfoContainer, List<User> attendees) {
        View sectionContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_section_signs_check, null);
        TextView tvSectionTitle = sectionContainer.findViewById(R.id.tv_section_title);
        tvSectionTitle.setText(R.string.spotevent_sign_check_detail);
        LinearLayout llItemContent = sectionContainer.findViewById(R.id.ll_item_sign_check);

        List<SpotEventOpinion> opinions = superInfoContainer.getOpinions();
        List<SpotEventSign> signs = superInfoContainer.getSigns();

        // Pairs each opinion with the first sign whose signer id equals the opinion raiser's id,
        // ignoring case. The break keeps one row per opinion even when several signs match. An
        // opinion with no matching sign gets no row, and a sign without an opinion is never shown.
        for (SpotEventOpinion opinion : opinions) {
            User userOpinion = opinion.getRaisedBy();
            for (SpotEventSign sign : signs) {
                User userSigned = sign.getSignedBy();
                if (userOpinion.getId().equalsIgnoreCase(userSigned.getId())) {
                    View viewItem = getDetailItemSignCheckFilledView(activity, opinion, sign, attendees);
                    viewItem.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    llItemContent.addView(viewItem);
                    break;
                }
            }
        }
        return sectionContainer;
    }

    private View getDetailItemSignCheckFilledView(Activity activity, SpotEventOpinion opinion, SpotEventSign sign, List<User> attendees) {
        View viewItem = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_section_signs_check_item, null);
        // This id is resolved through the R class of com.zenbetia.xinao.pre, not this package's R. It
        // has to name a view that exists in spot_event_detail_section_signs_check_item.
        TextView tvName = viewItem.findViewById(com.zenbetia.xinao.pre.R.id.tv_name);
        TextView tvIdentify = viewItem.findViewById(R.id.tv_identify);
        TextView tvSignMark = viewItem.findViewById(R.id.tv_sign_mark);
        TextView tvSignStatus = viewItem.findViewById(R.id.tv_sign_status);
        TextView tvFeedBackMark = viewItem.findViewById(R.id.tv_feedback_mark);
        TextView tvFeedBackStatus = viewItem.findViewById(R.id.tv_feedback_status);
        // Sign-in has only two states here: green with the signed text, otherwise red with the
        // not-yet text.
        if (sign.isSigned()) {
            tvSignMark.setBackgroundResource(R.drawable.reply_participate_green);
            tvSignStatus.setText(R.string.sign_already);
        } else {
            tvSignMark.setBackgroundResource(R.drawable.reply_not_participate_red);
            tvSignStatus.setText(R.string.sign_not_yet);
        }
        // The name always comes from the opinion's raiser. The identity uses the same lookup as
        // reply rows: cut at the first comma, and the last matching attendee wins.
        tvName.setText(opinion.getRaisedBy().getRealName());
        for (User user : attendees) {
            if (user.getId().equalsIgnoreCase(opinion.getRaisedBy().getId())) {
                String description = user.getDescription();
                if (description.contains(",")) {
                    description = description.substring(0, description.indexOf(","));
                }
                tvIdentify.setText(description);
            }
        }

        // Feedback has three states. An unpublished opinion shows the yellow no-reply mark
        // whatever isAgree says. Published and agreed shows green pass. Published and not agreed
        // shows red not-pass.
        if (!opinion.isPublished()) {
            tvFeedBackMark.setBackgroundResource(R.drawable.reply_not_reply_yellow);
            tvFeedBackStatus.setText(R.string.no_reply);
        } else {
            if (opinion.isAgree()) {
                tvFeedBackMark.setBackgroundResource(R.drawable.reply_participate_green);
                tvFeedBackStatus.setText(R.string.pass);
            } else {
                tvFeedBackMark.setBackgroundResource(R.drawable.reply_not_participate_red);
                tvFeedBackStatus.setText(R.string.not_pass);
            }
        }
        return viewItem;
    }

    /**
     *
     * 方法描述 ：获取三函一表照片管理节点的内容
     */
    private View getPhotosFilledView(Activity activity, ThreeFunctionEventInfoContainer superInfoContainer, FragmentManager fragmentManager) {
        View sectionViewPhoto = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_section_photo, null);
        TextView tvSectionTitle = sectionViewPhoto.findViewById(R.id.tv_section_title);
        tvSectionTitle.setText(R.string.three_function_spot_photo);
        PhotoHistoryItemGridView gridViewPhoto = sectionViewPhoto.findViewById(R.id.gridview_photo_item);
        // Only the event's first spot info is shown. getSpotInfos() must contain at least one
        // element, or get(0) throws IndexOutOfBoundsException.
        SingleSpotInfo spotInfo = superInfoContainer.getSpotEvent().getSpotInfos().get(0);
        fillPhotos(activity, gridViewPhoto, spotInfo);
        return sectionViewPhoto;
    }

    /**
     *
     * 方法描述 ：设置三函一表相片的gridview
     */
    private void fillPhotos(final Activity activity, PhotoHistoryItemGridView gridViewPhoto, final SingleSpotInfo spotInfo) {
        final List<SpotFile> spotFiles = spotInfo.getFiles();
        // With no files the grid is hidden and gets no adapter or click listener, so the section
        // shows only its title.
        if (ListUtil.isEmpty(spotFiles)) {
            gridViewPhoto.setVisibility(View.GONE);
            return;
        }
        PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, spotInfo);
        gridViewPhoto.setAdapter(adapter);
        // The tapped grid position is forwarded unchanged, together with the spot info whose files
        // the adapter was built from.
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(activity, position, spotInfo);
            }

        });
    }

    /**
     *
     * 方法描述 ：跳转到图片展示界面
     */
    private void startImagePagerActivity(Activity activity, int position, SingleSpotInfo spotInfo) {
        // Sends three extras: the tapped position, a read-only flag set to true, and the whole
        // file list. The list is cast to Serializable, so getFiles() must return a List class that
        // implements it or the cast throws ClassCastException. A null list passes the cast.
        Intent intent = new Intent(activity, MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotInfo.getFiles());
        activity.startActivity(intent);
    }



    /**
     *
     * 方法描述 ： 获取对应邀请节点对应的节点详情  可伸缩的
     */
    public View getExExpandableView(Activity activity, List<ThreeFunctionEventInfoContainer> superInfoContainers, List<User> attendees) {
        View viewContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_reply_container_expandable, null);
        TextView tv_tianjiayaoqingren = viewContainer.findViewById(R.id.tv_tianjiayaoqingren);
        // Builds an expandable invitation list with one ExpandableLayout section per container.
        // The parent row shows the event and the child rows show its replies. Only the first
        // container's event decides whether the add action shows, so the list must not be empty.
        ThreeFunctionEvent historySpotEvent = superInfoContainers.get(0).getSpotEvent();
        // These steps run in order and the last one to fire wins. Status "0" shows the action,
        // status "3" or "1" hides it, and any viewer other than the raiser hides it. Other
        // statuses keep the layout's own visibility; for example, status "2" viewed by the raiser
        // keeps what the layout declares.
        if ("0".equalsIgnoreCase(historySpotEvent.getStatus())) {
            tv_tianjiayaoqingren.setVisibility(View.VISIBLE);
        }
        if ("3".equalsIgnoreCase(historySpotEvent.getStatus())) {
            tv_tianjiayaoqingren.setVisibility(View.GONE);
        }
        if ("1".equalsIgnoreCase(historySpotEvent.getStatus())) {
            tv_tianjiayaoqingren.setVisibility(View.GONE);
        }

        User user = HostApplication.getApplication().getCurrentUser();
        if (!historySpotEvent.getRaisedBy().getId().equals(user.getId())) {
            tv_tianjiayaoqingren.setVisibility(View.GONE);
        }
        final ExpandableLayout sectionLinearLayout = viewContainer.findViewById(R.id.el);
        // Both callbacks read their model argument and the captured activity. Inside the anonymous
        // class, attendees refers to this method's parameter, which shadows the instance field, so
        // these child rows never depend on the shared field.
        sectionLinearLayout.setRenderer(new ExpandableLayout.Renderer<ThreeFunctionEvent, SpotEventInvitationReply>() {
            @Override
            public void renderParent(View view, ThreeFunctionEvent model, boolean isExpanded, int parentPosition) {
                ((TextView) view.findViewById(R.id.yaoqingren)).setText(model.getRaisedBy().getRealName());
                ((TextView) view.findViewById(R.id.shijian)).setText(model.getCreatedOn());
                // The arrow drawable follows the expanded flag the layout passes in: up when open,
                // down when closed.
                view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
                // Status "3" swaps the state image for the cancelled variant. Every other status
                // uses the normal image.
                if ("3".equalsIgnoreCase(model.getStatus())) {
                    view.findViewById(R.id.img_yaoqingstate).setBackgroundResource(R.mipmap.yaoqing_state_quxiao);
                } else {
                    view.findViewById(R.id.img_yaoqingstate).setBackgroundResource(R.mipmap.yaoqing_state);
                }
            }

            @Override
            public void renderChild(View view, SpotEventInvitationReply model, int parentPosition, int childPosition) {
                ((TextView) view.findViewById(R.id.child_role)).setText(getRole(attendees, model.getFrom().getId()));
                ((TextView) view.findViewById(R.id.child_name)).setText(model.getFrom().getRealName());
                ((TextView) view.findViewById(R.id.child_shijian)).setText(model.getReplyTime());
                ((TextView) view.findViewById(R.id.child_state)).setText(getState(model));
                // Empty or null comments, as TextUtils.isEmpty judges them, hide the comments
                // view. Otherwise the fixed prefix is put before the text.
                String comments = model.getComments();
                if (!TextUtils.isEmpty(comments)) {
                    ((TextView) view.findViewById(R.id.comments)).setText("反馈内容：" + comments);
                } else {
                    ((TextView) view.findViewById(R.id.comments)).setVisibility(View.GONE);
                }
                //设置选择状态
                String state = getState(model);
                // This switch matches the exact strings getState returns, so the two places must
                // change together. getState only ever returns one of these three values, so every
                // child gets one of the three tint colors.
                switch (state) {
                    case "未反馈":
                        ((ImageView) view.findViewById(R.id.check_des)).setColorFilter(activity.getResources()
                                .getColor(R.color.daiqueren));
                        break;
                    case "参加":
                        ((ImageView) view.findViewById(R.id.check_des)).setColorFilter(activity.getResources()
                                .getColor(R.color.yiqueren));
                        break;
                    case "不参加":
                        ((ImageView) view.findViewById(R.id.check_des)).setColorFilter(activity.getResources()
                                .getColor(R.color.yijujue));
                        break;
                }
            }
        });
        // Section i comes from container i. getSection expands only index 0, so the first
        // invitation starts open and the rest start closed.
        for (int i = 0; i < superInfoContainers.size(); i++) {
            ThreeFunctionEventInfoContainer superInfoContainer = superInfoContainers.get(i);
            Section<ThreeFunctionEvent, SpotEventInvitationReply> section = getSection(i, superInfoContainer);
            sectionLinearLayout.addSection(section);
        }
        sectionLinearLayout.setExpandListener(new ExpandCollapseListener.ExpandListener<ThreeFunctionEvent>() {
            @Override
            public void onExpanded(int parentIndex, ThreeFunctionEvent parent, View view) {
                // When a section is expanded, collapse is called with the parent model of every
                // other section, looked up by index in the layout's current section list.
                List<Section> sectionList = sectionLinearLayout.getSections();
                for (int i = 0; i < sectionList.size(); i++) {
                    if (i != parentIndex) {
                        sectionLinearLayout.collapse(sectionList.get(i).parent);
                    }
                }
            }
        });
        return viewContainer;
    }

    /**
     * Returns one of three labels: the unreplied label whatever isAccept says, otherwise the
     * accepted label or the declined label. The renderChild switch compares against these exact
     * strings.
     */
    private String getState(SpotEventInvitationReply model) {
        if (!model.isReplied()) {
            return "未反馈";
        } else {
            if (model.isAccept()) {
                return "参加";
            } else {
                return "不参加";
            }
        }
    }

    /**
     * Returns the description of the first attendee whose id equals the given id ignoring case,
     * cut at the first comma, so "A,B" becomes "A". Returns an empty string when the list is empty
     * or nothing matches. Unlike the row builders above, it stops at the first match.
     */
    private String getRole(List<User> attendees, String id) {
        if (!ListUtil.isEmpty(attendees)) {
            for (User user : attendees) {
                if (user.getId().equalsIgnoreCase(id)) {
                    String description = user.getDescription();
                    if (description.contains(",")) {
                        description = description.substring(0, description.indexOf(","));
                    }
                    return description;
                }
            }
        }
        return "";
    }

    private Section<ThreeFunctionEvent, SpotEventInvitationReply> getSection(int i, ThreeFunctionEventInfoContainer superInfoContainer) {
        Section<ThreeFunctionEvent, SpotEventInvitationReply> section = new Section<ThreeFunctionEvent, SpotEventInvitationReply>();
        section.parent = superInfoContainer.getSpotEvent();
        // Copies every reply into the section's children, including a reply from the raiser, which
        // getInviteSectionFilledView leaves out. A null reply list throws NullPointerException
        // here.
        List<SpotEventInvitationReply> replies = superInfoContainer.getReplies();
        for (SpotEventInvitationReply reply : replies) {
            section.children.add(reply);
        }
        // Only the section at index 0 starts expanded. The index is the container's position in
        // the caller's list.
        if (i == 0) {
            section.expanded = true;
        } else {
            section.expanded = false;
        }
        return section;
    }


    /**
     * The attendee list that both expandable detail builders set at their start. SignCheckAdapter
     * reads it through getRole each time a row is bound. The instance is shared, so adapters still
     * on screen use whatever list the latest call stored.
     */
    private List<User> attendees;

    /**
     *
     * 方法描述 ： 获取三函一表详情
     */
    public View getExExpandableDetailView(Activity activity, boolean isbjhg, List<ThreeFunctionEventInfoContainer> superInfoContainers, FragmentManager fragmentManager, List<User> attendees) {
        // Stored first, so sign-check rows bound later, when the section is rendered, find an
        // attendee list even if this method returns early.
        this.attendees = attendees;
        View viewContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_container_expandable, null);
        // Only the first container is shown, so the list must not be empty.
        final ThreeFunctionEventInfoContainer superInfoContainer = superInfoContainers.get(0);
        String type = superInfoContainer.getSpotEvent().getType();
        // Integer.valueOf(type) is unboxed for the == test against the int 2, so this compares
        // values, not references. The choose button appears only when isbjhg is true and the type
        // is 2.
        if (isbjhg && Integer.valueOf(type) == 2) {
            TextView tv = viewContainer.findViewById(R.id.tv_chooseshouxu);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts ShouxuChooseActivity with the extra comeFrom set to 1. No data from
                    // this event goes into the intent.
                    activity.startActivity(new Intent(activity, ShouxuChooseActivity.class).putExtra("comeFrom", 1));
                }
            });
        }
        final ExpandableLayout zhaopianExLayout = viewContainer.findViewById(R.id.el_xianchangzhaopian);
        final ExpandableLayout neirongExLayout = viewContainer.findViewById(R.id.el_jiaodineirong);
        final ExpandableLayout weixianzuoye = viewContainer.findViewById(R.id.el_weixianzuoye);
        final ExpandableLayout qiandaoshenheExLayout = viewContainer.findViewById(R.id.el_qiandaoshenhe);


        // Unlike getDetailFilledView, status "3" returns early only for types other than 2, so a
        // type 2 event still gets all of its sections. The early return leaves all four expandable
        // layouts without a renderer or a section.
        if ("3".equalsIgnoreCase(superInfoContainer.getSpotEvent().getStatus()) && Integer.valueOf(type) != 2)//如果三函已经作废
        {
            return viewContainer;
        }
        // The status text is resolved once and shared by every case. The values in this builder
        // are set without any prefix.
        String eventStatus = activity.getString(ThreeFunctionEvent.getStateTextId(superInfoContainer.getSpotEvent().getStatus()));

        TextView tvTime = viewContainer.findViewById(R.id.shijian_des);
        TextView tvTimeValue = viewContainer.findViewById(R.id.shijian_value);
        TextView tvPlace = viewContainer.findViewById(R.id.didian_des);
        TextView tvPlaceValue = viewContainer.findViewById(R.id.didian_value);
        TextView tvStatus = viewContainer.findViewById(R.id.status_des);
        TextView tvStatusValue = viewContainer.findViewById(R.id.status_value);

        LinearLayout ln_zylx = viewContainer.findViewById(R.id.ln_zylx);
        TextView tv_zylx = viewContainer.findViewById(R.id.tv_zylx);
        TextView tv_zylx_value = viewContainer.findViewById(R.id.tv_zylx_value);


        String delimeter = activity.getResources().getString(R.string.title_content_delimeter);
        // Only type 2 can show the ln_zylx row, and only when getContentName() is not empty by
        // TextUtils.isEmpty, which counts null as empty. Types 1 and 3 hide it, and an unknown
        // number leaves it as inflated.
        switch (Integer.valueOf(type)) {
            case 1:
                tvTime.setText(R.string.chart_checkup_time);
                tvTimeValue.setText(superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.chart_checkup_place);
                tvPlaceValue.setText(superInfoContainer.getSpotEvent().getLocation());
                tvStatus.setText(R.string.chart_checkup_status_des);
                ln_zylx.setVisibility(View.GONE);
                tvStatusValue.setText(eventStatus);
                break;
            case 2:
                tvTime.setText(R.string.review_commit_time);
                tvTimeValue.setText(superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.review_commit_place);
                tvPlaceValue.setText(superInfoContainer.getSpotEvent().getLocation());

                tvStatus.setText(R.string.review_commit_status_des);

                if (TextUtils.isEmpty(superInfoContainer.getSpotEvent().getContentName())) {
                    ln_zylx.setVisibility(View.GONE);
                } else {
                    ln_zylx.setVisibility(View.VISIBLE);
                    tv_zylx.setText("专业类型");
                    tv_zylx_value.setText(superInfoContainer.getSpotEvent().getContentName());
                }

                tvStatusValue.setText(eventStatus);
                break;
            case 3:
                tvTime.setText(R.string.completion_accept_time);
                tvTimeValue.setText(superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.completion_accept_place);
                tvPlaceValue.setText(superInfoContainer.getSpotEvent().getLocation());

                tvStatus.setText(R.string.completion_accept_status_des);
                ln_zylx.setVisibility(View.GONE);
                tvStatusValue.setText(eventStatus);
                break;
            default:
                break;
        }

        // The parent model is the empty string from getJDNRSection, so the title comes from
        // re-reading the type of the captured container. The child model is that same container,
        // and its opinions feed a new ContentAdapter.
        neirongExLayout.setRenderer(new ExpandableLayout.Renderer<String, ThreeFunctionEventInfoContainer>() {
            @Override
            public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                String type = superInfoContainer.getSpotEvent().getType();
                switch (Integer.valueOf(type)) {
                    case 1:
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.chart_checkup_spot_comment);
                        break;
                    case 2:
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.review_commit_spot_comment);
                        break;
                    case 3:
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.completion_accept_spot_comment);
                        break;
                    default:
                        break;
                }
                view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
            }

            @Override
            public void renderChild(View view, ThreeFunctionEventInfoContainer model, int parentPosition, int childPosition) {
                RecyclerView recyclerView = view.findViewById(R.id.recycler_grid);
                // Each child render creates a new LinearLayoutManager and adapter, so nothing
                // carries over from a previous render of this child.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                ContentAdapter contentAdapter = new ContentAdapter(activity, model.getOpinions());
                recyclerView.setAdapter(contentAdapter);
            }
        });
        // Builds a SignCheckAdapter from the child container's opinions and signs. Its rows look
        // up roles through the attendees field that this method set at its start.
        qiandaoshenheExLayout.setRenderer(new ExpandableLayout.Renderer<String, ThreeFunctionEventInfoContainer>() {
            @Override
            public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                ((TextView) view.findViewById(R.id.title)).setText("签到/审核详情");
                view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
            }

            @Override
            public void renderChild(View view, ThreeFunctionEventInfoContainer model, int parentPosition, int childPosition) {
                RecyclerView recyclerView = view.findViewById(R.id.recycler_grid);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                SignCheckAdapter signCheckAdapter = new SignCheckAdapter(model.getOpinions(), model.getSigns(), activity);
                recyclerView.setAdapter(signCheckAdapter);
            }
        });

        //ChartCheckupDetailActivity 中不显示现场照片
        if (!(activity instanceof ChartCheckupDetailActivity)) {
            // The photo section's single child is the first spot info, from getXCZPSection. Each
            // render sets a new grid adapter and a click listener that opens the viewer at the
            // tapped position.
            zhaopianExLayout.setRenderer(new ExpandableLayout.Renderer<String, SingleSpotInfo>() {
                @Override
                public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                    ((TextView) view.findViewById(R.id.title)).setText("现场照片");
                    view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
                }

                @Override
                public void renderChild(View view, final SingleSpotInfo model, int parentPosition, int childPosition) {
                    PhotoHistoryItemGridView gridView = view.findViewById(R.id.gridview_view);
                    PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, model);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            startImagePagerActivity(activity, position, model);
                        }
                    });
                }
            });
            zhaopianExLayout.addSection(getXCZPSection(superInfoContainer));
        }
        // The danger section needs three conditions: a host other than ChartCheckupDetailActivity,
        // type 2, and a non-null getDangerDic(). An empty but non-null list still installs the
        // renderer and adds a section with no children.
        if (!(activity instanceof ChartCheckupDetailActivity)) {
            if (Integer.valueOf(type) == 2) {
                if (superInfoContainer.getDangerDic() != null) {
                    weixianzuoye.setRenderer(new ExpandableLayout.Renderer<String, DangerDicBean>() {
                        @Override
                        public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                            ((TextView) view.findViewById(R.id.title)).setText("危险作业识别");
                            view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
                        }

                        @Override
                        public void renderChild(View view, final DangerDicBean model, int parentPosition, int childPosition) {
                            RecyclerView recyclerView = view.findViewById(R.id.recycler_grid);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            MyAdapter myAdapter = new MyAdapter();
                            recyclerView.setAdapter(myAdapter);
                            // The full danger list is read from the captured container, not from
                            // the child model.
                            List<DangerDicBean> dangerDic = superInfoContainer.getDangerDic();
                            myAdapter.setNewData(dangerDic);
                        }
                    });
                    weixianzuoye.addSection(getWeixianzuoye(superInfoContainer));
                }
            }
        }


        // Both sections wrap the same container as their only child; the two renderers differ only
        // in which lists they read from it.
        neirongExLayout.addSection(getJDNRSection(superInfoContainer));
        qiandaoshenheExLayout.addSection(getJDNRSection(superInfoContainer));
        return viewContainer;
    }

    /**
     * 获取 id 为 hsjdid 的节点的详情
     *
     * @param activity
     * @param isbjhg
     * @param superInfoContainers
     * @param fragmentManager
     * @param attendees
     * @param hsjdid
     * @return
     */
    public View getExExpandableDetailView1(Activity activity, boolean isbjhg, List<ThreeFunctionEventInfoContainer> superInfoContainers,
                                           FragmentManager fragmentManager, List<User> attendees,
                                           String hsjdid) {
        // Follows the same steps as getExExpandableDetailView, but picks the container by event id
        // instead of taking the first one. This version never touches the ln_zylx row, so that row
        // keeps its inflated visibility.
        this.attendees = attendees;
        View viewContainer = activity.getLayoutInflater().inflate(R.layout.spot_event_detail_container_expandable, null);
        int chooseId = 0;
        // Finds the index of the container whose event id equals hsjdid. The loop does not stop
        // early, so with duplicate ids the last match wins. With no match, or a null hsjdid,
        // chooseId stays 0 and the first container is used. Example: ids a, b, b with hsjdid b
        // give index 2. Each event id must be non-null.
        for (int i = 0; i < superInfoContainers.size(); i++) {
            String id = superInfoContainers.get(i).getSpotEvent().getId();
            if (id.equals(hsjdid)) {
                chooseId = i;
            }
        }
        final ThreeFunctionEventInfoContainer superInfoContainer = superInfoContainers.get(chooseId);
        String type = superInfoContainer.getSpotEvent().getType();
        if (isbjhg && Integer.valueOf(type) == 2) {
            TextView tv = viewContainer.findViewById(R.id.tv_chooseshouxu);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, ShouxuChooseActivity.class).putExtra("comeFrom", 1));
                }
            });
        }


        final ExpandableLayout zhaopianExLayout = viewContainer.findViewById(R.id.el_xianchangzhaopian);
        final ExpandableLayout neirongExLayout = viewContainer.findViewById(R.id.el_jiaodineirong);
        final ExpandableLayout weixianzuoye = viewContainer.findViewById(R.id.el_weixianzuoye);
        final ExpandableLayout qiandaoshenheExLayout = viewContainer.findViewById(R.id.el_qiandaoshenhe);
        // The same early return as the other builder: status "3" stops here unless the type is 2,
        // and the four expandable layouts stay empty.
        if ("3".equalsIgnoreCase(superInfoContainer.getSpotEvent().getStatus()) && Integer.valueOf(type) != 2)//如果三函已经作废
        {
            return viewContainer;
        }
        String eventStatus = activity.getString(ThreeFunctionEvent.getStateTextId(superInfoContainer.getSpotEvent().getStatus()));
        TextView tvTime = viewContainer.findViewById(R.id.shijian_des);
        TextView tvTimeValue = viewContainer.findViewById(R.id.shijian_value);
        TextView tvPlace = viewContainer.findViewById(R.id.didian_des);
        TextView tvPlaceValue = viewContainer.findViewById(R.id.didian_value);
        TextView tvStatus = viewContainer.findViewById(R.id.status_des);
        TextView tvStatusValue = viewContainer.findViewById(R.id.status_value);
        String delimeter = activity.getResources().getString(R.string.title_content_delimeter);
        // The labels match getExExpandableDetailView for each type, and values are set without the
        // delimiter. Because the renderers below copy that method's renderers, changing the
        // display in one builder without the other makes the two screens differ.
        switch (Integer.valueOf(type)) {
            case 1:
                tvTime.setText(R.string.chart_checkup_time);
                tvTimeValue.setText(superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.chart_checkup_place);
                tvPlaceValue.setText(superInfoContainer.getSpotEvent().getLocation());
                tvStatus.setText(R.string.chart_checkup_status_des);
                tvStatusValue.setText(eventStatus);
                break;
            case 2:
                tvTime.setText(R.string.review_commit_time);
                tvTimeValue.setText(superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.review_commit_place);
                tvPlaceValue.setText(superInfoContainer.getSpotEvent().getLocation());

                tvStatus.setText(R.string.review_commit_status_des);

                tvStatusValue.setText(eventStatus);
                break;
            case 3:
                tvTime.setText(R.string.completion_accept_time);
                tvTimeValue.setText(superInfoContainer.getSpotEvent().getRequiredTime());
                tvPlace.setText(R.string.completion_accept_place);
                tvPlaceValue.setText(superInfoContainer.getSpotEvent().getLocation());

                tvStatus.setText(R.string.completion_accept_status_des);

                tvStatusValue.setText(eventStatus);
                break;
            default:
                break;
        }


        // The same opinions renderer as in the other builder: the title comes from the captured
        // container's type, and the child rows come from a new ContentAdapter.
        neirongExLayout.setRenderer(new ExpandableLayout.Renderer<String, ThreeFunctionEventInfoContainer>() {
            @Override
            public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                String type = superInfoContainer.getSpotEvent().getType();
                switch (Integer.valueOf(type)) {
                    case 1:
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.chart_checkup_spot_comment);
                        break;
                    case 2:
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.review_commit_spot_comment);
                        break;
                    case 3:
                        ((TextView) view.findViewById(R.id.title)).setText(R.string.completion_accept_spot_comment);
                        break;
                    default:
                        break;
                }
                view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
            }

            @Override
            public void renderChild(View view, ThreeFunctionEventInfoContainer model, int parentPosition, int childPosition) {
                RecyclerView recyclerView = view.findViewById(R.id.recycler_grid);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                ContentAdapter contentAdapter = new ContentAdapter(activity, model.getOpinions());
                recyclerView.setAdapter(contentAdapter);
            }
        });
        // The same sign-check renderer, whose rows read the attendees field stored at the start of
        // this method.
        qiandaoshenheExLayout.setRenderer(new ExpandableLayout.Renderer<String, ThreeFunctionEventInfoContainer>() {
            @Override
            public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                ((TextView) view.findViewById(R.id.title)).setText("签到/审核详情");
                view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
            }

            @Override
            public void renderChild(View view, ThreeFunctionEventInfoContainer model, int parentPosition, int childPosition) {
                RecyclerView recyclerView = view.findViewById(R.id.recycler_grid);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                SignCheckAdapter signCheckAdapter = new SignCheckAdapter(model.getOpinions(), model.getSigns(), activity);
                recyclerView.setAdapter(signCheckAdapter);
            }
        });

        //ChartCheckupDetailActivity 中不显示现场照片
        if (!(activity instanceof ChartCheckupDetailActivity)) {
            // The photo section is skipped for ChartCheckupDetailActivity exactly as in the other
            // builder, and it uses the first spot info of the chosen container.
            zhaopianExLayout.setRenderer(new ExpandableLayout.Renderer<String, SingleSpotInfo>() {
                @Override
                public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                    ((TextView) view.findViewById(R.id.title)).setText("现场照片");
                    view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
                }

                @Override
                public void renderChild(View view, final SingleSpotInfo model, int parentPosition, int childPosition) {
                    PhotoHistoryItemGridView gridView = view.findViewById(R.id.gridview_view);
                    PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, model);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            startImagePagerActivity(activity, position, model);
                        }
                    });
                }
            });
            zhaopianExLayout.addSection(getXCZPSection(superInfoContainer));
        }

        // The danger section again needs a host other than ChartCheckupDetailActivity, type 2 and
        // a non-null danger list.
        if (!(activity instanceof ChartCheckupDetailActivity)) {
            if (Integer.valueOf(type) == 2) {
                if (superInfoContainer.getDangerDic() != null) {
                    weixianzuoye.setRenderer(new ExpandableLayout.Renderer<String, DangerDicBean>() {
                        @Override
                        public void renderParent(View view, String model, boolean isExpanded, int parentPosition) {
                            ((TextView) view.findViewById(R.id.title)).setText("危险作业识别");
                            view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
                        }

                        @Override
                        public void renderChild(View view, final DangerDicBean model, int parentPosition, int childPosition) {
                            RecyclerView recyclerView = view.findViewById(R.id.recycler_grid);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            MyAdapter myAdapter = new MyAdapter();
                            recyclerView.setAdapter(myAdapter);
                            List<DangerDicBean> dangerDic = superInfoContainer.getDangerDic();
                            myAdapter.setNewData(dangerDic);
                        }
                    });
                    weixianzuoye.addSection(getWeixianzuoye(superInfoContainer));
                }
            }
        }


        // Both sections wrap the chosen container as their only child.
        neirongExLayout.addSection(getJDNRSection(superInfoContainer));
        qiandaoshenheExLayout.addSection(getJDNRSection(superInfoContainer));
        return viewContainer;
    }

    /**
     * 危险作业识别的section
     */
    private Section<String, DangerDicBean> getWeixianzuoye(ThreeFunctionEventInfoContainer superInfoContainer) {
        Section<String, DangerDicBean> section = new Section<String, DangerDicBean>();
        // The parent model is an empty string because the danger renderer's renderParent sets a
        // fixed title and never reads it.
        section.parent = "";
        List<DangerDicBean> dangerDic = superInfoContainer.getDangerDic();
        // The section holds only the first entry as its single child, and an empty list leaves it
        // without children. The child renderer ignores this model and binds the whole list from
        // the container. One child row therefore displays every entry.
        if (!ListUtil.isEmpty(dangerDic)) {
            DangerDicBean dangerDicBean = dangerDic.get(0);
            section.children.add(dangerDicBean);
        }
        // The section starts expanded, so the layout receives its single child in the open state.
        section.expanded = true;
        return section;
    }

    /**
     * 现场照片的section
     */
    private Section<String, SingleSpotInfo> getXCZPSection(ThreeFunctionEventInfoContainer superInfoContainer) {
        Section<String, SingleSpotInfo> section = new Section<String, SingleSpotInfo>();
        section.parent = "";
        // Wraps only the first spot info as the single child and starts expanded. An event with no
        // spot infos throws IndexOutOfBoundsException at get(0).
        SingleSpotInfo spotInfo = superInfoContainer.getSpotEvent().getSpotInfos().get(0);
        section.children.add(spotInfo);
        section.expanded = true;
        return section;
    }

    /**
     * 交底内容的section
     */
    private Section<String, ThreeFunctionEventInfoContainer> getJDNRSection(ThreeFunctionEventInfoContainer superInfoContainer) {
        Section<String, ThreeFunctionEventInfoContainer> section = new Section<String, ThreeFunctionEventInfoContainer>();
        section.parent = "";
        // The container itself is the only child, so each renderer's renderChild runs for one
        // child and builds one RecyclerView that holds every opinion or sign-check row.
        section.children.add(superInfoContainer);
        section.expanded = true;
        return section;
    }

    //签到与审核的适配器
    class SignCheckAdapter extends RecyclerView.Adapter<SignCheckAdapter.SignCheckViewHolder> {
        /**
         * Two parallel lists: index i of opinions pairs with index i of signs, because the
         * constructor always adds to both together. getItemCount relies on the two lists being the
         * same length.
         */
        List<SpotEventOpinion> opinions = new ArrayList<>();
        List<SpotEventSign> signs = new ArrayList<>();
        Activity activity;

        public SignCheckAdapter(List<SpotEventOpinion> opinions, List<SpotEventSign> signs, Activity activity) {
            this.activity = activity;
            // Keeps each opinion and sign pair whose users share an id, ignoring case, and have an
            // equal type. There is no break, so an opinion that matches two signs gives two rows.
            // Unmatched opinions and signs are dropped. Entries are copied into this adapter's own
            // lists, and the caller's lists are not kept. getType() must be non-null.
            for (SpotEventOpinion opinion : opinions) {
                User userOpinion = opinion.getRaisedBy();
                for (SpotEventSign sign : signs) {
                    User userSigned = sign.getSignedBy();
                    if (userOpinion.getId().equalsIgnoreCase(userSigned.getId()) &&
                            userOpinion.getType().equals(userSigned.getType())) {
                        this.opinions.add(opinion);
                        this.signs.add(sign);
                    }
                }
            }
        }

        @Override
        public SignCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot_event_detail_signcheck,
                    parent, false);
            return new SignCheckViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SignCheckViewHolder holder, int position) {
            // Reads the pair at the same position from both lists. The role line passes the outer
            // attendees field to getRole, so it shows the list stored by the most recent call to a
            // detail builder.
            SpotEventSign sign = signs.get(position);
            SpotEventOpinion opinion = opinions.get(position);
            holder.title.setText(opinion.getRaisedBy().getRealName());
            holder.content.setText(getRole(attendees, opinion.getRaisedBy().getId()));
            // Sign-in state picks between two drawables and the signed or not-yet text.
            if (sign.isSigned()) {
                holder.img_sign.setBackground(activity.getResources().getDrawable(R.drawable.yiqiandao));
                holder.sign.setText(R.string.sign_already);
            } else {
                holder.img_sign.setBackground(activity.getResources().getDrawable(R.drawable.weiqiandao));
                holder.sign.setText(R.string.sign_not_yet);
            }
            // An unpublished opinion gets a background drawable and the no-reply text. A published
            // one instead gets a color filter on img_check: yiqueren with pass, or yijujue with
            // not pass.
            if (!opinion.isPublished()) {
                holder.img_check.setBackground(activity.getResources().getDrawable(R.mipmap.weifankui));
                holder.check.setText(R.string.no_reply);
            } else {
                if (opinion.isAgree()) {
                    holder.img_check.setColorFilter(activity.getResources().getColor(R.color.yiqueren));
                    holder.check.setText(R.string.pass);
                } else {
                    holder.img_check.setColorFilter(activity.getResources().getColor(R.color.yijujue));
                    holder.check.setText(R.string.not_pass);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Row count equals the number of matched pairs, so an opinion with no matching sign
            // produces no row.
            return opinions.size();
        }

        class SignCheckViewHolder extends RecyclerView.ViewHolder {
            private TextView sign;
            private TextView check;
            private TextView title;
            private TextView content;
            private ImageView img_sign;
            private ImageView img_check;
            private View fengexian;

            /**
             * Looks up the item's child views once when the holder is created, so each bind only
             * sets values.
             */
            public SignCheckViewHolder(View itemView) {
                super(itemView);
                sign = itemView.findViewById(R.id.sign);
                check = itemView.findViewById(R.id.check);
                title = itemView.findViewById(R.id.title);
                content = itemView.findViewById(R.id.content);
                img_sign = itemView.findViewById(R.id.img_sign);
                img_check = itemView.findViewById(R.id.img_check);
                fengexian = itemView.findViewById(R.id.fengexian);
            }
        }

    }

    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        /**
         * Holds the caller's opinion list by reference, without a copy, so changes the caller
         * makes to that list show on the next bind. A null list throws NullPointerException in
         * getItemCount.
         */
        List<SpotEventOpinion> opinions;
        Activity activity;

        public ContentAdapter(Activity activity, List<SpotEventOpinion> opinions) {
            this.opinions = opinions;
            this.activity = activity;
        }


        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot_event_detail_content,
                    parent, false);
            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            holder.title.setText(opinions.get(position).getRaisedBy().getRealName());
            holder.content.setText(opinions.get(position).getComments());
            // Only the row at the last position hides its divider. INVISIBLE keeps the divider's
            // space in the layout. For a list of three opinions this is position 2.
            if (position == opinions.size() - 1) {
                holder.fengexian.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return opinions.size();
        }

        class ContentViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private TextView content;
            private View fengexian;

            public ContentViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                content = itemView.findViewById(R.id.content);
                fengexian = itemView.findViewById(R.id.fengexian);
            }
        }
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        /**
         * Shows one image per spot file, loading getPath() with Glide into the row's image view.
         * Glide requests are tied to the activity given here.
         */
        List<SpotFile> spotFiles;
        Activity activity;

        public PhotoAdapter(Activity activity, List<SpotFile> spotFiles) {
            this.spotFiles = spotFiles;
            this.activity = activity;
        }


        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot_event_detail_photo,
                    parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            GlideApp.with(activity).load(spotFiles.get(position).getPath()).into(holder.img);
        }

        @Override
        public int getItemCount() {
            return spotFiles.size();
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.photo);
            }
        }
    }
    /**
     * 危险作业识别的adapter
     */
    class MyAdapter extends BaseQuickAdapter<DangerDicBean, BaseViewHolder> {

        /**
         * Each danger entry uses the item_jddangerdic layout. Rows come from the list passed to
         * setNewData.
         */
        public MyAdapter() {
            super(R.layout.item_jddangerdic);
        }

        @Override
        protected void convert(BaseViewHolder helper, DangerDicBean item) {
            // Each bind hides the arrow, shows one of two labels from isChecked, and fills a
            // nested list with a new ChildAdapter. getDicArray() must be non-null.
            TextView tvContent = helper.getView(R.id.tv_content);
            ImageView imageView = helper.getView(R.id.tv_arrow);
            imageView.setVisibility(View.GONE);
            TextView tvCheck = helper.getView(R.id.tv_check);
            tvCheck.setText(item.isChecked() ? "是" : "否");
            tvContent.setText(item.getRelationName());
            RecyclerView child_recycle = helper.getView(R.id.child_recycle);
            child_recycle.setVisibility(View.VISIBLE);
            child_recycle.setLayoutManager(new LinearLayoutManager(mContext));
            ChildAdapter childAdapter = new ChildAdapter();
            child_recycle.setAdapter(childAdapter);
            // Only checked dic entries are passed on. For entries that are checked, unchecked,
            // checked, the nested list gets two rows, in their original order.
            List<DangerDicBean.DicArrayBean> list = new ArrayList<>();
            for (int i = 0; i < item.getDicArray().size(); i++) {
                if (item.getDicArray().get(i).isChecked()) {
                    list.add(item.getDicArray().get(i));
                }
            }

            childAdapter.setNewData(list);
        }
    }

    class ChildAdapter extends BaseQuickAdapter<DangerDicBean.DicArrayBean, BaseViewHolder> {

        public ChildAdapter() {
            // Child rows use the item_child_jddangerdic layout and show one dic entry each.
            super(R.layout.item_child_jddangerdic);
        }

        @Override
        protected void convert(BaseViewHolder helper, DangerDicBean.DicArrayBean item) {
            TextView childContent = helper.getView(R.id.child_content);
            LinearLayout lin_content = helper.getView(R.id.lin_content);
            CheckBox check = helper.getView(R.id.check);
            // The checkbox is always shown checked and disabled, so the row is for display only.
            // The lin_content visibility test still runs. Rows that come from MyAdapter are all
            // checked, so for them it is always VISIBLE.
            check.setChecked(true);
            check.setEnabled(false);
            childContent.setText(item.getDangerDicName());
            lin_content.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        }
    }
}
