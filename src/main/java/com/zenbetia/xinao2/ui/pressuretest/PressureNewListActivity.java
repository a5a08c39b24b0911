/*
 * Lists pressure-test records for the code passed in the captureCode extra, reusing
 * PressureTestRecordsActivity with its action button hidden.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import com.zenbetia.xinao2.service.PressureTestWorkService;

/**
 * 压力试验新报Activity
 * 
 */
public class PressureNewListActivity extends PressureTestRecordsActivity {
	public static final String CAPTURE_CODE = "captureCode";

	@Override
	protected boolean showActionButton() {
		return false;
	}

	@Override
	protected void requestPressureTestRecords() {
		// If the extra is absent, ecode is null and is passed to the service as is; project,
		// pagenum and pagesize come from the base class.
		String ecode = getIntent().getStringExtra(CAPTURE_CODE);
		PressureTestWorkService.getInstance().getPressureTestRecordsEvent(project, ecode, pagenum, pagesize);
	}
}
