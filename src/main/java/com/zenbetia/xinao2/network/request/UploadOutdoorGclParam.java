/*
 * Builds the upload map for a project's outdoor quantities. It adds the project and user fields
 * and derives typeid from the project type label. Every row of the list is serialized into a JSON
 * array string under json, with a blank finish length sent as "0.0".
 */
package com.zenbetia.xinao2.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.OutdoorProjectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 户外上传工程量
 *
 */

public class UploadOutdoorGclParam implements RequestParameter.IRequestParameter{
    private User user;
    private Project project;
    /**
     * Must be non-null, since getListSerialize iterates it directly.
     */
    private List<OutdoorProjectModel> list;

    public UploadOutdoorGclParam(User user, Project project, List<OutdoorProjectModel> list) {
        this.user = user;
        this.project = project;
        this.list = list;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String,String> map = new HashMap<>();
        map.put("proid",project.getId());
        map.put("typeid",getTypeId());
        map.put("creater",user.getRealName());
        map.put("createrid",user.getId());
        map.put("sgdwid",user.getGroupId());
        map.put("json",getListSerialize());
        return map;
    }

    /**
     * The three known type labels give "1", "2" or "3"; anything else leaves typeid null, and a
     * null project type throws NullPointerException in the switch.
     */
    private String getTypeId() {
        String typeid = null;
        String type = project.getType();
        switch (type) {
            case "工商户":
                typeid = "1";
                break;
            case "民用户":
                typeid = "2";
                break;
            case "市政中压":
                typeid = "3";
                break;
        }
        return typeid;
    }


    /**
     * No row is skipped, and an empty list gives "[]"; elements are joined by List.toString as
     * JSON text separated by ", ".
     */
    private String getListSerialize() {
        List<JSONObject> formField = new ArrayList<>();
        for (OutdoorProjectModel model : list) {
                formField.add(serializeJsonObject(model));
        }
        return formField.toString();
    }

    private JSONObject serializeJsonObject(OutdoorProjectModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("material", model.getCz());
            jsonObject.put("pipespec", model.getGj());
            // A null or empty finish length is sent as "0.0", so pipelength never goes out blank.
            if (TextUtils.isEmpty(model.getFinishLength()))
                jsonObject.put("pipelength", "0.0");
            else
                jsonObject.put("pipelength", model.getFinishLength());
            jsonObject.put("ptype", getPtype(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * The pressure label is read from getType() here; "低压" gives "1" and anything else gives "2".
     * A null type throws NullPointerException.
     */
    private String getPtype(OutdoorProjectModel model) {
        String ptype;
        if (model.getType().equals("低压"))
            ptype = "1";
        else
            ptype = "2";
        return ptype;
    }
}
