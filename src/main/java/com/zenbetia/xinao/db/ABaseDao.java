/*
 * Generic table access on the shared database from DBManager: subclasses supply the table name,
 * bean class and a record filter, and inherit query, insert, update, delete and raw SQL helpers.
 * Queries select the whole table with an optional where clause, keep only records the filter
 * accepts and return them as beans. Write methods log failures and return or carry on instead of
 * throwing.
 */
package com.zenbetia.xinao.db;

import com.zenbetia.android.db.Database;
import com.zenbetia.android.db.exception.Z3DBException;
import com.zenbetia.android.db.model.ASQLiteBean;
import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.android.db.model.DBRecordSet;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ABaseDao<T extends ASQLiteBean> {

	/**
	 * Taken from DBManager once in the constructor, so DBManager.init must already have run when a
	 * subclass instance is created.
	 */
	private Database database;
	private String tableName;

	public ABaseDao() {
		super();
		this.database = DBManager.getInstance().getDatabase();
		this.tableName = getTableName();
	}

	protected abstract String getTableName();

	protected abstract Class<T> getBeanClass();

	protected abstract boolean checkRecordType(DBRecord record);

	/**
	 * Any exception is swallowed and the list built so far is returned, so an error looks the same
	 * as finding no rows.
	 */
	public List<T> queryList(String where, String[] whereArgs, Class<T> beanClass) {
		List<T> list = new ArrayList<T>();
		try {
			String sql = "select * from " + tableName + " ";
			// With where "status = 1" on table Notification the SQL becomes "select * from
			// Notification  where status = 1"; the text is inserted as written, with ?
			// placeholders bound from whereArgs.
			if (!StringUtil.isBlank(where)) {
				sql += " where " + where;
			}
			DBRecordSet recordSet = database.query(sql, whereArgs, beanClass.newInstance());
			if (null != recordSet && null != recordSet.getRecords() && recordSet.getRecords().length > 0) {
				for (DBRecord record : recordSet.getRecords()) {
					if (checkRecordType(record)) {
						T bean = (T) record.getBean();
						list.add(bean);
					}
				}
			}
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (Exception e) {
		}
		return list;
	}

	public List<T> queryList(String where, Class<T> beanClass) {
		return queryList(where, null, beanClass);
	}

	public List<T> queryList(String where) {
		return queryList(where, getBeanClass());
	}

	public T queryOne(String where, String[] whereArgs, Class<T> beanClass) {
		List<T> list = queryList(where, whereArgs, beanClass);
		// Runs the full query and returns the first kept bean, or null when none match.
		return ListUtil.isEmpty(list) ? null : list.get(0);
	}

	public T queryOne(String where, Class<T> beanClass) {
		List<T> list = queryList(where, beanClass);
		return ListUtil.isEmpty(list) ? null : list.get(0);
	}

	public T queryOne(String where) {
		List<T> list = queryList(where);
		return ListUtil.isEmpty(list) ? null : list.get(0);
	}

	public long insert(T bean) {
		try {
			return database.insert(tableName, bean);
		} catch (Z3DBException e) {
			LogUtil.e(this, e);
			// Returns 0 after logging a Z3DBException.
			return 0;
		}

	}

	public void update(T bean, String where) {
		try {
			database.update(tableName, bean, where);
		} catch (Z3DBException e) {
			LogUtil.e(this, e);
		}
	}

	public void delete(String where) {
		try {
			database.delete(tableName, where);
		} catch (Exception e) {
			LogUtil.e(this, e);
		}
	}

	public int getMaxID() {
		try {
			return database.getMaxID(tableName);
		} catch (Exception e) {
			LogUtil.e(this, e);
			return 0;
		}
	}

	public void execute(String sql) {
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			LogUtils.e(ABaseDao.class.getName(), "error:" + e.getMessage());
		}
	}
}
