/*
 * Quality-rectification menu command that logs the click and opens MyProjectScreenActivity with
 * INTENT_KEY_FROM 3. All users take this path, because there is no group-code check.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 质量整改
 * 
 */
public class QualityChangeMenuXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		// Logging precedes navigation, so the click is recorded even if the start fails.
		addOperLog();
		Intent intent = new Intent(MyApplication.getApplication()
				.getApplicationContext(), MyProjectScreenActivity.class);
		// Value 3 identifies this entry to the shared project screen, distinct from 0, 4 and 6
		// used by other menus in this package.
		intent.putExtra("INTENT_KEY_FROM", 3);
		MyApplication.getApplication().getAppManager().currentActivity()
				.startActivity(intent);
		return false;
	}

	/**
	 * The quality-change menu name is both the log category and the value substituted into the
	 * click template.
	 */
	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		String bigType = context.getString(R.string.menu_name_quality_change);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}
}
