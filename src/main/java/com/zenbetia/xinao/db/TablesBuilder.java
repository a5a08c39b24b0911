package com.zenbetia.xinao.db;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.zenbetia.android.db.Database;
import com.zenbetia.android.db.exception.Z3DBException;
import com.zenbetia.android.db.model.FieldModel;
import com.zenbetia.android.db.model.TableModel;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.util.ResourceUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库的表结构：从 res/xml/xinao_tables.xml 读出各表（Table name / Field name type），
 * 再在数据库中建出还不存在的表。启动时 WelcomeActivity 先 analyzeTablesXML 再 createAllTables。
 */
public class TablesBuilder {

	private static final String TAG = TablesBuilder.class.getSimpleName();

	/** 表结构文件名（res/xml 下） */
	public static final String TABLES_XML = "xinao_tables";

	private static final String TAG_TABLE = "Table";
	private static final String TAG_FIELD = "Field";

	private static final List<TableModel> tables = new ArrayList<TableModel>();

	/**
	 * 解析表结构文件，结果替换之前读到的表。文件缺失或格式错误时抛出 RuntimeException。
	 */
	public static synchronized void analyzeTablesXML(Resources resources) {
		int xmlId = ResourceUtil.getXmlResourceId(TABLES_XML);
		if (xmlId == 0) {
			throw new RuntimeException("res/xml/" + TABLES_XML + ".xml not found");
		}
		List<TableModel> parsed = new ArrayList<TableModel>();
		XmlResourceParser parser = resources.getXml(xmlId);
		try {
			TableModel current = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (TAG_TABLE.equalsIgnoreCase(tag)) {
						current = new TableModel();
						current.setName(parser.getAttributeValue(null, "name"));
						current.setAlias(parser.getAttributeValue(null, "alias"));
					} else if (TAG_FIELD.equalsIgnoreCase(tag) && current != null) {
						FieldModel field = new FieldModel(parser.getAttributeValue(null, "name"),
								parser.getAttributeValue(null, "type"));
						String length = parser.getAttributeValue(null, "length");
						if (length != null && length.length() > 0) {
							field.setLength(Integer.parseInt(length));
						}
						field.setDefaultvalue(parser.getAttributeValue(null, "default"));
						current.addField(field);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (TAG_TABLE.equalsIgnoreCase(parser.getName()) && current != null) {
						parsed.add(current);
						current = null;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			throw new RuntimeException(e);
		} finally {
			parser.close();
		}
		tables.clear();
		tables.addAll(parsed);
	}

	/**
	 * 建出所有还不存在的表（CREATE TABLE IF NOT EXISTS）。某张表失败时记录日志并继续。
	 */
	public static synchronized void createAllTables(Database db) {
		if (db == null) {
			LogUtil.e(TAG, "database is null, tables not created");
			return;
		}
		for (TableModel table : tables) {
			try {
				db.createTable(table);
			} catch (Z3DBException e) {
				LogUtil.e(TAG, e);
			}
		}
	}

	/** 按表名（不分大小写）取表结构；没有时返回 null */
	public static synchronized TableModel getTableByName(String name) {
		for (TableModel table : tables) {
			if (table.getName() != null && table.getName().equalsIgnoreCase(name)) {
				return table;
			}
		}
		return null;
	}

	/** 已读到的全部表 */
	public static synchronized List<TableModel> getTables() {
		return new ArrayList<TableModel>(tables);
	}
}
