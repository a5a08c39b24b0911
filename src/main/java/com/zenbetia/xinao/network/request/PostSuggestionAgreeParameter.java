/*
 * Builds the parameter map for agreeing with a record, where the record is either a suggestion or
 * a reply.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class PostSuggestionAgreeParameter implements RequestParameter.IRequestParameter {

    private User user;
    private String recordId;
    private boolean isForSuggestion;

    public PostSuggestionAgreeParameter(User user,String id,boolean isForSuggestion) {
        this.user = user;
        this.recordId = id;
        this.isForSuggestion = isForSuggestion;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The flag picks which key carries the same id: true sends it as jyid and false as
        // replyid. userid is sent in both cases.
        String id = isForSuggestion? "jyid":"replyid";
        map.put(id, recordId);
        map.put("userid", user.getId());
        return map;
    }
}
