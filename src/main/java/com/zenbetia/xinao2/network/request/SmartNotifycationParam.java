/*
 * Builds one of two parameter sets for a notification request, with pageSize choosing between a
 * paged list and a distance query around the current location.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

public class SmartNotifycationParam implements RequestParameter.IRequestParameter {
    private User user;
    private int pageNum;
    private int pageSize;

    /**
     * Leaves pageSize at 0, which makes toMap send the distance query instead of the paged one.
     */
    public SmartNotifycationParam(User user) {
        this.user = user;
    }

    public SmartNotifycationParam(User user, int pageNum, int pageSize) {
        this.user = user;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // For example, (user, 1, 20) sends userid, ecode, ftype "1", pagenum "1" and pagesize
        // "20". A pageSize of 0 or less takes the else branch.
        if (pageSize > 0) {
            map.put("userid", user.getId());
            map.put("ecode", user.getEcode());
            map.put("ftype", "1");
            map.put("pagenum", pageNum + "");
            map.put("pagesize", pageSize + "");
        } else {
            map.put("userid", user.getId());
            // This branch sends a fixed range of 0 to 10000 with the current lonlat and no paging
            // keys.
            map.put("maxdistance", "10000");
            map.put("mindistance", "0");
            map.put("lonlat", DistanceUtil.getCurrentLocation());
        }
        return map;
    }
}
