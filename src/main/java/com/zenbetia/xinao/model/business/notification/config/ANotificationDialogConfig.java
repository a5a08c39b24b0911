/*
 * Base dialog configuration that supplies the button listener and default OK and Cancel titles
 * from the application's string resources. The dialog style and the two click handlers are left to
 * subclasses.
 */
package com.zenbetia.xinao.model.business.notification.config;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

public abstract class ANotificationDialogConfig implements INotificationDialogConfig {

	@Override
	public CustomAlertDialog.OnCustomDialogListener getActionListener() {
		// A new listener is built on each call; a true result goes to the positive handler and
		// false goes to the negative one.
		return new CustomAlertDialog.OnCustomDialogListener() {

			@Override
			public void back(boolean result) {
				if (result) {
					onPositiveButtonClicked();
				} else {
					onNegativeButtonClicked();
				}
			}
		};

	}

	@Override
	public String getPositiveButtonTitle() {
		return HostApplication.getApplication().getString(R.string.ok);
	}

	@Override
	public String getNegativeButtonTitle() {
		return HostApplication.getApplication().getString(R.string.cancel);
	}

	public abstract void onNegativeButtonClicked();

	public abstract void onPositiveButtonClicked();

}
