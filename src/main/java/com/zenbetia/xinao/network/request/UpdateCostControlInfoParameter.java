/*
 * Builds the form for saving cost-control data of a material; toMap wraps the whole record as one
 * JSON text under "control" and flags the request as mobile. getAllArrayFieldsJson copies the
 * header fields from the submitted model, the project id, the user as creator and the current
 * time. It then nests the detail rows built by getAllStuffAddBasicFieldsJson. Any JSONException on
 * this path is logged and toMap returns null.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDetailModel;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetMaterialControl.MaterialDetailModel;
import com.zenbetia.xinao.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCostControlInfoParameter implements RequestParameter.IRequestParameter {

    private MaterialDetailModel submitModel;

    private User user;
    private Project project;

    public UpdateCostControlInfoParameter(User user, Project project,
                                              MaterialDetailModel submitModel) {
        this.user = user;
        this.project = project;
        this.submitModel = submitModel;
    }

    @Override
    public Map<String, String> toMap() {

        Map<String, String> result = new HashMap<>();
        try {
            // "isMobile" is put only after the JSON text is built, so on failure no partial map
            // escapes: the method returns null instead.
            result.put("control", this.getAllArrayFieldsJson());
            result.put("isMobile", "1");
        } catch (JSONException e) {
            LogUtil.e(this, e);
            return null;
        }

        return result;
    }

 private String getAllArrayFieldsJson() throws JSONException {
        JSONObject formJson = new JSONObject();
        formJson.put("gid", submitModel.getGid());
        formJson.put("proid", project.getId());
        formJson.put("wbs", submitModel.getWbs());
        formJson.put("wbsid", submitModel.getWbsid());
        formJson.put("btype", submitModel.getBtype());
        formJson.put("ctype", submitModel.getCtype());
        formJson.put("zgcost", submitModel.getZgcost());
        formJson.put("othercost", submitModel.getOthercost());
        formJson.put("detailcost", submitModel.getDetailcost());
        formJson.put("memo", submitModel.getMemo());
        formJson.put("bgtype", submitModel.getBgtype());
        formJson.put("bgid", submitModel.getBgid());
        formJson.put("creater", user.getRealName());
        formJson.put("createrid", user.getId());
        // The creation time is taken each time toMap runs, not when the parameter is constructed.
        formJson.put("createtime", DateUtil.getCurrentTime());
        // The rows are nested as a JSON array object rather than as a string, so they appear as a
        // real array inside the "control" text.
        formJson.put("detail", this.getAllStuffAddBasicFieldsJson());
        return formJson.toString();
    }

    /**
     * Maps each detail model, in list order, to an object with its gid, code, description, unit
     * and unit name, factory and factory name, count and cost; an empty detail list yields an
     * empty array.
     */
    private JSONArray getAllStuffAddBasicFieldsJson() throws JSONException {

        JSONArray formJsons = new JSONArray();
        for (MaterialControlDetailModel model : submitModel.getDetail()) {
            JSONObject formJson = new JSONObject();
            formJson.put("gid", model.getGid());
            formJson.put("wlcode", model.getCode());
            formJson.put("wlname", model.getDes());
            formJson.put("unit", model.getUnit());
            formJson.put("unitname", model.getUnitname());
            formJson.put("factory", model.getFactory());
            formJson.put("factoryname", model.getFactoryname());
            formJson.put("num", model.getCount());
            formJson.put("cost", model.getCost());
            formJsons.put(formJson);
        }
        return formJsons;
    }
}
