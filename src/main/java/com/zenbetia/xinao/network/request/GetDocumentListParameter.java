/*
 * Builds a document list query from the user's ecode and group level and a name, always sending
 * typeid and createrid as empty strings.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class GetDocumentListParameter implements RequestParameter.IRequestParameter {

    private String name;
    private User user;

    public GetDocumentListParameter(User user ,String name) {
        this.user = user;
        this.name = name;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("typeid", "");
        // name is first put empty and then replaced by the later put of the constructor's value,
        // so the map ends up holding this.name, including null.
        map.put("name","");
        map.put("createrid","");
        map.put("ecode",user.getEcode());
        map.put("grouplev",user.getGroupLevel());
        map.put("name",name);
        return map;
    }
}
