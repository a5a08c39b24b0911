/*
 * Configures the shared three-change check screen for spot visas, supplying title and description
 * texts, event type 2, the spot-visa opinion submission URL and a read-only header. The header is
 * built from the application's current project and the event being checked.
 */
package com.zenbetia.xinao.ui.spotVisa;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventCheckActivity;

import java.util.ArrayList;
import java.util.List;

public class SpotVisaCheckActivity extends AThreeChangeEventCheckActivity {

	@Override
	protected int getTitleTextId() {
		return R.string.spot_visa_title_check;
	}

	@Override
	protected List<SimpleFormField> getProjectBaseInfoFields() {
		// Read from the application, so a current project must already be set or getName below
		// fails.
		Project project = HostApplication.getApplication()
				.getCurrentProject();
		List<SimpleFormField> fields = new ArrayList<SimpleFormField>();
		SimpleFormField field;

		field = new SimpleFormField();
		field.setName(getString(R.string.project_name));
		field.setType("text");
		field.setValue(project.getName());
		field.setReadOnly(true);
		fields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.project_type));
		field.setType("text");
		// Project type and change type are filled only once an event is loaded; the project name
		// is always shown.
		if (getEvent() != null)
			field.setValue(project.getType());
		field.setReadOnly(true);
		fields.add(field);

		field = new SimpleFormField();
		field.setName(getString(R.string.spot_visa_change_type));
		field.setType("text");
		if (getEvent() != null)
			field.setValue(getEvent().getType());
		field.setReadOnly(true);
		fields.add(field);

		return fields;
	}

	@Override
	protected int getDescriptionTitleTextId() {
		return R.string.spot_visa_description;
	}

	@Override
	protected int getEventType() {
		return 2;
	}

	@Override
	protected String getSubmitOpinionUrl() {
		return ServiceUrlManager.getCheckSpotVisaUrl();
	}

	@Override
	protected SingleSpotInfo getSpotInfo() {
		// Uses the event's first spot info, so the event must be loaded and hold at least one.
		return getEvent().getSpotInfos().get(0);
	}
}
