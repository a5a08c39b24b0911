/*
 * Models one group of the completion-acceptance checklist: a group label plus the child rows under
 * it. Only getters are defined, so callers can read a group but not change it.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;
import java.util.List;

/**
 * 竣工验收检查单组项目
 */

public class CheckOrderGroupItem extends AServerModel implements Serializable {
	private static final long serialVersionUID = -4453038297163663486L;
	
	private String itemgroup;

	private List<CheckOrderGroupItemChild> children;

	public String getItemgroup() {
		return itemgroup;
	}

	public List<CheckOrderGroupItemChild> getChildren() {
		return children;
	}
}
