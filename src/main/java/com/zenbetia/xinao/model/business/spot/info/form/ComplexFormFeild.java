/*
 * A repeatable group of SimpleFormFields forming one row of a form. Its aggregate checks ask each
 * child whether it is empty or modified, read-only status is pushed down to every child, and
 * getNewEmptyField clones the group's structure without values to start a fresh row.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

import com.zenbetia.xinao.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class ComplexFormFeild extends AProcedureFormField implements Comparable<AProcedureFormField> {

    private static final long serialVersionUID = -6729354295723247396L;

    private Object extraData;

    private List<SimpleFormField> fields;

    private boolean isDeleted;

    private boolean isReadOnly;

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    /**
     * Stores ListUtil's safe list and sorts it in place with ListUtil.sort on every call, so every
     * loop here walks the fields in sorted order.
     */
    public List<SimpleFormField> getFields() {
        fields = ListUtil.getSafeList(fields);
        ListUtil.sort(fields, true);
        return fields;
    }

    public void setFields(List<SimpleFormField> fields) {
        this.fields = fields;
    }

    public void addField(SimpleFormField field) {
        // An empty list is replaced, not reused, before the first add.
        if (ListUtil.isEmpty(fields)) {
            fields = new ArrayList<SimpleFormField>();
        }
        fields.add(field);
    }

    /**
     * Reports empty if any editable child is required and blank.
     */
    public boolean isValueEmpty() {
        for (SimpleFormField field : getFields()) {
            if (field.isValueEmpty() && !field.isReadOnly()) {
                return true;
            }
        }
        return false;
    }

    public boolean isModified() {
        for (SimpleFormField field : getFields()) {
            if (field.isModified()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A row is new while no child has an oldValue; once updateOldValue runs, every child's
     * oldValue is at least "" and this turns false. A row with no children counts as new.
     */
    public boolean isNew() {
        boolean isNew = true;
        for (SimpleFormField field : getFields()) {
            if (field.getOldValue() != null) {
                isNew = false;
                break;
            }
        }
        return isNew;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    /**
     * Sets the flag on the row and on every current child; children added later keep their own
     * flag.
     */
    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
        List<SimpleFormField> fields = getFields();
        for (SimpleFormField simpleFormField : fields) {
            simpleFormField.setReadOnly(isReadOnly);
        }
    }

    public void updateOldValue() {
        List<SimpleFormField> fields = getFields();
        for (SimpleFormField simpleFormField : fields) {
            simpleFormField.setOldValue(simpleFormField.getValue());
        }
    }

    public ComplexFormFeild getNewEmptyField() {
        ComplexFormFeild newComplexField = new ComplexFormFeild();
        List<SimpleFormField> fields = getFields();
        for (SimpleFormField simpleFormField : fields) {
            newComplexField.addField(simpleFormField.getNewEmptyField());
        }
        return newComplexField;
    }

    @Override
    public int compareTo(AProcedureFormField another) {
        int result = 1;
        if (another != null) {
            result = this.getIndex() - another.getIndex();
        }
        return result;
    }
}
