/*
 * One titled section of a procedure form: it holds standalone SimpleFormFields, repeated
 * ComplexFormFeild rows, a template row for creating new rows, and a list of related pressure
 * records. Its bulk operations walk both kinds of field in sorted order, so saving baselines,
 * required-field checks, change detection and read-only locking all apply to the whole section at
 * once.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.network.response.model.GetPressureListResponse.GetSYGXBYRecordByConditionResponse;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class ProcedureForm extends ABusinessModel {

    private static final long serialVersionUID = 710055793257778174L;

    private String title;

    private int index;

    private List<SimpleFormField> simpleFields;

    private List<ComplexFormFeild> complexFields;

    /**
     * Template row kept apart from complexFields, so it is not sorted, checked or locked along
     * with the rows.
     */
    private ComplexFormFeild complexFieldTemplate;

    /**
     * Record list typed by the pressure-list response; this class only stores and returns it.
     */
    private List<GetSYGXBYRecordByConditionResponse.Record> recordList;

    public List<GetSYGXBYRecordByConditionResponse.Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<GetSYGXBYRecordByConditionResponse.Record> recordList) {
        this.recordList = recordList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int number) {
        this.index = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the safe list and sorts it in place on each call, like getComplexFields.
     */
    public List<SimpleFormField> getSimpleFields() {
        simpleFields = ListUtil.getSafeList(simpleFields);
        ListUtil.sort(simpleFields, true);
        return simpleFields;
    }

    public void setSimpleFields(List<SimpleFormField> fields) {
        this.simpleFields = fields;
    }

    public void addSimpleField(SimpleFormField field) {
        simpleFields = ListUtil.getSafeList(simpleFields);
        simpleFields.add(field);
    }

    /**
     * Returns -1 when there are no rows; for rows indexed 0, 2 and 1 it returns 2.
     */
    public int getComplexFieldMaxIndex() {
        int maxIndex = -1;
        List<ComplexFormFeild> complexFieldList = getComplexFields();
        for (ComplexFormFeild complexFormFeild : complexFieldList) {
            int tempIndex = complexFormFeild.getIndex();
            if (tempIndex > maxIndex) {
                maxIndex = tempIndex;
            }
        }
        return maxIndex;
    }

    public List<ComplexFormFeild> getComplexFields() {
        complexFields = ListUtil.getSafeList(complexFields);
        ListUtil.sort(complexFields, true);
        return complexFields;
    }

    public void setComplexFields(List<ComplexFormFeild> complexFields) {
        this.complexFields = complexFields;
    }

    public void addComplexField(ComplexFormFeild field) {
        complexFields = ListUtil.getSafeList(complexFields);
        complexFields.add(field);
    }

    public ComplexFormFeild getComplexFieldTemplate() {
        return complexFieldTemplate;
    }

    public void setComplexFieldTemplate(ComplexFormFeild complexFieldTemplate) {
        this.complexFieldTemplate = complexFieldTemplate;
    }

    /**
     * Only locks: a true argument marks that group read-only, while a false one leaves the current
     * flags as they are rather than unlocking them.
     */
    public void setContentReadOnly(boolean isSimpleFieldsReadOnly, boolean isComplexFieldsReadOnly) {
        if (isSimpleFieldsReadOnly) {
            List<SimpleFormField> simpleFields = getSimpleFields();
            for (SimpleFormField simpleField : simpleFields) {
                simpleField.setReadOnly(true);
            }
        }
        if (isComplexFieldsReadOnly) {
            List<ComplexFormFeild> complexFields = getComplexFields();
            for (ComplexFormFeild complexField : complexFields) {
                complexField.setReadOnly(true);
            }
        }
    }

    /**
     * Copies each current value into oldValue for both groups, so isModified is false right after;
     * because getValue turns null into "", the oldValues become "" rather than null.
     */
    public void updateOldValue() {
        List<SimpleFormField> simpleFields = getSimpleFields();
        for (SimpleFormField simpleField : simpleFields) {
            simpleField.setOldValue(simpleField.getValue());
        }
        List<ComplexFormFeild> complexFields = getComplexFields();
        for (ComplexFormFeild complexField : complexFields) {
            complexField.updateOldValue();
        }
    }


    /**
     * A simple field counts only when it is required, blank and editable; a row counts when any of
     * its editable children is required and blank, unless the row itself is read-only.
     */
    public boolean hasEmptyField() {
        List<SimpleFormField> simpleFields = getSimpleFields();
        for (SimpleFormField simpleField : simpleFields) {
            if (simpleField.isValueEmpty() && simpleField.isRequired() && !simpleField.isReadOnly()) {
                return true;
            }
        }
        List<ComplexFormFeild> complexFields = getComplexFields();
        for (ComplexFormFeild complexField : complexFields) {
            if (complexField.isValueEmpty() && !complexField.isReadOnly()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Besides edited values, any row flagged deleted also counts as a change, so removing a row is
     * detected even though its values are untouched.
     */
    public boolean isModified() {
        List<SimpleFormField> simpleFields = getSimpleFields();
        for (SimpleFormField simpleField : simpleFields) {
            if (simpleField.isModified()) {
                return true;
            }
        }
        List<ComplexFormFeild> complexFields = getComplexFields();
        for (ComplexFormFeild complexField : complexFields) {
            if (complexField.isModified()) {
                return true;
            }
        }
        for (ComplexFormFeild complexField : complexFields) {
            if (complexField.isDeleted()) {
                return true;
            }
        }
        return false;
    }

}
