/*
 * Carries spot-check records from JSON key items plus a separate count field; count comes straight
 * from the reply and is not derived from the list size.
 */
package com.zenbetia.xinao.network.response.model.GetCheckAuditRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取抽查记录(区域经理层面)
 *
 * @see SpotCheckRecord
 */
public class GetCheckAuditRecordsResponse extends AServerResponse
{
    @SerializedName("items")
    private List<SpotCheckRecord> records;

    private int count;

    public int getCount()
    {
        return count;
    }

    public List<SpotCheckRecord> getRecords()
    {
        // The wrapped list is saved back, so later calls return the same list.
        records = ListUtil.getSafeList(records);
        return records;
    }
}
