/*
 * Gives the superclass the same fixed array of content views for any title view it asks about; the
 * visibility flag goes straight to the superclass.
 */
package com.zenbetia.xinao.ui.widget;

import android.view.View;

import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;

public class MySectionTitleOnClickListener extends AbsSectionViewTitleListener {

	private View[] views;

	/**
	 * 初始化
	 * 
	 * @param defaultVisible
	 */
	public MySectionTitleOnClickListener(boolean defaultVisible, View... views) {
		super(defaultVisible);
		this.views = views;
	}

	@Override
	public View[] getContentViews(View titleView) {
		return views;
	}
}
