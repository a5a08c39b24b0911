/*
 * Copies a material-requisition review opinion into the request map field by field: plan id, pass
 * value, checker id, checker name and review description.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.materialrequisition.CheckMaterialRequisitionOpinion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class CheckMaterialRequisitionParameter implements RequestParameter.IRequestParameter {
    private CheckMaterialRequisitionOpinion opinion;

    public CheckMaterialRequisitionParameter(CheckMaterialRequisitionOpinion opinion){
        this.opinion = opinion;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> maps = new HashMap<>();
        maps.put("planid", opinion.getPlanid());
        // isPass is already a string on the opinion and is sent without conversion, so its
        // encoding is whatever the opinion holds.
        maps.put("isPass", opinion.getIsPass());
        maps.put("checkerid", opinion.getCheckerid());
        maps.put("checker", opinion.getChecker());
        maps.put("checkdes", opinion.getCheckdes());
        return maps;
    }
}
