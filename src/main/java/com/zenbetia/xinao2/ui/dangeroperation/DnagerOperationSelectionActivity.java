/*
 * Offers a fixed list of six danger-operation types for a project and opens
 * DangerOperationNewApply for the chosen one. The project id arrives under
 * DangerOperationProActivity.PROJECT_EVENT_INFO. It is forwarded with the chosen type name under
 * the keys the new-apply screen reads, together with an isSpecialTable flag.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 危险作业类型选择
 * 
 */

public class DnagerOperationSelectionActivity extends Activity {

	public static final String PROJECT_EVENT_ID = "projectEventId";
	public static final String TABLE_NAME = "tableName";
	private ListView mListView;
	private TextView mTitle;
	private String proId;
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operation_selection);
		initDataSource();
		initView();
	}

	private void initView() {
		mTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		mListView = findViewById(R.id.lv_danger_selection);
		mTitle.setText(R.string.danger_operation_list);
		// The adapter shows the strings from list in the order initDataSource added them.
		mListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, list));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra(TABLE_NAME, list.get(position));
				intent.putExtra(PROJECT_EVENT_ID, proId);

				// The flag is true only for the item equal to the gczy string, which is the last
				// entry of the list (position 5). Every other type opens the normal form.
				if (getString(R.string.gczy).equals(list.get(position))) {
					intent.putExtra("isSpecialTable", true);
				} else {
					intent.putExtra("isSpecialTable", false);
				}

				intent.setClass(DnagerOperationSelectionActivity.this, DangerOperationNewApply.class);
				startActivity(intent);

			}
		});
	}

	private void initDataSource() {
		proId = getIntent().getStringExtra(DangerOperationProActivity.PROJECT_EVENT_INFO);
		// The list is rebuilt from string resources on each creation, so the labels and the gczy
		// comparison use the same localized text.
		list = new ArrayList<String>();
		list.add(getString(R.string.wgdb));
		list.add(getString(R.string.dxsbdz));
		list.add(getString(R.string.rqgcdqzy));
		list.add(getString(R.string.sjkkw));
		list.add(getString(R.string.sxkjhj));
		list.add(getString(R.string.gczy));
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

}
