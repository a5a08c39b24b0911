/*
 * Configures the shared three-change entry screen for design alterations. It supplies the title
 * and the empty-list message, and asks WorkingSpotService for the current user's design alteration
 * history in a project. It also names the list and init screens that the base class opens. Event
 * type 1 and the info-container intent key must match the values used by the other design
 * alteration screens.
 */
package com.zenbetia.xinao.ui.designAlteration;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventListActivity;

/**
 * 
 * 设变管理入口类
 */
public class DesignAlterationActivity extends AThreeChangeEventActivity {

	@Override
	protected int getTitleId() {
		return R.string.design_alteration_title;
	}

	@Override
	protected int getNoRecordMessageId() {
		return R.string.design_alteration_no_record;
	}

	@Override
	protected Class<? extends AThreeChangeEventListActivity> getEventListActivityClass() {
		Class<? extends AThreeChangeEventListActivity> aClass = DesignAlterationEventListActivity.class;
		return aClass;
	}

	@Override
	protected void sendGetEventListRequest(User user, Project project) {
		WorkingSpotService.getInstance().getDesignAlterationHistory(user, project);
	}

	@Override
	protected String getInfoContainerIntentKey() {
		return "INTENT_KEY_INFO_CONTAINER";
	}

	@Override
	protected Class<?> getInitActivityClass() {
		return DesignAlterationInitActivity.class;
	}

	@Override
	protected int getEventTypeId() {
		// Every design alteration screen in this package returns 1 as its event type, so change
		// them together.
		return 1;
	}
}
