package com.zenbetia.xinao.ui.inspectItems;

import java.io.Serializable;
import java.util.List;

/**
 * 一个检查项（表单行）：显示名 alias、值 value、录入方式 type，以及能否编辑、是否显示、是否必填。
 * 下拉/单选项的可选值在 dropSelectValues 里，值存的是所选项的 gid；TEXTADD 的默认可选文字在
 * defaultValue 里，以逗号分隔。dropLineHeigh 是该行下方分隔线的高度（dp）。
 */
public class InspectItem implements Serializable {

	private String id;
	private String name;
	private String alias;
	private String value;
	private String defaultValue;
	private EInspectItemType type;
	private boolean edit;
	private boolean visible;
	private boolean required;
	private int dropLineHeigh;
	private List<InspectItemSelectValue> dropSelectValues;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public EInspectItemType getType() {
		return type;
	}

	public void setType(EInspectItemType type) {
		this.type = type;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int getDropLineHeigh() {
		return dropLineHeigh;
	}

	public void setDropLineHeigh(int dropLineHeigh) {
		this.dropLineHeigh = dropLineHeigh;
	}

	public List<InspectItemSelectValue> getDropSelectValues() {
		return dropSelectValues;
	}

	public void setDropSelectValues(List<InspectItemSelectValue> dropSelectValues) {
		this.dropSelectValues = dropSelectValues;
	}
}
