/*
 * Builds the form that opens a simple process for a spot event. It copies project, type, time,
 * location, comments and raiser details from the event, plus the position, agreement and danger
 * relation given at construction. The involved users go in as JSON text under "users"; a JSON
 * failure there makes toMap log and return null. The address and danger relation are added only
 * when an address is found or the instance flag is set.
 */
package com.zenbetia.xinao.network.request;

import android.text.TextUtils;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.ralrovel.sop.position.service.PositionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeFunctionSimpleProcessInitParameter implements RequestParameter.IRequestParameter {
    private ASpotEvent spotEvent;
    private String position;
    private boolean isAgree;
    private String dangerDicRelation;
    private boolean instance;

    public ThreeFunctionSimpleProcessInitParameter(ASpotEvent spotEvent, String position,boolean isAgree,
                                                   String dangerDicRelation, boolean instance) {
        super();
        this.spotEvent = spotEvent;
        this.position = position;
        this.isAgree =  isAgree;
        this.dangerDicRelation = dangerDicRelation;
        this.instance = instance;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<String, String>();
        result.put("proid", spotEvent.getProject().getId());
        result.put("type", spotEvent.getType());
        result.put("time", spotEvent.getRequiredTime());
        result.put("addr", spotEvent.getLocation());
        result.put("info", spotEvent.getComments());
        result.put("creater", spotEvent.getRaisedBy().getRealName());
        result.put("createrid", spotEvent.getRaisedBy().getId());
        try {
            // A JSON failure returns null at this point, so none of the later keys are added.
            result.put("users", this.getAttendees());
        } catch (JSONException e) {
            LogUtil.e(this, e);
            return null;
        }
        result.put("state",isAgree ? "1" : "2");
        result.put("position", position);
        result.put("ecode", spotEvent.getRaisedBy().getEcode());
        String address = PositionService.getCurrentAddress();
        if (!TextUtils.isEmpty(address)) {
            result.put("address", address);
        }
        // dangerDicRelation is sent only for instances; otherwise the constructor value is
        // ignored.
        if (instance) {
            result.put("dangerDicRelation", dangerDicRelation);
        }
        return result;
    }

    /**
     * Builds one object per involved user with userid, username and usertype, then returns the
     * list's toString, which joins each object's JSON text with ", " inside brackets: two users
     * give "[{...}, {...}]" and no users give "[]".
     */
    private String getAttendees() throws JSONException {
        List<JSONObject> usersJson = new ArrayList<JSONObject>();
        List<User> users = spotEvent.getInvolvedUsers();
        JSONObject json = null;
        for (User user : users) {
            json = new JSONObject();
            json.put("userid", user.getId());
            json.put("username", user.getRealName());
            json.put("usertype", user.getType());
            usersJson.add(json);
        }
        return usersJson.toString();
    }
}
