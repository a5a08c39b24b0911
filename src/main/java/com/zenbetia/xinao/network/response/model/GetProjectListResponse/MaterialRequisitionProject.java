/*
 * Extends Project with a supplier id, a supplier name and a requisition count read from the JSON
 * key "lycnt", all kept as text.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.google.gson.annotations.SerializedName;

/**
 * 领料项目
 */
public class MaterialRequisitionProject extends Project {
    /**
     * Version stamp for Java serialization; changing it stops previously serialized instances from
     * reading back.
     */
    private static final long serialVersionUID = 5212675058858704549L;
    // 所属的供应商id
    private String factory;
    private String factoryname;
    private String fszyfactory;//所属供应商
    @SerializedName("lycnt")
    private String requisitionCounts;

    public String getFszyfactory() {
        return fszyfactory;
    }

    public String getFactory() {
        return factory;
    }

    public String getFactoryname() {
        return factoryname;
    }

    public String getRequisitionCounts() {
        return requisitionCounts;
    }

}
