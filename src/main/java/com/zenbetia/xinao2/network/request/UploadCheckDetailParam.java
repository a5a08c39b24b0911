/*
 * Combines a check-detail event with the current user's name and type into the upload map.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.UploadCheckDetailEvent;

import java.util.HashMap;
import java.util.Map;

public class UploadCheckDetailParam implements RequestParameter.IRequestParameter {
    private User user;
    private UploadCheckDetailEvent event;

    public UploadCheckDetailParam(UploadCheckDetailEvent event, User user) {
        this.event = event;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // finishId is filled from the event's zlzgid. userid also comes from the event rather than
        // from user, while username and usertype come from user.
        map.put("finishId", String.valueOf(event.getZlzgid()));
        map.put("userid", event.getUserid());
        map.put("checkstate", String.valueOf(event.getCheckstate()));
        map.put("checkinfo", event.getCheckinfo());
        map.put("username", user.getRealName());
        map.put("usertype", user.getType());
        return map;
    }
}
