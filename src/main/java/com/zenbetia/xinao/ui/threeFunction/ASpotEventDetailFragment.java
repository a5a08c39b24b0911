/*
 * Base fragment that builds an event detail view once, when its view is lazily created: it reads
 * containers, the bjhg permission flag and attendees from the hosting ASpotEventDetailActivity and
 * adds the subclass-built view to layoutSections. The host must be that activity type or the cast
 * throws.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.util.ListUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

public abstract class ASpotEventDetailFragment extends LazyFragment {
	protected LinearLayout layoutSections;
	protected ASpotEventDetailActivity aSpotEventDetailActivity;
	
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		
		setContentView(R.layout.fragment_aspotevent_detail);
		initUI();
	}
	
	private void initUI() {
		aSpotEventDetailActivity = (ASpotEventDetailActivity) getActivity();
		
		layoutSections = (LinearLayout) findViewById(R.id.layout_sections);
		
		List<ThreeFunctionEventInfoContainer> containers = aSpotEventDetailActivity.getSuperInfoContainers();
		// With no containers nothing is added and configContentView is never called, leaving
		// layoutSections empty.
		if(ListUtil.isEmpty(containers)) {
			return;
		}
		
		View view = configContentView(getActivity(), aSpotEventDetailActivity.permission.isBjhg(), containers, aSpotEventDetailActivity.getAttendees());
		layoutSections.addView(view);
	}
	
	protected abstract View configContentView(Activity activity, boolean bjhg, List<ThreeFunctionEventInfoContainer> containers, List<User> list);
}
