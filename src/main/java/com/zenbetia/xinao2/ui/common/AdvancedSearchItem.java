package com.zenbetia.xinao2.ui.common;

import java.io.Serializable;
import java.util.List;

/**
 * 高级搜索的一个条件。type：1 文本输入，2 从 datas 中选择，3 日期。
 * 选择项记录所选下标（selectedPosition）及下标加一（selectedPositionAddOne），未选或选“全部”时为空串。
 */
public class AdvancedSearchItem implements Serializable {

	public static final int TYPE_EDIT = 1;
	public static final int TYPE_CHOOSE = 2;
	public static final int TYPE_DATE = 3;

	private String name;
	private int type;
	private List<String> datas;
	private String editContent = "";
	private String selectedPosition = "";
	private String selectedPositionAddOne = "";

	public AdvancedSearchItem(String name, int type, List<String> datas) {
		this.name = name;
		this.type = type;
		this.datas = datas;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<String> getDatas() {
		return datas;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
	}

	public String getEditContent() {
		return editContent;
	}

	public void setEditContent(String editContent) {
		this.editContent = editContent;
	}

	public String getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(String selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public String getSelectedPositionAddOne() {
		return selectedPositionAddOne;
	}

	public void setSelectedPositionAddOne(String selectedPositionAddOne) {
		this.selectedPositionAddOne = selectedPositionAddOne;
	}
}
