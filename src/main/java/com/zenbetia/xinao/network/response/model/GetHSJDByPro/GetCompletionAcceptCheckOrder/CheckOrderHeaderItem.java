/*
 * Describes one header option of the completion-acceptance checklist, pairing a field key with its
 * display alias and current value, plus the last updater's id, name and time. It has the same
 * shape as the checklist row model: plain getters and setters over string fields and no logic of
 * its own.
 */
package com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder;

import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;

/**
 * 竣工验收检查单列表头部选项
 */

public class CheckOrderHeaderItem extends AServerModel implements Serializable {
	private static final long serialVersionUID = 5994824087096480448L;

	private String gid;
	private String field;
	private String alias;
	/**
	 * The sort key is text, as in the row model; parse it before ordering numerically, since "10"
	 * sorts before "2" as a string.
	 */
	private String orderby;
	private String value;
	private String updater;
	private String updaterid;
	private String updatetime;

	public String getGid() {
		return gid;
	}

	public String getField() {
		return field;
	}

	public String getAlias() {
		return alias;
	}

	public String getOrderby() {
		return orderby;
	}

	public String getValue() {
		return value;
	}

	public String getUpdater() {
		return updater;
	}

	public String getUpdaterid() {
		return updaterid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public void setUpdaterid(String updaterid) {
		this.updaterid = updaterid;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

}
