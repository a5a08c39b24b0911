/*
 * Returns the same fixed set of views given at construction for any clicked view, and passes the
 * default visibility flag to its parent class.
 */
package com.zenbetia.xinao.ui.common;

import android.view.View;

public class SectionTitleOnClickListener extends AbsSectionViewTitleListener {
	private View[] views;
	
	public SectionTitleOnClickListener(boolean defaultVisible,View...views){
		super(defaultVisible);
		this.views = views;
	}

	@Override
	public View[] getContentViews(View clickedView) {
		return views;
	}
	
	
}
