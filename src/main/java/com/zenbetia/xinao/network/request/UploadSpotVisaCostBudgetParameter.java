/*
 * Builds the form fields for uploading a cost budget from a SpotVisaCostBedgetModel. toMap copies
 * gid, qzcost, state and the explain text (sent as "beizhu") as plain strings, and getCheckList
 * turns the model's checker users into a JSON array string under "checker". The model is held by
 * reference and read only when toMap runs.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.SpotVisaCostBedgetModel;
import com.zenbetia.xinao.util.ListUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadSpotVisaCostBudgetParameter implements RequestParameter.IRequestParameter {

    private SpotVisaCostBedgetModel model;

    public UploadSpotVisaCostBudgetParameter(SpotVisaCostBedgetModel model) {
        this.model = model;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("gid", model.getGid());
        map.put("qzcost", model.getQzcost());
        map.put("state", model.getState());
        // When ListUtil.isEmpty reports no checkers, "[]" is still sent. If building the JSON
        // throws, the stack trace is printed and "checker" is left out, while the other keys are
        // still sent.
        try {
            if (!ListUtil.isEmpty(model.getChecker())) {
                map.put("checker", getCheckList());
            }else {
                map.put("checker", new JSONArray().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("beizhu", model.getExplain());
        return map;
    }

    /**
     * Writes one object per user in list order, for example two checkers give
     * [{"userid":..,"username":..,"usertype":..},{...}].
     */
    private String getCheckList() throws JSONException {
        JSONArray array = new JSONArray();
        for(User user : model.getChecker()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", user.getId());
            jsonObject.put("username", user.getRealName());
            jsonObject.put("usertype", user.getType());
            array.put(jsonObject);
        }
        return array.toString();
    }
}
