/*
 * Wraps a list of CheckDetailResponse records together with two URL strings, hpicsUrl and
 * qpicsUrl, which are stored apart from each record's own photo strings.
 */
package com.zenbetia.xinao2.network.response.model.GetProjectCheckEventInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetProjectCheckDetailResponse extends AServerResponse {


    private List<CheckDetailResponse> data;

    public List<CheckDetailResponse> getData() {
        return data;
    }

    public void setData(List<CheckDetailResponse> data) {
        this.data = data;
    }

    private String hpicsUrl;

    public String getHpicsUrl() {
        return hpicsUrl;
    }

    public void setHpicsUrl(String hpicsUrl) {
        this.hpicsUrl = hpicsUrl;
    }

    /**
     * Alias of getHpicsUrl with a capital L; both pairs share the hpicsUrl field.
     */
    public String getHpicsUrL() {
        return hpicsUrl;
    }

    /**
     * Alias of setHpicsUrl; a write through either is seen by both getters.
     */
    public void setHpicsUrL(String hpicsUrl) {
        this.hpicsUrl = hpicsUrl;
    }

    private String qpicsUrl;

    public String getQpicsUrl() {
        return qpicsUrl;
    }

    public void setQpicsUrl(String qpicsUrl) {
        this.qpicsUrl = qpicsUrl;
    }

}
