package com.zenbetia.xinao.ui.main;

import com.zenbetia.xinao.model.view.AppMenu;

import java.util.List;

/**
 * 工作台的一组应用：组名（项目管理、安全管理……）和组内的菜单。
 */
public class AppGroup {

    private String name;
    private List<AppMenu> apps;

    public AppGroup(String name, List<AppMenu> apps) {
        this.name = name;
        this.apps = apps;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AppMenu> getApps() {
        return apps;
    }

    public void setApps(List<AppMenu> apps) {
        this.apps = apps;
    }
}
