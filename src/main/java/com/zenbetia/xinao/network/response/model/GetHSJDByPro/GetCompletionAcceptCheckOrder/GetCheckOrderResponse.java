/*
 * Carries a whole completion-acceptance checklist: its id, code and title, the header options in
 * params, and the grouped rows in items, where each group holds its own child rows. The two string
 * flags are turned into booleans here, so callers never compare the raw codes themselves.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 竣工验收检查单列表
 */

public class GetCheckOrderResponse extends AServerResponse implements Serializable {
	private static final long serialVersionUID = -8154993134139609377L;

	private String id;
	private String ecode;
	private String title;// 竣工验收检查单
	private String canEdit;// 标志位，1为可编辑
	private String isConfirm;// 标志位，1为已完成

	private List<CheckOrderHeaderItem> params;// 表头信息

	private List<CheckOrderGroupItem> items;// 表内容
	
	private CheckOrderDefaultValue param4first;

	public String getId() {
		return id;
	}

	public String getEcode() {
		return ecode;
	}

	public String getTitle() {
		return title;
	}

	public List<CheckOrderHeaderItem> getParams() {
		return params;
	}

	public List<CheckOrderGroupItem> getItems() {
		return items;
	}

	/**
	 * Only the exact string "1" counts as editable; null, "0" or any other value gives false.
	 */
	public boolean isCanEdit() {
		return "1".equals(canEdit);
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public CheckOrderDefaultValue getParam4first() {
		return param4first;
	}

	/**
	 * Uses the same rule as isCanEdit on isConfirm: only "1" means finished, and null gives false.
	 */
	public boolean isFinished() {
		return "1".equals(isConfirm);
	}
}
