/*
 * Describes the layout of one check form: its index, title, a list of simple fields and one
 * complex field template. getNewProcedureForm turns the template into a blank ProcedureForm by
 * copying index and title, adding an empty copy of every simple field in the order getSimpleFields
 * leaves them, and adding an empty complex field.
 */
package com.zenbetia.xinao.model.business.procedure;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class ProcedureFormTemplate extends ABusinessModel {

	private static final long serialVersionUID = 3655005924500569604L;

	private int index;

	private String title;

	private List<SimpleFormField> simpleFields;

	private ComplexFormFeild complexFieldTemplate;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SimpleFormField> getSimpleFields() {
		// ListUtil.sort is applied to the stored list itself on each read, so whatever order it
		// sets is kept in the field.
		simpleFields = ListUtil.getSafeList(simpleFields);
		ListUtil.sort(simpleFields, true);
		return simpleFields;
	}

	public void addSimpleField(SimpleFormField field) {
		simpleFields = ListUtil.getSafeList(simpleFields);
		// Appends without sorting; the sort happens only when getSimpleFields is next called.
		simpleFields.add(field);
	}

	public ComplexFormFeild getComplexFieldTemplate() {
		// Created lazily so the template always has a complex field to copy from.
		if (complexFieldTemplate == null) {
			complexFieldTemplate = new ComplexFormFeild();
		}
		return complexFieldTemplate;
	}

	public void setComplexFieldTemplate(ComplexFormFeild complexFieldTemplate) {
		this.complexFieldTemplate = complexFieldTemplate;
	}

	/**
	 * 根据当前form template, 得到一个空的。表格结构和当前模板一致，但模板中的值为空的ProcedureForm
	 */
	public ProcedureForm getNewProcedureForm() {

		ProcedureForm procedureForm = new ProcedureForm();
		procedureForm.setIndex(getIndex());
		procedureForm.setTitle(getTitle());

		List<SimpleFormField> simpleTemplateFields = getSimpleFields();
		for (SimpleFormField simpleTemplateField : simpleTemplateFields) {
			// Each new field comes from getNewEmptyField on the template field, so the field count
			// and order match the template.
			SimpleFormField newSimpleField = simpleTemplateField.getNewEmptyField();
			procedureForm.addSimpleField(newSimpleField);
		}

		// getComplexFieldTemplate creates and stores an instance when none exists, so reading it
		// here also fills the template's own field.
		ComplexFormFeild complexFieldTemplate = getComplexFieldTemplate();
		ComplexFormFeild newComplexField;
		if (complexFieldTemplate == null) {
			newComplexField = new ComplexFormFeild();
		} else {
			newComplexField = complexFieldTemplate.getNewEmptyField();
		}
		procedureForm.setComplexFieldTemplate(newComplexField);

		return procedureForm;
	}

}
