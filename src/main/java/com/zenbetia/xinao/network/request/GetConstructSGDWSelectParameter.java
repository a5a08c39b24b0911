/*
 * Builds the unit selection request from the user's ecode, a unit type and a project id, and
 * widens the ecode value for users at group level "4".
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetConstructSGDWSelectParameter implements RequestParameter.IRequestParameter {

    private String proid;
    private String unitType;
    private User user;

    public GetConstructSGDWSelectParameter(User user,String unitType,String proid) {
        this.user = user;
        this.unitType =unitType;
        this.proid = proid;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        String ecode;
        // At group level "4" the value joins the user's ecode and last ecode with
        // quote-comma-quote, e.g. A1 and A0 give A1','A0; other levels send ecode alone. A null
        // group level throws here.
        if(user.getGroupLevel().equals("4")){
            ecode =user.getEcode()+"','"+user.getLastEcode();
        }else{
            ecode = user.getEcode();
        }
        map.put("ecode",ecode);
        map.put("type",unitType);
        map.put("proid",proid);
        return map;
    }
}
