/*
 * Builds a clickable section header whose title carries a right arrow. Clicking it opens
 * HotJointActivity with the marker extra "gongxu" and an HJProject built from the current
 * project's name, definition and id.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.hotmelt.HotJointActivity;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;

public class RerongHanjiSectionView {

    private Activity activity;

    public RerongHanjiSectionView(Activity activity) {
        this.activity = activity;
    }

    public View inflate() {
        // The view is inflated with a null parent, so the caller must attach the returned root
        // itself.
        View rootView = activity.getLayoutInflater().inflate(R.layout.procedure_check_application_check_info_section_view, null);
        TextView tvSectionTitle = rootView.findViewById(R.id.tv_section_title);
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.arrow_right_black);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSectionTitle.setCompoundDrawables(null, null, drawable, null);
        tvSectionTitle.setText("聚乙烯管道热熔连接质量检查记录(自动焊机)");
        tvSectionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current project is read at click time, not when the view is inflated, so the
                // project active at the moment of the click is used.
                Project project = HostApplication.getApplication().getCurrentProject();
                Intent intent = new Intent(activity, HotJointActivity.class);
                intent.putExtra("gongxu","gongxu");
                HJProject hjProject = new HJProject();
                hjProject.setProname(project.getName());
                hjProject.setProcode(project.getDefinition());
                hjProject.setGid(project.getId());
                intent.putExtra("hjProject",hjProject);

                activity.startActivity(intent);
            }
        });

        return rootView;
    }

}
