/*
 * Builds the form that reports a live recording's publish state. The recording id and status are
 * always sent as decimal strings; the duration and live id are added only when they carry values.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateLivePublishStatusParameter implements RequestParameter.IRequestParameter {

    private int recordingId;

    private String liveId;

    private long timeCost;

    private int status;

    public UpdateLivePublishStatusParameter(int recordingId, String liveId, int status, long timeCost) {
        this.recordingId = recordingId;
        this.status = status;
        this.timeCost = timeCost;
        this.liveId = liveId;

    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        result.put("gid", String.valueOf(recordingId));
        result.put("state", String.valueOf(status));
        // A duration of zero or less is left out: 0 sends no "totaltime" key, while 1500 sends
        // "1500".
        if (timeCost > 0)
            result.put("totaltime", String.valueOf(timeCost));
        if (!StringUtil.isEmpty(liveId))
            result.put("uuid", liveId);

        return result;
    }
}
