/*
 * Extends the single spot info with the id of its check application and a list of filled forms.
 * hasFormData and hasSpotFile let ProcedureCheckApplication.hasData decide whether anything was
 * entered: forms count only through their complex fields, and files count through the inherited
 * getFiles list.
 */
package com.zenbetia.xinao.model.business.procedure;

import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.util.ListUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 工序下的spot info, spot info file和检查表单关联
 * 
 *
 */
public class ProcedureSpotInfo extends SingleSpotInfo {

	private static final long serialVersionUID = -5541941868343207127L;
	
	private int checkApplicationId;

	private List<ProcedureForm> forms;

	public int getCheckApplicationId() {
		return checkApplicationId;
	}

	public void setCheckApplicationId(int checkApplicationId) {
		this.checkApplicationId = checkApplicationId;
	}

	public List<ProcedureForm> getForms() {
		// Reassigns the field, so the returned list is the one addForm writes to.
		forms = ListUtil.getSafeList(forms);
		return forms;
	}

	public void addForm(ProcedureForm form) {
		getForms().add(form);
	}
	
	public boolean hasFormData(){
		// Stops at the first form with a non-empty complex field list; simple fields are not
		// looked at, so forms holding only simple values give false.
		List<ProcedureForm> forms = getForms();
		for (Iterator<ProcedureForm> iterator = forms.iterator(); iterator.hasNext(); ) {
			ProcedureForm procedureForm = iterator.next();
			List<ComplexFormFeild> complexFields = procedureForm.getComplexFields();
			if(!ListUtil.isEmpty(complexFields)){
				return true;
			}
		}
		return false;
	}

	public boolean hasSpotFile(){
		return !ListUtil.isEmpty(getFiles());
	}
	
}
