/*
 * Builds the form fields that report a finished spot visa event. The project id and event id come
 * from the event, the finisher id and real name come from the user, and the comment of the event's
 * new spot info is sent as "hinfo". These are the same five keys that
 * UploadThreeChangeResultParameter sends for eventType 2.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadSpotVisaResultParameter implements RequestParameter.IRequestParameter {

    private ASpotEvent event;
    private User user;

    public UploadSpotVisaResultParameter(ASpotEvent event, User user) {
        this.event = event;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", event.getProject().getId());
        map.put("xcqzid", event.getId());
        map.put("finisherid", user.getId());
        map.put("finisher", user.getRealName());
        map.put("hinfo", event.getNewSpotInfo().getComments());
        return map;
    }
}
