/*
 * Project record that adds material-requisition data to the shared project model: a requisitioning
 * unit code and name, a supplier, a requisitioned-item count and a chosen construction captain.
 * All five are strings stored as received, with no validation, so any field never set reads as
 * null.
 */
package com.zenbetia.xinao.model.business.project;

/**
 * @description : 物资领用_项目（包含打开地图页面所需要的数据模型）
 */
public class MaterialRequisitionProjectInfo extends ProjectInfo {
    private static final long serialVersionUID = 8094435301990134123L;
    private String factory;//领料单位
    private String fszyfactory;//供应商
    private String factoryname;//领料单位名称
    /**
     * The count is held as a String, so callers must parse it before any arithmetic and must
     * handle null or non-numeric text.
     */
    private String requisitionCounts;//领用物件数量
    private String constructionCaptain;//选择施工队长

    public String getFszyfactory() {
        return fszyfactory;
    }

    public void setFszyfactory(String fszyfactory) {
        this.fszyfactory = fszyfactory;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }

    public String getRequisitionCounts() {
        return requisitionCounts;
    }

    public void setRequisitionCounts(String requisitionCounts) {
        this.requisitionCounts = requisitionCounts;
    }

    public String getConstructionCaptain() {
        return constructionCaptain;
    }

    public void setConstructionCaptain(String constructionCaptain) {
        this.constructionCaptain = constructionCaptain;
    }
}
