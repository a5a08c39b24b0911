/*
 * Base model for a single form input: it carries display metadata (name, hint, type code, length,
 * column count, visibility and date or number options), the current value and the value last
 * recorded as a baseline, and required and read-only flags. Type predicates compare the type
 * string against the TYPE_ constants case-insensitively, and isModified compares value with
 * oldValue. Subclasses supply the choices for selection fields, and ordering among fields follows
 * the inherited index.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseSimpleFormField extends AProcedureFormField {

    private static final long serialVersionUID = -1173014046119254765L;

    /**
     * Attribute markers stored in the attribute field to tag a field as a commonly used piece of
     * information such as weather or location.
     */
    public static final String ATTR_COMMENT = "ATTR_COMMENT";
    public static final String ATTR_WEATHER = "ATTR_WEATHER";
    public static final String ATTR_PEOPLE = "ATTR_PEOPLE";
    public static final String ATTR_PEOPLEYS = "ATTR_PEOPLEYS";
    public static final String ATTR_LOCATION = "ATTR_LOCATION";
    public static final String ATTR_TYPE = "ATTR_TYPE";
    public static final String ATTR_PHONE = "ATTR_PHONE";

    /**
     * Attribute markers for date-time, time-only and date-only values.
     */
    public static final String ATTR_DATE_TIME = "ATTR_DATE_TIME";
    public static final String ATTR_TIME = "ATTR_TIME";
    public static final String ATTR_DATE = "ATTR_DATE";

    public static final String KEY_DATE = "date";
    public static final String KEY_GDCD = "gdcd";
    public static final String KEY_PIAN_CHA = "pc";
    public static final String KEY_PROJECT_NAME = "p_name";
    public static final String KEY_SHE_JI_JU_LI = "sjjl";
    public static final String KEY_SHI_CE_JU_LI = "scjl";
    public static final String KEY_TSBL = "tsbl";
    public static final String KEY_TSKSD = "tsks";

    /**
     * Type codes held in the type field; each is matched case-insensitively by one of the type
     * predicates below.
     */
    public static final String TYPE_TITLE = "title";

    public static final String TYPE_DATE = "date";

    public static final String TYPE_SELECT = "select";

    public static final String TYPE_MULTI_SELECT = "multi_select";
    public static final String TYPE_SELECT_MULTI_LIST = "select_multi_list";

    public static final String TYPE_TEXT = "text";

    public static final String TYPE_LONG_TEXT = "long_text";

    public static final String TYPE_HUGE_TEXT = "huge_text";

    public static final String TYPE_NUMBER = "number";

    /**
     * Type code for the numeric variant checked by isNumNumberType;
     * SimpleFormField.getNewEmptyField also assigns it based on the field name.
     */
    public static final String NUM_NUMBER = "num_number";
    public static final String TYPE_EDIT = "edit";

    public static final String TYPE_QRCODE = "qrcode";
    public static final String TYPE_SIMPLE_SELECT = "type_simple_select";

    private int position;

    private int length; //字符个数
    private String name;
    private String type; //"text"字符串类型,空值:默认输入框;select:下拉框;多选：multi_select;date：年月日;long_text：大文本
    private String attribute; // 常用信息标志
    private String value;
    /**
     * Baseline for isModified; the updateOldValue methods of ProcedureForm and ComplexFormFeild
     * copy getValue into it.
     */
    private String oldValue;
    private String formId;
    private String hint;
    private String extra;
    private boolean isRequired;
    private boolean isReadOnly;
    private String key;
    /**
     * Starts true until setShouldUseDefaultValue clears it.
     */
    private boolean shouldUseDefaultValue = true;
    private String defaultValue;
    private boolean isDateRangeLimited;
    private boolean maxDateToday = false;
    private boolean allDateRange = false;
    /**
     * Both visibility and separation start true.
     */
    private boolean isShow = true;
    private boolean needSeparate = true;
    /**
     * Column count held as an Integer, so it may be null, and getNewEmptyField copies it as is.
     */
    private Integer collen;
    private boolean isTimeEnable;
    private boolean isNUmNum;
    private boolean isScroll = false;        //判断是否为可以横向滑动的表格

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isNUmNum() {
        return isNUmNum;
    }

    public void setNUmNum(boolean NUmNum) {
        isNUmNum = NUmNum;
    }

    public Integer getCollen() {
        return collen;
    }

    public void setCollen(Integer collen) {
        this.collen = collen;
    }

    public boolean isTimeEnable() {
        return isTimeEnable;
    }

    public void setTimeEnable(boolean timeEnable) {
        isTimeEnable = timeEnable;
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public boolean isMaxDateToday() {
        return maxDateToday;
    }

    public void setMaxDateToday(boolean maxDateToday) {
        this.maxDateToday = maxDateToday;
    }

    public boolean isNeedSeparate() {
        return needSeparate;
    }

    public void setNeedSeparate(boolean needSeparate) {
        this.needSeparate = needSeparate;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isAllDateRange() {
        return allDateRange;
    }

    public void setAllDateRange(boolean allDateRange) {
        this.allDateRange = allDateRange;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Replaces a null value with "" in the field itself, not only in the result, so after any read
     * isModified sees "" rather than null; for example oldValue null plus one getValue call makes
     * the field count as modified.
     */
    public String getValue() {
        if (StringUtil.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public boolean shouldUseDefaultValue() {
        return shouldUseDefaultValue;
    }

    public void setShouldUseDefaultValue(boolean shouldUseDefaultValue) {
        this.shouldUseDefaultValue = shouldUseDefaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isDateRangeLimited() {
        return isDateRangeLimited;
    }

    public void setDateRangeLimited(boolean isDateRangeLimited) {
        this.isDateRangeLimited = isDateRangeLimited;
    }

    /**
     * Returns true for a blank type or any type missing from getAvailableTypes, which includes
     * "text" itself; every listed type returns false.
     */
    public boolean isTextType() {
        if (StringUtil.isBlank(type) || !getAvailableTypes().contains(type)) {
            return true;
        } else {
            return TYPE_TEXT.equalsIgnoreCase(type);
        }
    }

    /**
     * Unlike isTextType, a blank type gives false here.
     */
    public boolean isNumNumberType() {
        return StringUtil.isBlank(type) ? false : NUM_NUMBER.equalsIgnoreCase(type);
    }

    public boolean isEDitType() {
        if (StringUtil.isBlank(type) || !getAvailableTypes().contains(type)) {
            return true;
        } else {
            return TYPE_EDIT.equalsIgnoreCase(type);
        }
    }

    public boolean isNumberType() {
        return StringUtil.isBlank(type) ? false : TYPE_NUMBER.equalsIgnoreCase(type);
    }

    /**
     * True only when the field is required and its raw value is null or blank; it reads the field
     * directly, so it does not turn null into "" the way getValue does.
     */
    public boolean isValueEmpty() {
        return isRequired && StringUtil.isBlank(value);
    }

    /**
     * These predicates pass the constant first, so a null type simply returns false.
     */
    public boolean isDateType() {
        return TYPE_DATE.equalsIgnoreCase(type);
    }

    public boolean isQRcodeType() {
        return TYPE_QRCODE.equalsIgnoreCase(type);
    }

    public boolean isTitle() {
        return TYPE_TITLE.equalsIgnoreCase(type);
    }

    public boolean isSimpleSelectType() {
        return TYPE_SIMPLE_SELECT.equalsIgnoreCase(type);
    }

    public boolean isSelectionType() {
        return TYPE_SELECT.equalsIgnoreCase(type);
    }

    public boolean isSelectionMutiListType() {
        return TYPE_SELECT_MULTI_LIST.equalsIgnoreCase(type);
    }

    public boolean isMultiSelectionType() {
        return TYPE_MULTI_SELECT.equalsIgnoreCase(type);
    }

    public boolean isLongTextType() {
        return TYPE_LONG_TEXT.equalsIgnoreCase(type);
    }

    public boolean isHugeTextType() {
        return TYPE_HUGE_TEXT.equalsIgnoreCase(type);
    }

    /**
     * Subclasses return the options offered by select-style fields; SimpleFormField returns an
     * empty array for other types.
     */
    public abstract String[] getSelectionValues();

    /**
     * Extra date and number options; all three start false.
     */
    private boolean isDateFormat;
    private boolean dateSelectControl;
    private boolean isNumberControl;

    public boolean isDateFormat() {
        return isDateFormat;
    }

    public void setDateFormat(boolean isDateFormat) {
        this.isDateFormat = isDateFormat;
    }

    public boolean isDateSelectControl() {
        return dateSelectControl;
    }

    public void setDateSelectControl(boolean dateSelectControl) {
        this.dateSelectControl = dateSelectControl;
    }

    public boolean isNumberControl() {
        return isNumberControl;
    }

    public void setNumberControl(boolean isNumberControl) {
        this.isNumberControl = isNumberControl;
    }

    /**
     * Read-only fields never count as modified. Otherwise a null oldValue means modified whenever
     * value is non-null, and a non-null oldValue is compared with equals, e.g. oldValue "5" and
     * value "5" gives false, while value "6" gives true.
     */
    public boolean isModified() {
        if (isReadOnly()) {
            return false;
        } else {
            if (oldValue == null) {
                return value != null;
            } else {
                return !oldValue.equals(value);
            }
        }
    }

    /**
     * Orders fields by the inherited index, ascending; comparing against null returns 0, meaning
     * equal.
     */
    @Override
    public int compareTo(AProcedureFormField another) {
        int result = 0;
        if (another != null) {
            result = this.getIndex() > another.getIndex() ? 1 : (this.getIndex() < another.getIndex() ? -1 : 0);
        }
        return result;
    }

    /**
     * Builds a new list on each call holding every type code that isTextType and isEDitType treat
     * as recognised; "text" and "edit" are not in it.
     */
    private List<String> getAvailableTypes() {
        ArrayList<String> types = new ArrayList<String>();
        types.add(TYPE_DATE);
        types.add(TYPE_SELECT);
        types.add(TYPE_SELECT_MULTI_LIST);
        types.add(TYPE_MULTI_SELECT);
        types.add(TYPE_LONG_TEXT);
        types.add(TYPE_HUGE_TEXT);
        types.add(TYPE_NUMBER);
        types.add(TYPE_QRCODE);
        types.add(TYPE_TITLE);
        types.add(TYPE_SIMPLE_SELECT);
        types.add(NUM_NUMBER);
        return types;
    }
}
