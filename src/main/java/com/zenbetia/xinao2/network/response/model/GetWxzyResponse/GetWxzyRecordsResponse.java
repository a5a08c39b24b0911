/*
 * Holds a list of WxzyRecordsInfos under data, three more lists read from the keys danger, gkcs
 * and men, and a boolean isfq. Gson binds each field by its own name, so a missing list stays null
 * and a missing isfq stays false.
 */
package com.zenbetia.xinao2.network.response.model.GetWxzyResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetWxzyRecordsResponse extends AServerResponse {
    private boolean isfq;
    private List<WxzyRecordsInfos> data;
    private List<WxczInfos> danger; //危险源
    private List<WxczInfos> gkcs; //gkcs
    private List<FzrInfos> men; //负责人

    /**
     * Gson fills the isfq field directly from the key isfq; the getter's name plays no part in
     * binding.
     */
    public boolean isfq() {
        return isfq;
    }

    public void setIsfq(boolean isfq) {
        this.isfq = isfq;
    }
    public List<WxzyRecordsInfos> getData() {
        return data;
    }

    public void setData(List<WxzyRecordsInfos> data) {
        this.data = data;
    }

    public List<WxczInfos> getDanger() {
        return danger;
    }

    public void setDanger(List<WxczInfos> danger) {
        this.danger = danger;
    }

    public List<WxczInfos> getGkcs() {
        return gkcs;
    }

    public void setGkcs(List<WxczInfos> gkcs) {
        this.gkcs = gkcs;
    }

    public List<FzrInfos> getMen() {
        return men;
    }

    public void setMen(List<FzrInfos> men) {
        this.men = men;
    }


}
