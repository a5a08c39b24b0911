package com.zenbetia.android.db.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名称：TableModel
 * 类描述：数据库表信息模型
 * 
 */
public class TableModel {
	/**
	 * 表类型ID
	 */
	private int noType;
	/**
	 * 表名
	 */
	private String name;
	/**
	 * 表类型
	 */
	private String type;
	/** 表别名 */
	private String alias;
	/** 表包含的字段 */
	private List<FieldModel> fields = new ArrayList<FieldModel>();

	/**
	 * 在表信息中加入列字段
	 * 
	 * @param fieldModel
	 *            表列字段模型
	 */
	public void addField(FieldModel fieldModel) {
		// Fields may be null after setFields(null). The added field is then silently dropped.
		if (null != fields) {
			fields.add(fieldModel);
		}
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * @return the fields
	 */
	public List<FieldModel> getFields() {
		// Returns the live list, so changes through it alter this table.
		return fields;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the noType
	 */
	public int getNoType() {
		return noType;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * 数据表中是否包含field的字段
	 * 
	 * @param field
	 *            查找的列字段
	 * @return true：包含该列字段，false：不包含
	 */
	public boolean isContainField(String field) {
		boolean isContain = false;
		if (null == fields) {
			return false;
		}
		for (int i = 0; i < fields.size(); i++) {
			// Compares names ignoring case. A null argument throws NullPointerException, while a
			// field with a null name never matches.
			if (field.equalsIgnoreCase(fields.get(i).getName())) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	/**
	 * @param alias
	 *            the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * @param fields
	 *            the fields to set
	 */
	public void setFields(List<FieldModel> fields) {
		// The given list is kept as is, not copied.
		this.fields = fields;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param noType
	 *            the noType to set
	 */
	public void setNoType(int noType) {
		this.noType = noType;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// The field list is left out.
		return "TableModel [noType=" + noType + ", name=" + name + ", type="
				+ type + ", alias=" + alias + "]";
	}
}
