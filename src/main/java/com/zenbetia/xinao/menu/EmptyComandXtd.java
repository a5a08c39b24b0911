/*
 * Reports icon id 0 for any name and does nothing when clicked, returning false.
 */
package com.zenbetia.xinao.menu;

import com.zenbetia.xinao.model.view.AMenuComand;

/**
 * 空命令
 *
 */
public class EmptyComandXtd extends AMenuComand {
    /**
     * 获取icon的资源id号
     *
     * @param iconName icon名称
     * @return icon的资源id号
     */
    @Override
    public int getMenuIconResourceId(String iconName) {
        return 0;
    }

    /**
     * 点击事件
     */
    @Override
    public boolean execute() {
        return false;
    }

}
