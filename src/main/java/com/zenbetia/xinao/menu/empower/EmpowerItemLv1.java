/*
 * Top-level row model for the expandable adapter: it wraps one CheckInfo, declares type
 * TYPE_LEVEL_0 and level 0, and carries two flags read while binding, one for the badge color and
 * one that hides the create button.
 */
package com.zenbetia.xinao.menu.empower;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbetia.xinao.network.response.empower.CheckInfo;

public class EmpowerItemLv1 extends AbstractExpandableItem implements MultiItemEntity {
    private CheckInfo checkInfo;
    /**
     * When true, the adapter hides and disables this row's create button whatever the dimension
     * is.
     */
    private boolean isState;
    private boolean isPointVisibility;//红点颜色（true：红色）

    public boolean isPointVisibility() {
        return isPointVisibility;
    }

    public void setPointVisibility(boolean pointVisibility) {
        isPointVisibility = pointVisibility;
    }

    public boolean isState() {
        return isState;
    }

    public void setState(boolean state) {
        isState = state;
    }

    public CheckInfo getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(CheckInfo checkInfo) {
        this.checkInfo = checkInfo;
    }

    @Override
    public int getItemType() {
        return EmpowerExpandableAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
