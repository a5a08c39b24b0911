/*
 * Base for per-file media views: inflate stores the activity and file, builds the view through
 * inflateView and then hands it to setup. destroy calls release, while resume and pause do nothing
 * unless overridden.
 */
package com.zenbetia.android.mediarenderer;

import android.app.Activity;
import android.view.View;

import com.zenbetia.xinao.model.business.spot.info.SpotFile;

public abstract class AbsMediaRenderer {
	protected Activity context;
	protected SpotFile spotFile;
	protected View contentView;

	public View inflate(Activity context, SpotFile spotFile){
		this.context = context;
		this.spotFile = spotFile;
		// The fields are assigned before these checks, so a call that throws still leaves them
		// set.
		if(context == null){
			throw  new RuntimeException("context should not be null.");
		}
		if(spotFile == null){
			throw new RuntimeException("spotFile should not be null.");
		}
		contentView = inflateView();
		if(contentView == null){
			throw new RuntimeException("inflateView() should not return null.");
		}
		setup(contentView);
		return contentView;
	}

	protected abstract View inflateView();

	protected abstract void setup(View contentView);

	protected abstract void release();

	public void resume(){}

	public void pause(){}

	public void destroy(){
		release();
	}
}
