package com.ralrovel.sop.database.util;

/**
 * 表的一列，用于构造查询条件
 */
public class Property {

	/** 列名 */
	public final String columnName;

	public Property(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * 列等于 value
	 */
	public WhereCondition eq(Object value) {
		return new WhereCondition(columnName + " = ?", value);
	}
}
