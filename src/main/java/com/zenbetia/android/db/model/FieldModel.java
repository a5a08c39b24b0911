package com.zenbetia.android.db.model;

/**
 * 类名称：FieldModel
 * 类描述：数据库表列字段信息模型
 */
public class FieldModel {
	/** 字段名 */
	private String name;
	/** 字段类型，如 String、int、double、date */
	private String type;
	/** 文本字段长度，大于 0 时建为 NVARCHAR(length) */
	private int length;
	/** 默认值 */
	private String defaultvalue;
	/** 字段别名 */
	private String alias;

	public FieldModel() {
	}

	public FieldModel(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public String toString() {
		return "FieldModel [name=" + name + ", type=" + type + ", length=" + length
				+ ", defaultvalue=" + defaultvalue + ", alias=" + alias + "]";
	}
}
