package com.zenbetia.xinao.model.business.spot.info.form;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 工序表单字段的基类（单个字段与字段组）：在表单中的序号 index，按序号排序。
 */
public abstract class AProcedureFormField extends ABusinessModel implements Comparable<AProcedureFormField> {

	private static final long serialVersionUID = 1L;

	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
