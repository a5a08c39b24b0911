/*
 * Describes one danger-operation form: name, status, elapsed and remaining time as strings, a
 * special-table flag, and the DangerOperationEventModel items it contains. Each event in eventInfo
 * is a full DangerOperationEventModel, so a list model nests name, type and content lists per
 * event, and toString from ABusinessModel renders that whole tree.
 */
package com.zenbetia.xinao.model.business.DangerOperation;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.util.List;

public class DangerOperationListModel extends ABusinessModel {

	/**
	 * These four strings and eventInfo are public, so callers can change them directly as well as
	 * through the setters; the times are kept as text and never parsed here.
	 */
	public String listName;// 单据名称
	public String applyStatus;// 状态
	public String time;// 共用时
	public String residueTime;// 剩余时间
	/**
	 * Stored by reference: adding to the list passed to the constructor also changes what
	 * getEventInfo returns.
	 */
	public List<DangerOperationEventModel> eventInfo;

	/**
	 * 专项作业单
	 */
	private boolean isSpecialTable;

	/**
	 * The argument order differs from the field order, since isSpecialTable comes before
	 * eventInfo; the two have different types, so a swap does not compile.
	 */
	public DangerOperationListModel(String listName, String applyStatus,
			String time, String residueTime, boolean isSpecialTable,
			List<DangerOperationEventModel> eventInfo) {
		this.listName = listName;
		this.applyStatus = applyStatus;
		this.time = time;
		this.residueTime = residueTime;
		this.eventInfo = eventInfo;
		this.isSpecialTable = isSpecialTable;
	}

	public boolean isSpecialTable() {
		return isSpecialTable;
	}

	public void setSpecialTable(boolean isSpecialTable) {
		this.isSpecialTable = isSpecialTable;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getResidueTime() {
		return residueTime;
	}

	public void setResidueTime(String residueTime) {
		this.residueTime = residueTime;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public List<DangerOperationEventModel> getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(List<DangerOperationEventModel> eventInfo) {
		this.eventInfo = eventInfo;
	}

}
