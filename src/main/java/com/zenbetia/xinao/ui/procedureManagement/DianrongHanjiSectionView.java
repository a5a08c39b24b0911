/*
 * Builds a section header view with a right arrow and a fixed title for the electrofusion joint
 * quality record. Tapping the title opens DianRongHanKouListActivity for the application's current
 * project. The project's name, definition and id go into an HJProject passed under the key
 * "hjProject". The given Activity supplies the inflater and resources and starts the screen.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.weldingMachine.DianRongHanKouListActivity;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;

public class DianrongHanjiSectionView {
    private Activity activity;
    public DianrongHanjiSectionView(Activity activity){
        this.activity = activity;
    }

    public View inflate(){
        // Inflated with a null parent, so the caller must attach the returned view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.procedure_check_application_check_info_section_view,null);
        TextView tvSectionTitle = view.findViewById(R.id.tv_section_title);
        Drawable drawableRight = activity.getResources().getDrawable(R.mipmap.arrow_right_black);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; left at zero bounds, the arrow would not show.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tvSectionTitle.setCompoundDrawables(null, null, drawableRight, null);
        tvSectionTitle.setText("聚乙烯管道电熔连接质量检查记录(自动焊机)");
        tvSectionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current project is read at click time, not at inflate time, so the list
                // opens for whichever project is current when tapped.
                Project project = HostApplication.getApplication().getCurrentProject();
                Intent intent = new Intent(activity,DianRongHanKouListActivity.class);
                HJProject hjProject = new HJProject();
                // Field mapping: proname takes the name, procode takes the definition and gid
                // takes the id.
                hjProject.setProname(project.getName());
                hjProject.setProcode(project.getDefinition());
                hjProject.setGid(project.getId());
                intent.putExtra("hjProject",hjProject);
                activity.startActivity(intent);
            }
        });
        return view;
    }

}
