/*
 * Adds nothing to ProjectListCommonAdapter; it only passes the activity and item-click callback to
 * the parent constructor.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;

import com.zenbetia.xinao.adapter.ProjectListCommonAdapter;
import com.zenbetia.xinao.ui.common.AProjectListActivity;

public class GxgkListAdapter extends ProjectListCommonAdapter {

	public GxgkListAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick) {
		super(context, onProjectItemClick);
	}

}
