/*
 * Holds one item of a danger-operation display: a name, an int type, a list of ListContent entries
 * and a special flag. All four are given to the only constructor and can later be replaced through
 * setters.
 */
package com.zenbetia.xinao.model.business.DangerOperation;

import com.zenbetia.xinao.model.business.ABusinessModel;

import java.util.List;

/**
 * 危险作业展示的详细模型
 * 
 */
public class DangerOperationEventModel extends ABusinessModel {

	private String name;
	private int type;
	private List<ListContent> content;
	private boolean isSpecial;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<ListContent> getContent() {
		return content;
	}

	public void setContent(List<ListContent> content) {
		this.content = content;
	}

	public boolean isSpecial() {
		return isSpecial;
	}

	/**
	 * The boolean accessors are isSpecial and setSpecial, which is the JavaBean pattern for a
	 * boolean property named special.
	 */
	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}

	/**
	 * This is the only constructor, so every instance is built with all four values; the content
	 * list is stored by reference and is not copied.
	 */
	public DangerOperationEventModel(String name, int type,
			List<ListContent> content, boolean isSpecial) {
		this.name = name;
		this.type = type;
		this.content = content;
		this.isSpecial = isSpecial;
	}

}
