/*
 * Configures the shared three-change event screen for spot visas, supplying the title, the
 * empty-list message, the list and init screens, the container intent key and event type 2. The
 * history request goes through WorkingSpotService with a fixed "0" argument.
 */
package com.zenbetia.xinao.ui.spotVisa;

import android.os.Bundle;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventListActivity;

public class SpotVisaActivity extends AThreeChangeEventActivity {

	@Override
	protected int getTitleId() {
		return R.string.spot_visa_title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected Class<? extends AThreeChangeEventListActivity> getEventListActivityClass() {
		return SpotVisaEventListActivity.class;
	}

	@Override
	protected int getNoRecordMessageId() {
		return R.string.spot_visa_no_record;
	}

	@Override
	protected void sendGetEventListRequest(User staff, Project project) {
		WorkingSpotService.getInstance().getSpotVisaHistoryInfo(staff, project, "0");
	}

	@Override
	protected String getInfoContainerIntentKey() {
		return "INTENT_KEY_INFO_CONTAINER";
	}

	@Override
	protected Class<?> getInitActivityClass() {
		return SpotVisaInitActivity.class;
	}

	@Override
	protected int getEventTypeId() {
		// Same type value 2 that SpotVisaCheckActivity returns from getEventType.
		return 2;
	}
}
