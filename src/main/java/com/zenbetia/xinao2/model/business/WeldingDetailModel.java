package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 焊接 / 压力试验表单的一行：type 1 文本、2 下拉（contentArray）、3 数字、4 时间、5 其他
 */
public class WeldingDetailModel extends ABusinessModel {
	private String title; // 标题
	private String content; // 填写内容
	private int type; // 行类型
	private String[] contentArray; // 下拉选项
	private boolean enable = true; // 能否编辑（默认可编辑）

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String[] getContentArray() {
		return contentArray;
	}

	public void setContentArray(String[] contentArray) {
		this.contentArray = contentArray;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
