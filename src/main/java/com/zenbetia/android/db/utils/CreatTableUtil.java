/*
 * Builds SQLite CREATE TABLE statements and column-name lists from a TableModel's fields.
 * constructsCreateTableString adds an autoincrement _rid key, then calls getClontypeFromField once
 * per field in list order. Each field's type name is mapped to a column type by fieldDataType
 * through the TYPES table.
 */
package com.zenbetia.android.db.utils;

import com.zenbetia.android.db.model.FieldModel;
import com.zenbetia.android.db.model.TableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 建表工具类
 */
public class CreatTableUtil {
	
	
	/**
	 * Keys are lowercase type names; fieldDataType turns any key not found here into TEXT.
	 */
	public static final Map<String,String> TYPES = new HashMap<String,String>();
	

	static{
    	TYPES.put("byte", "BYTE");
    	TYPES.put("boolean", "INTEGER");
    	TYPES.put("short", "SHORT");
    	TYPES.put("int","INTEGER");
    	TYPES.put("long", "LONG");
    	TYPES.put("string", "TEXT"); 
    	TYPES.put("byte[]","BLOB");
    	TYPES.put("float", "FLOAT");    	
    	TYPES.put("double", "DOUBLE");
    	TYPES.put("date", "DATETIME");
    }
	
	/**
	 * 构造创建表的sql语句
	 * @param table
	 * @return
	 */
	public static String constructsCreateTableString(TableModel table){
		String s = "";
		if(table == null)
			return null;
		
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE table IF NOT EXISTS ");
		sb.append(table.getName());
		sb.append("(_rid INTEGER PRIMARY KEY AUTOINCREMENT,");
		
		// A comma is appended only between field definitions, never after the last.
		for(int i=0;i<table.getFields().size();i++){
			sb.append(getClontypeFromField(table.getFields().get(i)));
			if(i < table.getFields().size()-1){
				sb.append(",");
			}
		}
		
		 sb.append(")");
		 s = sb.toString();		 
		 return s;
	}
	
	
	
	/**
	 * Substring tests run in order, so "float" wins over "int". For example, "Integer" becomes
	 * "int" and maps to INTEGER, and "Boolean" maps to INTEGER. "String" matches no test, stays
	 * "string" and maps to TEXT.
	 */
	public static String fieldDataType(FieldModel field) {
		String ret = field.getType().toLowerCase();
		if (ret.contains("float")) {
			ret = "float";
		} else if (ret.contains("int")) {
			ret = "int";
		} else if (ret.contains("bool")) {
			ret = "boolean";
		} else if (ret.contains("double")) {
			ret = "double";
		} else if (ret.contains("date")) {
			ret = "date";
		}
		String ret2 = TYPES.get(ret);
		if (ret2 == null)
			ret2 = "TEXT";
		return ret2;
	}
	
	/**
	 * Same mapping as the FieldModel overload, but applied to a raw type string;
	 * getClontypeFromField uses this one.
	 */
	public static String fieldDataType(String fieldType) {
		String dxtp = fieldType.toLowerCase();
		if (dxtp.contains("float")) {
			dxtp = "float";
		} else if (dxtp.contains("int")) {
			dxtp = "int";
		} else if (dxtp.contains("bool")) {
			dxtp = "boolean";
		} else if (dxtp.contains("double")) {
			dxtp = "double";
		} else if (dxtp.contains("date")) {
			dxtp = "date";
		}
		String ret2 = TYPES.get(dxtp);
		if (ret2 == null)
			ret2 = "TEXT";
		return ret2;
	}
	
	
	public static String getClontypeFromField(FieldModel field){
		String ret = null;
		if(field == null )
			return ret;		
		
		StringBuilder sb = new StringBuilder();
		ret = fieldDataType(field.getType());
		// A TEXT field with a positive length becomes a sized column, e.g. length 20 gives
		// NVARCHAR(20).
		if("TEXT".equals(ret) && field.getLength() > 0)
			ret = "NVARCHAR(" + field.getLength() +")";
		
		// A DATETIME column defaults to the current local time.
		if("DATETIME".equals(ret))
			ret=" DATETIME DEFAULT (datetime('now','localtime'))";
		
		sb.append(field.getName() + " " + ret);
		// A non-blank default value is written in single quotes.
		if(!StringUtil.isBlank(field.getDefaultvalue())){
			sb.append("  DEFAULT '"+field.getDefaultvalue()+"'");
		}
		return sb.toString();
	}
	
	public static List<String> getDispFieldList(TableModel table){
		List<String> s = new ArrayList<String>();
		
		for(int i=0;i<table.getFields().size();i++){			
			s.add(table.getFields().get(i).getName());
		}
		return s;
	}
	
	
	/**
	 * Joins the same names that getDispFieldList returns with commas, e.g. "name,age".
	 */
	public static String getDispFieldString(TableModel table){
		
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<table.getFields().size();i++){			
			sb.append(table.getFields().get(i).getName());
			if(i < table.getFields().size()-1){
				sb.append(",");
			}
		}
		return sb.toString();
	}

}
