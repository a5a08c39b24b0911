package com.zenbetia.xinao2.model.business;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 危险作业审核意见的一行：type 0 审批时间、1 审核人、2 审核描述
 */
public class WxzyCheckAdviceModel extends ABusinessModel {
	private int type; // 行类型
	private String content; // 内容

	public WxzyCheckAdviceModel() {
	}

	public WxzyCheckAdviceModel(int type, String content) {
		this.type = type;
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
