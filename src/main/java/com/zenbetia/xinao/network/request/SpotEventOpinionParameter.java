/*
 * Builds the form fields for an opinion on a spot event from a SpotEventOpinion. A fixed core of
 * keys is always added, then optional ones chosen by the simple-process flag, the current device
 * address and the event's special and instance flags.
 */
package com.zenbetia.xinao.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.ralrovel.sop.position.service.PositionService;

import java.util.HashMap;
import java.util.Map;

public class SpotEventOpinionParameter implements RequestParameter.IRequestParameter {

    private boolean isSimpleProcess;

    private SpotEventOpinion event;

    public SpotEventOpinionParameter(SpotEventOpinion event, boolean isSimpleProcess) {
        this.event = event;
        this.isSimpleProcess = isSimpleProcess;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        result.put("hsid", event.getEventId());
        result.put("userid", event.getRaisedBy().getId());
        // Agreement maps to "1" and disagreement to "2"; no other value is sent.
        result.put("state", event.isAgree() ? "1" : "2");
        result.put("info", event.getComments());
        result.put("position", event.getPosition());

        // Both keys are added only in the simple process, so "issimple" is either absent or "1".
        if (isSimpleProcess) {
            result.put("ecode", event.getRaisedBy().getEcode());
            result.put("issimple", isSimpleProcess ? "1" : "0");
        }
        String address = PositionService.getCurrentAddress();
        if (!TextUtils.isEmpty(address)) {
            result.put("address", address);
        }
        // This flag is sent only in its negative form; a special event sends no "special" key at
        // all.
        if (!event.isSpecial()) {
            result.put("special","false");
        }

        if (event.isInstance()) {
            result.put("dangerDicRelation", event.getDangerDicRelation());
        }
        return result;
    }
}
