/*
 * Callback passing a modified field together with all fields that changed.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

import java.util.List;

public interface OnFormFieldValueModifiedListner<T extends AbsBaseSimpleFormField> {
    void onFieldValueModified(T formField, List<T> changedFormFields);
}
