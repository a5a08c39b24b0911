package com.zenbetia.xinao.model.view.tab;

import com.zenbetia.xinao.util.ResourceUtil;

/**
 * 主界面底部标签（菜单目录 comandlist.xml 的 Category）：名称、图标名、是否按服务端配置显示。
 */
public class TabMenu extends ATabMenu {

	private String iconName;
	private boolean configurable;

	public TabMenu(String name, String iconName, boolean configurable) {
		super(name, 0);
		this.iconName = iconName;
		this.configurable = configurable;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	/** 按图标名查找的 drawable 资源 id；没有图标名或找不到时为 0 */
	@Override
	public int getIconId() {
		int id = super.getIconId();
		if (id <= 0 && iconName != null && iconName.length() > 0) {
			id = ResourceUtil.getDrawableResourceId(iconName);
		}
		return id;
	}

	public boolean isConfigurable() {
		return configurable;
	}

	public void setConfigurable(boolean configurable) {
		this.configurable = configurable;
	}
}
