/*
 * Turns a SpotEventInvitationReply into the parameter map for answering a spot event invitation.
 * The map holds the event id, the replying user's id, the answer code and the comments.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.spot.event.SpotEventInvitationReply;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class ReplySpotEventInvitationParameter implements RequestParameter.IRequestParameter {

    private SpotEventInvitationReply invitationReply;

    public ReplySpotEventInvitationParameter(SpotEventInvitationReply invitationReply) {
        this.invitationReply = invitationReply;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("hsid", invitationReply.getEventId());
        // getFrom() must return a user here, because its id is read without a check.
        map.put("userid", invitationReply.getFrom().getId());
        // 1 accepted, 2 declined
        int reply = invitationReply.isAccept() ? 1 : 2;
        map.put("isreply", String.valueOf(reply));
        // reason carries the comments whether the reply accepts or declines.
        map.put("reason", invitationReply.getComments());
        return map;
    }
}
