/*
 * Builds the upload map for a project's indoor quantities. toMap adds the project and user fields
 * and derives typeid from the project type label. It copies the finished length of rows with three
 * specific type names into lgnum, gbnum and sbnum. It also serializes the rows whose type is 1
 * into a JSON array string under json.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.IndoorProjectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 户内上传工程量
 *
 */

public class UploadIndoorGclParam implements RequestParameter.IRequestParameter {
    private User user;
    private Project project;
    /**
     * Must be non-null, since toMap walks it twice: once for the count keys and once for json.
     */
    private List<IndoorProjectModel> list;

    public UploadIndoorGclParam(User user, Project project, List<IndoorProjectModel> list) {
        this.user = user;
        this.project = project;
        this.list = list;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> mmap = new HashMap<>();
        mmap.put("proid", project.getId());
        mmap.put("creater", user.getRealName());
        mmap.put("createrid", user.getId());
        mmap.put("sgdwid", user.getGroupId());
        mmap.put("typeid", getTypeId());
        // Rows are matched by type name. When two rows share a name, the later one overwrites the
        // earlier value, and a name with no row leaves its key out.
        for (IndoorProjectModel model : list) {
            if ("立管".equals(model.getTypeName())) {
                mmap.put("lgnum", model.getFinishLenght());
            } else if ("挂表".equals(model.getTypeName())) {
                mmap.put("gbnum", model.getFinishLenght());
            } else if ("设备个数".equals(model.getTypeName())) {
                mmap.put("sbnum", model.getFinishLenght());
            }
        }
        mmap.put("json", getDataSource());
        return mmap;
    }

    /**
     * Maps the three known type labels to "1", "2" and "3"; any other label returns null, which
     * then sits under typeid. A null project type throws NullPointerException in the String
     * switch.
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
     * Only rows whose getType() is 1 are serialized. List.toString renders each JSONObject as JSON
     * text separated by ", ", so two rows give "[{...}, {...}]" and none give "[]".
     */
    private String getDataSource() {
        List<JSONObject> formField = new ArrayList<>();
        for (IndoorProjectModel model : list) {
            if (model.getType() == 1) {
                formField.add(serializeJsonObject(model));
            }
        }
        return formField.toString();
    }

    private JSONObject serializeJsonObject(IndoorProjectModel model) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the object keeps whatever puts succeeded before the
        // failing one.
        try {
            jsonObject.put("material", model.getCz());
            jsonObject.put("pipespec", model.getGj());
            jsonObject.put("pipelength", model.getFinishLenght());
            jsonObject.put("ptype", getPtype(model));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * A pressure equal to "低压" gives "1" and every other value gives "2"; getPressure must not
     * return null.
     */
    private String getPtype(IndoorProjectModel model) {
        String ptype;
        if (model.getPressure().equals("低压"))
            ptype = "1";
        else
            ptype = "2";
        return ptype;
    }
}
