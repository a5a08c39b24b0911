/*
 * On-work sign command that sets the on-duty flag to true before running and returning the
 * inherited execute.
 */
package com.zenbetia.xinao.menu;

import com.zenbetia.xinao.util.ResourceUtil;

public class OnWorkSignComandXtd extends AWorkSignComandXtd {

	@Override
	public int getMenuIconResourceId(String iconName) {
		return ResourceUtil.getDrawableResourceId(iconName);
	}

	@Override
	public boolean execute() {

        setOnDuty(true);
        return super.execute();
    }
}
