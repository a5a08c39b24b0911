/*
 * Collects keys shared by several modules, plus two static caches. OperationRoles maps function
 * codes to role lists: cacheRoles merges them in, and getRoles returns the list for a code joined
 * into one string. EventTypes keeps table names beside their type column names and stores type
 * selections per table, both in memory and in preferences as JSON. TableNames supplies those table
 * and column strings, and Procedure lists checker type codes.
 */
package com.zenbetia.xinao;

import android.content.Context;

import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.util.GsonUtil;
import com.z3app.android.util.PreferencesUtil;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一些存在于系统各模块间的共用关键字汇总类
 */

public class ServiceKeys {
	public final static class OperationRoles{
		public static final String FUNCTION_INIT_REVIEW_COMMIT = "jd_faqi"; //发起进度审查
		public static final String FUNCTION_PARTICIPATE_REVIEW_COMMIT = "jd_canyu"; //参与进度审查
		public static final String FUNCTION_PARTICIPATE_CHART_CHECKUP = "hs_canyu"; //参与图纸审查
		public static final String FUNCTION_INIT_CHART_CHECKUP = "hs_faqi"; //发起图纸审查
		public static final String FUNCTION_INIT_COMPLETION_ACCEPT = "jg_faqi"; //发起竣工验收
		public static final String FUNCTION_PARTICIPATE_COMPLETION_ACCEPT = "jg_canyu"; //参与竣工验收
		
		public static final String FUNCTION_ACCEPT_QUALITY_CHANGE = "zlzg_finish"; // 质量整改“全部完成”
		
		public static final String FUNCTION_PROCEDURE_CHECK = "gx_shenpi"; // “工序”审批
		public static final String FUNCTION_PROCEDURE_FEEBACK = "gx_fankui"; // “工序”反馈
		
		/**
		 * Static and shared by every caller; entries live until the process ends, since nothing
		 * here removes them.
		 */
		private static Map<String, List<String>> operationRolesMap=new HashMap<String, List<String>>();
		
		public static void cacheRoles(Map<String, List<String>> paramsMap){
			// putAll replaces any existing list under the same function code and keeps the other
			// codes.
			operationRolesMap.putAll(paramsMap);
		}
		
		/**
		 * Returns an empty string when no list is cached for the code; otherwise joins the roles
		 * with commas, so ["a","b"] gives "a,b".
		 */
		public static String getRoles(String functionCode){
			String rolesStr = "";
			
			List<String> rolesList = operationRolesMap.get(functionCode);
			if (rolesList == null) {
				return rolesStr;
			}
			for(String role : rolesList){
				if(StringUtil.isBlank(rolesStr)){
					rolesStr = rolesStr + role;
				}else{
					rolesStr = rolesStr + "," +role;
				}
			}
			
			return rolesStr;
		}
	}
	
	public final static class EventTypes{
		/**
		 * Read together with columnNames by index: tableNames[i] has its type in columnNames[i],
		 * so index 3, pro_cost_audit_problem, uses ptype.
		 */
		public static final String[]	tableNames	= { TableNames.DESIGN_ALTERATION_TABLE,
			TableNames.SPOT_VISA_TABLE,TableNames.QUALITY_CHANGE_TABLE,
			TableNames.CHECK_AUDIT_TYPE_TABLE,TableNames.SUGGESTION_TABLE,
			TableNames.QUALITY_SPOT_CHECK_TABLE }; // 事件类型所在表名称
		public static final String[]	columnNames	= { TableNames.THREE_CHANGE_TABLE_COL_TYPE,
			TableNames.THREE_CHANGE_TABLE_COL_TYPE, TableNames.THREE_CHANGE_TABLE_COL_TYPE,
			TableNames.CHECK_AUDIT_TABLE_COL_TYPE, TableNames.SUGGESTION_TABLE_TABLE_COL_TYPE,
			TableNames.QUALITY_SPOT_CHECK_TYPE };							// 对应表的类型字段名
		
		/**
		 * Written by cacheTypes but not read by getTypes, which rebuilds lists from preferences.
		 */
		private static Map<String, List<TypeSelection>> typesMap=new HashMap<String, List<TypeSelection>>();
		
		public static void cacheTypes(Context context, String tableName, List<TypeSelection> types){
			typesMap.put(tableName, types);
			// Stored under the table name itself as the preference key, so getTypes can find it
			// from the same argument.
			PreferencesUtil.putString(context, tableName, GsonUtil.toJson(types));
		}
		
		public static List<TypeSelection> getTypes(Context context, String tableName){
			List<TypeSelection> types = new ArrayList<TypeSelection>();
			
			// A blank result means nothing was stored for this table, and an empty list is
			// returned.
			String json = PreferencesUtil.getString(context, tableName);
			
			if (!StringUtil.isBlank(json)) {
				// Parsed without an element type, so each entry comes back as a map whose "index"
				// and "name" keys build a TypeSelection.
				List<Map<String, String>> jsonList = GsonUtil.toObject(json, List.class);
				
				for (Map<String, String> jsonMap : jsonList) {
					TypeSelection type = new TypeSelection(jsonMap.get("index"), jsonMap.get("name"));
					
					types.add(type);
				}
			}
			
			return types;
		}
	}
	
	public final static class TableNames{
		public static final String DESIGN_ALTERATION_TABLE = "pro_sjbg"; // 设计变更表
		public static final String SPOT_VISA_TABLE = "pro_xcqz"; // 现场签证表
		public static final String QUALITY_CHANGE_TABLE = "pro_zlzg"; // 质量整改表
		public static final String CHECK_AUDIT_TYPE_TABLE = "pro_cost_audit_problem"; // 问题类型表
		public static final String SUGGESTION_TABLE = "pro_yhjy"; // 用户建议表
		public static final String QUALITY_SPOT_CHECK_TABLE = "pro_qc_problem"; // 质量抽查表
		
		public static final String SUGGESTION_TABLE_TABLE_COL_TYPE = "type"; // 用户建议，字段名
		public static final String THREE_CHANGE_TABLE_COL_TYPE = "type"; // 三变表类型字段
		public static final String CHECK_AUDIT_TABLE_COL_TYPE = "ptype"; // 对应问题类型字段
		public static final String QUALITY_SPOT_CHECK_TYPE = "ptype"; // 质量抽查，字段名
	}

	public static final class Procedure {
		public static final String[] MANDATORY_CHECKER_TYPES = { "jl" };
	}
}
