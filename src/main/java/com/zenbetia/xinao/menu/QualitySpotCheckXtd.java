/*
 * Quality spot-check menu command that records the click under the quality-check menu name and
 * then opens QualitySpotCheckActivity with no extras, from the app manager's current activity.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.qualitySpotCheck.QualitySpotCheckActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 质量抽检
 * 
 */
public class QualitySpotCheckXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		// The entry is written before the start call, so it remains even if navigation throws.
		addOperLog();
		Intent intent = new Intent(MyApplication.getApplication()
				.getApplicationContext(), QualitySpotCheckActivity.class);
		// Starting from an Activity avoids the new-task flag that a start from the application
		// context would need.
		MyApplication.getApplication().getAppManager().currentActivity()
				.startActivity(intent);
		return false;
	}

	/**
	 * The quality-check name fills both the category and the String.format argument of the click
	 * template.
	 */
	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		String bigType = context.getString(R.string.menu_name_quality_check);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}

}
