package com.zenbetia.xinao.model.view.tab;

/**
 * 验收单编辑等页面的标签。
 */
public class CompleteCheckOrderEditTabMenu extends ATabMenu {

	public CompleteCheckOrderEditTabMenu(String name, int iconId) {
		super(name, iconId);
	}
}
