/*
 * Configures CheckBoxList2Adapter through two hooks: isMultiSelect returns false and isRequired
 * returns true.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;

public class ProjectCheckSgdzSelectorAdapter extends CheckBoxList2Adapter {

    public ProjectCheckSgdzSelectorAdapter(Activity context) {
        super(context);
    }

    @Override
    protected boolean isMultiSelect() {
        return false;
    }

    @Override
    protected boolean isRequired() {
        return true;
    }

}
