/*
 * Maps a WxzyRecordsModel and the current user onto the four keys of a wxzy record detail request.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;

import java.util.HashMap;
import java.util.Map;

public class GetWxzyRecordsDetailParam implements RequestParameter.IRequestParameter {
    private WxzyRecordsModel model;
    private User user;
    public GetWxzyRecordsDetailParam(User user,WxzyRecordsModel model) {
        this.model=model;
        this.user=user;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // gid is filled from the model's wxzyid while proid is filled from its id; model and user
        // must both be non-null.
        map.put("gid",model.getWxzyid());
        map.put("typeName",model.getWtype());
        map.put("userid",user.getId());
        map.put("proid",model.getId());
        return map;
    }
}
