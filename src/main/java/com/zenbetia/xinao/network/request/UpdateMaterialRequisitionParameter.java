/*
 * Builds the form that saves or submits a material requisition for a project. It sends the plan
 * id, team id, user id, the isSubmit flag and every submitted line as a JSON array under "metas".
 * getAllFields runs partway through filling the map, and a JSONException there makes toMap return
 * null without logging.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialSubmitModel;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMaterialRequisitionParameter implements RequestParameter.IRequestParameter {

    private List<MaterialSubmitModel> submitModel;
    private boolean isSubmit;

    private User user;
    private Project project;

    /**
     * Both ids are sent exactly as passed in; the team id goes out under the key "sgteam".
     */
    private String planid;
    private String sgteamid;

    public UpdateMaterialRequisitionParameter(Project project, User user,
                                              boolean isSubmit, List<MaterialSubmitModel> submitModel,
                                              String planid, String sgteamid) {
        this.project = project;
        this.user = user;
        this.isSubmit = isSubmit;
        this.submitModel = submitModel;
        this.planid = planid;
        this.sgteamid = sgteamid;

    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        try {
            result.put("proid", project.getId());
            result.put("planid", planid);
            // String.valueOf turns the flag into "true" or "false", not the "1"/"0" used for flags
            // elsewhere in these requests.
            result.put("isSubmit", String.valueOf(isSubmit));
            result.put("metas", getAllFields());
            result.put("sgteam", sgteamid);
            result.put("userid", user.getId());
        } catch (JSONException e) {
            return null;
        }

        return result;
    }

    private String getAllFields() throws JSONException {
        JSONArray formJsons = new JSONArray();
        // Each line adds, in list order, its wbs code, code, count, date as "lytime", storage
        // location as "storageloc", btype and cost; an empty list gives "[]".
        for (MaterialSubmitModel model : submitModel) {
            JSONObject formJson = new JSONObject();
            formJson.put("wbscode", model.getWbsCode());
            formJson.put("code", model.getCode());
            formJson.put("count", model.getCount());
            formJson.put("lytime", model.getDate());
            formJson.put("storageloc", model.getLoc());
            formJson.put("btype", model.getBtype());
            formJson.put("cost", model.getCost());
            formJsons.put(formJson);
        }
        return formJsons.toString();
    }
}
