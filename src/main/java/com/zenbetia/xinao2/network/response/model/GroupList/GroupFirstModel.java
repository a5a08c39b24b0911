package com.zenbetia.xinao2.network.response.model.GroupList;

import java.io.Serializable;
import java.util.List;

/**
 * 组织树的第一级（区域 / 项目部），second 为其下单位
 */
public class GroupFirstModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id; // 组织ID
	private String text; // 名称
	private GroupAttributes attributes; // 附加属性
	private List<GroupSecondModel> second; // 下级单位

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public GroupAttributes getAttributes() {
		return attributes;
	}

	public void setAttributes(GroupAttributes attributes) {
		this.attributes = attributes;
	}

	public List<GroupSecondModel> getSecond() {
		return second;
	}

	public void setSecond(List<GroupSecondModel> second) {
		this.second = second;
	}
}
