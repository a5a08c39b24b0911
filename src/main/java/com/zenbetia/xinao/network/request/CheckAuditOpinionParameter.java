/*
 * Turns an opinion on a spot event into review fields: the event id, the reviewer's id and name,
 * the comment text and a pass flag.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class CheckAuditOpinionParameter implements RequestParameter.IRequestParameter {

    private SpotEventOpinion event;

    public CheckAuditOpinionParameter(SpotEventOpinion event) {
        this.event = event;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("problemid", event.getEventId());
        params.put("userid", event.getRaisedBy().getId());
        params.put("username", event.getRaisedBy().getRealName());
        params.put("opinion", event.getComments());
        // The server gets a numeric flag, "1" for agree and "0" otherwise, not the text of a
        // boolean.
        params.put("ispass", event.isAgree() ? "1" : "0");
        return params;
    }
}
