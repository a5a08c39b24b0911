/*
 * Server response model where Gson maps the JSON field dzcount onto agreeCount, readable only
 * through its getter.
 */
package com.zenbetia.xinao.network.response.model.yhjyDZ;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

public class PostSuggestionAgreeResponse extends AServerResponse {

    @SerializedName(value = "dzcount")
    private int agreeCount;

    public int getAgreeCount() {
        return agreeCount;
    }

}
