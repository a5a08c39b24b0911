/*
 * Builds the multi-line description text for each row of the construct task project list, on top
 * of the shared project list adapter. Top-level projects show only their definition. For other
 * projects the construct task info decides the layout. Without a delegation status the text lists
 * definition, type, delegation times and payment-return state, plus a payment-return date when one
 * exists. With a status it lists definition, type, delegation state and delegation date.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

/**
 * 施工任务项目列表的构造器
 * 
 *
 */
public class ConstructTaskProjectListAdapter extends ProjectListCommonAdapter {

	public ConstructTaskProjectListAdapter(Activity context) {
		super(context);
	}

	public ConstructTaskProjectListAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
		super(context, onProjectItemClick);
	}

	@Override
	public boolean isDisplayDistance() {
		// Returns false for every project in this list.
		return false;
	}

	@Override
	protected String getDescription(Project comp) {
		StringBuilder stringBuilder = new StringBuilder();
		// Separator placed between each label and its value, read once per call.
		String delimeter = getContext().getString(R.string.title_content_delimeter);
		if (comp.isTop()) {
			stringBuilder.append(getContext().getString(R.string.project_definition))
					.append(delimeter).append(comp.getDefinition());
			stringBuilder.append("\n");
		} else {
			// For non-top projects the construct task info must be present. A null delegation
			// status selects the payment-return layout.
			if (comp.getConstructTaskProjectInfo().getWpstatus() == null) {

				stringBuilder.append(getContext().getString(R.string.project_definition))
						.append(delimeter).append(comp.getDefinition()).append("\n");

				stringBuilder.append(getContext().getString(R.string.project_type))
						.append(delimeter).append(comp.getType()).append("\n");

				String wrtimes =comp.getConstructTaskProjectInfo().getWrTimes();
				String hkstate = "";
				if (comp.getConstructTaskProjectInfo().getHkState() != null ){
					// hkState is parsed as a decimal integer, and a non-numeric string makes
					// Integer.valueOf throw.
					int state = Integer.valueOf(comp.getConstructTaskProjectInfo().getHkState());
					// Example: "1" and "2" both give the state-1 text. "0" gives the state-0 text
					// except for type 市政中压, where it stays empty. Any other number leaves hkstate
					// empty.
					switch (state) {
						case 0 : {
							// 市政中压没有回款状态
							if (!comp.getType().equals("市政中压")) {
								hkstate = getContext().getString(R.string.construct_task_hkstate_0);
							}

						}
							break;
						case 1 : {
							hkstate = getContext().getString(R.string.construct_task_hkstate_1);
						}
							break;
						case 2 : {
							hkstate = getContext().getString(R.string.construct_task_hkstate_1);
						}
							break;

					}
				}

				// The payment-return state line is written even when hkstate stayed empty.
				stringBuilder.append(getContext().getString(R.string.construct_task_entrust_time))
						.append(delimeter).append(wrtimes).append("\n");
				stringBuilder.append(getContext().getString(R.string.construct_task_return_money_state))
						.append(delimeter).append(hkstate).append("\n");

				// The return date line is added only for a non-empty update date, since
				// TextUtils.isEmpty treats null and "" alike.
				if (!TextUtils.isEmpty(comp.getUdate())){
					stringBuilder.append("回款时间").
							append(delimeter)
							.append(comp.getUdate()).append("\n");
				}

			} else {
				stringBuilder.append(getContext().getString(R.string.project_definition))
						.append(delimeter).append(comp.getDefinition()).append("\n");

				stringBuilder.append(getContext().getString(R.string.project_type))
						.append(delimeter).append(comp.getType()).append("\n");

				String wpstatus = comp.getConstructTaskProjectInfo().getWpstatus();
				String stateStr = null;

				// Status "0", "1" and "2" each map to their own delegation-state string. The
				// status must parse as an integer.
				switch (Integer.valueOf(wpstatus)) {
					case 0 : {
						stateStr = getContext().getString(R.string.construct_task_wpstate_0);
					}
						break;
					case 1 : {
						stateStr = getContext().getString(R.string.construct_task_wpstate_1);
					}
						break;
					case 2 : {
						stateStr = getContext().getString(R.string.construct_task_wpstate_2);
					}
						break;

				}

				stringBuilder.append(getContext().getString(R.string.construct_task_entrust_state))
						.append(delimeter).append(stateStr).append("\n");


				// The date is the last line and, unlike the other branches, gets no trailing
				// newline.
				stringBuilder.append(getContext().getString(R.string.construct_task_entrust_date))
						.append(delimeter).append(comp.getConstructTaskProjectInfo().getCreatetime());
			}
		}
		return stringBuilder.toString();
	}
}
