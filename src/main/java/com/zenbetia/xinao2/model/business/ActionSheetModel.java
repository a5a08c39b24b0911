package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 选择列表（ActionSheet、勾选对话框）的一项：content 为显示文字，其余字段是各调用方带的标识
 */
public class ActionSheetModel extends ABusinessModel {
	private String id; // 组织ID（区域 / 单位选择）
	private int gid; // 类型 / 描述ID（工程检查）
	private int pid; // 上级类型ID（工程检查）
	private int gxid; // 工序ID
	private String content; // 显示文字
	private String ecode; // 人员编码（安全员、焊工资格证号）
	private String hangongcode; // 焊工ID
	private String type; // 焊工类型
	private String zjcode; // 证件编号
	private boolean selected; // 是否已勾选

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getGxid() {
		return gxid;
	}

	public void setGxid(int gxid) {
		this.gxid = gxid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getHangongcode() {
		return hangongcode;
	}

	public void setHangongcode(String hangongcode) {
		this.hangongcode = hangongcode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getZjcode() {
		return zjcode;
	}

	public void setZjcode(String zjcode) {
		this.zjcode = zjcode;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 列表显示用的文字。
	 */
	@Override
	public String toString() {
		return content == null ? "" : content;
	}
}
