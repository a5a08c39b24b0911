/*
 * Base form page for entering pressure-test data, where subclasses supply the rows, title and
 * upload address and this class handles scanning, checking and upload. A barcode scan fills the
 * device code field; a scan containing "xaylj" also stores its semicolon-split parts in infos and
 * rebuilds the rows. Submitting checks the code and every row, appends the code as a last row,
 * converts the rows into a PressureTestDataModle, checks the duration and uploads. The result
 * comes back as an event-bus event, which either closes the page or removes the appended row so
 * the form can be submitted again.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.zxing.activity.CaptureActivity;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.WritePressureTestDataAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.event.network.UIEventStatus;
import com.zenbetia.xinao2.model.business.PressureTestDataModle;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;
import com.zenbetia.xinao2.network.response.adapter.PressureTestDataAdapter;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.GetMenListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.MenInfosResponse;
import com.zenbetia.xinao2.service.PressureTestWorkService;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 填写试验参数基类页面
 */
public abstract class WriteTestDataBaseActivity extends BaseFragmentActivity {

    private ListView lvData;
    private EditText etCode;
    protected WritePressureTestDataAdapter adapter;
    Button btnSubmit;
    protected User user;
    private Project project;
    /**
     * Read from the "type" intent extra and sent unchanged with the upload; it is null when the
     * launcher adds no extra.
     */
    private String type;
    /**
     * Holds the parts of the last "xaylj" scan: index 1 becomes the device code, and indexes 5 and
     * 6 become the pressure range and precision grade sent on upload.
     */
    public String[] infos;                                                    // 扫描结果
    public static final String PRESSURE_RECORDS = "pressureRecords";
    /**
     * Filled only by handleGetMenListDoneEvent after a subclass's requestWelderInfos call
     * succeeds.
     */
    protected List<MenInfosResponse> menList;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initUI, because initUI may call requestWelderInfos and its
        // response event must find this page registered. onDestroy unregisters the page.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_write_test_data);
        initDataSource();
        initUI();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void initUI() {
        AutofitTextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleID());

        lvData = findViewById(R.id.lv_data);
        TextView tvFirst = findViewById(R.id.tv_first);
        tvFirst.setText(R.string.mechine_code);
        etCode = findViewById(R.id.view_value);
        adapter = new WritePressureTestDataAdapter(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setText(R.string.start_test_pressure);
        lvData.setAdapter(adapter);
        // The rows are built here after the scanner result fields are known to be null, so the
        // first build never sees scanned values.
        adapter.setDataSource(configDataSource());
        // By default both hooks do nothing; a subclass overrides the two together to load the
        // person list at startup.
        if (getWeldersInfos()) {
            requestWelderInfos();
        }
    }

    protected void requestWelderInfos() {
    }

    /**
     * 是否请求焊工数据
     */
    public boolean getWeldersInfos() {
        return false;
    }

    /**
     * 列表数据源、上传地址和页面标题由子类提供
     */
    public abstract List<WeldingDetailModel> configDataSource();
    public abstract String getUploadUrl();
    public abstract int getTitleID();


    /**
     * 初始化数据
     */
    private void initDataSource() {
        project = HostApplication.getApplication().getCurrentProject();
        user = HostApplication.getApplication().getCurrentUser();
        type = getIntent().getStringExtra("type");
        Log.i("user", user.toString());
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * The checks run in a fixed order: an empty device code is reported first, then any empty row.
     * Either one stops the submit before the code row is appended.
     */
    public void onSubmitClicked(View view) {
        String code = etCode.getText().toString();
        // 装载数据
        List<WeldingDetailModel> dataSource = adapter.getDataSource();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(WriteTestDataBaseActivity.this, getString(R.string.input_device_code), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (isEmpty(dataSource)) {
            Toast.makeText(WriteTestDataBaseActivity.this, getString(R.string.empty_content), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The device code is appended as the last row only after validation passes.
        // handleUploadData finds it again by that row's title.
        WeldingDetailModel model = new WeldingDetailModel();
        model.setTitle(getString(R.string.mechine_code));
        model.setContent(code);
        dataSource.add(model);
        uploadPressureTestData(dataSource);
    }

    /**
     * Returns true as soon as one row has null or empty content. An empty list returns false.
     */
    private boolean isEmpty(List<WeldingDetailModel> dataSource) {
        for (WeldingDetailModel weldingDetailModel : dataSource) {
            String content = weldingDetailModel.getContent();
            if (TextUtils.isEmpty(content)) {
                return true;
            }
        }
        return false;
    }

    private void uploadPressureTestData(List<WeldingDetailModel> dataSource) {
        // The rows, including the appended device code row, are converted into the upload model,
        // and its start and end strings are read back from that model.
        PressureTestDataModle data = PressureTestDataAdapter.getInstance().adaptPressureData(
                dataSource, null, this);
        // 检测时长
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        Date stime;
        Date etime;
        try {
            stime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime);
            etime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
            long time = etime.getTime() - stime.getTime();
            // The duration must be strictly more than 30 minutes (1,800,000 ms). For example, a
            // start of 10:00:00 and an end of 10:30:00 gives exactly 1,800,000 and is rejected,
            // while an end of 10:30:01 passes.
            if (time <= 30 * 60 * 1000) {// 试验时长不超过半小时
                Toast.makeText(this, getString(R.string.not_enough_time), Toast.LENGTH_SHORT).show();
                // The appended code row is taken off again so that the next submit does not add a
                // second one.
                removeAppendedCodeRow();
                return;
            }
        } catch (ParseException e) {
            // If either time fails to parse, the error is only printed and the upload goes ahead
            // without the duration check.
            e.printStackTrace();
        }
        // The event handlers dismiss this dialog when the upload result arrives.
        LoadingDialogUtil.show(this, R.string.uploading);
        data.setType(type);
        data.setPressurerange(infos[5]);
        data.setPrecisiongrade(infos[6]);
        uploadData(data);
    }

    /**
     * 移除提交时追加的设备编码项
     */
    private void removeAppendedCodeRow() {
        List<WeldingDetailModel> dataSource = adapter.getDataSource();
        // Only a last row titled with the device-code label is removed, so calling this twice, or
        // calling it when no code row was appended, leaves the user's rows alone.
        if (!dataSource.isEmpty() && dataSource.get(dataSource.size() - 1).getTitle()
                .equals(getString(R.string.mechine_code))) {
            dataSource.remove(dataSource.size() - 1);
            adapter.setDataSource(dataSource);
        }
    }

    private void uploadData(PressureTestDataModle data) {
        // The response is delivered later as an UploadDataDoneEvent to onEventMainThread, not
        // returned here.
        PressureTestWorkService.getInstance().uploadPressureDataEvent(project, user, data, getUploadUrl());
    }

    private void handleUploadData(ResponseEvent event) {
        // This is reached only for events that report isOK, but it still checks for ERROR status.
        // In that case it strips the appended code row, just as the failure branch of
        // onEventMainThread does.
        if (event.getStatus() == ResponseEventStatus.ERROR) {
            // 移除提交时追加的设备编码项
            List<WeldingDetailModel> dataSource = adapter.getDataSource();
            if (dataSource.get(dataSource.size() - 1).getTitle()
                    .equals(getString(R.string.mechine_code))) {
                dataSource.remove(dataSource.size() - 1);
                adapter.setDataSource(dataSource);
            }
        } else {
            LoadingDialogUtil.dismiss();
            Toast.makeText(this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // 扫码
    public void onBarcodeClicked(View view) {
        startBarcode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the one startBarcode uses; any other code goes to the superclass.
        // resultCode is not checked, so a return carrying no barcode extra only shows the no-data
        // toast.
        switch (requestCode) {
            case 0:
                String captureResult = initData(data);
                if (captureResult == null) {
                    Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                updateDataListView(captureResult);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateDataListView(String captureResult) {
        // A result without "xaylj" (in any letter case) becomes the device code as it is. A result
        // such as "XAYLJ;M01;…" is split on ';' so that "M01" becomes the code. The rows are then
        // rebuilt so configDataSource can read infos, which replaces everything typed in before
        // the scan.
        if (TextUtils.isEmpty(captureResult) || !captureResult.toLowerCase().contains("xaylj")) {
            etCode.setText(captureResult);
        } else {
            infos = captureResult.split(";");
            this.etCode.setText(infos[1]);
            adapter.setDataSource(configDataSource());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the "INTENT_KEY_BARCODE" extra, or null when the intent or its extras are missing.
     */
    protected String initData(Intent data) {
        String captureResult = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                captureResult = (String) bundle.get("INTENT_KEY_BARCODE");
            }
        }
        return captureResult;
    }

    /**
     * A SCAN_BORCODE_EVENT from the event bus starts the same scanner as the scan button.
     */
    private void handelScanCodeEvent(UIEvent event) {
        startBarcode();
    }

    private void startBarcode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 获取人员列表回应
     */
    private void handleGetMenListDoneEvent(ResponseEvent event) {
        // The loading dialog is dismissed here, so a subclass that requests the person list can
        // show one first.
        LoadingDialogUtil.dismiss();
        GetMenListResponse response = (GetMenListResponse) event.getData();
        menList = response.getMenList();
    }

    /**
     * Events are routed by id. On failure, each branch dismisses the dialog and shows the
     * upload_fail toast, and a failed upload also drops the appended code row so the form can be
     * submitted again.
     */
    public void onEventMainThread(ResponseEvent event) {
        switch (event.getId()) {
            case ResposeEventStatus.GetMenListDoneEvent:
                if (!event.isOK()) {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(this, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
                } else {
                    handleGetMenListDoneEvent(event);
                }
                break;
            case ResposeEventStatus.UploadDataDoneEvent:
                if (!event.isOK()) {
                    LoadingDialogUtil.dismiss();
                    removeAppendedCodeRow();
                    Toast.makeText(this, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
                } else {
                    handleUploadData(event);
                }
                break;
            default:
                break;
        }
    }

    /**
     * UI events use the same registration; only the scan request is handled, and other ids are
     * ignored.
     */
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.SCAN_BORCODE_EVENT:
                handelScanCodeEvent(event);
                break;
            default:
                break;
        }
    }
}
