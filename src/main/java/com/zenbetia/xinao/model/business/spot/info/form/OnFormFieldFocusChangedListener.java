/*
 * Callback told which form field's view has received focus.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

import android.view.View;

public interface OnFormFieldFocusChangedListener {

    void onHasFocus(View view, AbsBaseSimpleFormField field);
}
