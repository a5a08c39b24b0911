/*
 * Describes a notification dialog: its style, the listener that receives button results, and the
 * two button titles.
 */
package com.zenbetia.xinao.model.business.notification.config;

import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

public interface INotificationDialogConfig {

	CustomAlertDialog.DialogStyle getStyle();

	CustomAlertDialog.OnCustomDialogListener getActionListener();
	
	String getPositiveButtonTitle();
	
	String getNegativeButtonTitle();

}
