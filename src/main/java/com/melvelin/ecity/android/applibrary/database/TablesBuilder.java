package com.melvelin.ecity.android.applibrary.database;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.zenbetia.android.db.model.FieldModel;
import com.zenbetia.android.db.model.TableModel;
import com.zenbetia.android.log.LogUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 读取库表定义 res/xml/applibrary_tables.xml（按名称查找资源），得到各表的 TableModel。
 * 格式：&lt;Tables&gt;&lt;Table name alias type&gt;&lt;Field name type [length] [default]/&gt;...&lt;/Table&gt;&lt;/Tables&gt;
 */
public class TablesBuilder {

	public static final String TABLES_XML = "applibrary_tables";

	private static final String DEFAULT_PACKAGE = "com.zenbetia.xinao";

	private static final Map<String, TableModel> tables = new LinkedHashMap<String, TableModel>();

	/**
	 * 读取表定义（再次调用时重新读取）
	 */
	public static synchronized void analyzeTablesXML(Resources resources) {
		MyApplication app = MyApplication.getApplication();
		String packageName = app != null ? app.getPackageName() : DEFAULT_PACKAGE;
		int id = resources.getIdentifier(TABLES_XML, "xml", packageName);
		if (id == 0) {
			LogUtil.e(TablesBuilder.class, "xml/" + TABLES_XML + " not found in " + packageName);
			return;
		}
		tables.clear();
		XmlResourceParser parser = resources.getXml(id);
		try {
			TableModel current = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if ("Table".equals(tag)) {
						current = new TableModel();
						current.setName(parser.getAttributeValue(null, "name"));
						current.setAlias(parser.getAttributeValue(null, "alias"));
						current.setType(parser.getAttributeValue(null, "type"));
					} else if ("Field".equals(tag) && current != null) {
						FieldModel field = new FieldModel(parser.getAttributeValue(null, "name"),
								parser.getAttributeValue(null, "type"));
						String length = parser.getAttributeValue(null, "length");
						if (length != null) {
							field.setLength(Integer.parseInt(length.trim()));
						}
						field.setDefaultvalue(parser.getAttributeValue(null, "default"));
						current.addField(field);
					}
				} else if (event == XmlPullParser.END_TAG && "Table".equals(parser.getName()) && current != null) {
					tables.put(current.getName(), current);
					current = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			LogUtil.e(TablesBuilder.class, e);
		} finally {
			parser.close();
		}
	}

	/**
	 * 按表名取表定义；没有时返回 null
	 */
	public static synchronized TableModel getTableByName(String name) {
		return tables.get(name);
	}
}
