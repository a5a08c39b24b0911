/*
 * Builds Android views that list review opinions on a three-change event. Each public method
 * inflates a group layout, adds one row per SpotEventOpinion taken from a different list in the
 * ThreeChangeEventInfoContainer, and returns the group. Rows show who raised the opinion, when,
 * their comments, and a state icon and text for not replied, passed or not passed, or for viewed
 * and not viewed. Each group's tag is a Boolean that ends true only when at least one of its
 * opinions was published or viewed, so callers can tell a group with responses from one with none.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;

import java.util.List;

public class ThreeChangeResultItemView {
    private Activity activity;
    private ThreeChangeEventInfoContainer infoContainer;
    /**
     * Selects which view inflateThreeChangeCheckView builds; only the values 1, 2 and 3 are
     * handled.
     */
    private int eventType;

    /**
     * Scratch references to the views of the row being filled. They are reassigned for every
     * opinion, so after a call they point at the last row built, not at any earlier one.
     */
    private ImageView imgState;
    private TextView tvUploadedBy;
    private TextView tvStatus;
    private TextView tvUploadedOn;
    private TextView tvIdentity;
    private TextView tvComments;

    public ThreeChangeResultItemView(Activity activity, ThreeChangeEventInfoContainer infoContainer, int eventType) {
        this.activity = activity;
        this.infoContainer = infoContainer;
        this.eventType = eventType;
    }

    /**
     * Any eventType other than 1, 2 or 3 leaves view null, and callers receive null. index is read
     * only for type 3, where it picks the refine result whose opinions are listed.
     */
    public View inflateThreeChangeCheckView(int index) {
        View view = null;
        // Event types 1 and 2 share the design visa check view, type 3 uses the quality change view
        switch (eventType) {
            case 1:
            case 2:
                view = inflateDesignVisaCheckView();
                break;
            case 3:
                view = inflateQualityChangeCheckView(index);
                break;
        }
        return view;
    }

    /**
     * Lists the cost check opinions. The status slot is hidden here and the pass or no-reply text
     * goes into the identity slot instead of the raiser's description; the icon state comes from
     * background drawables.
     */
    public View inflateSpotVisaLeaderCheckView() {
        View viewGroup = activity.getLayoutInflater().inflate(R.layout.three_change_check_info_group, null);
        LinearLayout llCheckGroupContainer = viewGroup.findViewById(R.id.ll_check_group_container);
        // Starts false and is set true by any published opinion, agreed or not. With an empty list
        // the group has no rows and the tag stays false. For example, opinions [unpublished,
        // published and agreed] leave the tag false after the first row and true after the second.
        viewGroup.setTag(false);
        List<SpotEventOpinion> checkOpinions = infoContainer.getCostCheckOpinions();
        for (SpotEventOpinion checkOpinion : checkOpinions) {
            View view = activity.getLayoutInflater().inflate(R.layout.three_change_result_item_view, null);
            imgState = view.findViewById(R.id.img_state);
            tvUploadedBy = view.findViewById(R.id.tv_uploaded_by);
            tvStatus = view.findViewById(R.id.tv_status);
            tvStatus.setVisibility(View.GONE);
            tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
            tvIdentity = view.findViewById(R.id.tv_identity);
            tvComments = view.findViewById(R.id.tv_comments);

            tvUploadedBy.setText(checkOpinion.getRaisedBy().getRealName());
            tvUploadedOn.setText(checkOpinion.getPublishedOn());
            tvComments.setText(checkOpinion.getComments());
            // The unpublished check comes first, so an unpublished opinion shows no reply whatever
            // isAgree returns.
            if (!checkOpinion.isPublished()) {
                imgState.setBackgroundResource(R.drawable.reply_not_reply_yellow);
                tvIdentity.setText(R.string.no_reply);
            } else if (checkOpinion.isAgree()) {
                imgState.setBackgroundResource(R.drawable.reply_participate_green);
                tvIdentity.setText(R.string.pass);
                viewGroup.setTag(true);
            } else {
                imgState.setBackgroundResource(R.drawable.reply_not_participate_red);
                tvIdentity.setText(R.string.not_pass);
                viewGroup.setTag(true);
            }
            llCheckGroupContainer.addView(view);
        }
        return viewGroup;
    }

    /**
     * Lists the container's general check opinions with the raiser's description in the identity
     * slot and the result in the status slot; the icon is tinted with a colour filter rather than
     * given a background drawable.
     */
    private View inflateDesignVisaCheckView() {
        View viewGroup = activity.getLayoutInflater().inflate(R.layout.three_change_check_info_group, null);
        LinearLayout llCheckGroupContainer = viewGroup.findViewById(R.id.ll_check_group_container);
        viewGroup.setTag(false);
        List<SpotEventOpinion> checkOpinions = infoContainer.getCheckOpinions();
        for (SpotEventOpinion checkOpinion : checkOpinions) {
            View view = activity.getLayoutInflater().inflate(R.layout.three_change_result_item_view, null);
            imgState = view.findViewById(R.id.img_state);
            tvUploadedBy = view.findViewById(R.id.tv_uploaded_by);
            tvStatus = view.findViewById(R.id.tv_status);
            tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
            tvIdentity = view.findViewById(R.id.tv_identity);
            tvComments = view.findViewById(R.id.tv_comments);

            tvUploadedBy.setText(checkOpinion.getRaisedBy().getRealName());
            tvUploadedOn.setText(checkOpinion.getPublishedOn());
            tvIdentity.setText(checkOpinion.getRaisedBy().getDescription());
            tvComments.setText(checkOpinion.getComments());
            if (!checkOpinion.isPublished()) {
                imgState.setColorFilter(activity.getResources().getColor(R.color.daiqueren));
                tvStatus.setText(R.string.no_reply);
            } else {
                if (checkOpinion.isAgree()) {
                    imgState.setColorFilter(activity.getResources().getColor(R.color.yiqueren));
                    tvStatus.setText(R.string.pass);
                } else {
                    imgState.setColorFilter(activity.getResources().getColor(R.color.yijujue));
                    tvStatus.setText(R.string.not_pass);
                }
                // Set for both agreed and rejected opinions, so the tag means some opinion was
                // published, not that it passed.
                viewGroup.setTag(true);
            }
            llCheckGroupContainer.addView(view);
        }
        return viewGroup;
    }

    /**
     * Uses the same row filling as the design visa view, but reads opinions from one refine result
     * and marks state with background drawables.
     */
    private View inflateQualityChangeCheckView(int index) {
        View viewGroup = activity.getLayoutInflater().inflate(R.layout.three_change_check_info_group, null);
        viewGroup.setTag(false);
        LinearLayout llCheckGroupContainer = viewGroup.findViewById(R.id.ll_check_group_container);
        // The cast throws ClassCastException if the container is not a QualityChangeInfoContainer,
        // and get throws IndexOutOfBoundsException when index is outside the refine result list,
        // so type 3 callers must supply a matching container and a valid index.
        QualityChangeInfoContainer qualityChangeInfoContainer = (QualityChangeInfoContainer) infoContainer;
        QualityChangeRefineResult qualityChangeRefineResult = qualityChangeInfoContainer.getRefineResults().get(index);
        List<SpotEventOpinion> checkOpinions = qualityChangeRefineResult.getCheckOpinions();
        for (SpotEventOpinion checkOpinion : checkOpinions) {
            View view = activity.getLayoutInflater().inflate(R.layout.three_change_result_item_view, null);
            imgState = view.findViewById(R.id.img_state);
            tvUploadedBy = view.findViewById(R.id.tv_uploaded_by);
            tvStatus = view.findViewById(R.id.tv_status);
            tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
            tvIdentity = view.findViewById(R.id.tv_identity);
            tvComments = view.findViewById(R.id.tv_comments);

            tvUploadedBy.setText(checkOpinion.getRaisedBy().getRealName());
            tvUploadedOn.setText(checkOpinion.getPublishedOn());
            tvIdentity.setText(checkOpinion.getRaisedBy().getDescription());
            tvComments.setText(checkOpinion.getComments());
            if (!checkOpinion.isPublished()) {
                imgState.setBackgroundResource(R.drawable.reply_not_reply_yellow);
                tvStatus.setText(R.string.no_reply);
            } else {
                if (checkOpinion.isAgree()) {
                    imgState.setBackgroundResource(R.drawable.reply_participate_green);
                    tvStatus.setText(R.string.pass);
                } else {
                    imgState.setBackgroundResource(R.drawable.reply_not_participate_red);
                    tvStatus.setText(R.string.not_pass);
                }
                viewGroup.setTag(true);
            }
            llCheckGroupContainer.addView(view);
        }
        return viewGroup;
    }

    /**
     * Lists view opinions rather than check opinions: the state is viewed or not viewed, and the
     * tag turns true once any listed person has viewed.
     */
    public View inflateDesignVisaViewedDetailView() {
        View viewGroup = activity.getLayoutInflater().inflate(R.layout.three_change_check_info_group, null);
        viewGroup.setTag(false);
        LinearLayout llCheckGroupContainer = viewGroup.findViewById(R.id.ll_check_group_container);
        List<SpotEventOpinion> viewOpinions = infoContainer.getViewOpinions();
        for (SpotEventOpinion viewOpinion : viewOpinions) {
            View view = activity.getLayoutInflater().inflate(R.layout.three_change_result_item_view, null);
            imgState = view.findViewById(R.id.img_state);
            tvUploadedBy = view.findViewById(R.id.tv_uploaded_by);
            tvStatus = view.findViewById(R.id.tv_status);
            tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
            tvIdentity = view.findViewById(R.id.tv_identity);
            tvComments = view.findViewById(R.id.tv_comments);

            tvUploadedBy.setText(viewOpinion.getRaisedBy().getRealName());
            // No publish time is shown here; for viewed rows the viewed time takes the comments
            // slot instead.
            tvUploadedOn.setVisibility(View.GONE);
            tvIdentity.setText(viewOpinion.getRaisedBy().getDescription());
            if (viewOpinion.isViewed()) {
                imgState.setBackgroundResource(R.drawable.reply_participate_green);
                tvStatus.setText(R.string.viewed);
                tvComments.setText(viewOpinion.getViewedOn());
                viewGroup.setTag(true);
            } else {
                imgState.setBackgroundResource(R.drawable.reply_not_reply_yellow);
                tvStatus.setText(R.string.not_viewed);
                // Unviewed rows have no viewed time, so the comments slot is hidden rather than
                // left blank.
                tvComments.setVisibility(View.GONE);
            }
            llCheckGroupContainer.addView(view);
        }
        return viewGroup;
    }


    /**
     * Same layout, identity-slot result text and tag rule as inflateSpotVisaLeaderCheckView, fed
     * from getZjCheckOpinions instead of the cost check opinions.
     */
    public View inflateCostMenCheckView() {
        View viewGroup = activity.getLayoutInflater().inflate(R.layout.three_change_check_info_group, null);
        LinearLayout llCheckGroupContainer = viewGroup.findViewById(R.id.ll_check_group_container);
        viewGroup.setTag(false);
        List<SpotEventOpinion> checkOpinions = infoContainer.getZjCheckOpinions();
        for (SpotEventOpinion checkOpinion : checkOpinions) {
            View view = activity.getLayoutInflater().inflate(R.layout.three_change_result_item_view, null);
            imgState = view.findViewById(R.id.img_state);
            tvUploadedBy = view.findViewById(R.id.tv_uploaded_by);
            tvStatus = view.findViewById(R.id.tv_status);
            tvStatus.setVisibility(View.GONE);
            tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
            tvIdentity = view.findViewById(R.id.tv_identity);
            tvComments = view.findViewById(R.id.tv_comments);

            tvUploadedBy.setText(checkOpinion.getRaisedBy().getRealName());
            tvUploadedOn.setText(checkOpinion.getPublishedOn());
            tvComments.setText(checkOpinion.getComments());
            if (!checkOpinion.isPublished()) {
                imgState.setBackgroundResource(R.drawable.reply_not_reply_yellow);
                tvIdentity.setText(R.string.no_reply);
            } else if (checkOpinion.isAgree()) {
                imgState.setBackgroundResource(R.drawable.reply_participate_green);
                tvIdentity.setText(R.string.pass);
                viewGroup.setTag(true);
            } else {
                imgState.setBackgroundResource(R.drawable.reply_not_participate_red);
                tvIdentity.setText(R.string.not_pass);
                viewGroup.setTag(true);
            }
            llCheckGroupContainer.addView(view);
        }
        return viewGroup;
    }
}
