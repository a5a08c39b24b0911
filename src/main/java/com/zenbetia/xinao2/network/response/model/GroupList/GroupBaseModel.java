package com.zenbetia.xinao2.network.response.model.GroupList;

import java.io.Serializable;
import java.util.List;

/**
 * 组织树的根：text 为名称，first 为第一级
 */
public class GroupBaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text; // 名称
	private List<GroupFirstModel> first; // 第一级

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<GroupFirstModel> getFirst() {
		return first;
	}

	public void setFirst(List<GroupFirstModel> first) {
		this.first = first;
	}
}
