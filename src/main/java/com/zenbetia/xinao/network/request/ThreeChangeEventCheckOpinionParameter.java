/*
 * Builds the check-opinion form for one of three event kinds: the numeric event type decides which
 * key carries the event id, and the other keys are shared.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class ThreeChangeEventCheckOpinionParameter implements RequestParameter.IRequestParameter {
    private SpotEventOpinion event;
    private int eventType;

    public ThreeChangeEventCheckOpinionParameter(SpotEventOpinion event, int eventType) {
        this.event = event;
        this.eventType = eventType;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        // getFunctionKey runs first, so an unknown event type throws before any other field is
        // read.
        result.put(getFunctionKey(), event.getEventId());
        result.put("userid", event.getRaisedBy().getId());
        result.put("checkstate", event.isAgree() ? "1" : "2");
        result.put("checkinfo", event.getComments());
        return result;
    }

    private String getFunctionKey() {
        // Types 1, 2 and 3 each select their own id key; any other value throws a RuntimeException
        // naming it, e.g. 4 gives "Unexpected event type '4'."
        switch (eventType) {
            case 1:
                return "sjbgid";
            case 2:
                return "xcqzid";
            case 3:
                return "zlzgid";
            default:
                throw new RuntimeException("Unexpected event type '" + this.eventType + "'.");
        }
    }
}
