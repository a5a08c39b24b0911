/*
 * Carries the records list of an on/off-duty query; getRecords returns it as deserialized, so it
 * is null when the reply lacks it.
 */
package com.zenbetia.xinao.network.response.model.GetOnOffDutyRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

public class GetOnOffDutyRecordsResponse extends AServerResponse {
    private List<OnOffDutySign> records;

    public List<OnOffDutySign> getRecords() {
        return records;
    }
}
