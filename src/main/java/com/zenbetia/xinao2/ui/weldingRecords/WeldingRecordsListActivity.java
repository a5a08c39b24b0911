/*
 * Concrete records screen built on WeldingRecordsOperationActivity. It loads the current project's
 * welding records, filtered by the captured code, opens a detail screen for a tapped row and
 * writes the detail's result back into that row. Its action button starts a QR scan; a decoded
 * value is handed to WeldingNewDataActivity and this screen closes.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.WeldingRecordsModel;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class WeldingRecordsListActivity extends WeldingRecordsOperationActivity {

    /**
     * Request code for the detail screen; the scan uses request code 0, so the two cases in
     * onActivityResult stay apart.
     */
    public static final int DETAIL_RESULT = 101;

    @Override
    public int getTitleId() {
        return R.string.welding_records_title;
    }

    @Override
    protected void onRecordsClicked(int position) {
        WeldingRecordsModel model = mRecordsModels.get(position);
        Intent intent = new Intent();
        intent.setClass(WeldingRecordsListActivity.this, WeldingRecordsDetialActivity.class);
        intent.putExtra(WeldingRecordsDetialActivity.WELDING_RECORDS_MODEL, model);
        // The position makes the round trip through the detail screen so the result lands on the
        // same model.
        intent.putExtra(WeldingRecordsDetialActivity.WELDING_RECORDS_POSITION, position);
        startActivityForResult(intent, DETAIL_RESULT);
    }

    @Override
    public void onActionButtonClicked(View view) {
        // Request code 0 matches the first case in onActivityResult; scanning is limited to QR
        // codes.
        ScanUtil.startScan(this, 0, new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0:
                String result = parseScanResult(data);
                // parseScanResult returns an empty string when no data Intent came back, which
                // shows the invalid-barcode toast.
                if(TextUtils.isEmpty(result)){
                    Toast.makeText(this, getString(R.string.invalid_barcode), Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("captureCode", result);
                    intent.setClass(this, WeldingNewDataActivity.class);
                    startActivity(intent);
                    // This screen closes once the new-data screen has started, so it does not stay
                    // in the back stack.
                    finish();
                }
                break;
            case DETAIL_RESULT:
                String value = data.getStringExtra(WeldingRecordsDetialActivity.WELDING_RECORDS_RESULT);
                int position = data.getIntExtra(WeldingRecordsDetialActivity.WELDING_RECORDS_POSITION, -1);
                // Updates the in-memory model at the echoed position with the detail screen's
                // result text.
                mRecordsModels.get(position).setIsQulitify(value);
                break;
        }
    }

    /**
     * 解析二维码数据
     * @param intent 获取到的值
     * @return 解析的数据
     */
    private String parseScanResult(Intent intent){
        String result = "";
        if (intent != null) {
            // The HMS scan kit returns its result as a parcelable HmsScan under SCAN_RESULT;
            // originalValue holds the decoded text.
            HmsScan obj = intent.getParcelableExtra("SCAN_RESULT");
            result = obj.originalValue;
        }
        return result;
    }

    @Override
    protected void getWeldingRecordsList() {
        // Uses the base class's project, captured code and paging state; pageNum has already been
        // advanced by displayEvents after each non-empty page.
        WeldingWorkService.getInstance().getWeldingRecordsByProid(project, code, pageNum, pageSzie);
    }

}
