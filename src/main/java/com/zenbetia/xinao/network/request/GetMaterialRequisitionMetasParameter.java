/*
 * Builds the request map for a page of material requisition entries. factory comes from the
 * project's MaterialRequisitionProjectInfo, and code and the paging values are passed through as
 * strings. The five-argument constructor adds btype, which only changes which factory is chosen.
 */
package com.zenbetia.xinao.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetMaterialRequisitionMetasParameter implements RequestParameter.IRequestParameter {
    private Project project;
    private String code;
    private String pageNo;
    private String pageSize;
    private String btype;

    /**
     * Leaves btype null, so toMap always uses getFactory.
     */
    public GetMaterialRequisitionMetasParameter(
            Project project, String code, String pageNo, String pageSize) {
        this.project = project;
        this.code = code;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public GetMaterialRequisitionMetasParameter(
            Project project, String code, String pageNo, String pageSize, String btype) {
        this.project = project;
        this.code = code;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.btype = btype;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // With btype "2", fszyfactory wins when non-empty, and an empty fszyfactory falls back to
        // getFactory. Both paths need a non-null MaterialRequisitionProjectInfo.
        if("2".equals(btype)){
            if(!TextUtils.isEmpty(project.getMaterialRequisitionProjectInfo().getFszyfactory())){
                map.put("factory", project.getMaterialRequisitionProjectInfo().getFszyfactory());

            } else {
                map.put("factory", project.getMaterialRequisitionProjectInfo().getFactory());
            }
        }  else  {
            map.put("factory", project.getMaterialRequisitionProjectInfo().getFactory());
        }

        // A null code, pageNo or pageSize is stored as a null value in the map.
        map.put("code", code);
        map.put("pageno", pageNo);
        map.put("pagesize", pageSize);

        return map;
    }
}
