/*
 * Read-only entry for one person's on/off-duty sign record as sent by the server: every field is a
 * String with only a getter, so values are filled by deserialization and never changed afterwards.
 */
package com.zenbetia.xinao.network.response.model.GetOnOffDutyRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class OnOffDutySign extends AServerModel {
    private String userId;
    private String userName;
    private String signDate;
    private String onTime;
    private String offTime;
    private String onLocation;
    private String offLocation;

    /**
     * ecode, stubDate and signState are passed through unparsed like the other fields, so callers
     * must handle null when the server omits them.
     */
    private String ecode;
    private String stubDate;
    private String signState;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public String getOnLocation() {
        return onLocation;
    }

    public String getOffLocation() {
        return offLocation;
    }

    public String getEcode() {
        return ecode;
    }

    public String getStubDate() {
        return stubDate;
    }

    public String getSignState() {
        return signState;
    }
}
