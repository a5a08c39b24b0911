/*
 * Holds the three values of a push registration request, namely the action, user id and device
 * token, and returns them as a map.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class RegisterPushParameter implements RequestParameter.IRequestParameter {

    /**
     * These are the values for the action argument. The constructor does not check it, so any
     * string passes into the map unchanged.
     */
    public static final String ACTION_REGISTER = "register";
    public static final String ACTION_UNREGISTER = "unregister";

    private String userId;
    private String deviceToken;
    private String action;

    public RegisterPushParameter(String action, String userId, String deviceToken) {
        this.action = action;
        this.userId = userId;
        this.deviceToken = deviceToken;
    }

    @Override
    public Map<String, String> toMap() {

        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("userId", userId);
        map.put("deviceToken", deviceToken);
        return map;
    }
}
