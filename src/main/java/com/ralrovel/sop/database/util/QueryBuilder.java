package com.ralrovel.sop.database.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询构造器：where 条件之间为 AND，参数以 ? 传入
 */
public class QueryBuilder<T> {

	/**
	 * 把游标当前行读成对象
	 */
	public interface RowReader<T> {
		T read(Cursor cursor);
	}

	private final SQLiteDatabase db;
	private final String tableName;
	private final RowReader<T> reader;
	private final List<WhereCondition> conditions = new ArrayList<WhereCondition>();

	public QueryBuilder(SQLiteDatabase db, String tableName, RowReader<T> reader) {
		this.db = db;
		this.tableName = tableName;
		this.reader = reader;
	}

	public QueryBuilder<T> where(WhereCondition cond, WhereCondition... more) {
		conditions.add(cond);
		if (more != null) {
			for (WhereCondition c : more) {
				conditions.add(c);
			}
		}
		return this;
	}

	/**
	 * 执行查询
	 */
	public List<T> list() {
		StringBuilder where = new StringBuilder();
		String[] args = new String[conditions.size()];
		for (int i = 0; i < conditions.size(); i++) {
			if (i > 0) {
				where.append(" AND ");
			}
			where.append(conditions.get(i).sql);
			Object v = conditions.get(i).value;
			args[i] = v == null ? null : String.valueOf(v);
		}
		List<T> result = new ArrayList<T>();
		Cursor cursor = db.query(tableName, null, where.length() == 0 ? null : where.toString(),
				args.length == 0 ? null : args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				result.add(reader.read(cursor));
			}
		} finally {
			cursor.close();
		}
		return result;
	}
}
