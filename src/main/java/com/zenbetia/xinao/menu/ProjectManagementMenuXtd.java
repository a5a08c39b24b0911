/*
 * Project-management menu command that, instead of navigating directly, shows an action sheet of
 * four report kinds. Logging and navigation happen only inside the sheet's item listener. The
 * chosen index is both appended to the log text and forwarded as the "type" extra. Users whose
 * group code starts with "1-2" go straight to a list screen: the rectification list for index 3,
 * the monthly-report list otherwise. All other users go to MyProjectScreenActivity with
 * INTENT_KEY_FROM 6. The sheet is dismissed after the screen is started.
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
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.projectmanager.ProjectMonthListActivity;
import com.zenbetia.xinao.ui.projectmanager.ZGQDListActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

/**
 * 项目管理：工程月报，造价月报，财务月报，整改清单
 */
public class ProjectManagementMenuXtd extends AMenuComand {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {
		// execute only opens the sheet. If the user closes it without choosing an item, no log
		// entry is written and nothing is started.
		showProcessSelections();
		return false;
	}

	private void addOperLog(String report) {
		User user = HostApplication.getApplication().getCurrentUser();
		Context context = MyApplication.getApplication().getApplicationContext();
		// The category is menu_name_review_commit, not a project-management string, so these
		// clicks are grouped under that name in the log.
		String bigType = context.getString(R.string.menu_name_review_commit);
		// The report name is appended before formatting, so it becomes part of the format pattern.
		// For example, picking "工程月报" produces the template text followed by "->工程月报", and a '%'
		// in a report name would be parsed as a specifier.
		String memo = context
				.getString(R.string.operation_log_menu_clicked)+"->"+report;
		LogService.getInstance().addOperLog(user, bigType,
				String.format(memo, bigType));
	}

	private void showProcessSelections() {
		// The sheet needs an Activity context to display, so the main activity instance is used
		// here instead of the application context.
		Context context = MainActivity.getInstance();
		final String title = context.getString(R.string.please_select);
		// The order of this array matters. Each position becomes the "type" extra, and position 3
		// (整改清单) alone selects ZGQDListActivity.
		final String[] selections = { "工程月报", "造价月报", "财务月报", "整改清单" };
		ActionSheet.show(context, title, selections,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int which, long id) {
						// Here "which" is the 0-based position in selections. Tapping 造价月报 gives 1
						// and logs that name.
						addOperLog(selections[which]);
						User user = HostApplication.getApplication().getCurrentUser();
						// This uses the same "1-2" prefix rule as ProManagment and
						// ProjectsMenuXtd. For example, "1-2-3" takes this branch, and so does
						// "1-20".
						if (user.getGroupCode().startsWith("1-2")) {
							Intent intent = new Intent();
							// 整改清单使用单独的列表页，其余为月报列表
							if (which == 3) {
								intent.setClass(MyApplication.getApplication()
										.getApplicationContext(), ZGQDListActivity.class);
							} else {
								intent.setClass(MyApplication.getApplication()
										.getApplicationContext(), ProjectMonthListActivity.class);
							}
							// INTENTKEY 3 is sent to both list screens, alongside the chosen
							// index. For example, 造价月报 gives ProjectMonthListActivity with
							// INTENTKEY 3 and type 1.
							intent.putExtra("INTENTKEY", 3);
							intent.putExtra("type", which);
							MyApplication.getApplication().getAppManager()
									.currentActivity()
									.startActivity(intent);
						} else {
							Intent intent = new Intent(MyApplication.getApplication()
									.getApplicationContext(), MyProjectScreenActivity.class);
							// From-value 6 marks this entry for MyProjectScreenActivity, and
							// "type" carries the report choice on to that screen.
							intent.putExtra("INTENT_KEY_FROM", 6);
							intent.putExtra("type", which);
							MyApplication.getApplication().getAppManager()
									.currentActivity()
									.startActivity(intent);
						}
						// The sheet is closed only after the start request, whichever branch ran.
						ActionSheet.dismiss();
					}
				});

	}

}
