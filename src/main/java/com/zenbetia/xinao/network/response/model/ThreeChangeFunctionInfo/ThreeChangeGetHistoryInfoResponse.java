/*
 * Maps a history reply in which Gson renames the JSON keys items, canAdd and canFinish to
 * changeItems, canInitEvent and canRefineEvent. hasHistory reports whether the list is non-empty,
 * and each boolean flag is true only for the exact string "1".
 */
package com.zenbetia.xinao.network.response.model.ThreeChangeFunctionInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThreeChangeGetHistoryInfoResponse extends AServerResponse{
	@SerializedName("items")
	private List<ThreeChangeServerItem> changeItems;
	@SerializedName("canAdd") //是否能自主发起3类变更(1:可以自主发起2:否则需要维保人员发起)
	private String canInitEvent;
	@SerializedName("canFinish")  //当前是否可以完成3类变更确认(1:可以完成2:否)
	private String canRefineEvent;

	public List<ThreeChangeServerItem> getChangeItems() {
		return changeItems;
	}
	
	public boolean hasHistory() {
		// Negates ListUtil.isEmpty, so an empty list gives false.
		return ListUtil.isEmpty(changeItems) ? false : true;
	}

	public String getCanInitEvent() {
		return canInitEvent;
	}

	public boolean isCanInitEvent() {
		// The values "2", "01" or null all give false.
		return "1".equals(canInitEvent);
	}
	public boolean isCanRefineEvent() {
		return "1".equals(canRefineEvent);
	}

}
