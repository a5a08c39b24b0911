/*
 * Detail screen for a good project check: it shows the layout and the title and keeps a reference
 * to the section container, its data setup adds nothing, and the back button closes it.
 */
package com.zenbetia.xinao2.ui.projectCheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbetia.xinao.R;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

/**
 * 优良项目检验的详情界面
 */
public class ProjectCheckGoodDetailActivity extends Activity {

	private LinearLayout llSections; // 界面内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_check_good_detail);
		initDataSource();
		initUI();
	}

	private void initUI() {
		((AutofitTextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText(R.string.good_check_detail);
		llSections = findViewById(R.id.layout_sections);
	}

	private void initDataSource() {

	}

	/**
	 * on back button click
	 */
	public void onBackButtonClicked(View v) {
		finish();
	}
}
