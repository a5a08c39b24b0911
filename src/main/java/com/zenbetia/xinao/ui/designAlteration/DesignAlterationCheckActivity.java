/*
 * Builds the design alteration review screen on top of the shared three-change check page. It
 * fills three read-only header fields: project name, project type and the event's change type. It
 * also supplies the title, description heading, event type 1 and the service URL that the base
 * class posts the review opinion to. The spot info it hands back is the event's first one.
 */
package com.zenbetia.xinao.ui.designAlteration;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventCheckActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 证列表之后，审核页面
 * 
 */
public class DesignAlterationCheckActivity extends AThreeChangeEventCheckActivity {

	@Override
	protected int getTitleTextId() {
		return R.string.design_alteration_title_check;
	}

	@Override
	protected List<SimpleFormField> getProjectBaseInfoFields() {
		// The project comes from application state, not from the event, so a current project must
		// be set before this runs.
		Project project = HostApplication.getApplication().getCurrentProject();
		List<SimpleFormField> fields = new ArrayList<SimpleFormField>();

		SimpleFormField field = new SimpleFormField();
		field.setName(getString(R.string.project_name));
		field.setType("text");
		field.setValue(project.getName());
		field.setReadOnly(true);
		fields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.project_type));
		field.setType("text");
		if(getEvent() != null)
			field.setValue(project.getType());
		field.setReadOnly(true);
		fields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.design_alteration_change_type));
		field.setType("text");
		// The change type is left empty when no event is loaded; otherwise it is the event's own
		// type string.
		if(getEvent() != null)
			field.setValue(getEvent().getType());
		field.setReadOnly(true);
		fields.add(field);

		return fields;
	}

	@Override
	protected int getDescriptionTitleTextId() {
		return R.string.design_alteration_description;
	}

	@Override
	protected int getEventType() {
		return 1;
	}

	@Override
	protected String getSubmitOpinionUrl() {
		return ServiceUrlManager.getCheckDesignAlterationUrl();
	}

	@Override
	protected SingleSpotInfo getSpotInfo() {
		// This needs a loaded event with at least one spot info; otherwise get(0) or getEvent()
		// throws.
		return getEvent().getSpotInfos().get(0);
	}
}
