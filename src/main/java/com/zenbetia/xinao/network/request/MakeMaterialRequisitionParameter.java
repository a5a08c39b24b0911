/*
 * Builds the parameter map for saving or submitting a material requisition for a project. toMap
 * copies the project, unit, team and creator fields. It serializes the list of MaterialSubmitModel
 * rows into a JSON array string under metas, and it picks a factory code from the project's
 * MaterialRequisitionProjectInfo. If building the JSON throws JSONException, toMap returns null
 * instead of a map, so callers must handle a null result.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialSubmitModel;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeMaterialRequisitionParameter implements RequestParameter.IRequestParameter {

    private Project project;

    private User user;

    private boolean isSubmit;

    /**
     * These are the rows to send. getAllFields iterates the list directly, while getFactory first
     * checks it with ListUtil.isEmpty.
     */
    private List<MaterialSubmitModel> submitModel;

    private String unitid;

    private String sgteamid;

    private String unitName;

    public MakeMaterialRequisitionParameter(Project project,
                                            User user,
                                            boolean isSubmit,
                                            List<MaterialSubmitModel> model,
                                            String unitid,String unitname,
                                            String sgteamid) {
        this.project = project;
        this.user = user;
        this.isSubmit = isSubmit;
        submitModel = model;
        this.unitid = unitid;
        this.unitName = unitname;
        this.sgteamid = sgteamid;
    }

    @Override
    public Map<String, String> toMap() {

        Map<String, String> map = new HashMap<>();
        try {
            map.put("proid", project.getId());
            map.put("unitid",unitid);
            map.put("sgunit", unitName);
            map.put("createrid", user.getId());
            map.put("creater", user.getRealName());
            map.put("ecode", user.getEcode());
            // isSubmit is sent as the text "true" or "false".
            map.put("isSubmit", String.valueOf(isSubmit));
            // metas is built before sgteam and factory are added. A JSONException here jumps to
            // the catch, so those later keys are never reached.
            String jsonMetas = getAllFields();
            map.put("metas", jsonMetas);
            map.put("sgteam", sgteamid);
            String factory = getFactory();
            map.put("factory", factory);
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    /**
     * Each row becomes one JSON object holding wbscode, code, count, lytime, storageloc, btype and
     * cost, kept in list order. An empty list gives "[]".
     */
    private String getAllFields() throws JSONException {
        JSONArray allQuishModel = new JSONArray();
        for(MaterialSubmitModel model : submitModel){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("wbscode",model.getWbsCode());
            jsonObject.put("code",model.getCode());
            jsonObject.put("count",model.getCount());
            jsonObject.put("lytime",model.getDate());
            jsonObject.put("storageloc", model.getLoc());
            jsonObject.put("btype", model.getBtype());

            jsonObject.put("cost", model.getCost());

            allQuishModel.put(jsonObject);
        }
        return allQuishModel.toString();
    }

    /**
     * Only the first row's btype decides the factory. With no rows, or a first btype other than
     * "2", the plain factory is used. With btype "2", fszyfactory is used unless it is empty. For
     * example, a first btype of "2" with an empty fszyfactory falls back to factory.
     */
    private String getFactory(){
        if(ListUtil.isEmpty(submitModel)){
            return project.getMaterialRequisitionProjectInfo().getFactory();
        }
        // btype "2" uses fszyfactory when it is set
        if(submitModel.get(0).getBtype().equals("2")){
            if(StringUtil.isEmpty(project.getMaterialRequisitionProjectInfo().getFszyfactory())){
                return project.getMaterialRequisitionProjectInfo().getFactory();
            }else {
                return project.getMaterialRequisitionProjectInfo().getFszyfactory();
            }
        }
        return project.getMaterialRequisitionProjectInfo().getFactory();
    }
}
