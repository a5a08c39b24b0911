/*
 * Collects a chosen welder, a start time and a machine code, then uploads them together as welding
 * check info. onCreate reads the current project and user and builds the list, and initUI then
 * requests the welder list. When GetMenListDoneEvent arrives, menList is stored and the adapter
 * gets the two rows from configDataSource. On submit, the rows and the code are checked, a machine
 * code row is appended, and the rows are converted with menList and uploaded.
 * UploadWeldingDataDoneEvent either removes the appended row or closes the screen. Scans, started
 * by the button or by SCAN_BORCODE_EVENT, open CaptureActivity with request code 0 and fill the
 * code field.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.WritePressureTestDataAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.event.network.UIEventStatus;
import com.zenbetia.xinao2.model.business.WeldingCheckInfosModel;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;
import com.zenbetia.xinao2.network.response.adapter.WeldingRecordsAdapter;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.GetMenListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.MenInfosResponse;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class WeldingCheckInfoActivity extends BaseFragmentActivity {

	public static final String PRESSURE_RECORDS = "pressureRecords";
	private EditText etCode;
	private ListView lvData;
	private Project project;
	protected User user;
	/**
	 * Null until the welder list response arrives; it is read by getMensInfo and passed to the
	 * upload adapter.
	 */
	protected List<MenInfosResponse> menList;
	protected WritePressureTestDataAdapter adapter;
	private int position;

	public boolean getWeldersInfos() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before initUI, because initUI sends the welder request whose reply
		// must reach this activity.
		EventBusUtil.register(this);
		setContentView(R.layout.activity_write_test_data);
		// initDataSource must run first, because initUI calls requestWelderInfos, which sends
		// user.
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
		tvTitle.setText(R.string.welding_infos_selection);
		lvData = findViewById(R.id.lv_data);
		TextView tvTitles = findViewById(R.id.tv_first);
		tvTitles.setText(R.string.mechine_code);

		etCode = findViewById(R.id.view_value);
		adapter = new WritePressureTestDataAdapter(this);
		lvData.setAdapter(adapter);
		requestWelderInfos();
	}

	public void onBarcodeClicked(View v) {
		startBarCode();
	}

	private void initDataSource() {
		project = HostApplication.getApplication().getCurrentProject();
		user = HostApplication.getApplication().getCurrentUser();
		// Calling toString makes a current user mandatory: a null user fails here.
		Log.i("user", user.toString());
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	public void onSubmitClicked(View v) {
		List<WeldingDetailModel> dataSource = adapter.getDataSource();
		String code = etCode.getText().toString();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, getString(R.string.input_device_code), Toast.LENGTH_SHORT).show();
			return;
		}
		// Any row with empty content blocks the upload. For example, a chosen welder with a blank
		// start time shows the empty_content toast.
		if (isEmpty(dataSource)) {
			Toast.makeText(this, getString(R.string.empty_content), Toast.LENGTH_SHORT).show();
			return;
		}
		WeldingDetailModel model = new WeldingDetailModel();
		model.setTitle(getString(R.string.mechine_code));
		model.setContent(code);
		// The machine code row is appended last, to the list the adapter returned;
		// handleUploadData depends on it being the final row.
		dataSource.add(model);
		LoadingDialogUtil.show(this, R.string.uploading);
		uploadData(dataSource);
	}

	/**
	 * Returns true as soon as one row's content is empty; an empty list returns false.
	 */
	private boolean isEmpty(List<WeldingDetailModel> dataSource) {
		for (WeldingDetailModel weldingDetailModel : dataSource) {
			if (TextUtils.isEmpty(weldingDetailModel.getContent()))
				return true;
		}
		return false;
	}

	/**
	 * 上传数据
	 * 
	 * @param dataSource
	 */
	private void uploadData(List<WeldingDetailModel> dataSource) {
		// menList is passed along with the rows so the adapter has the welder data when it builds
		// the upload model.
		WeldingCheckInfosModel model = WeldingRecordsAdapter.getInstance().adaptWeldingCheckInfos(dataSource, this,
				menList);
		WeldingWorkService.getInstance().uploadWeldingData(model, user, project);
	}
	
	/**
	 * 上传焊缝信息 数据
	 * @param event
	 */
	private void handleUploadData(ResponseEvent event) {
		// On ERROR, the trailing machine code row is removed only if its title matches, so the
		// next submit does not append a second one.
		if (event.getStatus() == ResponseEventStatus.ERROR) {
			List<WeldingDetailModel> dataSource = adapter.getDataSource();
			if (dataSource.get(dataSource.size() - 1).getTitle().equals(getString(R.string.mechine_code))) {
				dataSource.remove(dataSource.size() - 1);
				adapter.setDataSource(dataSource);
			}
		} else {
			LoadingDialogUtil.dismiss();
			Toast.makeText(this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	//调用activity获取capture
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			String result = initData(data);
			if (result == null) {
				Toast.makeText(this, getString(R.string.no_capture_data), Toast.LENGTH_SHORT).show();
				return;
			}
			updateDataListView(result);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	private void updateDataListView(String result) {
		etCode.setText(result);
	}

	protected String initData(Intent data) {
		String result = null;
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				result = (String) extras.get("INTENT_KEY_BARCODE");
			}
		}
		return result;
	}

	private void handelScanCodeEvent(UIEvent event) {
		// The position carried by the UI event is stored, and the scan result is still written
		// into etCode.
		this.position = (Integer) event.getData();
		startBarCode();
	}

	private void startBarCode() {
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, 0);
	}

	private void handleGetMenListDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetMenListResponse response = (GetMenListResponse) event.getData();
		// menList is replaced by the response; if it is null or empty, a toast is shown and the
		// adapter keeps its previous rows.
		menList = response.getMenList();
		if (ListUtil.isEmpty(menList)) {
			Toast.makeText(this, getString(R.string.no_welder_info), Toast.LENGTH_SHORT).show();
			return;
		}
		adapter.setDataSource(configDataSource());
	}

	public void onEventMainThread(ResponseEvent event) {
		// Unlike the base list activity, this does not return, so the switch below still runs for
		// failed events; handleUploadData checks the ERROR status itself.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			Toast.makeText(this, getString(R.string.on_off_duty_get_records_fail), Toast.LENGTH_SHORT).show();
		}
		switch (event.getId()) {
		case ResposeEventStatus.UploadWeldingDataDoneEvent:
			handleUploadData(event);
			break;
		case ResposeEventStatus.GetMenListDoneEvent:
			handleGetMenListDoneEvent(event);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(UIEvent event) {
		if (event.getId() == UIEventStatus.SCAN_BORCODE_EVENT) {
			handelScanCodeEvent(event);
		}
	}

	/**
	 * Builds two rows: a welder picker of type 2 whose options are the welder names, and a start
	 * time row of type 4.
	 */
	public List<WeldingDetailModel> configDataSource() {
		List<WeldingDetailModel> list = new ArrayList<WeldingDetailModel>();
		WeldingDetailModel model = new WeldingDetailModel();
		model.setTitle(getString(R.string.please_select_hangong));
		model.setType(2);
		model.setContentArray(getMensInfo());
		list.add(model);
		model = new WeldingDetailModel();
		model.setTitle(getString(R.string.start_time));
		model.setType(4);
		list.add(model);
		return list;
	}

	/**
	 * Returns the names in menList order, so three welders give an array of length 3; a null or
	 * empty list returns null.
	 */
	private String[] getMensInfo() {
		String[] men = null;
		if (!ListUtil.isEmpty(menList)) {
			men = new String[menList.size()];
			for (int i = 0; i < menList.size(); i++) {
				men[i] = menList.get(i).getName();
			}
		}
		return men;
	}

	protected void requestWelderInfos() {
		LoadingDialogUtil.show(this, R.string.get_men_list);
		// The second argument is false, whereas WeldingNewRecordsBaseActivity passes true; this
		// activity handles GetMenListDoneEvent.
		WeldingWorkService.getInstance().getMenList(user, false);
	}

}
