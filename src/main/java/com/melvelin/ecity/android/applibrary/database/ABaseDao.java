/*
 * Provides a generic table-access base for SQLite beans: subclasses name the table, the bean
 * class, a row filter and a duplicate check, and the shared methods build SQL, run it through a
 * lazily reopened Database and map rows to beans. Every operation catches its own exceptions and
 * prints them, returning an empty list, null or -1 where a value is expected instead of throwing.
 */
package com.melvelin.ecity.android.applibrary.database;

import com.zenbetia.android.db.Database;
import com.zenbetia.android.db.exception.Z3DBException;
import com.zenbetia.android.db.model.ASQLiteBean;
import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.android.db.model.DBRecordSet;
import com.zenbetia.android.db.utils.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ABaseDao<T extends ASQLiteBean> {
	/**
	 * Cached handle, reopened by getDatabase whenever it is null or its underlying database is
	 * closed.
	 */
	private Database db;
	private String tableName;
	
	public ABaseDao() {
		// getTableName runs here, before subclass fields are initialised, so implementations must
		// not depend on instance fields.
		tableName = getTableName();
	}

	protected abstract String getTableName();
	protected abstract boolean checkRecordType(DBRecord record);
	protected abstract Class<T> getBeanClass();
	/**
	 * A blank result skips the duplicate check in insert.
	 */
	protected abstract String getCheckExistenceWhereBeforeInsert(T bean);

	private Database getDatabase() {
		
		try {
			// Reuses the open handle; otherwise closes any stale one and asks the application for
			// the handle serving this table. If that throws, db keeps its old value, which may be
			// null.
			if (db == null || !db.getDatabase().isOpen()) {
				if (db != null) 
					db.closeDatabase();
					db = MyApplication.getApplication().getDatabase(getTableName());
			} 
		} catch (Z3DBException e) {
			e.printStackTrace();
		}
		
		return db;
	}
	
	public List<T> queryList(String where, String[] parameterValues) throws IllegalAccessException {
		List<T> list = new ArrayList<T>();
		
        try {
			// The where text is appended verbatim; its placeholders are bound from
			// parameterValues.
			String sql = "select * from " + tableName + " ";
			if (!StringUtil.isBlank(where)) {
				sql += " where " + where;
			}

			DBRecordSet recordSet = null;
			try {
				// A fresh bean instance is passed as the row template; if instantiation or the
				// query fails, recordSet stays null and the list comes back empty.
				recordSet = getDatabase().query(sql, parameterValues, getBeanClass().newInstance());
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (recordSet != null && recordSet.getRecords().length > 0) {
				for (DBRecord record : recordSet.getRecords()) {
					// Only records the subclass accepts are kept, in result order.
					if (checkRecordType(record)) {
						T bean = (T) record.getBean();
						list.add(bean);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
        
        return list;
	}
	
	public List<T> queryList(String where) {
		try {
			return queryList(where, null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public T queryOne(String where, String[] parameterValues) {
		List<T> list = null;
		try {
			list = queryList(where, parameterValues);
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// With several matches the first accepted row wins; no match gives null.
		return ListUtil.isEmpty(list) ? null : list.get(0);
	}
	
	public T queryOne(String where) {
		List<T> list = queryList(where);
		return ListUtil.isEmpty(list) ? null : list.get(0);
	}
	
	public long insert(T bean) {
		// Returns 0 without inserting when the check clause finds any row, -1 when the insert
		// throws, otherwise the value from Database.insert.
		String checkWhere = getCheckExistenceWhereBeforeInsert(bean);
		if (!StringUtil.isBlank(checkWhere)) {
			List<T> list = queryList(checkWhere);
			if (!ListUtil.isEmpty(list))
				return 0;
		}
		
		try {
			return getDatabase().insert(tableName, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * Failures are only printed, so callers cannot tell a failed update from a successful one.
	 */
	public void update(T bean, String where) {
		try {
			getDatabase().update(tableName, bean, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void delete(String where) {
		try {
			getDatabase().delete(tableName, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when the lookup throws.
	 */
	public int getMaxID() {
		try {
			return getDatabase().getMaxID(tableName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int getRecordCount(String where) {
		try {
			return getDatabase().getRecordCount(tableName, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Runs raw SQL not limited to this table; failures are printed and ignored.
	 */
	public void execute(String sql) {
		try {
			getDatabase().execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
