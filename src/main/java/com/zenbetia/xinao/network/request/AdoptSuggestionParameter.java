/*
 * Builds the fields for adopting a suggestion: the suggestion id under "gid", plus the adopting
 * user's id and real name.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class AdoptSuggestionParameter implements RequestParameter.IRequestParameter {
    private User user;
    private String suggestionId;

    public AdoptSuggestionParameter(User user, String suggestionId){
        this.user = user;
        this.suggestionId = suggestionId;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", suggestionId);
        // The user is read only when toMap runs, so the id and name sent are the ones current at
        // that moment.
        params.put("adopterid", user.getId());
        params.put("adopter", user.getRealName());

        return params;
    }
}
