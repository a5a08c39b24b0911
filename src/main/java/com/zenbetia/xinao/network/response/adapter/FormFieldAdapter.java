/*
 * Copies a server form field's attributes onto a SimpleFormField one to one, with no checks or
 * defaults.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.FormField;

public class FormFieldAdapter extends
		AModelAdapter<FormField, SimpleFormField> {

	private static FormFieldAdapter instance = new FormFieldAdapter();

	public static FormFieldAdapter getInstance() {
		return instance;
	}

	@Override
	public SimpleFormField adapt(FormField serverModel) {
		SimpleFormField businessModel = new SimpleFormField();

		businessModel.setFormId(serverModel.getFormid());
		businessModel.setName(serverModel.getDisname());
		businessModel.setType(serverModel.getColtype());
		businessModel.setIndex(serverModel.getOrderby());
		businessModel.setRequired(serverModel.isIsrequired());
		// collen is written both as the field's length here and again through setCollen below, so
		// both properties hold the same value.
		businessModel.setLength(serverModel.getCollen());

		// The column name is used as the field's key.
		businessModel.setKey(serverModel.getColname());

		businessModel.setDefaultValue(serverModel.getColvalue());
		businessModel.setCollen(serverModel.getCollen());

		return businessModel;
	}
}
