/*
 * Pattern-lock menu command that sets the on-duty flag to true, then returns the result of the
 * inherited execute.
 */
package com.zenbetia.xinao.menu;

import com.zenbetia.xinao.util.ResourceUtil;

public class PatternLockComandXtd extends APatternLockComandXtd {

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
