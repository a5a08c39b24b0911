/*
 * Builds the form fields for checking a stuff cancelation record: the record's gid, the caller's
 * check text and state, and the checking user's real name and id as "checker" and "checkerid".
 * Unlike UploadSpotVisaLeaderCheckParameter, it sends the checker's name as well as the id.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadStuffCancelationCheckParameter implements RequestParameter.IRequestParameter {

    private User user;
    private String checkinfo;
    private String checkstate;
    private String gid;

    /**
     * All three trailing arguments are plain strings in the order checkinfo, checkstate, gid, so
     * swapping them sends values under the wrong keys without any error.
     */
    public UploadStuffCancelationCheckParameter(User user, String checkinfo, String checkstate, String gid) {
        this.user = user;
        this.checkinfo = checkinfo;
        this.checkstate = checkstate;
        this.gid = gid;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("checkinfo", checkinfo);
        map.put("checkstate", checkstate);
        map.put("checker", user.getRealName());
        map.put("checkerid", user.getId());
        return map;
    }
}
