package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 可选的工序段：index "0" 为新增工序，其余为段号
 */
public class GXSelectedModel extends ABusinessModel {
	private String index; // 段号
	private boolean selected; // 是否选中

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
