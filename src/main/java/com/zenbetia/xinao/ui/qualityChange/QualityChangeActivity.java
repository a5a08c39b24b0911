/*
 * Entry screen for quality-change events: it supplies the title, the empty-list message, the list
 * and create screens and the intent key to the shared base activity. Event history is requested
 * through WorkingSpotService, and projects through ProjectService using event type 3 and an ecode
 * from the intent or, when that is absent, from the user.
 */
package com.zenbetia.xinao.ui.qualityChange;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventActivity;
import com.zenbetia.xinao.ui.threeChangeFunction.AThreeChangeEventListActivity;

/**
 * 
 * @描述：质量整改首页
 *
 */
public class QualityChangeActivity extends AThreeChangeEventActivity
{
    @Override
    protected int getTitleId()
    {
        return R.string.quality_change_title;
    }

    @Override
    protected Class<? extends AThreeChangeEventListActivity> getEventListActivityClass()
    {
        return QualityChangeEventListActivity.class;
    }

    @Override
    protected int getNoRecordMessageId()
    {
        return R.string.quality_change_no_record;
    }

    @Override
    protected void sendGetEventListRequest(User user, Project project)
    {
        // Asks for the quality-change history of this user and project.
        WorkingSpotService.getInstance().getQualityChangeHistoryInfo(user, project);

    }

    @Override
    protected String getInfoContainerIntentKey()
    {
        return "INTENT_KEY_INFO_CONTAINER";
    }

    @Override
    protected Class<?> getInitActivityClass()
    {
        return QualityChangeInitActivity.class;
    }
    @Override
    protected int getEventTypeId()
    {
        // Type 3 is also passed to the project list request below and matches the type used by the
        // review screen.
        return 3;
    }
    
    @Override
    protected void requestProjects(User user, int pageIndex, int pageSize, SearchProjectParameter param)
    {
        String ecode = getIntent().getStringExtra("INTENT_KEY_ECODE");
        // A missing INTENT_KEY_ECODE extra falls back to the user's own ecode, and the chosen
        // value is set on param as well as passed separately.
        ecode = ecode == null ? user.getEcode() : ecode;
        param.setEcode(ecode);
        ProjectService.getInstance().getThreeChangeFunctionProjectList(user, pageIndex, pageSize, param, getEventTypeId(), ecode);
    }
}
