/*
 * Builds the parameter map for an on-duty or off-duty sign-in, using the user and an optional
 * device location.
 */
package com.zenbetia.xinao.network.request;

import android.location.Location;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class OnOffDutySignParameter implements RequestParameter.IRequestParameter {

    private User user;
    private Location location;

    private boolean isOn;   //上班下班  true上班

    public OnOffDutySignParameter(User user, Location location, boolean isOn) {
        this.user = user;
        this.location = location;
        this.isOn = isOn;
    }

    @Override
    public Map<String, String> toMap() {
        // Without a location the coordinates default to "0,0". Otherwise longitude comes first, so
        // longitude 116.4 and latitude 39.9 give "116.4,39.9".
        String lonlat = "0,0";
        if (location != null) {
            lonlat = location.getLongitude() + "," + location.getLatitude();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getId());
        map.put("userName", user.getRealName());
        map.put("location", lonlat);
        // isOn is sent as "true" for going on duty and "false" for going off duty.
        map.put("isOn", String.valueOf(isOn));
        return map;
    }
}
