/*
 * Builds a section that shows a procedure check comment, either editable or read-only. inflate
 * fills et_comments with the given comment and, when isReadOnly is set, disables it and hides it.
 * The title listener receives !isReadOnly as its default visibility, so its toggling starts from
 * the field's real state.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;

public class ProcedureCheckOpinionSectionView {

    private Activity activity;
    private String comment;
    private boolean isReadOnly;

    public ProcedureCheckOpinionSectionView(Activity activity, String comment, boolean isReadOnly) {
        this.activity = activity;
        this.comment = comment;
        this.isReadOnly = isReadOnly;
    }

    public View inflate() {
        // init section view
        View view = activity.getLayoutInflater().inflate(R.layout.procedure_check_application_opinion_section_view, null);

        // 标题
        TextView tvSectionTitle = view.findViewById(R.id.tv_section_title);
        TextView etComments = view.findViewById(R.id.et_comments);

        tvSectionTitle.setText(R.string.procedure_detail_section_title_check_opinion);
        // Read-only mode starts with the field hidden, so the listener is told the content is not
        // visible by default.
        tvSectionTitle.setOnClickListener(new MySectionViewTitleListener(!isReadOnly));

        etComments.setText(comment);
        etComments.setEnabled(!isReadOnly);
        if (isReadOnly) {
            etComments.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Being static, it holds no reference to the section object; it finds et_comments through the
     * clicked title's parent.
     */
    private static class MySectionViewTitleListener extends AbsSectionViewTitleListener {

        public MySectionViewTitleListener(boolean isContentDefaultVisible) {
            super(isContentDefaultVisible);
        }

        @Override
        public View[] getContentViews(View clickedView) {
            View contentView = ((LinearLayout) clickedView.getParent()).findViewById(R.id.et_comments);
            return new View[] {contentView};
        }
    }

}
