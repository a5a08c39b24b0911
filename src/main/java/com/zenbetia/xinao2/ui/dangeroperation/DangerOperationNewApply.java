/*
 * Builds and submits a new danger-operation application for the current project. The activity
 * reads the project event id and the table name from the intent, then fills the form. For a normal
 * table it asks the server for prefill data (responsible people, hazard sources and control
 * measures) and shows a loading dialog until the GetApplyEvent response arrives. On submit it
 * copies the fields into members, validates them, and builds a BaseApplyTableModel in one of two
 * shapes chosen by isSpecialTable. It then uploads the model, and a successful GetAddNewTableEvent
 * response closes the activity.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.BaseApplyTableModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.FzrInfos;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.GetWxzyRecordsResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxzyRecordsInfos;
import com.zenbetia.xinao2.service.DangerOperationService;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 危险作业添加新表
 * 
 */
public class DangerOperationNewApply extends DangerOperationEventInitActivity {

	private String proid;
	private String name;
	private String operator;
	private String zytime;
	private String zyunit;
	private String zycontent;
	/**
	 * Danger level sent to the server. initView puts the spinner at position 2, and the listener
	 * stores position + 1, so the default of 3 matches the initial spinner position even before
	 * any selection callback runs.
	 */
	private int selection = 3;
	private String xcaqufzr;
	private String address;
	private String xcfzr;
	private Project project;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering before super.onCreate means the activity is already subscribed if the base
		// setup sends requests, so responses from initView's request can reach onEventMainThread.
		EventBusUtil.register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	public void initDataSource() {
		super.initDataSource();
		// These keys match DnagerOperationSelectionActivity.PROJECT_EVENT_ID and TABLE_NAME, which
		// that activity fills before starting this one.
		proid = getIntent().getStringExtra("projectEventId");
		name = getIntent().getStringExtra("tableName");
		// DangerOperationProActivity stores the clicked project here; initView and initEditSource
		// read its address and name.
		project = HostApplication.getApplication().getCurrentProject();
	}

	@Override
	protected void initView() {
		super.initView();
		// The false argument sets the position without animation, before the listener is attached.
		spwxdj.setSelection(2, false);
		spwxdj.setOnItemSelectedListener(itemListener);// 危险程度选择事件
		etTime.setOnClickListener(listener);// 作业时间
		etAddress.setText(project.getAddress());
		// Normal tables prefill content, unit and on-site lead from the user and request server
		// data. The special (engineering) table hides the safety-lead and name rows and locks the
		// content field to the user's real name.
		if (!isSpecialTable) {
			etzyContent.setText(name);// 作业内容
			etzyUnit.setText(user.getRealName() + getString(R.string.sgbz));// 作业单位
			etxcfzr.setText(user.getRealName());// 现场负责人
			etzyUnit.setEnabled(true);
			etxcfzr.setEnabled(true);
			getProjectList();
			// The dialog is dismissed by handleGetApplyEvent or by the failure path in
			// onEventMainThread.
			LoadingDialogUtil.show(this, R.string.str_searching);
		} else {
			llxcaqfzr.setVisibility(View.GONE);
			llname.setVisibility(View.GONE);
			etzyContent.setText(user.getRealName());// 作业内容
			etzyContent.setEnabled(false);
		}
	}

	// 申请
	private void getProjectList() {
		requestProjectEventInfo(proid, name);
	}

	AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Maps the zero-based position to a one-based level, for example position 0 gives
			// level 1 and position 2 gives level 3.
			selection = position + 1;
		}
	};

	// 作业时间
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast requires etTime to be a Button; the picked date is written back as its text
			// and later read as zytime.
			Button btnTime = (Button) v;
			showDataPicker(btnTime);
		}
	};

	protected void showDataPicker(Button btnTime) {
		MySlideDateTimeListener listener = new MySlideDateTimeListener(btnTime);
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The picker opens at now and cannot go back more than three days. At 10:00 the earliest
		// allowed value is 10:00 three days earlier.
		calendar.add(Calendar.DATE, -3);
		Date beforeDate = calendar.getTime();
		new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(new Date())
				.setMinDate(beforeDate).build().show();
	}

	private class MySlideDateTimeListener extends SlideDateTimeListener {
		Button btnDateTime;

		public MySlideDateTimeListener(Button btn) {
			btnDateTime = btn;
		}

		@Override
		public void onDateTimeSet(Date date) {
			// The formatted text becomes the work time that getDataFromView reads and validates.
			String dateStr = DateUtil.getDateTime(date);
			btnDateTime.setText(dateStr);
		}
	}

	private void requestProjectEventInfo(String proid2, String name) {
		DangerOperationService.getInstance().getApplyEventInfo(proid2, name);
	}

	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent re) {

	}

	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent re) {

	}

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		return null;
	}

	@Override
	public String getTitleSource() {
		return name + getString(R.string.danger_operation_apply);
	}

	private void handleGetApplyEvent(ResponseEvent event) {
		// onEventMainThread already returns early on failed events, so only successful responses
		// reach this method from there.
		if (event.isOK()) {
			LoadingDialogUtil.dismiss();
			GetWxzyRecordsResponse response = (GetWxzyRecordsResponse) event.getData();
			initViewSource(response);
		} else {
			LoadingDialogUtil.dismiss();
		}
	}

	/**
	 * The people list fills the responsible-person fields, and the danger and gkcs lists feed the
	 * hazard-source and control-measure adapters.
	 */
	private void initViewSource(GetWxzyRecordsResponse response) {
		List<WxczInfos> danger = response.getDanger();
		List<WxczInfos> gkcs = response.getGkcs();

		List<WxzyRecordsInfos> data = response.getData();
		List<FzrInfos> men = response.getMen();

		initEditSource(men, data);
		initLisviwe(danger, gkcs);
	}

	private void initEditSource(List<FzrInfos> men, List<WxzyRecordsInfos> data) {
		// 项目名称
		etName.setText(project.getName());
		etName.setEnabled(false);

		initOperationPeople(men);
	}

	private void initOperationPeople(List<FzrInfos> men) {
		// A null or empty list leaves every responsible-person field editable and unchanged.
		if (men == null || men.size() <= 0) {
			return;
		}

		// Each recognised type fills its field and locks it: "aqzrr" sets the safety lead (only
		// when the name is non-empty), "xcglyfzr" sets etjffzr and "jl" sets etgcjlr. "sgdz" and
		// unknown types are skipped, and a later entry of the same type overwrites an earlier one.
		for (FzrInfos fzrInfos : men) {
			String type = fzrInfos.getType();
			String name = fzrInfos.getUsername();
			if ("sgdz".equals(type)) {
				continue;
			} else if ("aqzrr".equals(type)) {// 安全负责人
				if (!TextUtils.isEmpty(name)) {
					etxcaqfzr.setText(name);
					etxcaqfzr.setEnabled(false);
				}
				continue;
			} else if ("xcglyfzr".equals(type)) {
				etjffzr.setText(name);
				etjffzr.setEnabled(false);
				continue;
			} else if ("jl".equals(type)) {
				etgcjlr.setText(name);
				etgcjlr.setEnabled(false);
				continue;
			}
		}
	}

	private void initLisviwe(List<WxczInfos> danger, List<WxczInfos> gkcs) {
		sourceAdapter.setEventInfos(danger);
		sourceAdapter.notifyDataSetChanged();
		riskAdapter.setEventInfos(gkcs);
		riskAdapter.notifyDataSetChanged();
	}

	public void onSubmitButtonClicked(View v) {
		getDataFromView();
	}

	private void requestAddNewTable(BaseApplyTableModel table) {
		LoadingDialogUtil.show(this, R.string.uploading_evnet);
		DangerOperationService.getInstance().getUploadNewApplyTable(user, table);
	}

	private void getDataFromView() {
		// The values are stored in members because isDataEmpty and both table builders read them
		// after this point.
		address = etAddress.getText().toString();
		zycontent = etzyContent.getText().toString();
		zyunit = etzyUnit.getText().toString();
		zytime = etTime.getText().toString();
		operator = etxcczy.getText().toString();
		xcfzr = etxcfzr.getText().toString();
		xcaqufzr = etxcaqfzr.getText().toString();

		if (!isDataEmpty()) {
			if (isSpecialTable) {// 工程作业
				BaseApplyTableModel specialTable = uploadGczyTable();
				requestAddNewTable(specialTable);
			} else {
				BaseApplyTableModel normalTable = uploadNormalTable();
				requestAddNewTable(normalTable);
			}
		} else {
			// isDataEmpty may already have shown its own toast about missing selections, so two
			// messages can appear.
			Toast.makeText(this, getString(R.string.empty_content), Toast.LENGTH_SHORT).show();
		}

	}

	private boolean isDataEmpty() {
		boolean isEmpty = false;

		// These five fields are required for both table kinds.
		if (isEmpty(address) || isEmpty(zyunit) || isEmpty(zytime) || isEmpty(operator) || isEmpty(xcfzr)) {
			isEmpty = true;
		}
		// 工程作业不用传 作业内容和安全负责人
		if (!isSpecialTable) {
			if (isEmpty(zycontent) || isEmpty(xcaqufzr)) {
				isEmpty = true;
			}
		}

		// 非工程作业
		if (!isSpecialTable) {
			// Normal tables also need at least one selected hazard source and at least one
			// selected control measure.
			Map<Integer, WxczInfos> source = sourceAdapter.getSelectedSource();
			Map<Integer, WxczInfos> risk = riskAdapter.getSelectedSource();

			Set<Integer> sourceInfo = source.keySet();
			Set<Integer> riskInfo = risk.keySet();
			if (sourceInfo == null || sourceInfo.size() == 0 || riskInfo == null || riskInfo.size() == 0) {
				isEmpty = true;
				ToastUtil.showShort(this, R.string.please_select_xx);
			}

		}
		return isEmpty;
	}

	public boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Builds the normal-table payload from the validated members. Hazard sources and control
	 * measures come from the adapters' current selections.
	 */
	private BaseApplyTableModel uploadNormalTable() {
		BaseApplyTableModel normalTable = new BaseApplyTableModel();
		normalTable.setProid(proid); // 标识id

		normalTable.setWorkaddr(address); // 现场地点名称
		normalTable.setWorkcontent(zycontent);// 作业内容
		normalTable.setWorkunit(zyunit);// 作业单位
		normalTable.setWorktime(zytime);// 作业日期

		normalTable.setOperator(operator);// 申请人信息
		normalTable.setAqzrr(xcaqufzr);// 现场安全

		normalTable.setTypeName(name); // 作业名称

		normalTable.setDangerlevel(selection); // 危险程度
		// 危险源
		normalTable.setDanger(initList(sourceAdapter.getSelectedSource()));
		// 管控措施
		normalTable.setGkcs(initList(riskAdapter.getSelectedSource()));

		return normalTable;
	}

	/**
	 * Copies the map's values into a new list in the order its key set iterates, so the list order
	 * follows the Map implementation. An empty map gives an empty list.
	 */
	private List<WxczInfos> initList(Map<Integer, WxczInfos> selectedSource) {

		List<WxczInfos> danger = new ArrayList<WxczInfos>();

		Set<Integer> sourceInfo = selectedSource.keySet();
		for (int info : sourceInfo) {
			danger.add(selectedSource.get(info));
		}
		return danger;
	}

	/**
	 * The engineering table reuses the members under different server fields: zyunit goes to
	 * dgtype and xcfzr to dgss. It sends no content, safety lead, hazard sources or control
	 * measures.
	 */
	private BaseApplyTableModel uploadGczyTable() {

		BaseApplyTableModel specialTable = new BaseApplyTableModel();

		specialTable.setProid(proid); // 标识id
		specialTable.setTypeName(name); // 作业名称

		specialTable.setWorkaddr(address);// 作业地址
		specialTable.setDgtype(zyunit);
		specialTable.setWorktime(zytime);// 作业时间

		specialTable.setOperator(operator);
		specialTable.setDgss(xcfzr);

		specialTable.setDangerlevel(selection);// 危险程度

		return specialTable;
	}

	@Override
	public boolean isDisplayStarButton() {
		return false;
	}

	/**
	 * On success the activity finishes, so the user returns to the type selection screen.
	 */
	private void handleUploadApplyDoneEvent(ResponseEvent event) {
		if (event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, getString(R.string.upload_success));
			finish();
		} else {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, getString(R.string.upload_fail));
		}
	}

	/**
	 * Any failed event dismisses the loading dialog and shows its message, then returns before
	 * dispatching by id. Ids this class does not handle go to the superclass.
	 */
	@Override
	public void onEventMainThread(ResponseEvent event) {

		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		int id = event.getId();

		switch (id) {
		case ResposeEventStatus.GetApplyEvent:
			handleGetApplyEvent(event);
			break;
		case ResposeEventStatus.GetAddNewTableEvent:
			handleUploadApplyDoneEvent(event);
			break;
		default:
			super.onEventMainThread(event);
			break;
		}

	}

}
