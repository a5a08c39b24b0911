/*
 * Serves as the design alteration event list. It requests an event's details through
 * WorkingSpotService and, when the response arrives, turns it into a ThreeChangeEventInfoContainer
 * using the DesignAlterationDetailAdapter singleton. It also picks the next screen from the
 * container's permissions. The container is passed on under the shared intent key, so the check,
 * feedback and detail screens all read the same object.
 */
package com.zenbetia.xinao.ui.designAlteration;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.CostAdjustment;
import com.zenbetia.xinao.model.business.spot.event.DesignChangeInfo;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.adapter.DesignAlterationDetailAdapter;
import com.zenbetia.xinao.network.response.model.GetSJBGInfoDetail.GetDesignAlterationDetailResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventListActivity;

import java.util.List;

public class DesignAlterationEventListActivity extends AThreeChangeEventListActivity {

	@Override
	protected int getTitleTextId() {
		return R.string.design_alteration_title_list;
	}

	@Override
	protected int getEventType() {
		return 1;
	}

	@Override
	protected void sendGetDetailRequest(ThreeChangeEvent event) {
		WorkingSpotService.getInstance().getDesignAlterationDetailInfo(event);
	}

	@Override
	protected ThreeChangeEventInfoContainer parseDetailResponse(ResponseEvent event) {
		// The response data is cast without a check, so it must be a
		// GetDesignAlterationDetailResponse or this throws ClassCastException.
		GetDesignAlterationDetailResponse response = (GetDesignAlterationDetailResponse) event.getData();

		ThreeChangeEvent changeEvent = DesignAlterationDetailAdapter.getInstance().adaptSpotVisaEvent(response);
		List<SpotEventOpinion> checkOpinions = DesignAlterationDetailAdapter.getInstance().addCheckOpinions(response);
		List<SpotEventOpinion> viewOpinions = DesignAlterationDetailAdapter.getInstance().addViewOpinions(response);
		CostAdjustment costAdjustment = DesignAlterationDetailAdapter.getInstance().adaptCostAdjustment(response);
		DesignChangeInfo designChangeInfo = DesignAlterationDetailAdapter.getInstance().adaptDesignChagneInfo(response);

		// The container is built with the event and the check opinions. The constructor's middle
		// argument is passed as null, and the viewed opinions, cost adjustment and design change
		// info are set afterwards.
		ThreeChangeEventInfoContainer infoContainer = new ThreeChangeEventInfoContainer(changeEvent, null, checkOpinions);
		infoContainer.setViewOpinions(viewOpinions);
		infoContainer.setCostAdjustment(costAdjustment);
		infoContainer.setDesignChangeInfo(designChangeInfo);

		// adaptPermissions is called only after the container holds all of its parts. The
		// permission object is attached to the container after the involved users are adapted.
		ThreeChangeEventPermission permission = DesignAlterationDetailAdapter.getInstance().adaptPermissions(infoContainer, response);

		DesignAlterationDetailAdapter.getInstance().adaptInvolvedUsers(infoContainer, changeEvent);
		infoContainer.setPermission(permission);
		return infoContainer;
	}

	@Override
	protected Class<?> getNextActivityClass() {
		Class<?> cls;
		ThreeChangeEventPermission permission = getPermission();
		// The checks run in order of precedence: accept first, then refine, then check refinement.
		// A user who may both accept and refine therefore lands on the check screen. Any other
		// case, including no permissions, opens the detail screen.
		if (permission.isCanAccept()){
			cls = DesignAlterationCheckActivity.class;
		}
		else if (permission.isCanRefine()){
			cls = DesignAlterationFeedbackActivity.class;
		}
		else if (permission.isCanCheckRefinement()){
			cls = DesignAlterationDetailActivity.class;
		}
		else{
			cls = DesignAlterationDetailActivity.class;
		}

		return cls;
	}

	@Override
	protected boolean isRequireAllAccept() {
		return false;
	}

	@Override
	protected String getInfoContainerIntentKey() {
		return "INTENT_KEY_INFO_CONTAINER";
	}

	@Override
	protected Class<?> getInitActivityClass() {
		return DesignAlterationInitActivity.class;
	}
}
