/*
 * Project-safety menu command. execute logs the click and shows an action sheet of report types
 * taken from the safe_jd_report_type array resource. Choosing an item writes another log entry
 * with the same text and then opens AreaSelectActivity. It passes INTENTKEY 4 and the chosen
 * position as PROJECT_SAFE_REPORT_TYPE. The sheet is then dismissed, and false is returned
 * immediately after the sheet is shown.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

/**
 * 工程安全
 * 
 */
public class ProjectSafeMenu extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		// This entry is written on every open, including when the sheet is closed without a
		// choice.
		addOperLog();
		showSafeReportTypeSelector();
		return false;
	}

	private void addOperLog() {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		String bigType = context.getString(R.string.menu_name_project_safe);
		String memo = context
				.getString(R.string.operation_log_menu_clicked);
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}

	private void showSafeReportTypeSelector() {
		// The action sheet is given the main activity instance because it needs an Activity
		// context to display.
		Context context = MainActivity.getInstance();

		// The option labels come from a resource array, so the meaning of each position is set by
		// that array's order, not by this code.
		ActionSheet.show(context, context.getString(R.string.prj_safe_jd_select_report_type),
				context.getResources().getStringArray(R.array.safe_jd_report_type), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A selection produces a second log entry identical to the one written in
						// execute, so a completed choice yields two entries.
						addOperLog();
						Intent intent = new Intent();
						intent.setClass(MyApplication.getApplication().getApplicationContext(),
								AreaSelectActivity.class);
						// Key 4 separates the safety flow in AreaSelectActivity from project check
						// (2) and the projects and management flows (3).
						intent.putExtra("INTENTKEY", 4);
						// This is the 0-based index into safe_jd_report_type. The first entry
						// sends 0.
						intent.putExtra("PROJECT_SAFE_REPORT_TYPE", position);
						MyApplication.getApplication().getAppManager().currentActivity()
								.startActivity(intent);
						ActionSheet.dismiss();
					}
				});

	}

}
