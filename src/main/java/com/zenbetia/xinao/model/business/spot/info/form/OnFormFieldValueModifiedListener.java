/*
 * Callback passing a modified field and the list of changed fields.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

import java.util.List;

public interface OnFormFieldValueModifiedListener<T extends AbsBaseSimpleFormField> {

    void onFieldValueModified(T formField, List<T> changedFormFields);
}
