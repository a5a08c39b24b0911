package com.zenbetia.xinao.ui.empower;

import java.io.Serializable;
import java.util.List;

/** 区域筛选的二级（城市/公司）条件。 */
public class CityListBean implements Serializable {

    private String name;
    private String codeX;
    private String ecode;
    private List<DistrictListBean> districtList;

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

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public List<DistrictListBean> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictListBean> districtList) {
        this.districtList = districtList;
    }
}
