/*
 * Builds the fields that confirm receipt of a quality-change event: the event id under "zlzgid",
 * and the id and real name of the reply's sender as the accepter.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class ConfirmQualityChangeReceiptParameter implements RequestParameter.IRequestParameter {

    private SpotEventInvitationReply invitationReply;

    public ConfirmQualityChangeReceiptParameter(SpotEventInvitationReply invitationReply) {
        this.invitationReply = invitationReply;
    }


    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("zlzgid", invitationReply.getEventId());
        // The sender of the reply, taken from getFrom, is recorded as the person who accepted.
        params.put("accepter", invitationReply.getFrom().getRealName());
        params.put("accepterid", invitationReply.getFrom().getId());
        return params;
    }
}
