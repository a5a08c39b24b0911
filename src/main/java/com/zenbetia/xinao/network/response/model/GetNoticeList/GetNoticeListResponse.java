/*
 * Maps a server reply to its notice list, which is read from the JSON key "results".
 */
package com.zenbetia.xinao.network.response.model.GetNoticeList;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNoticeListResponse extends AServerResponse {
    @SerializedName("results")
    private List<Notice> notices;

    public List<Notice> getNotices() {
        return notices;
    }
}
