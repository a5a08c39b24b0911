/*
 * Describes one input column of a form as sent by the server, keeping each value as received
 * except for two getters that turn text into an int and a boolean.
 */
package com.zenbetia.xinao.network.response.model.GetProcedureListResponse;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.network.response.model.AServerModel;

public class FormField extends AServerModel {
    private String gid;
    private String gxid;
    private String colname;
    private String colvalue;
    private String disname;
    private String coltype;// string（字符串） int（整数） double(小数) date(日期)
    private int collen;
    private String orderby;
    private String formid;
    private String isrequired;

    public String getGid() {
        return gid;
    }

    public String getGxid() {
        return gxid;
    }

    public String getColname() {
        return colname;
    }

    public String getDisname() {
        return disname;
    }

    public String getColtype() {
        return coltype;
    }

    public int getCollen() {
        return collen;
    }

    public int getOrderby() {
        // Parses orderby as a decimal int; null, blank or non-numeric text is logged and yields 0,
        // e.g. "3" gives 3 and "x" gives 0.
        int ret = 0;
        try {
            ret = Integer.valueOf(orderby);
        } catch (NumberFormatException e) {
            LogUtil.e(this, e);
        }
        return ret;
    }

    public String getFormid() {
        return formid;
    }

    public boolean isIsrequired() {
        // True only for the text "1", case ignored; "0", any other text or null give false.
        return "1".equalsIgnoreCase(isrequired);
    }

    public String getColvalue() {
        return colvalue;
    }
}
