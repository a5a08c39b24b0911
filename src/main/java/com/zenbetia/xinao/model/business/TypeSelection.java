package com.zenbetia.xinao.model.business;

/**
 * 类型选项：序号与名称
 */
public class TypeSelection extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String index;
	private String name;

	public TypeSelection() {
	}

	public TypeSelection(String index, String name) {
		this.index = index;
		this.name = name;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
