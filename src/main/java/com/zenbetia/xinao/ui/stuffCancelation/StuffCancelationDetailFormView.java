/*
 * Builds one collapsible section for a single WBS code on the detail screen. The constructor
 * stores the code, its display name and the shared code-to-rows map, and inflater() inflates the
 * section layout, sets the title, fills a hidden list with that code's rows and shows their cost
 * total. Tapping the title toggles the list through AbsSectionViewTitleListener, and afterClick
 * hides the new-row button again after each toggle.
 */
package com.zenbetia.xinao.ui.stuffCancelation;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.StuffCancelationDetailAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.response.model.GetWLHXByIdResponse.StuffCancelationDetailInfo;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class StuffCancelationDetailFormView {
	private Activity activity;
	private String wbscode;
	private Map<String, List<StuffCancelationDetailInfo>> map;
	private List<StuffCancelationDetailInfo> list;
	private TextView tv_section_right_cost;
	private String wbsName;

	/**
	 * 
	 * 构造函数
	 * 
	 */
	public StuffCancelationDetailFormView(Activity activity, String wbscode, String wbsName,
			Map<String, List<StuffCancelationDetailInfo>> map) {
		this.activity = activity;
		this.wbscode = wbscode;
		this.map = map;
		this.wbsName = wbsName;
	}

	/**
	 * Must be called once per instance; it creates the view the caller adds to its container.
	 */
	public View inflater() {
		View view = activity.getLayoutInflater().inflate(R.layout.activity_stuff_cancelation_sponsor_fill, null);
		TextView tvTitle = view.findViewById(R.id.tv_section_title);
		tv_section_right_cost = view.findViewById(R.id.tv_section_right_cost);
		Project currentProject = HostApplication.getApplication().getCurrentProject();
		// The project definition with hyphens removed is tested as a substring of the code: a
		// match shows the project name under the title, otherwise the getFszyinfo text. For
		// definition "A-01" the test string is "A01".
		if(!wbscode.contains(currentProject.getDefinition().replace("-", ""))){
			tvTitle.setText(wbsName+"("+wbscode+")"+"\n"+currentProject.getFszyinfo());
		}else{
			tvTitle.setText(wbsName+"("+wbscode+")"+"\n"+currentProject.getName());
		}
		LinearLayout ll_section_title = view.findViewById(R.id.ll_section_title);
		ll_section_title.setOnClickListener(onTitleClickListener);
		Button btn_new = view.findViewById(R.id.btn_new);
		btn_new.setVisibility(View.GONE);
		fillFiedsListView(activity, map, view);
		return view;
	}

	private void fillFiedsListView(Activity activity, Map<String, List<StuffCancelationDetailInfo>> map, View view) {
		ListView lvComplexFields = view.findViewById(R.id.lv_complex_fields);
		// The map must hold this code; showDetailForm only passes codes it grouped, each with at
		// least one row.
		list = map.get(wbscode);
		StuffCancelationDetailAdapter adapter = new StuffCancelationDetailAdapter(activity, list);
		lvComplexFields.setVisibility(View.GONE);
		lvComplexFields.setAdapter(adapter);
		// Same count × cost sum and half-up two-decimal rounding as the screen total, limited to
		// this code's rows.
		double sum = 0;
		for (StuffCancelationDetailInfo info : list) {
			double a = Double.valueOf(info.getHxcount());
			double b = Double.valueOf(info.getCost());
			sum += a * b;
		}
		BigDecimal setScale = new BigDecimal(String.valueOf(sum)).setScale(2, BigDecimal.ROUND_HALF_UP);
		tv_section_right_cost.setText(setScale.toString());
	}

	private View.OnClickListener onTitleClickListener = new AbsSectionViewTitleListener() {

		@Override
		public View[] getContentViews(View view) {
			// The title's parent holds the list and the button, which are returned as the content
			// views the base listener toggles.
			LinearLayout fieldsParentLayout = (LinearLayout) view.getParent();
			ListView lvComplexFields = fieldsParentLayout.findViewById(R.id.lv_complex_fields);
			Button btnNew = fieldsParentLayout.findViewById(R.id.btn_new);
			return new View[] { lvComplexFields, btnNew };
		}

		@Override
		protected void afterClick(View view, boolean isExpanded) {
			LinearLayout fieldsParentLayout = (LinearLayout) view.getParent();
			Button btnNew = fieldsParentLayout.findViewById(R.id.btn_new);
			// Re-hidden after each toggle, so expanding shows only the list.
			btnNew.setVisibility(View.GONE);
		}
	};

}
