/*
 * Holds the field layout of the pressure gauge form as one fixed JSON array string and hands it
 * out unchanged through a getter. Each of the seven objects describes one input: its key, display
 * name, type, maximum length, default and current values, visibility and validation flags, and a
 * sort index. Nothing here parses or changes the string, so consumers read the layout from the
 * returned text.
 */
package com.zenbetia.xinao.ui.procedureManagement;

/**
 * 压力计表单
 */
public class YalijiForm {

    /**
     * All seven entries share formId "3". The "string" entries are free text, while the two
     * "select" entries list their choices comma-separated in defaultValue: p_type offers three
     * welding pressure levels, and zsyj offers 合格 or 不合格. Only ylbsl starts with a value, "1",
     * which matches its default.
     */
    private String yalijiForm = "[{\"dateSelectControl\":false,\"defaultValue\":\"{p_name}\",\"formId\":\"3\",\"isDateFormat\":false,\"isDateRangeLimited\":false,\"isNumberControl\":false,\"isReadOnly\":false,\"isRequired\":false,\"isShow\":true,\"key\":\"p_name\",\"length\":50,\"name\":\"工程名称\",\"oldValue\":\"\",\"shouldUseDefaultValue\":true,\"type\":\"string\",\"value\":\"\",\"index\":6}, {\"dateSelectControl\":false,\"defaultValue\":\"\",\"formId\":\"3\",\"isDateFormat\":false,\"isDateRangeLimited\":false,\"isNumberControl\":false,\"isReadOnly\":false,\"isRequired\":false,\"isShow\":true,\"key\":\"p_code\",\"length\":50,\"name\":\"项目定义\",\"oldValue\":\"\",\"shouldUseDefaultValue\":true,\"type\":\"string\",\"value\":\"\",\"index\":12}, {\"dateSelectControl\":false,\"defaultValue\":\"低压焊接,中压焊接,高压焊接\",\"formId\":\"3\",\"isDateFormat\":false,\"isDateRangeLimited\":false,\"isNumberControl\":false,\"isReadOnly\":false,\"isRequired\":false,\"isShow\":true,\"key\":\"p_type\",\"length\":50,\"name\":\"压力级别\",\"oldValue\":\"\",\"shouldUseDefaultValue\":true,\"type\":\"select\",\"value\":\"\",\"index\":18}, {\"dateSelectControl\":false,\"defaultValue\":\"\",\"formId\":\"3\",\"isDateFormat\":false,\"isDateRangeLimited\":false,\"isNumberControl\":false,\"isReadOnly\":false,\"isRequired\":false,\"isShow\":true,\"key\":\"jddj\",\"length\":50,\"name\":\"精度等级\",\"oldValue\":\"\",\"shouldUseDefaultValue\":true,\"type\":\"string\",\"value\":\"\",\"index\":30}, {\"dateSelectControl\":false,\"defaultValue\":\"1\",\"formId\":\"3\",\"isDateFormat\":false,\"isDateRangeLimited\":false,\"isNumberControl\":false,\"isReadOnly\":false,\"isRequired\":false,\"isShow\":true,\"key\":\"ylbsl\",\"length\":50,\"name\":\"压力计数量（个）\",\"oldValue\":\"\",\"shouldUseDefaultValue\":true,\"type\":\"string\",\"value\":\"1\",\"index\":36}, {\"dateSelectControl\":false,\"defaultValue\":\"\",\"formId\":\"3\",\"isDateFormat\":false,\"isDateRangeLimited\":false,\"isNumberControl\":false,\"isReadOnly\":false,\"isRequired\":false,\"isShow\":true,\"key\":\"ylblc\",\"length\":50,\"name\":\"压力计量程\",\"oldValue\":\"\",\"shouldUseDefaultValue\":true,\"type\":\"string\",\"value\":\"\",\"index\":42}, {\"dateSelectControl\":false,\"defaultValue\":\"合格,不合格\",\"formId\":\"3\",\"isDateFormat\":false,\"isDateRangeLimited\":false,\"isNumberControl\":false,\"isReadOnly\":false,\"isRequired\":false,\"isShow\":true,\"key\":\"zsyj\",\"length\":50,\"name\":\"试验结论\",\"oldValue\":\"\",\"shouldUseDefaultValue\":true,\"type\":\"select\",\"value\":\"\",\"index\":48}]";

    /**
     * Returns the same string on every call, since the field is never reassigned here.
     */
    public String getYalijiForm() {
        return yalijiForm;
    }
}
