/*
 * Same flow as the other detail fragment but hosted by YanShouDetailActivity: on lazy view
 * creation it reads containers, the bjhg flag, attendees and hsjdid from the host and adds the
 * subclass-built view to layoutSections once.
 */
package com.zenbetia.xinao.ui.threeFunction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.ThreeFunctionEventInfoContainer;
import com.zenbetia.xinao.ui.completionAccept.YanShouDetailActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

public abstract class ASpotEventDetailFragmentNew extends LazyFragment {
	protected LinearLayout layoutSections;
	protected YanShouDetailActivity aSpotEventDetailActivity;
	
	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		
		setContentView(R.layout.fragment_aspotevent_detail);
		initUI();
	}
	
	private void initUI() {
		// Throws ClassCastException if the host is not a YanShouDetailActivity.
		aSpotEventDetailActivity = (YanShouDetailActivity) getActivity();
		
		layoutSections = (LinearLayout) findViewById(R.id.layout_sections);
		
		List<ThreeFunctionEventInfoContainer> containers = aSpotEventDetailActivity.getSuperInfoContainers();
		// An empty container list returns early, so the layout stays empty and hsjdid is not read.
		if(ListUtil.isEmpty(containers)) {
			return;
		}
		
		// hsjdid is passed as the host holds it at creation time; a later change on the host is
		// not reflected, since the view is built only once.
		View view = configContentView(getActivity(), aSpotEventDetailActivity.permission.isBjhg(), containers, aSpotEventDetailActivity.getAttendees(), aSpotEventDetailActivity.hsjdid);
		layoutSections.addView(view);
	}
	
	protected abstract View configContentView(Activity activity, boolean bjhg, List<ThreeFunctionEventInfoContainer> containers, List<User> list, String hsjdid);
}
