package com.zenbetia.xinao2.network.response.model.GroupList;

import java.io.Serializable;

/**
 * 组织树的第二级（单位）
 */
public class GroupSecondModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id; // 组织ID
	private String text; // 名称
	private GroupAttributes attributes; // 附加属性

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
}
