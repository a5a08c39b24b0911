/*
 * Builds a collapsible section that lists every check result of one procedure check application.
 * inflate creates the section from its layout, sets the title and adds one row per CheckResult,
 * built by getCheckOpinionItemView, into layout_check_opinions. It then hides that container. The
 * title's click listener later finds the same container through the title's parent and toggles it.
 * Each row's colour and label depend on whether the result was checked and whether it passed.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.z3app.android.util.StringUtil;

import java.util.List;

public class ProcedureCheckInfoSectionView {

    private Activity activity;
    private ProcedureCheckApplication checkApplication;

    /**
     * The content view is resolved from the clicked title's parent, so the title and
     * layout_check_opinions must share a LinearLayout parent or the cast fails.
     */
    private View.OnClickListener onTitleClickedListener = new AbsSectionViewTitleListener() {

        @Override
        public View[] getContentViews(View clickedView) {
            LinearLayout layoutOpinions = ((LinearLayout) clickedView.getParent()).findViewById(R.id.layout_check_opinions);
            return new View[] { layoutOpinions };
        }
    };

    public ProcedureCheckInfoSectionView(Activity activity, ProcedureCheckApplication checkApplication) {
        this.activity = activity;
        this.checkApplication = checkApplication;
    }

    public View inflate() {
        // Inflated with a null root, so the caller must attach the returned view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.procedure_check_application_check_info_section_view, null);

        // 标题
        TextView tvSectionTitle = view.findViewById(R.id.tv_section_title);
        tvSectionTitle.setText(R.string.procedure_detail_section_title_check_info);
        tvSectionTitle.setOnClickListener(onTitleClickedListener);

        // 内容--所有校核意见
        LinearLayout layoutOpinions = view.findViewById(R.id.layout_check_opinions);
        List<CheckResult> checkResults = checkApplication.getCheckResults();
        // Rows keep the order of getCheckResults; an empty list leaves the container with no rows.
        for (CheckResult checkResult : checkResults) {
            View itemView = getCheckOpinionItemView(checkResult);
            layoutOpinions.addView(itemView);
        }
        // The section always starts collapsed, however many rows were added.
        layoutOpinions.setVisibility(View.GONE);

        return view;
    }

    private View getCheckOpinionItemView(CheckResult checkResult) {
        View viewItem = activity.getLayoutInflater().inflate(R.layout.spot_event_reply_item_detail_new, null);
        ImageView imgState = viewItem.findViewById(R.id.img_state);
        TextView tvUploadBy = viewItem.findViewById(R.id.tv_uploaded_by);
        TextView tvUploadOn = viewItem.findViewById(R.id.tv_uploaded_on);
        TextView tvIsAttend = viewItem.findViewById(R.id.tv_isattend);
        TextView tvComments = viewItem.findViewById(R.id.tv_comments);
        // Three states: not checked gets the daiqueren colour and the not-checked label; checked
        // and passed gets yiqueren and pass; checked and not passed gets yijujue and not_pass.
        // isPass is read only once hasChecked is true.
        if (!checkResult.hasChecked()) {
            imgState.setColorFilter(activity.getResources().getColor(R.color.daiqueren));
            tvIsAttend.setText(R.string.procedure_status_not_checked);
        } else {
            if (checkResult.isPass()) {
                imgState.setColorFilter(activity.getResources().getColor(R.color.yiqueren));
                tvIsAttend.setText(R.string.pass);
            } else {
                imgState.setColorFilter(activity.getResources().getColor(R.color.yijujue));
                tvIsAttend.setText(R.string.not_pass);
            }
        }
        tvUploadBy.setText(checkResult.getCheckBy().getRealName());
        tvUploadOn.setText(checkResult.getCheckOn());
        // opinion maybe not entered
        if (StringUtil.isBlank(checkResult.getComment())) {
            tvComments.setVisibility(View.GONE);
        } else {
            tvComments.setText(checkResult.getComment());
        }

        return viewItem;
    }

}
