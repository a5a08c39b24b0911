/*
 * Menu command for the live-publish entry that logs the click and then routes the user by group
 * level. Users at level "1" or "2" go to LivePublishOrganisationSelectionActivity to pick an
 * organisation. Everyone else goes straight to LivePublishRecordsActivity, with their group level
 * and last group code passed as extras. Each helper reads the current user fresh from
 * HostApplication rather than sharing a field.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.livepublish.LivePublishOrganisationSelectionActivity;
import com.zenbetia.xinao.ui.livepublish.LivePublishRecordsActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class LivePublishCommandXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {

        addOperLog();

        if(shouldSelectOrganisation())
        {
            Intent intent = new Intent(HostApplication.getApplication().getApplicationContext(),
                    LivePublishOrganisationSelectionActivity.class);
            HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        }else
        {
            gotoLiveProjectScreen();
        }

		return false;
	}

    private void gotoLiveProjectScreen() {
        User currentUser = HostApplication.getApplication().getCurrentUser();


        Intent intent = new Intent(HostApplication.getApplication().getApplicationContext(),
                LivePublishRecordsActivity.class);
        // getGroupLevel must be a numeric string here, because Integer.valueOf throws on null or
        // non-numeric text. For example, "3" becomes -1 below, while "4" stays 4.
        int companyGroupLevel=Integer.valueOf(currentUser.getGroupLevel());
        // group level 3 is passed on as -1
        companyGroupLevel= companyGroupLevel==3?-1:companyGroupLevel;

        intent.putExtra("INTENT_KEY_COMAPNY_GROUP_LEVEL",
                companyGroupLevel);
        intent.putExtra("INTENT_KEY_COMPANY_CODE", currentUser.getLastGroupCode());
        HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
    }

    private void addOperLog(){
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.live_publish_title);

        String memo = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, bigType, String.format(memo,bigType));
    }

    private boolean shouldSelectOrganisation()
    {
        User currentUser = HostApplication.getApplication().getCurrentUser();

        // Comparing against the literal first means a null group level yields false instead of
        // throwing, which sends the user down the records-screen path.
        return "1".equals(currentUser.getGroupLevel()) || "2".equals(currentUser.getGroupLevel());
    }
}
