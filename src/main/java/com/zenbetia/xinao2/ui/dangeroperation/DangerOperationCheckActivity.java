/*
 * Shows one record's details read-only and lets the reviewer pass or reject it along with the
 * chosen safety items. initDataSource reads the record from the "recordsEventInfo" extra and
 * requests its details. The GetCheckWxzyRecordsEvent response fills the text fields, sets the
 * danger-level spinner and marks the confirmed items in the two item lists. Either button then
 * gathers the advice text and the selected items and uploads them with passState and selection. An
 * UploadCheckStateEvent closes the screen.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;
import com.zenbetia.xinao2.network.response.adapter.SafePrepartionAdapter;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.GetDetailRecordsResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.GetDetailTotalResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.FzrInfos;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;
import com.zenbetia.xinao2.service.DangerOperationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 内审
 */
public class DangerOperationCheckActivity extends DangerOperationEventInitActivity{
	/**
	 * The record passed in by the list screen. It is used for the detail request, for the
	 * table-type branch and for the upload.
	 */
	private WxzyRecordsModel model;
	/**
	 * A 1-based danger level. The spinner position plus one gives this value, and the stored
	 * dangerlev minus one gives the spinner position.
	 */
	private int selection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate so the screen is on the bus before any request started
		// during creation.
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
		model = (WxzyRecordsModel) getIntent().getSerializableExtra("recordsEventInfo");
		// The details arrive later as GetCheckWxzyRecordsEvent and are handled in
		// handleGetRecordsEventDone.
		getWxzyDetail(model);
	}

	private void getWxzyDetail(WxzyRecordsModel model) {
		DangerOperationService.getInstance().getRecordsDetailInfo(user,model, false);
	}
    AdapterView.OnItemSelectedListener itemListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// Example: the third entry (position 2) sets selection to 3.
			selection = position+1;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	@Override
	protected void initView(){
		super.initView();
		spwxdj.setEnabled(true);
		spwxdj.setOnItemSelectedListener(itemListener);
		// btnOperation acts as the pass button and mSubmit as the reject button. Both share one
		// listener, which tells them apart by view id.
		btnOperation.setVisibility(View.VISIBLE);
		btnOperation.setText(R.string.pass);
		mSubmit.setText(R.string.not_pass);
		atvTitle.setText(R.string.danger_operation_check);
		llCheckAdvice.setVisibility(View.VISIBLE);
		btnOperation.setOnClickListener(new MyButtonClickedListener());
		mSubmit.setOnClickListener(new MyButtonClickedListener());
	}
	@Override
	public boolean isDisplayStarButton() {
		return false;
	}
	class MyButtonClickedListener implements View.OnClickListener {
		private String adviceContent;

		@Override
		public void onClick(View v) {
			adviceContent = etAdvice.getText().toString();
			int id = v.getId();
			// Pass accepts empty advice and fills in the pass text. Reject needs advice and stops
			// with a toast if there is none. If a click matches neither id, passState keeps its
			// earlier value.
			if (id == R.id.btn_start) {
				if (TextUtils.isEmpty(adviceContent)) {
					adviceContent = getString(R.string.pass);
				}
				passState = 1;
			} else if (id == R.id.btn_submit) {
				if (TextUtils.isEmpty(adviceContent)) {
					Toast.makeText(DangerOperationCheckActivity.this, getString(R.string.please_input_check_advice), Toast.LENGTH_SHORT).show();
					return;
				} 
				passState = 0;
			}
			// riskAdapter holds the gkcs items and sourceAdapter holds the danger items, matching
			// the lists set in initSafePrepare.
			List<WxczInfos> gkcs = riskAdapter.getDataSource();
			List<WxczInfos> danger = sourceAdapter.getDataSource();
			List<WxczInfos> qrGkcs = getQrInfos(gkcs);
			List<WxczInfos> qrDanger = getQrInfos(danger);
			uploadCheckState(adviceContent, qrGkcs, qrDanger);
		}

	}
	/**
	 * Builds a new list of only the selected items. A null or empty input gives an empty list.
	 */
	public List<WxczInfos> getQrInfos(List<WxczInfos> infos) {
		List<WxczInfos> qrInfos = new ArrayList<>();
		if(!ListUtil.isEmpty(infos)){
			for (WxczInfos info : infos) {
				if (info.isSelected()) {
					qrInfos.add(info);
				}
			}
		}
		return qrInfos;
	}
	/**
	 * Stays -1 until one of the two buttons sets it to 1 (pass) or 0 (reject).
	 */
	private int passState = -1;

	public void uploadCheckState(String adviceContent,
			List<WxczInfos> qrGkcs, List<WxczInfos> qrDanger) {
		LoadingDialogUtil.show(DangerOperationCheckActivity.this, R.string.uploading_check_state);
		// The loading dialog is dismissed by either the success handler or the failure branch of
		// onEventMainThread.
		DangerOperationService.getInstance().uploadWxzyCheckState(user,passState,adviceContent,model,selection,qrGkcs,qrDanger);
	}

	@Override
	public String getTitleSource() {
		return null;
	}

	@Override
	protected void handleCompressPhotosResultEvent(ResponseEvent event) {
	}

	@Override
	protected void handleUploadPhotosResultEvent(ResponseEvent event) {
	}

	@Override
	public SingleSpotInfo getNewSpotInfo() {
		return null;
	}

	private void handleGetRecordsEventDone(ResponseEvent event) {
		GetDetailTotalResponse mresponse=(GetDetailTotalResponse) event.getData();
		GetDetailRecordsResponse response = mresponse.getData();
		// Example: a dangerlev of "3" gives selection 3 and spinner position 2. A value that is
		// not a number throws NumberFormatException.
		selection = Integer.valueOf(response.getDangerlev());
		spwxdj.setSelection(Integer.valueOf(response.getDangerlev())-1, true);
		// Every text field is locked, so only the spinner, the advice box and the item selections
		// can be edited.
		setViewEnable();
		// Uses the same gczy test as the list screen's isSpecialTable extra.
		if (getString(R.string.gczy).equals(model.getWtype())) {
			initSpecialTableEvent(response);
		} else {
			initNormalTableEvent(response);
			
		}
	}

	/**
	 * The special table puts different response fields into the same widgets, for example sqtime
	 * into etName. Its safety-item lists are not filled.
	 */
	private void initSpecialTableEvent(GetDetailRecordsResponse response) {
		etName.setText(response.getSqtime());
		etAddress.setText(response.getWorkaddr());
		etzyContent.setText(response.getSqr());
		etzyUnit.setText(response.getDgtype());
		etTime.setText(response.getWorktime());
		etxcczy.setText(response.getOperator());
		etxcfzr.setText(response.getDgss());
	}

	private void initNormalTableEvent(GetDetailRecordsResponse response) {
		etName.setText(response.getPname());
		etAddress.setText(response.getWorkaddr());
		etzyContent.setText(response.getWorkcontent());
		etzyUnit.setText(response.getWorkunit());
		etTime.setText(response.getWorktime());
		etxcczy.setText(response.getOperator());
		etxcaqfzr.setText(response.getAqzrr());
		initFzrInfos(response.getMenArray());
		initSafePrepare(response);
	}

	/**
	 * Each person's type is matched against string resources. Types that match nothing are
	 * ignored, and a later entry of the same type overwrites an earlier one.
	 */
	private void initFzrInfos(List<FzrInfos> menArray) {
		for (FzrInfos fzrInfos : menArray) {
			String type=fzrInfos.getType();
			String username=fzrInfos.getUsername();
			if (getString(R.string.sgdz1).equals(type)) {
				etxcfzr.setText(username);
			} else if (getString(R.string.xcglyfzr1).equals(type)) {
				etjffzr.setText(username);
			} else if (getString(R.string.jl1).equals(type)) {
				etgcjlr.setText(username);
			}
		}
	}

	private void initSafePrepare(GetDetailRecordsResponse response) {
		// The confirmed items are converted by SafePrepartionAdapter and then used to mark the
		// matching entries in the full lists from the response.
		List<WxczInfos> qrDanger = SafePrepartionAdapter.getInstance().adaptInfos(response.getDanger());
		List<WxczInfos> qrGkcs = SafePrepartionAdapter.getInstance().adaptInfos(response.getGkcs());
		List<WxczInfos> allDanger=response.getAlldanger();
		List<WxczInfos> allGkcs=response.getAllgkcs();
		allDanger=adaptWxzyInfos(qrDanger,allDanger);
		allGkcs=adaptWxzyInfos(qrGkcs,allGkcs);
		sourceAdapter.setEventInfos(allDanger);
		riskAdapter.setEventInfos(allGkcs);
	}
	private List<WxczInfos> adaptWxzyInfos(List<WxczInfos> qrInfos, List<WxczInfos> allInfos){
		for (WxczInfos allInfo : allInfos) {
			for (WxczInfos qrInfo : qrInfos) {
				// An item counts as confirmed only when both gid and dname match. The full list is
				// changed in place and the same list is returned.
				if (qrInfo.getGid().equals(allInfo.getGid()) && qrInfo.getDname().equals(allInfo.getDname())) {
					allInfo.setSelected(true);
				}
			}
		}
		return allInfos;
	}

	private void setViewEnable() {
		etName.setEnabled(false);
		etAddress.setEnabled(false);
		etzyContent.setEnabled(false);
		etzyUnit.setEnabled(false);
		etTime.setEnabled(false);
		etxcczy.setEnabled(false);
		etxcfzr.setEnabled(false);
		etxcaqfzr.setEnabled(false);
		etjffzr.setEnabled(false);
		etgcjlr.setEnabled(false);
	}
	private void handleUploadCheckStateDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		Toast.makeText(this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
		finish();
	}
	/**
	 * handle event bus type's {@link ResponseEvent} event
	 */
	@Override
	public void onEventMainThread(ResponseEvent event) {
		// Every failed event shows its message, dismisses the dialog and ends here, whatever its
		// id.
		if (!event.isOK()) {
			ToastUtil.showShort(this, event.getMessage());
			LoadingDialogUtil.dismiss();
			return;
		}
		switch (event.getId()) {
			case ResposeEventStatus.GetCheckWxzyRecordsEvent:
				handleGetRecordsEventDone(event);
			break;
			case ResposeEventStatus.UploadCheckStateEvent:
				handleUploadCheckStateDoneEvent(event);
			break;
		default:
			break;
        }
	}
}
