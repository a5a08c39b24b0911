package com.zenbetia.xinao.ui.empower;

import java.io.Serializable;
import java.util.List;

/** 区域筛选的一级（省/区域）条件；currentType 是层级（CustomerLocationAdapter.LV1..）。 */
public class AreaConditionBean implements Serializable {

    private String name;
    private String codeX;
    private String ecode;
    private int currentType;
    private List<CityListBean> cityList;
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

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public List<DistrictListBean> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictListBean> districtList) {
        this.districtList = districtList;
    }
}
