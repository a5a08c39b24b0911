/*
 * Builds the map for changing a wxzy record's state, and adds user and project fields for just one
 * state value.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.WxzyRecordsModel;

import java.util.HashMap;
import java.util.Map;

public class UpdateWxzyStateParam implements RequestParameter.IRequestParameter {
    private WxzyRecordsModel model;
    private int frastate;
    private User user;
    public UpdateWxzyStateParam(User user,WxzyRecordsModel model,int frastate){
        this.model=model;
        this.frastate=frastate;
        this.user=user;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String,String> map = new HashMap<>();
        // Only state 4 adds userid, username and proid; any other state sends just gid and
        // frstate.
        if (frastate==4){
            map.put("userid",user.getId());
            map.put("username",user.getRealName());
            map.put("proid",model.getId());
        }
        // gid is taken from the model's wxzyid, not its id, which is used only as proid above.
        map.put("gid",model.getWxzyid());
        map.put("frstate",String.valueOf(frastate));
        return map;
    }
}
