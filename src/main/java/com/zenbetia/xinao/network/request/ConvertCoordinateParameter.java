/*
 * Packs an x and y pair, passed in as text and not parsed here, together with the user's ecode for
 * a coordinate-conversion call.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class ConvertCoordinateParameter implements RequestParameter.IRequestParameter {

    private User user;
    private String x;
    private String y;

    public ConvertCoordinateParameter(User user, String x, String y){
        this.user = user;
        this.x = x;
        this.y = y;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();

        // Only the ecode is taken from the user; no other user field is sent.
        params.put("ecode", user.getEcode());
        params.put("x", x);
        params.put("y", y);

        return params;
    }
}
