/*
 * Gson response that wraps a list of Suggestion read from the "results" key, with a shared base
 * URL from "url". canOper stays raw text, and getSuggestions returns null when "results" is absent
 * because the list is not normalised.
 */
package com.zenbetia.xinao.network.response.model.GetYHJYList;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSuggestionResponse extends AServerResponse {
    @SerializedName("url")
    private String baseUrl;
    @SerializedName("results")
    private List<Suggestion> suggestions;
    private String canOper;

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public String getCanOper() {
        return canOper;
    }
}
