/*
 * Builds a read-only detail screen for a project check from the model and detail list that the
 * base class reads. It shows a header section first, with who raised the check and when, the
 * reason and the "before" photos. Then, for each finish record, it adds one reply section and one
 * approval-result section. A state1 value of 5 switches the screen to a good-check variant that
 * uses different titles, shows no raised-by block and shows its photos expanded. Each section is a
 * clickable title followed by content views that start hidden, and the title's listener receives
 * those views. Only the first element of detail is ever read.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao2.model.business.CheckFinishModel;
import com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo.ProjectCheckDetail;

public class ProjectCheckDetailActivity extends ProjectCheckDetailBaseActivity {

    /**
     * A state1 of 5 selects the good-check title, and any other value selects the quality-change
     * feedback title. The same split drives every branch below.
     */
    @Override
    protected int getTitleTextId() {
        int titleid;
        if (model.getState1() == 5) {
            titleid = R.string.good_check_detail;
        } else {
            titleid = R.string.quality_change_feedback_title;
        }
        return titleid;
    }

    @Override
    protected void loadBeforePhotoView(LinearLayout parentView) {
        // Both branches leave this at GONE, so the brief block is hidden when the section opens.
        int visibility = View.GONE;
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        final TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        View briefView = getLayoutInflater().inflate(R.layout.three_change_brief_introduction_item_view_new, null);
        // Photos come from the first detail record's qphotos, so detail must hold at least one
        // element.
        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this,detail.get(0).getQphotos());
        View photoView = threeChangePhotoView.inflate();
        // In the good-check variant the photos are visible at once and the title is disabled, so
        // the section is shown already expanded.
        if (model.getState1() == 5) {
            tvSectionTitle.setText(R.string.good_check_detail);
            sectionTitle.setEnabled(false);
            photoView.setVisibility(View.VISIBLE);
            threeChangePhotoView.setTitlePhoto(R.string.good_check_photo);
        } else {
            tvSectionTitle.setText(R.string.quality_change_feedback_title);

            TextView view = briefView.findViewById(R.id.tv_first);
            TextView view1 = briefView.findViewById(R.id.tv_second);
            TextView tv_left1 = briefView.findViewById(R.id.tv_left1);
            TextView tv_right1 = briefView.findViewById(R.id.tv_right1);
            TextView tv_left2 = briefView.findViewById(R.id.tv_left2);
            TextView tv_right2 = briefView.findViewById(R.id.tv_right2);
            TextView tv_left3 = briefView.findViewById(R.id.tv_left3);
            TextView tv_right3 = briefView.findViewById(R.id.tv_right3);
            // The shared brief layout has three rows. Only the first two, raised by and raised on,
            // are used here.
            briefView.findViewById(R.id.rl_3).setVisibility(View.GONE);
            tv_left3.setVisibility(View.GONE);
            tv_right3.setVisibility(View.GONE);
            tv_left1.setText(getString(R.string.raised_by));
            tv_right1.setText(detail.get(0).getCreater());
            tv_left2.setText(getString(R.string.raised_on));
            tv_right2.setText(detail.get(0).getCreatertime());
            threeChangePhotoView.setTitlePhoto(R.string.quality_change_spot_photo_before);

            // In this branch the photos start hidden and appear only through the title's click
            // listener.
            photoView.setVisibility(View.GONE);
        }

        briefView.setVisibility(visibility);
        // Whether a description appears depends on the list model's reason, while the text itself
        // is built from the first detail record by getDescription.
        if (!TextUtils.isEmpty(model.getReason())) {
            int descTitleId;
            if (model.getState1() == 5) {
                descTitleId = R.string.project_merits_desc;
            } else {
                descTitleId = R.string.quality_change_change_reason;
            }
            threeChangePhotoView.setTitleDescription(descTitleId);
            threeChangePhotoView.setDescriptionContent(getDescription());
        }

        // The divider is hidden along with the brief and photo views, and the listener is given it
        // so the three can be shown together.
        View fengexian = getLayoutInflater().inflate(R.layout.fengexian,null);
        fengexian.setVisibility(View.GONE);
        // The order of these addView calls is the order on screen: title, brief, divider, photos.
        parentView.addView(sectionTitle);
        parentView.addView(briefView);
        parentView.addView(fengexian);
        parentView.addView(photoView);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView, fengexian));
    }
    /**
     * Builds the description text from the first detail record. For reason "R" with state1 5 the
     * result is "R\n". Otherwise it is "R\n\n" plus the problem-description label, then "\n" plus
     * each entry's text. For example, two entries A and B give "R\n\n<label>\nA\nB".
     */
    private String getDescription() {
        StringBuilder builder = new StringBuilder();
        builder.append(detail.get(0).getReason());
        if(model.getState1() == 5){
            builder.append("\n");
        }else {
            builder.append("\n");
            builder.append("\n");
            builder.append(getString(R.string.wtms));
            //问题描述可能有多个
            if(detail.get(0).getWtarray() != null){
                // Inside the loop, model names each ProjectCheckDetail entry and hides the
                // activity's model field.
                for(ProjectCheckDetail model : detail.get(0).getWtarray()){

                    builder.append("\n");
                    builder.append(model.getDesccription());
                }
            }
        }
        return builder.toString();
    }
    @Override
    protected void loadReplyInfoDetailView(LinearLayout parentView, CheckFinishModel model) {
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        final TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        tvSectionTitle.setText(R.string.quality_change_feedback_section_title);
        View briefView = getLayoutInflater().inflate(R.layout.three_change_brief_introduction_item_view_new, null);
        TextView tv_left1 = briefView.findViewById(R.id.tv_left1);
        TextView tv_right1 = briefView.findViewById(R.id.tv_right1);
        TextView tv_left2 = briefView.findViewById(R.id.tv_left2);
        TextView tv_right2 = briefView.findViewById(R.id.tv_right2);
        TextView tv_left3 = briefView.findViewById(R.id.tv_left3);
        TextView tv_right3 = briefView.findViewById(R.id.tv_right3);
        // The third row is hidden, as in the header section, so only finisher and finish time
        // show.
        briefView.findViewById(R.id.rl_3).setVisibility(View.GONE);
        tv_left3.setVisibility(View.GONE);
        tv_right3.setVisibility(View.GONE);

        tv_left1.setText(getString(R.string.detail_finisher));
        tv_right1.setText(model.getFinisher());
        tv_left2.setText(getString(R.string.detail_finishtime));
        tv_right2.setText(model.getFinishtime());
        briefView.setVisibility(View.GONE);

        ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, model.getHphotoPath());
        View photoView = threeChangePhotoView.inflate();
        photoView.setVisibility(View.GONE);
        threeChangePhotoView.setTitlePhoto(R.string.quality_change_spot_photo_after);
        threeChangePhotoView.setTitleDescription(R.string.quality_change_change_reason);
        threeChangePhotoView.setDescriptionContent(model.getFinishcontent());

        View fengexian = getLayoutInflater().inflate(R.layout.fengexian,null);
        fengexian.setVisibility(View.GONE);

        parentView.addView(sectionTitle);
        parentView.addView(briefView);
        parentView.addView(fengexian);
        parentView.addView(photoView);
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(briefView, photoView, fengexian));
    }

    private SingleSpotInfo adaptPhotoPath(CheckFinishModel model){
        SingleSpotInfo spotInfo = new SingleSpotInfo();
        SpotFile file = new SpotFile();
        file.setPath(detail.get(0).getHphotos() + model.getHphotos());
        return spotInfo;
    }

    @Override
    protected void loadFeedbackResultInfoView(LinearLayout parentView, CheckFinishModel model) {
        View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
        final TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
        tvSectionTitle.setText(R.string.quality_change_check_detail_title);
        View view = getLayoutInflater().inflate(R.layout.three_change_result_item_view_forcheckdetail, null);
        final TextView tvMark = view.findViewById(R.id.tv_mark);
        final TextView tvUploadedBy = view.findViewById(R.id.tv_uploaded_by);
        final TextView tvStatus = view.findViewById(R.id.tv_status);
        final TextView tvUploadedOn = view.findViewById(R.id.tv_uploaded_on);
        final TextView tvIdentity = view.findViewById(R.id.tv_identity);
        final TextView tvComments = view.findViewById(R.id.tv_comments);
        tvStatus.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        tvUploadedOn.setText(model.getApprove().getChecktime());
        tvUploadedBy.setText(model.getApprove().getUsername());
        // A checkstate of 1 gives pass with a green mark, and 2 gives fail with a red mark. Any
        // other value leaves the label and mark as the layout defines them.
        if (1 == model.getApprove().getCheckstate()) {
            tvIdentity.setText(R.string.pass);
            tvMark.setBackgroundResource(R.drawable.reply_participate_green);
        } else if (2 == model.getApprove().getCheckstate()) {
            tvIdentity.setText(R.string.three_function_fail);
            tvMark.setBackgroundResource(R.drawable.reply_not_participate_red);
        }
        tvComments.setText(model.getApprove().getCheckinfo());

        parentView.addView(sectionTitle);
        parentView.addView(view);
        // Only the result view is handed to the listener, because this section has no brief block
        // or divider.
        sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(view));
    }
}
