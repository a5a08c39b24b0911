package com.zenbetia.xinao.ui.empower;

import java.io.Serializable;

/** 区域筛选的三级条件，也用作普通的单选项。 */
public class DistrictListBean implements Serializable {

    private String name;
    private String codeX;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeX() {
        return codeX;
    }

    public void setCodeX(String codeX) {
        this.codeX = codeX;
    }
}
