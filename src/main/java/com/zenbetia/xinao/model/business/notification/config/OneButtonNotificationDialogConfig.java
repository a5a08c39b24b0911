/*
 * Single-button dialog configuration with OK style. The positive button is titled with the close
 * string and the negative button keeps the inherited cancel title. Both click handlers only write
 * a verbose log line.
 */
package com.zenbetia.xinao.model.business.notification.config;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

public class OneButtonNotificationDialogConfig extends ANotificationDialogConfig {

	@Override
	public CustomAlertDialog.DialogStyle getStyle() {
		return CustomAlertDialog.DialogStyle.OK;
	}

	@Override
	public void onPositiveButtonClicked() {
		LogUtil.v(this, "NotificationDialogConfigOneButton->onPositiveButtonClicked");
	}

	@Override
	public void onNegativeButtonClicked() {
		LogUtil.v(this, "NotificationDialogConfigOneButton->onNegativeButtonClicked");
	}

	@Override
	public String getPositiveButtonTitle() {
		return HostApplication.getApplication().getString(R.string.close);
	}
}
