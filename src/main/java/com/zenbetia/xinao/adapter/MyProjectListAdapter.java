/*
 * Project list adapter that reuses the shared project-list rendering and only supplies the
 * distance text, formatted by DistanceUtil from the project's distance and the context. Its
 * constructors pass the click listener and swipe flag straight to the base class.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

public class MyProjectListAdapter extends ProjectListCommonAdapter {

	public MyProjectListAdapter(Activity context) {
		super(context);
	}
	public MyProjectListAdapter(Activity context,AProjectListActivity.onProjectItemClick onProjectItemClick) {
		super(context,onProjectItemClick);
	}
	public MyProjectListAdapter(Activity context, AProjectListActivity.onProjectItemClick onProjectItemClick, boolean canswip) {
		super(context,onProjectItemClick,canswip);
	}
	@Override
	public String getDistance(Project project){
		return DistanceUtil.autoFitDistance(project.getDistance(),getContext());
	}
	
}
