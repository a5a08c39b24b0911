/*
 * Abstract base for menu commands: subclasses run the command in execute and pick an icon resource
 * from a status string, while copying is built from createInstance followed by copyTo.
 */
package com.zenbetia.xinao.model.view;

import java.io.Serializable;

/**
 *
 * 描述：菜单命令基类
 *
 */
public abstract class AMenuComand implements Serializable {
    public abstract boolean execute();

    /**
     * Returns null by default, so copy() returns null and hands null to copyTo unless a subclass
     * overrides this.
     */
    public AMenuComand createInstance() {
        return null;
    }

    public void copyTo(AMenuComand obj) {

    }

    public AMenuComand copy() {
        AMenuComand obj = createInstance();
        copyTo(obj);
        return obj;
    }

    /**
     * Package-private static form of copy that calls the hooks of the given object; a null
     * argument throws NullPointerException.
     */
    static AMenuComand copy(AMenuComand obj) {
        AMenuComand copied = obj.createInstance();
        obj.copyTo(copied);
        return copied;
    }

    /**
     *
     * 描述：获取菜单项的图标
     *
     * @param status 状态信息，用于决定图标资源的id
     * @return 菜单项的图标的资源id
     */
    public abstract int getMenuIconResourceId(String status);
}
