/*
 * Builds the request fields for a new application form from a BaseApplyTableModel and the current
 * User. toMap always sends the common fields. It then compares the model's type name with a string
 * resource: a matching type gets its own field set, while every other type also gets two JSON
 * array strings built from the model's danger and gkcs lists.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.BaseApplyTableModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewApllyTableParam implements RequestParameter.IRequestParameter {
    private User user;
    private HostApplication context;
    private BaseApplyTableModel model;

    public AddNewApllyTableParam(User user, BaseApplyTableModel model) {
        this.user = user;
        this.model = model;
        this.context = HostApplication.getApplication();
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", user.getId());
        map.put("sgdwid", user.getGroupId());
        map.put("proid", model.getProid());
        map.put("worktime", model.getWorktime());
        map.put("typeName", model.getTypeName());
        // The int danger level is sent as text, so 2 becomes "2".
        map.put("dangerlev", String.valueOf(model.getDangerlevel()));
        // The comparison is called on the resource string, so a null type name falls through to
        // the else branch instead of throwing.
        if (context.getString(R.string.gczy).equals(model.getTypeName())) {
            map.put("workaddr", model.getWorkaddr());
            map.put("sqr", user.getRealName());
            map.put("worktime", model.getWorktime());
            map.put("dgtype", model.getDgtype());
            map.put("operator", model.getOperator());
            map.put("dgss", model.getDgss());
        } else {
            map.put("workaddr", model.getWorkaddr());
            map.put("workcontent", model.getWorkcontent());
            map.put("workunit", model.getWorkunit());
            map.put("operator", model.getOperator());
            map.put("aqzrr", model.getAqzrr());
            map.put("sqr", user.getRealName());
            // A JSONException here is printed and swallowed, and the keys this try block has not
            // yet put are left out of the map.
            try {
                map.put("danger", getAllFormBasicFieldsJson());
                map.put("gkcs", getGkcsFormBasicFieldsJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private String getGkcsFormBasicFieldsJson() {
        List<WxczInfos> gkcs = model.getGkcs();
        List<JSONObject> formJson = new ArrayList<>();
        // getGkcs must not return null, or the loop throws; an empty list yields the text "[]".
        for (WxczInfos form : gkcs) {
            formJson.add(getFormBasicFieldsJson(form));
        }
        // List.toString wraps each object's JSON text in brackets with comma separators, so two
        // entries give a JSON array text of the form [{...}, {...}].
        return formJson.toString();
    }

    private String getAllFormBasicFieldsJson() throws JSONException {
        List<WxczInfos> danger = model.getDanger();
        List<JSONObject> formJsons = new ArrayList<>();
        for (WxczInfos form : danger) {
            formJsons.add(getFormBasicFieldsJson(form));
        }
        return formJsons.toString();
    }

    private JSONObject getFormBasicFieldsJson(WxczInfos form) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only dname and gid are copied; if a put fails, the error is printed and the object
            // is returned with whatever keys were already set.
            jsonObject.put("dname", form.getDname());
            jsonObject.put("gid", form.getGid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
