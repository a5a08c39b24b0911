/*
 * Shows the list of spot visa events on top of the generic three-change list screen and fills in
 * the hooks it calls: title, event type, detail loading, the init screen and which screen opens
 * next. For an event, sendGetDetailRequest either opens a site visa screen at once or asks
 * WorkingSpotService for the detail. parseDetailResponse turns a GetSpotVisaDetailResponse into a
 * ThreeChangeEventInfoContainer. getNextActivityClass picks the follow-up screen from the
 * permission that getPermission returns. A header action view is shown only to users whose role
 * matches a fixed code.
 */
package com.zenbetia.xinao.ui.spotVisa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.permission.ThreeChangeEventPermission;
import com.zenbetia.xinao.model.business.spot.event.CostAdjustment;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.view.ThreeChangeEventInfoContainer;
import com.zenbetia.xinao.network.response.adapter.SpotVisaDetailAdapter;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.GetSpotVisaDetailResponse;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.spotVisa.newsite.LaunchVisaActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.VisaDetailActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.response.SiteVisaBean;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventListActivity;

import java.util.List;

public class SpotVisaEventListActivity extends AThreeChangeEventListActivity {
    @Override
    protected boolean isRequireAllAccept() {
        return false;
    }

    @Override
    protected int getTitleTextId() {
        return R.string.spot_visa_title_list;
    }

    @Override
    protected int getEventType() {
        // 2 is the event type code these spot visa screens share, and the feedback and init
        // activities return the same value.
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv_action = (TextView)this.findView(com.zenbetia.xinao.pre.R.id.tv_action);
        User user = HostApplication.getApplication().getCurrentUser();
        // The action view is shown when the current user's role contains "jbqzfq" and hidden
        // otherwise, and this is decided once, in onCreate.
        if (user.getRole().contains("jbqzfq")) {
            tv_action.setVisibility(View.VISIBLE);
        } else {
            tv_action.setVisibility(View.GONE);
        }
    }

    @Override
    protected void sendGetDetailRequest(ThreeChangeEvent event) {
        // Events with visa sign 1 skip the network detail and open a site visa screen directly,
        // with the event's flags, ids and status copied into a SiteVisaBean.
        if (event.getVisaSign() == 1){
            SiteVisaBean siteVisaBean = new SiteVisaBean();
            siteVisaBean.setCanCheck(event.isCanCheck());
            siteVisaBean.setProId(event.getProject().getId());
            siteVisaBean.setBudgetCheck(event.isBudgetCheck());
            siteVisaBean.setCanEdit(event.isCanEdit());
            siteVisaBean.setOrderId(event.getOrderId());
            siteVisaBean.setGid(event.getId());
            siteVisaBean.setStatus(event.getStatus());
            Intent mIntent = null;
            // Editable events and checkable events both go to LaunchVisaActivity, so only an event
            // that is neither editable nor checkable opens VisaDetailActivity. For example,
            // canEdit false and canCheck true reach the else branch and open LaunchVisaActivity.
            if (siteVisaBean.isCanEdit()){
                mIntent = new Intent(this,LaunchVisaActivity.class);
            } else if (!siteVisaBean.isCanCheck()){
                mIntent = new Intent(this,VisaDetailActivity.class);
            }else {
                mIntent = new Intent(this,LaunchVisaActivity.class);
            }
            // Whichever screen is chosen receives both the event id and the whole bean as extras.
            mIntent.putExtra("KEY_VISAID", siteVisaBean.getGid());
            mIntent.putExtra("KEY_VISA_INFO", siteVisaBean);
            startActivity(mIntent);
        }else{
            // Every other visa sign fetches the detail through the service instead of opening a
            // screen here.
            WorkingSpotService.getInstance().getSpotVisaDetailInfo(event);
        }
    }

    @Override
    protected ThreeChangeEventInfoContainer parseDetailResponse(ResponseEvent event) {
        // The response data must be a GetSpotVisaDetailResponse, and any other type makes this
        // cast throw ClassCastException.
        GetSpotVisaDetailResponse response = ((GetSpotVisaDetailResponse)event.getData());

        ThreeChangeEvent threeChangeEvent = SpotVisaDetailAdapter.getInstance().adaptSpotVisaEvent(response);
        List<SpotEventOpinion> checkOpinions = SpotVisaDetailAdapter.getInstance().adaptCheckOpinions(response);
        List<SpotEventOpinion> viewOpinions = SpotVisaDetailAdapter.getInstance().adaptViewOpinions(response);
        List<SpotEventOpinion> zjCheckOpinions = SpotVisaDetailAdapter.getInstance().adaptZJCheckOpinions(response);
        List<SpotEventOpinion> costCheckOpinions = SpotVisaDetailAdapter.getInstance().adaptCostCheckOpinions(response);
        CostAdjustment costAdjustment = SpotVisaDetailAdapter.getInstance().adaptCostAdjustment(response);

        ThreeChangeEventInfoContainer eventInfoContainer = new ThreeChangeEventInfoContainer();
        eventInfoContainer.setCheckOpinions(checkOpinions);
        eventInfoContainer.setViewOpinions(viewOpinions);
        eventInfoContainer.setZjCheckOpinions(zjCheckOpinions);
        eventInfoContainer.setCostCheckOpinions(costCheckOpinions);
        eventInfoContainer.setCostAdjustment(costAdjustment);
        eventInfoContainer.setEvent(threeChangeEvent);
        // adaptPermissions and adaptInvolvedUsers both take the container, so they run only after
        // the opinions, cost adjustment and event have been set on it.
        ThreeChangeEventPermission permission = SpotVisaDetailAdapter.getInstance().adaptPermissions(eventInfoContainer, response);
        SpotVisaDetailAdapter.getInstance().adaptInvolvedUsers(eventInfoContainer, threeChangeEvent);
        eventInfoContainer.setPermission(permission);
        return eventInfoContainer;
    }

    @Override
    protected Class<?> getNextActivityClass() {
        Class<?> nextActivityClass = null;

        ThreeChangeEventPermission permission = getPermission();
        // Accept rights, normal or ZJ, win over refine rights, so a permission with both canAccept
        // and canRefine opens SpotVisaCheckActivity. Every combination without accept or refine
        // rights opens SpotVisaDetailActivity.
        if(permission.isCanAccept()||permission.isCanZJAccept()) {
            nextActivityClass = SpotVisaCheckActivity.class;
        } else if(permission.isCanRefine()) {
            nextActivityClass = SpotVisaFeedbackActivity.class;
        } else if(permission.isCanCheckRefinement()) {
            nextActivityClass = SpotVisaDetailActivity.class;
        }  else {
            nextActivityClass = SpotVisaDetailActivity.class;
        }
        return nextActivityClass;
    }

    @Override
    protected String getInfoContainerIntentKey(){
        // This is the same key string that the feedback and init activities return.
        return "INTENT_KEY_INFO_CONTAINER";
    }

    @Override
    protected Class<?> getInitActivityClass() {
        return SpotVisaInitActivity.class;
    }
}
