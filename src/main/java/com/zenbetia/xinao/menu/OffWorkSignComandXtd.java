/*
 * Off-work sign command that sets the on-duty flag to false, then returns the inherited execute
 * result.
 */
package com.zenbetia.xinao.menu;

import com.zenbetia.xinao.util.ResourceUtil;

public class OffWorkSignComandXtd extends AWorkSignComandXtd {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {

		setOnDuty(false);
		return super.execute();
	}
}
