/*
 * Builds the form fields for a leader's check: the target xcqzid, the acting user's id, the check
 * state and the check text. Only getCheckinfo is read from the budget model. All four values are
 * read when toMap runs, not when the object is built.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.SpotVisaCostBedgetModel;

import java.util.HashMap;
import java.util.Map;

public class UploadSpotVisaLeaderCheckParameter implements RequestParameter.IRequestParameter {

    private String xcqzid;
    private String checkState;
    private SpotVisaCostBedgetModel model;
    private User user;

    /**
     * The user argument comes first, ahead of the three values it is sent with.
     */
    public UploadSpotVisaLeaderCheckParameter(User user, String xcqzid, String checkState, SpotVisaCostBedgetModel model) {
        this.xcqzid = xcqzid;
        this.checkState = checkState;
        this.model = model;
        this.user = user;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("xcqzid", xcqzid);
        map.put("userid", user.getId());
        map.put("checkstate", checkState);
        map.put("checkinfo", model.getCheckinfo());
        return map;
    }
}
