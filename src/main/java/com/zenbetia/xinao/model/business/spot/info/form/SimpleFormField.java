/*
 * Concrete form field that reads its selection choices from the default value and can copy its own
 * structure into a blank field.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

public class SimpleFormField extends AbsBaseSimpleFormField {

    private static final long serialVersionUID = -3265484164527353124L;

    /**
     * Only select and multi-select types have options, split from the comma-separated default,
     * e.g. "A,B,C" gives three entries.
     */
    @Override
    public String[] getSelectionValues() {
        if (!isSelectionType() && !isMultiSelectionType()) {
            return new String[0];
        }

        return getDefaultValue() == null ? new String[0] : getDefaultValue().split(",");
    }

    /**
     * Copies metadata but not value, oldValue or flags such as read-only, and a name containing
     * the marker text switches the type to NUM_NUMBER.
     */
    public SimpleFormField getNewEmptyField() {
        SimpleFormField newSimpleField = new SimpleFormField();
        newSimpleField.setFormId(getFormId());
        newSimpleField.setName(getName());
        if (getName().contains("温度")) {
            newSimpleField.setType(NUM_NUMBER);
        } else {
            newSimpleField.setType(getType());
        }
        newSimpleField.setRequired(isRequired());
        newSimpleField.setLength(getLength());

        newSimpleField.setIndex(getIndex());
        newSimpleField.setDefaultValue(getDefaultValue());
        newSimpleField.setKey(getKey());
        newSimpleField.setAttribute(getAttribute());
        newSimpleField.setCollen(getCollen());

        return newSimpleField;
    }

}
