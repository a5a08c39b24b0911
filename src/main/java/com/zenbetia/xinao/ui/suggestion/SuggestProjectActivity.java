/*
 * Shows a paged project list through the inherited list screen and returns the project the user
 * taps. The choice is delivered twice, then the screen closes. It is set as the result intent
 * under INTENT_KEY_SUGGESTION_PROJECT and also posted as a STATION_LOG_SELECT_PROJECT UI event on
 * the bus.
 */
package com.zenbetia.xinao.ui.suggestion;

import android.content.Intent;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

/**
 * 选择项目
 * 
 */
public class SuggestProjectActivity extends AProjectListActivity<Project> {
    // -------------------- Fields --------------------

    public static final String INTENT_KEY_SUGGESTION_PROJECT = "INTENT_KEY_SUGGESTION_PROJECT";

    // -------------------- Override methods --------------------

    @Override
    protected int getTitleId() {
        return R.string.suggestions_select_project;
    }

    @Override
    protected void onProjectClicked(Project proj) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_SUGGESTION_PROJECT, proj);

        UIEvent event = new UIEvent(UIEventStatus.STATION_LOG_SELECT_PROJECT);
        event.setData(proj);
        EventBusUtil.post(event);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void requestProjects(User user, int pageNumber, int pageSize, SearchProjectParameter searchProjectParamter) {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        // The query is scoped by the signed-in user's ecode, while the user argument from the list
        // screen is passed through unchanged.
        ProjectService.getInstance().getProList(user, pageNumber, pageSize, searchProjectParamter, currentUser.getEcode(), false);
    }
}
