package com.zenbetia.xinao.ui.inspectItems;

/**
 * 检查项的录入方式，CustomViewInflater 按它选用哪种行视图。
 */
public enum EInspectItemType {
	/** 单行文字 */
	TEXT,
	/** 多行文字 */
	TEXTEXT,
	/** 可从默认值里选填的文字（TextAddInspectItemViewXtd） */
	TEXTADD,
	/** 数字 */
	NUMBER,
	/** 日期 */
	DATE,
	/** 下拉单选（dropSelectValues） */
	DROPDOWNLIST,
	/** 单选按钮（dropSelectValues） */
	RADIO,
	/** 选择工程（选中后由 SuggestProjectActivity 发 UIEvent 9001） */
	PROSELECT
}
