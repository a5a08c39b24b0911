/*
 * Lets the user type or scan a welding machine code and asks ProjectService to disconnect that
 * machine, with the reply arriving later over the event bus. The action button checks that the
 * text is not empty, shows a loading dialog and sends the request. The barcode button opens
 * CaptureActivity with request code 0, and the scanned value is written into the code field.
 * onEventMainThread closes the dialog and handles the disconnect event. Events are delivered only
 * between registration in onCreate and unregistration in onDestroy.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.zxing.activity.CaptureActivity;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.ACommonResponse;
import com.zenbetia.xinao2.service.ProjectService;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

public class DiconnectWeldingActivity extends Activity {

	private EditText etCode;
	public static final String WELDING_CODE = "weldingCode";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any request can be sent, so the service's ResponseEvent reaches
		// onEventMainThread.
		EventBusUtil.register(this);
		setContentView(R.layout.activity_diconnect_welding);
		initUI();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the bus from calling into an activity that is
		// being torn down.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	private void initUI() {
		etCode = findViewById(R.id.et_code);
		// These ids come from other packages' R classes, so the layout must contain views with
		// them; otherwise findViewById returns null and setText throws.
		AutofitTextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		TextView tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		tvTitle.setText(R.string.disconnect);
		tvAction.setText(R.string.ok);
		tvAction.setVisibility(View.VISIBLE);
	}

	/**
	 * Public with a single View parameter, the shape Android requires for a handler named in a
	 * layout's onClick attribute.
	 */
	public void onBackButtonClicked(View v) {
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The typed or scanned code is sent as it is; an empty field only shows a toast, and no
	 * request or dialog follows.
	 */
	public void onActionButtonClicked(View view){
		String result = etCode.getText().toString();
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(this, getString(R.string.empty_content), Toast.LENGTH_SHORT).show();
			return;
		}
		disconnectWeldingMach(result);
	}

	private void disconnectWeldingMach(String result) {
		// The dialog stays up until onEventMainThread dismisses it, either on a failed event or on
		// the disconnect event.
		LoadingDialogUtil.show(this, getString(R.string.update_data));
		ProjectService.getInstance().disconnectWeldingMech(result);
	}

	public void onBarcodeClicked(View v) {
		startBarCode();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one startBarCode uses; any other code goes to the default
		// handling.
		switch (requestCode) {
		case 0:
			String result = initData(data);
			// A null Intent, missing extras or a missing INTENT_KEY_BARCODE extra all give null
			// here, for example when the scan screen closes without a result.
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

	private void startBarCode() {
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, 0);
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// Any failed event closes the dialog, whatever its id, and the user stays on the screen.
		if (! event.isOK()) {
			LoadingDialogUtil.dismiss();
			return;
		}
		// Only the disconnect event is handled; other successful events are ignored.
		if (event.getId() == ResposeEventStatus.GetDiconnectWeldingEvent) {
			handleDisconnectDonEvent(event);
		}
	}

	private void handleDisconnectDonEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		ACommonResponse response = (ACommonResponse) event.getData();
		if (response.isSuccess()) {
			// A reply marked successful whose message equals the connect_fail string shows that
			// message instead of the generic success text; the screen closes in both cases, while
			// a failed reply leaves it open so the user can try again.
			if (getString(R.string.connect_fail).equals(response.getMessage())) {
				Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
			}
			finish();
		} else {
			Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
