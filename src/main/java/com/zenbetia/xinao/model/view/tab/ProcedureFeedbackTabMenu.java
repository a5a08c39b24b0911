package com.zenbetia.xinao.model.view.tab;

/**
 * 工序反馈等详情页的标签。
 */
public class ProcedureFeedbackTabMenu extends ATabMenu {

	public ProcedureFeedbackTabMenu(String name, int iconId) {
		super(name, iconId);
	}
}
