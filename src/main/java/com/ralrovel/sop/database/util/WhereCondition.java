package com.ralrovel.sop.database.util;

/**
 * 一个查询条件：带 ? 的 SQL 片段与其参数值
 */
public class WhereCondition {

	final String sql;
	final Object value;

	WhereCondition(String sql, Object value) {
		this.sql = sql;
		this.value = value;
	}
}
