/*
 * Review screen for a quality-change event, built on the shared check activity. It supplies five
 * read-only rows (project name and type from the current project, and the event's type, deadline
 * and finisher), the description title, event type 3 and the upload URL for the opinion. The event
 * id and spot info come from the container's refine result rather than from the event itself.
 */
package com.zenbetia.xinao.ui.qualityChange;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventCheckActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述：质量整改复查
 *
 */
public class QualityChangeCheckActivity extends AThreeChangeEventCheckActivity
{
    @Override
    protected int getTitleTextId()
    {
        return R.string.quality_change_title_check;
    }

    @Override
    protected List<SimpleFormField> getProjectBaseInfoFields()
    {
        // Project details come from the application's current project, not from the info
        // container.
        Project project = HostApplication.getApplication().getCurrentProject();
        List<SimpleFormField> fields = new ArrayList<SimpleFormField>();
        SimpleFormField field = new SimpleFormField();
        field.setName(getString(R.string.project_name));
        field.setValue(project.getName());
        field.setReadOnly(true);
        fields.add(field);

        field = new SimpleFormField();
        field.setName(getString(R.string.project_type));
        field.setValue(project.getType());
        field.setReadOnly(true);
        fields.add(field);

        field = new SimpleFormField();
        field.setName(getString(R.string.quality_change_change_type));
        field.setValue(getEvent().getType());
        field.setReadOnly(true);
        fields.add(field);

        field = new SimpleFormField();
        field.setName(getString(R.string.quality_change_final_change_time));
        // Only the deadline row sets a type; the other rows leave it unset.
        field.setType("date");
        field.setValue(getEvent().getRequiredTime());
        field.setReadOnly(true);
        fields.add(field);
        
        field = new SimpleFormField();
        field.setName(getString(R.string.quality_change_notice_people));
        // Labelled as the notice person but filled with the name of the user who finished the
        // event; a null finisher makes this throw.
        field.setValue(getEvent().getFinishedBy().getRealName());
        field.setReadOnly(true);
        fields.add(field);
      
        return fields;
    }

    @Override
    protected int getDescriptionTitleTextId()
    {
        return R.string.quality_change_description;
    }
    
    @Override
    protected int getEventType()
    {
        // Same type 3 that QualityChangeActivity uses for its project list.
        return 3;
    }
    
    @Override
    protected String getEventId()
    {
        QualityChangeInfoContainer infoContainer = (QualityChangeInfoContainer) getInfoContainer();
        // The opinion is tied to the refine result's id, so the container must hold a refine
        // result or this throws.
        return infoContainer.getRefineResult().getId();
    }

    @Override
    protected String getSubmitOpinionUrl()
    {
        return ServiceUrlManager.getUploadQualityChangeCheckOpinionUrl();
    }

    @Override
    protected SingleSpotInfo getSpotInfo()
    {
        QualityChangeInfoContainer infoContainer = (QualityChangeInfoContainer) getInfoContainer();
        // Taken from the same refine result as getEventId, so the shown spot matches the id the
        // opinion is sent for.
        return infoContainer.getRefineResult().getSpotInfo();
    } 
}
