package com.zenbetia.xinao.model.view.tab;

import java.io.Serializable;

/**
 * 标签页菜单基类：名称与图标资源 id（不大于 0 表示没有图标）。
 */
public abstract class ATabMenu implements Serializable {

	private String name;
	private int iconId;

	public ATabMenu(String name, int iconId) {
		this.name = name;
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
