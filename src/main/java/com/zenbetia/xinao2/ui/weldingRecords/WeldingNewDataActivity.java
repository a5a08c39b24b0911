/*
 * Concrete welding record list with the scan action hidden. Tapping a record opens
 * WeldingRecordsDetialActivity, and the qualification result it returns is written back into the
 * record at the returned position.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.content.Intent;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.WeldingRecordsModel;
import com.zenbetia.xinao2.service.WeldingWorkService;

public class WeldingNewDataActivity extends WeldingNewRecordsBaseActivity {

	public static final String CAPTURE_CODE = "captureCode";
	/**
	 * Request code 0x65 (101) identifies results that come back from the detail screen.
	 */
	public static final int DETAIL_RESULT = 0x65;
	
	@Override
	protected boolean shouActionButton() {
		return false;
	}
	
	@Override
	public int getTitleId() {
		return R.string.welding_new_data;
	}

	@Override
	protected void onRecordsClicked(int position) {
		WeldingRecordsModel model = mRecordsModels.get(position);
		Intent intent = new Intent();
		intent.setClass(this, WeldingRecordsDetialActivity.class);
		intent.putExtra("weldingRecordsModel", model);
		// The position makes the round trip, so onActivityResult knows which record to update.
		intent.putExtra("weldingRecordsPosition", position);
		startActivityForResult(intent, DETAIL_RESULT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == DETAIL_RESULT && data != null) {
			String result = data.getStringExtra("weldingRecordsResult");
			int position = data.getIntExtra("weldingRecordsPosition", -1);
			// A missing position extra defaults to -1 and is skipped, as is any position outside
			// the current list.
			if (position >= 0 && mRecordsModels != null && position < mRecordsModels.size()) {
				mRecordsModels.get(position).setIsQulitify(result);
			}
		}
	}
	
	@Override
	protected void getWeldingRecordsNewList() {
		// The current pageNum is sent; the base class increments it only after a non-empty page
		// arrives.
		WeldingWorkService.getInstance().getWeldingRecordsByProid(project,code,pageNum,pageSzie);
	}
}
