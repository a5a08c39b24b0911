/*
 * Builds the form fields for uploading every form filled in for a procedure check application.
 * Each form in the application's spot info gives two JSON entries. One goes into the params array
 * and holds its simple fields as a single row. The other goes into the forms array and splits its
 * multi-row fields into new rows, edited rows and deleted row indexes. Both arrays are serialized
 * to strings and placed next to the user, procedure id and check index.
 */
package com.zenbetia.xinao.network.request;

import android.text.TextUtils;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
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

public class UploadProcedureFormsParameter implements RequestParameter.IRequestParameter {
	private User user;
	private ProcedureCheckApplication checkApplication;

	public UploadProcedureFormsParameter(User user, ProcedureCheckApplication checkApplication) {
		this.user = user;
		this.checkApplication = checkApplication;
	}

	/**
	 * This returns null instead of a partial map if any JSON step throws, so callers must handle a
	 * null result.
	 */
	@Override
	public Map<String,String> toMap() {
		Map<String,String> map = new HashMap();
		map.put("createrid", user.getId());
		map.put("creater", user.getRealName());
		map.put("gxid", String.valueOf(checkApplication.getProcedureId()));
		map.put("checkindex", String.valueOf(checkApplication.getIndex()));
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
	 * The result has one JSON object per form, in the forms' list order. The list's toString gives
	 * JSON array text of the form "[{...}, {...}]", and an empty form list gives "[]".
	 */
	private String getAllFormBasicFieldsJson() throws JSONException {
		List<ProcedureForm> forms = checkApplication.getSpotInfo().getForms();
		List<JSONObject> formJsons = new ArrayList();
		for(ProcedureForm form : forms) {
			formJsons.add(getFormBasicFieldsJson(form));
		}
		return formJsons.toString();
	}

	private String getAllFormMultiFieldsJson() throws JSONException {
		List<JSONObject> formJsons = new ArrayList();
		List<ProcedureForm> forms = checkApplication.getSpotInfo().getForms();
		for(ProcedureForm form : forms) {
			formJsons.add(getFormMultiFieldsJson(form));
		}
		return formJsons.toString();
	}

	/**
	 * Read-only rows are skipped entirely. A row flagged new always goes to rows, whatever its
	 * other flags. A non-new row may go to edits, deletes or neither.
	 */
	private JSONObject getFormMultiFieldsJson(ProcedureForm form) throws JSONException {
		JSONObject formJson = new JSONObject();
		List<ComplexFormFeild> complexFields = form.getComplexFields();
		JSONArray complexFieldJsons = new JSONArray();
		JSONArray editComplexFieldJsons = new JSONArray();
		JSONArray deleteComplexFieldJsons = new JSONArray();
		// New rows are numbered consecutively from 0 in the order they are met, independent of
		// their stored index. That number is both their array position and their orderindex.
		int index = 0;
		for(ComplexFormFeild complexField : complexFields) {
			if(complexField.isReadOnly()) {
				continue;
			}
			if(complexField.isNew()) {
				complexFieldJsons.put(index, getComplexFieldJson(index, complexField));
				index++;
				continue;
			}
			// Edited rows keep their own stored index as orderindex. A row that is both modified
			// and deleted is reported only as a delete.
			if(complexField.isModified()&&!complexField.isDeleted()){
				editComplexFieldJsons.put(getComplexFieldJson(complexField.getIndex(), complexField));

			}
			if(complexField.isDeleted()){
				deleteComplexFieldJsons.put(complexField.getIndex());
			}

		}
		// For example, rows [read-only, new, modified with index 5, new, deleted with index 7]
		// give rows with orderindex 0 and 1, edits with orderindex 5, and deletes [7].
		formJson.put("formid", form.getIndex());
		formJson.put("rows", complexFieldJsons);
		formJson.put("edits", editComplexFieldJsons);
		formJson.put("deletes", deleteComplexFieldJsons);
		return formJson;
	}

	private JSONObject getComplexFieldJson(int index, ComplexFormFeild complexField) throws JSONException {
		List<SimpleFormField> simpleFields = complexField.getFields();
		JSONObject complexFieldJson = new JSONObject();
		for(SimpleFormField simpleField : simpleFields) {
			addFieldToJson(complexFieldJson, simpleField);
		}
		complexFieldJson.put("orderindex", index);
		// traceCode is added only when the extra data exists and its string form is non-empty.
		if(complexField.getExtraData() != null&&!TextUtils.isEmpty(complexField.getExtraData().toString())){
			complexFieldJson.put("traceCode",complexField.getExtraData().toString());
		}
		return complexFieldJson;
	}

	private JSONObject getFormBasicFieldsJson(ProcedureForm form) throws JSONException {
		JSONObject formJson = new JSONObject();
		List<SimpleFormField> fields = form.getSimpleFields();
		JSONObject fieldsJson = new JSONObject();
		for(SimpleFormField field : fields) {
			addFieldToJson(fieldsJson, field);
		}
		formJson.put("formid", form.getIndex());
		formJson.put("row", fieldsJson);
		return formJson;
	}

	/**
	 * An empty value falls back to the field's default, except for "select" fields, which send
	 * their empty value as is. For example, an empty text field with default "0" sends "0", while
	 * an empty select sends "".
	 */
	private void addFieldToJson(JSONObject fieldsJson, SimpleFormField field) throws JSONException {
		if(field.getValue().isEmpty()&&!field.getType().equals("select")){
			fieldsJson.put(field.getKey(), field.getDefaultValue());
		}else {
			fieldsJson.put(field.getKey(), field.getValue());
		}
	}
}
