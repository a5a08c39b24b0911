/*
 * Builds the parameter map that posts a procedure's form data. It holds the creator, the procedure
 * id, and two JSON strings that cover every form of the procedure. params holds one object per
 * form, with that form's simple fields as key-value pairs under row. forms holds one object per
 * form, with its editable complex fields as an array under rows, each entry numbered by
 * orderindex. A JSONException from either builder makes toMap log the exception and return null.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交工序表单的普通字段和多字段
 */
@Deprecated
public class PostFormBasicFieldsParameter implements RequestParameter.IRequestParameter {

    private User user;
    private AProcedure procedure;

    public PostFormBasicFieldsParameter(User user, AProcedure procedure) {
        this.user = user;
        this.procedure = procedure;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("createrid", user.getId());
        map.put("creater", user.getRealName());
        map.put("gxid", procedure.getId());
        try {
            map.put("params", getAllFormBasicFieldsJson());
            map.put("forms", getAllFormMultiFieldsJson());
        } catch (JSONException e) {
            LogUtil.e(this, e);
            return null;
        }
        return map;
    }

    /**
     * result is a List of JSONObject, so its toString gives a bracketed list of each object's JSON
     * text, with one entry per form in form order.
     */
    private String getAllFormBasicFieldsJson() throws JSONException {
        List<ProcedureForm> formlist = procedure.getForms();
        List<JSONObject> result = new ArrayList<>();
        for (ProcedureForm form : formlist) {
            result.add(getFormBasicFieldsJson(form));
        }
        return result.toString();
    }

    private String getAllFormMultiFieldsJson() throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        List<ProcedureForm> forms = procedure.getForms();
        for (ProcedureForm form : forms) {
            result.add(getFormMultiFieldsJson(form));
        }
        return result.toString();
    }

    private JSONObject getFormMultiFieldsJson(ProcedureForm form) throws JSONException {
        JSONObject json = new JSONObject();
        List<ComplexFormFeild> complexFields = form.getComplexFields();
        JSONArray multiForms = new JSONArray();
        // orderindex counts only editable fields, so skipped read-only fields leave no gap. For
        // fields that are editable, read-only and editable, the two editable entries get 0 and 1.
        int orderindex = 0;
        for (ComplexFormFeild subcomplexFormFeild : complexFields) {
            if (subcomplexFormFeild.isReadOnly()) {
                continue;
            }
            JSONObject subjsonObject = getComplexFieldJson(orderindex, subcomplexFormFeild);
            // Putting at orderindex appends, because orderindex always equals the array's current
            // length at this point.
            multiForms.put(orderindex, subjsonObject);
            orderindex++;
        }
        json.put("formid", form.getIndex());
        json.put("rows", multiForms);
        return json;
    }

    private JSONObject getComplexFieldJson(int orderindex, ComplexFormFeild supportForm) throws JSONException {
        List<SimpleFormField> fields = supportForm.getFields();
        JSONObject supportJSON = new JSONObject();
        for (SimpleFormField field : fields) {
            addFieldToJson(supportJSON, field);
        }
        // orderindex is put after the field values, so it takes precedence over any field that
        // uses the same key.
        supportJSON.put("orderindex", orderindex);
        return supportJSON;
    }

    private JSONObject getFormBasicFieldsJson(ProcedureForm form) throws JSONException {
        JSONObject json = new JSONObject();
        List<SimpleFormField> fields = form.getSimpleFields();
        JSONObject fieldJson = new JSONObject();
        for (SimpleFormField field : fields) {
            addFieldToJson(fieldJson, field);
        }
        json.put("formid", form.getIndex());
        json.put("row", fieldJson);
        return json;
    }

    private void addFieldToJson(JSONObject json, SimpleFormField field) throws JSONException {
        // JSONObject.put replaces an existing key, so when two fields share a key, the later
        // field's value is kept.
        json.put(field.getKey(), field.getValue());
    }
}
