/*
 * Converts a server form into a ProcedureForm, adapting its single fields into simple fields and
 * all of its multi fields into one complex field, each through FormFieldAdapter. adapt then calls
 * adaptComplexFieldTempalte, which always throws, so every call to adapt raises a RuntimeException
 * after the fields are filled.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.Form;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.FormField;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class FormAdapter extends AModelAdapter<Form, ProcedureForm> {

	private static FormAdapter instance = new FormAdapter();

	public static FormAdapter getInstance() {
		return instance;
	}

	@Override
	public ProcedureForm adapt(Form serverModel) {
		ProcedureForm procedureForm = new ProcedureForm();

		procedureForm.setIndex(serverModel.getIndex());
		procedureForm.setTitle(serverModel.getTitle());

		adaptSimpleFields(procedureForm, serverModel);
		adaptComplexFields(procedureForm, serverModel);

		// 使用procedureInfoContainer中的复式表单模板
		adaptComplexFieldTempalte(procedureForm);
		procedureForm.getComplexFields().clear();

		return procedureForm;
	}

	/**
	 * An empty list, as ListUtil judges it, adds nothing; otherwise each field is added in server
	 * order.
	 */
	private void adaptSimpleFields(ProcedureForm businessModel, Form serverModel) {
		List<FormField> singleFields = serverModel.getSingleFields();

		if (!ListUtil.isEmpty(singleFields)) {
			for (FormField formField : singleFields) {
				businessModel.addSimpleField(FormFieldAdapter.getInstance()
						.adapt(formField));
			}
		}
	}

	/**
	 * All multi fields go into a single ComplexFormFeild, so the form gains at most one complex
	 * field per call, and none when there are no multi fields.
	 */
	private void adaptComplexFields(ProcedureForm businessModel,
			Form serverModel) {
		List<FormField> multiFields = serverModel.getMultiFields();

		if (!ListUtil.isEmpty(multiFields)) {
			ComplexFormFeild complextField = new ComplexFormFeild();

			for (FormField formField : multiFields) {
				complextField.addField(FormFieldAdapter.getInstance().adapt(
						formField));
			}

			businessModel.addComplexField(complextField);
		}
	}

	/**
	 * Throws on every call, whatever the argument.
	 */
	private void adaptComplexFieldTempalte(ProcedureForm businessModel) {
		// 此方法不应被使用
		throw new RuntimeException("Use procedure info container.");
	}
}
