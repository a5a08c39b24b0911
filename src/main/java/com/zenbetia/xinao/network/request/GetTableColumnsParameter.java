package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 取表字段枚举(getTableColumnEnum)的参数。
 */
public class GetTableColumnsParameter implements RequestParameter.IRequestParameter {
	private String tableName;
	private String column;

	public GetTableColumnsParameter(String tableName, String column) {
		this.tableName = tableName;
		this.column = column;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tablename", tableName);
		map.put("column", column);
		return map;
	}
}
