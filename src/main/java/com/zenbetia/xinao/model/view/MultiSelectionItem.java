package com.zenbetia.xinao.model.view;

import java.io.Serializable;

/**
 * 多选列表的一项：显示文字、说明、是否勾选，以及对应的业务对象。
 */
public class MultiSelectionItem<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private String description;
	private boolean checked;
	private T object;

	public MultiSelectionItem() {
	}

	public MultiSelectionItem(String text, T object) {
		this.text = text;
		this.object = object;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
