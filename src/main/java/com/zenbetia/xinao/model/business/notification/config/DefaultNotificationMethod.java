/*
 * Delivers a notification by vibrating for 500 ms, by playing the device's default notification
 * sound, or both, according to the inherited flags. The dialog flag is not read here.
 */
package com.zenbetia.xinao.model.business.notification.config;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.zenbetia.android.log.LogUtil;

public class DefaultNotificationMethod extends ANotificationMethod {

	private static final long serialVersionUID = -6395953898447443384L;
	
	@Override
	protected void notifyMethod(Context context) {
		if (vibrateRequired) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);
		}
		
		// Failures while looking up or playing the ringtone are caught, printed and logged, so
		// they do not escape the delivery thread; vibration has already happened by this point.
		if (ringRequired) {
			try {
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(context, notification);
				r.play();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(this, e);
			}
		}
	}

}
