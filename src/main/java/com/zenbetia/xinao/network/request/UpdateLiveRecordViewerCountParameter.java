/*
 * Builds the form that moves a live recording's viewer count up or down, sending the recording id
 * under "vid" and the direction as "state".
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class UpdateLiveRecordViewerCountParameter implements RequestParameter.IRequestParameter {

    private String recordingId;

    private boolean increase;

    public UpdateLiveRecordViewerCountParameter(String recordingId, boolean increase) {
        this.recordingId = recordingId;
        this.increase = increase;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        result.put("vid", recordingId);
        // true encodes as "1" and false as "0".
        result.put("state", increase ? "1" : "0");
        return result;
    }
}
