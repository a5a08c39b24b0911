/*
 * Yes/no dialog configuration that keeps the inherited OK and Cancel titles; both click handlers
 * only write a verbose log line.
 */
package com.zenbetia.xinao.model.business.notification.config;

import com.zenbetia.android.log.LogUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

public class TwoButtonNotificationDialogConfig extends ANotificationDialogConfig {

	@Override
	public CustomAlertDialog.DialogStyle getStyle() {
		return CustomAlertDialog.DialogStyle.YESNO;
	}

	@Override
	public void onPositiveButtonClicked() {
		LogUtil.v(this, "NotificationDialogConfigTwoButton->onPositiveButtonClicked");		
	}

	@Override
	public void onNegativeButtonClicked() {
		LogUtil.v(this, "NotificationDialogConfigTwoButton->onNegativeButtonClicked");	
	}

}
