/*
 * Menu page that opens either the strength-test or the air-test data form; its back handler closes
 * the page.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.R;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

/**
 * 测试类型选择页面(强度试验和气密性试验)
 */
public class TestTypeSelectionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_type);
		initUI();
	}

	private void initUI() {
		// The title view's id comes from the scanner library's R class rather than the app's own.
		AutofitTextView tvTitle = (AutofitTextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.pressure_type);
	}

	public void onStrongTestCilcked(View view) {
		Intent intent = new Intent();
		// No "type" extra is added, so StrengthTestDataActivity shows the strength-test title, and
		// the base class's type field stays null and is sent as the upload type.
		intent.setClass(this, StrengthTestDataActivity.class);
		startActivity(intent);
	}

	public void onAirTestClicked(View view) {
		Intent intent = new Intent();
		intent.setClass(this, AirTestDataActivity.class);
		startActivity(intent);
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

}
