/*
 * Reuses FormFieldsAdapter3 unchanged, passing the activity to its constructor.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;

public class ProcedureBasicFieldsAdapter extends FormFieldsAdapter3 {

	public ProcedureBasicFieldsAdapter(Activity context) {
		super(context);
	}

}
