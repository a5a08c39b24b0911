/*
 * Presents a two-level list of pressure-test procedures: two groups, each holding a strength-test
 * entry and an air-tightness entry. Tapping an entry opens StrengthTestDataActivity or
 * AirTestDataActivity, with a "type" extra that tells the two groups apart. showProcedures fills
 * the adapter from hard-coded lists. The adapter's child titles come from getMyChildTitle, which
 * repeats the same strings by position, so the two must be kept in step.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.AbsTwoLevelExpListViewAdapter;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 压力试验工序页面
 *
 */
public class AddPressureActivity extends BaseActivity {
	private PressureChoosegongxuAdapter adapter;
	private ExpandableListView lv_procedures;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pressure_choosegongxu);
		initUI();
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	private void initUI() {
		// The list view must be found before showProcedures and setOnChildClickListener run,
		// because both use lv_procedures.
		lv_procedures = (ExpandableListView) findView(R.id.lv_exp);
		// 隐藏extandableListview自带组标示器（右边的小箭头）
		lv_procedures.setGroupIndicator(null);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_title.setText("选择工序");
		showProcedures();
		lv_procedures.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent;
				// Group 0 sends type "1" and any other group sends "0"; child 0 opens the strength
				// screen and any other child opens the air screen. For example, group 1, child 1
				// opens AirTestDataActivity with type "0".
				if (groupPosition == 0) {
					if (childPosition == 0) {
						intent = new Intent(AddPressureActivity.this, StrengthTestDataActivity.class);
						intent.putExtra("type", "1");
					} else {
						intent = new Intent(AddPressureActivity.this, AirTestDataActivity.class);
						intent.putExtra("type", "1");
					}

				} else {
					if (childPosition == 0) {
						intent = new Intent(AddPressureActivity.this, StrengthTestDataActivity.class);
						intent.putExtra("type", "0");
					} else {
						intent = new Intent(AddPressureActivity.this, AirTestDataActivity.class);
						intent.putExtra("type", "0");
					}
				}
				startActivity(intent);

				// Returning true marks the click as handled.
				return true;
			}
		});
	}

	private void showProcedures() {
		// The order of groups and children here sets the positions that the click listener and
		// getMyChildTitle rely on, so reordering them changes which screen and type a row leads
		// to.
		List<String> grouptitleslist = new ArrayList<String>();
		grouptitleslist.add("管道穿越");
		grouptitleslist.add("管道试验");
		List<List<String>> childlist = new ArrayList<List<String>>();
		List<String> xlist = new ArrayList<String>();
		xlist.add("穿越前强度试验");
		xlist.add("穿越前气密试验");
		childlist.add(xlist);
		List<String> ylist = new ArrayList<String>();
		ylist.add("管道强度试验");
		ylist.add("管道气密试验");
		childlist.add(ylist);
		adapter = new PressureChoosegongxuAdapter(AddPressureActivity.this, grouptitleslist, childlist);
		lv_procedures.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The adapter is an inner class, so getChildTitle can call the outer activity's
	 * getMyChildTitle.
	 */
	class PressureChoosegongxuAdapter extends AbsTwoLevelExpListViewAdapter {

		public PressureChoosegongxuAdapter(Activity activity, List groupTitles, List childrenData) {
			super(activity, groupTitles, childrenData);
		}

		@Override
		protected String getChildTitle(int groupPosition, int childPosition) {
			return getMyChildTitle(groupPosition, childPosition);
		}
	}

	/**
	 * Maps a (group, child) position to a title; any position outside 0..1 in either index returns
	 * "", so (2, 0) or (0, 2) gives an empty title.
	 */
	private String getMyChildTitle(int grouppos, int childpos) {
		if (grouppos == 0) {// 穿越
			if (childpos == 0) {
				return "穿越前强度试验";
			} else if (childpos == 1) {
				return "穿越前气密试验";
			}
		} else if (1 == grouppos) {// 管道试验
			if (childpos == 0) {
				return "管道强度试验";
			} else if (childpos == 1) {
				return "管道气密试验";
			}
		}
		return "";
	}
}
