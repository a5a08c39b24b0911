/*
 * Carries three switches for how a notification is delivered and runs the delivery on a new
 * thread. Each execute call starts its own thread, which calls the subclass's notifyMethod with
 * the given context. execute therefore returns at once, and notifyMethod reads the flags as they
 * stand when that thread runs.
 */
package com.zenbetia.xinao.model.business.notification.config;

import android.content.Context;

import com.zenbetia.xinao.model.business.ABusinessModel;

public abstract class ANotificationMethod extends ABusinessModel {

	private static final long serialVersionUID = 2778401938858548000L;

	protected boolean dialogRequired;
	protected boolean ringRequired;
	protected boolean vibrateRequired;
	
	public void execute(final Context context){
		Thread t=new Thread(new Runnable() {
			@Override
			public void run() {
				notifyMethod(context);				
			}
		});
		t.start();
	}

	protected abstract void notifyMethod(Context context);

	public boolean isDialogRequired() {
		return dialogRequired;
	}

	public boolean isRingRequired() {
		return ringRequired;
	}

	public boolean isVibrateRequired() {
		return vibrateRequired;
	}

	public void setDialogRequired(boolean alertRequired) {
		this.dialogRequired = alertRequired;
	}

	public void setRingRequired(boolean ringRequired) {
		this.ringRequired = ringRequired;
	}

	public void setVibrateRequired(boolean vibrateRequired) {
		this.vibrateRequired = vibrateRequired;
	}

}
