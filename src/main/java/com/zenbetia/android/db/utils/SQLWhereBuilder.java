package com.zenbetia.android.db.utils;

import android.text.TextUtils;

import com.zenbetia.android.db.model.FieldModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 构造sql的whereclause的辅助类 </br>
 * 用法如：可分为三种形式： -普通表达式 "="、"!="、">"、">="、"&lt;"、"&lt;="。 如：
 * SQLWhereBuilder.builder(field, "=",
 * value);//会转换成字符串形式 NAME = 'zhangsan',field 可从tablemodel 的getfield得来 </br>
 * 
 * 　-不等表达式："BETWEEN"、 如：SQLWhereBuilder.builder(field,"BETWEEN","1-10000")
 * 表示“从1到10000”，值必须用-分隔成两部分，否则会抛出异常 </br>
 * 　-包含表达式"IN"。 如：SQLWhereBuilder.builder(field,"IN","a-b-c-d"),
 * 表示“包含在(a,b,c,d)之中”，此时无需考虑field是数值类型还是文本类型，字符串类会自动添加引号。 </br>
 * 
 * 组装后的做为where语句调用SQLiteDatabase等的查询语句中,如：
 * db.query(false,table,columns,sb.toString(), null, null, null, "_rid desc", limit); //
 * 此时无需where关键字。
 */
public class SQLWhereBuilder {
	/**
	 * Fragments are joined with no separator by toString, so each fragment after the first carries
	 * its own leading space.
	 */
	private final List conditions;

	private SQLWhereBuilder() {
		conditions = new ArrayList();
	}

	/**
	 * 添加条件语句 </br>
	 * @param connector
	 *            连接符，如 AND、OR，可为空
	 * @param field
	 *            字段
	 * @param condition
	 *            运算符：=、!=、IN、BETWEEN 或者标准的 <>,>,< 等
	 * @param expr
	 *            值；为空时生成 IS NULL / IS NOT NULL
	 */
	private void appendCondition(String connector, FieldModel field, String condition, String expr) {
		StringBuilder sb = new StringBuilder();
	
		// A null field adds nothing, so the conditions already in the chain stay as they are.
		if (field == null)
			return;
		// 组装条件语句
		if(conditions.size() > 0){
			sb.append(" ");
		}
		if (!TextUtils.isEmpty(connector)) {
			sb.append(connector + " ");
		}
		sb.append(field.getName());
		String realExpr = condition;
		// "!=" and "==" are normalized to the SQL operators "<>" and "=".
		if ("!=".equals(condition)) {
			realExpr = "<>";
		} else if ("==".equals(condition)) {
			realExpr = "=";
		}

		// With no value, "=" becomes IS NULL and "<>" becomes IS NOT NULL. Other operators are
		// written against NULL as given.
		if (expr == null || expr.equalsIgnoreCase("")) {
			if ("=".equals(realExpr))
				realExpr = " IS NULL";	
			else if("<>".equals(realExpr))
				realExpr = " IS NOT NULL";
			else
				realExpr = " " + realExpr + " NULL";

		
			sb.append(realExpr);
		} else {
			sb.append(" " + realExpr + " ");
			if ("IN".equalsIgnoreCase(condition)) {
				// e.g. "a-b-c" on a text field gives NAME IN ('a','b','c'); the trailing comma is
				// removed below.
				String[] vArray = expr.split("-");
				if (vArray == null) {
					throw new IllegalArgumentException("value must use symbol - to split it.");
				}

				StringBuffer buf = new StringBuffer("(");
				for (String vstr : vArray) {
					buf.append(toLiteral(field, vstr));
					buf.append(",");

				}

				buf.deleteCharAt(buf.length() - 1);
				buf.append(")");

				sb.append(buf.toString());
			} else if ("BETWEEN".equalsIgnoreCase(condition)) {
				// Exactly two parts are required, e.g. "1-10000" on a numeric field gives AGE
				// BETWEEN 1 AND 10000.
				String[] vArray = expr.split("-");

				if (vArray == null || vArray.length != 2) {
					throw new IllegalArgumentException("value must look like a-b ,we use - to split two value");
				}

				String min = vArray[0];
				String max = vArray[1];

				sb.append(toLiteral(field, min));
				sb.append(" AND ");
				sb.append(toLiteral(field, max));

			}
			else {
				// 字符类型的，自动在两端加''
				sb.append(toLiteral(field, expr));
			}

		}
		conditions.add(sb.toString());
	}

	/**
	 * 将值转换为sql字面量：数值类型字段的数字原样输出，其余加''并转义单引号
	 */
	private static String toLiteral(FieldModel field, String value) {
		// Only values that look numeric on a non-TEXT field are written unquoted. Everything else
		// is wrapped in single quotes with inner quotes doubled, e.g. O'Brien becomes 'O''Brien'.
		if (!CreatTableUtil.fieldDataType(field).equalsIgnoreCase("TEXT")
				&& value.trim().matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?")) {
			return value;
		}
		return "'" + value.replace("'", "''") + "'";
	}

	public static SQLWhereBuilder builder() {
		return new SQLWhereBuilder();
	}

	/**
	 * 工厂方法，创建一个条件语句。
	 * @param field
	 * @param condiction
	 *            "=" , "!=" ,
	 * @param expr
	 * @return
	 */
	public static SQLWhereBuilder builder(FieldModel field, String condiction, String expr) {
		SQLWhereBuilder builder = new SQLWhereBuilder();
		builder.appendCondition(null, field, condiction, expr);
		return builder;
	}

	/**
	 * and运算
	 * 
	 * @param field
	 * @param condition
	 *            "=" , "!=" , ">" , ">=" , "BETWEEN" , "<" , "<=" .
	 * @param expr
	 * @return this
	 */
	public SQLWhereBuilder and(FieldModel field, String condition, String expr) {
		// The first condition gets no connector, so a chain may start with and() or or().
		appendCondition(conditions.size() == 0 ? null : "AND", field, condition, expr);
		return this;
	}

	/**
	 * 完全自定义sql('like % %' 用此方法)
	 * 
	 * @param expr
	 * @return
	 */
	public SQLWhereBuilder expr(FieldModel field, String condition, String expr) {
		// Appends with no AND/OR connector, using the condition string as the operator, e.g. LIKE.
		appendCondition(null, field, condition, expr);
		return this;
	}

	/**
	 * 原样追加一段sql表达式
	 * @param express
	 * @return
	 */
	public SQLWhereBuilder expr(String express) {
		// Added verbatim after one space, with no quoting.
		conditions.add(" "+express);
		return this;
	}

	/**
	 * or运算
	 * 
	 * @param field
	 * @param condition
	 *            "=" , "!=" , ">" , ">=" , "BETWEEN" , "<" , "<=" .
	 * @param expr
	 * @return
	 */
	public SQLWhereBuilder or(FieldModel field, String condition, String expr) {
		appendCondition(conditions.size() == 0 ? null : "OR", field, condition, expr);
		return this;
	}
	
	public int getWhereItemSize(){		
		return this.conditions.size();
	}

	@Override
	public String toString() {
		// The result has no WHERE keyword and is empty when no condition was added.
		if (conditions.size() == 0)
			return "";
		StringBuilder sb = new StringBuilder();
		for (String s : (List<String>) conditions){
			sb.append(s);
		}
		return sb.toString();
	}

}
