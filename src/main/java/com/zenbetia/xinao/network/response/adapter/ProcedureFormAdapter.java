/*
 * Turns a server Form into a ProcedureFormTemplate. It copies the index and title, adapts each
 * single field into a simple field, and makes one complex-row template from all the multi fields.
 * Field conversion is passed to the shared FormFieldAdapter instance.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.procedure.ProcedureFormTemplate;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.Form;
import com.zenbetia.xinao.network.response.model.GetProcedureListResponse.FormField;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class ProcedureFormAdapter extends AModelAdapter<Form, ProcedureFormTemplate> {
	private static ProcedureFormAdapter instance = new ProcedureFormAdapter();
	
	public static ProcedureFormAdapter getInstance(){
		return instance;
	}

	/**
	 * Simple fields are adapted before the complex template; neither step depends on the other.
	 */
	@Override
	public ProcedureFormTemplate adapt(Form serverModel) {
		ProcedureFormTemplate procedureForm = new ProcedureFormTemplate();
		procedureForm.setIndex(serverModel.getIndex());
		procedureForm.setTitle(serverModel.getTitle());
		adaptSimpleFields(procedureForm,serverModel);
		adaptComplexFieldTempalte(procedureForm,serverModel);
		return procedureForm;
	}

	private void adaptSimpleFields(ProcedureFormTemplate businessModel, Form serverModel) {
		List<FormField> singleFields = serverModel.getSingleFields();
		// An empty single-field list adds nothing, and the template keeps whatever simple-field
		// list it started with.
		if(!ListUtil.isEmpty(singleFields))
		{
			for(FormField formField:singleFields)
			businessModel.addSimpleField(FormFieldAdapter.getInstance().adapt(formField));
		}
	}
	
	/**
	 * All multi fields go into one complex field that serves as the row template. With no multi
	 * fields, setComplexFieldTemplate is not called.
	 */
	private void adaptComplexFieldTempalte(ProcedureFormTemplate businessModel, Form serverModel) {
		List<FormField> multiFields = serverModel.getMultiFields();
		if(!ListUtil.isEmpty(multiFields))
		{
			ComplexFormFeild complextField =new ComplexFormFeild();
			for(FormField formField:multiFields)
				complextField.addField(FormFieldAdapter.getInstance().adapt(formField));
		businessModel.setComplexFieldTemplate(complextField);
		}
		
		
	}
	

}
