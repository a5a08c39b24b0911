/*
 * Shows the entries of one work plan that arrives serialized in the launching intent, and opens a
 * matching function screen when an entry is tapped. onCreate reads the intent extras first and
 * then builds the list, because the list is filled from the plan that was just read. Each tap
 * builds a Project from the plan's id, name and code. The entry's description then picks how the
 * target screen is found: by type through one factory, or by action name through the other factory
 * and the map passed in the intent.
 */
package com.zenbetia.xinao2.ui.smartWorkPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.NotificationFunctionMappingFactory;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao2.adapter.SmartWorkDetailAdapter;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanDetailModel;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanResponse;
import com.zenbetia.xinao2.ui.util.NotifycationFuncationFactory;
import com.loadmore.listview.LoadMoreListView;

import java.util.Map;

public class SmartWorkPlanDetailActivity extends Activity {

	public static final String INTENT_KEY_MODEL = "INTENT_KEY_MODEL";
	public static final String INTENT_KEY_MAP = "INTENT_KEY_MAP";
	private WorkPlanResponse model;
	private LoadMoreListView lvRecords;
	private SmartWorkDetailAdapter adapter;
	private Map<String, Class<AProjectListActivity>> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_work_detail);
		// Must run before initUI, which calls model.getDetailList(); if the intent has no model
		// extra, model stays null and initUI throws.
		initDataSource();
		initUI();
	}

	private void initUI() {
		// The title id comes from a different R class than the list id on the next line.
		TextView tvTitle = this.findViewById(com.tallalix.zxing.R.id.tv_title);
		lvRecords = this.findViewById(R.id.lv_records);
		tvTitle.setText(R.string.notices_detail_title);
		adapter = new SmartWorkDetailAdapter(this);
		lvRecords.setAdapter(adapter);
		adapter.setDataSource(model.getDetailList());
		lvRecords.setOnItemClickListener(listener);
	}

	private void initDataSource() {
		model = (WorkPlanResponse)getIntent().getSerializableExtra(INTENT_KEY_MODEL);
		// Unchecked cast; map is null when the extra is absent, and the click handler checks for
		// that.
		map = (Map<String, Class<AProjectListActivity>>) getIntent().getSerializableExtra(INTENT_KEY_MAP);
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Project project = new Project();
			project.setId(String.valueOf(model.getProid()));
			project.setName(model.getName());
			project.setDefinition(model.getCode());
			// position is used directly as an index into the same list that was handed to the
			// adapter.
			WorkPlanDetailModel detail = model.getDetailList().get(position);
			// An empty or null description routes by type and also passes the next step id; any
			// other text routes by action name and passes no step id.
			if (TextUtils.isEmpty(detail.getDesc())) {
				Class<AProjectListActivity> cls = NotificationFunctionMappingFactory.getFunctionActivity(detail.getType());
				if (cls == null) {
					Toast.makeText(SmartWorkPlanDetailActivity.this, getString(R.string.no_detail), Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(SmartWorkPlanDetailActivity.this, cls);
				intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", true);
				intent.putExtra("INTENT_KEY_PROJECT", project);
				intent.putExtra("INTENT_KEY_NEXT_STEP_ID", detail.getFunid());
				startActivity(intent);
			} else {
				// With no map in the intent, a tap here does nothing and shows no toast.
				if (null != map) {
					Class<AProjectListActivity> cls = NotifycationFuncationFactory.getFunctionActivity(detail.getActionname(), map);
					if (cls == null) {
						Toast.makeText(SmartWorkPlanDetailActivity.this, getString(R.string.no_detail), Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(SmartWorkPlanDetailActivity.this, cls);
					intent.putExtra("INTENT_KEY_IS_LAUNCHED_BY_NOTIFICATION", true);
					intent.putExtra("INTENT_KEY_PROJECT", project);
					startActivity(intent);
				}
			}
		}
	};
}
