/*
 * Holds the title, required-star and value views of one form field, and reads or writes the value
 * as text. Any TextView subclass can be the value view, and other view types throw.
 */
package com.zenbetia.xinao.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FormFieldView<T extends View> {
	public TextView tvTitle;
	public TextView tvStar;
	public T viewValue;

	public String getValue() {
		String value = "";
		if (viewValue != null) {
			// Button and EditText both extend TextView, so all three branches read the text the
			// same way. A null value view gives an empty string.
			if (viewValue instanceof Button)
				value = ((Button) viewValue).getText().toString();
			else if (viewValue instanceof EditText)
				value = ((EditText) viewValue).getText().toString();
			else if (viewValue instanceof TextView)
				value = ((TextView) viewValue).getText().toString();
			else
				throw new RuntimeException("Unknown view type in FormFieldView");
		}
		return value;
	}

	public void setValue(String value) {
		// With no value view set the call silently does nothing. A view that is not a TextView
		// throws.
		if (viewValue != null) {
			if (viewValue instanceof Button)
				((Button) viewValue).setText(value);
			else if (viewValue instanceof EditText)
				((EditText) viewValue).setText(value);
			else if (viewValue instanceof TextView)
				((TextView) viewValue).setText(value);
			else
				throw new RuntimeException("Unknown view type in FormFieldView");
		}
	}

	public void setTitle(String title) {
		// tvTitle must have been assigned first, or this throws a NullPointerException.
		tvTitle.setText(title);
	}
}
