/*
 * Builds the form fields for posting a reply to a suggestion. The suggestion id goes out as "jyid"
 * and the text as "content". The author from getCreatedBy goes out as "replyerid" and "replyer",
 * so the comment must carry its creating user.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.suggestion.Comments;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UploadSuggestionCommentParameter implements RequestParameter.IRequestParameter {

    private Comments comment;

    /**
     * The argument named suggestion is the reply comment itself.
     */
    public UploadSuggestionCommentParameter(Comments suggestion) {
        this.comment = suggestion;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("jyid",comment.getSuggestionId());
        map.put("content", comment.getContent());
        map.put("replyerid", comment.getCreatedBy().getId());
        map.put("replyer", comment.getCreatedBy().getRealName());
        return map;
    }
}
