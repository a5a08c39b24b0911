/*
 * Wraps one SQLite database, opened from a DatabaseInfo either by name through the Context or from
 * an explicit file path, behind table, query, insert, update and delete helpers that report
 * failures as Z3DBException. Each public operation calls getDatabase, which counts a reference and
 * opens the handle when needed, and then calls closeDatabase, which releases the count and closes
 * the handle once it falls to zero. Rows read by the query methods become ASQLiteBean copies
 * wrapped in DBRecord objects inside a DBRecordSet. Where and SQL strings are passed to SQLite as
 * given, except where '?' arguments are bound.
 */
package com.zenbetia.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbetia.android.db.exception.EZ3DBExceptionType;
import com.zenbetia.android.db.exception.Z3DBException;
import com.zenbetia.android.db.model.ASQLiteBean;
import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.android.db.model.DBRecordSet;
import com.zenbetia.android.db.model.DatabaseInfo;
import com.zenbetia.android.db.model.TableModel;
import com.zenbetia.android.db.utils.CreatTableUtil;
import com.zenbetia.android.db.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库连接
 */
public class Database {

	/**
	 * Used only when the database is opened by name through Context.openOrCreateDatabase.
	 */
	private Context context = null;

	/**
	 * Number of getDatabase calls not yet matched by closeDatabase; the handle is closed when it
	 * returns to zero.
	 */
	private AtomicInteger refCount;

	/**
	 * Chooses openWritable or openReadable in getDatabase.
	 */
	private Boolean writable;

	/**
	 * Single handle shared by every operation on this object; replaced each time getDatabase
	 * reopens it.
	 */
	private SQLiteDatabase database = null;

	/**
	 * Supplies the name, the full path and the system-mode flag that decide how the file is
	 * opened.
	 */
	private DatabaseInfo dbInfo = null;

	/**
	 * constructor
	 * 
	 * @param context
	 *            --上下文
	 * @param dbInfo
	 *            --数据库信息
	 * @param writeable
	 *            --读写/只读
	 */
	public Database(Context context, DatabaseInfo dbInfo, Boolean writeable) {
		super();
		this.dbInfo = dbInfo;
		this.context = context;
		this.writable = writeable;

		// Starts at zero, so the first getDatabase call sees a count of 1 and opens the database.
		this.refCount = new AtomicInteger();

	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            --- 上下文
	 */
	public Database(Context context) {
		// Uses a default DatabaseInfo and a read-write connection.
		this(context, new DatabaseInfo(), true);
	}

	/**
	 * 关闭数据库连接
	 */
	public void closeDatabase() {
		// Closes only when this call balances the last open reference. Example: get, get, close,
		// close moves the count 1, 2, 1, 0, and only the second close shuts the handle.
		if (refCount.decrementAndGet() == 0) {
			if (database != null)
				database.close();
		}
	}

	/**
	 * 创建数据表
	 * 
	 * @param tableModel
	 *            数据表模型
	 * @return
	 * @throws Z3DBException
	 */
	public boolean createTable(TableModel tableModel) throws Z3DBException {
		if (tableModel == null)
			throw new Z3DBException("TableModel is null",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);
		// The table SQL comes from the model; execSQL opens the connection, runs it and releases
		// it.
		String sql = CreatTableUtil.constructsCreateTableString(tableModel);
		execSQL(sql);
		return true;
	}

	/**
	 * 缺省删除表中所有内容
	 * 
	 * @param tableName
	 *            --表名
	 * @param sqlWhereString
	 *            --删除的where条件
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public void delete(String tableName, String sqlWhereString)
			throws Z3DBException {

		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);
		// 删除表数据
		SQLiteDatabase ourDatabase = this.getDatabase();
		boolean ex_where_db = false;
		String ex_where_message = "";
		try {
			// A null where clause makes SQLiteDatabase.delete remove every row, so an empty
			// condition clears the table.
			if (StringUtil.isEmptyString(sqlWhereString)) {
				sqlWhereString = null;
			}
			ourDatabase.delete(tableName, sqlWhereString, null);
		} catch (Exception e) {
			ex_where_db = true;
			ex_where_message = e.getMessage();
		} finally {
			// Releases the reference taken above before any exception is raised, so the count
			// stays balanced on failure.
			closeDatabase();
		}
		// Only the message of the caught exception is carried into the Z3DBException.
		if (ex_where_db) {

			throw new Z3DBException(ex_where_message, EZ3DBExceptionType.DB_OTHER);
		}
	}

	/**
	 * 删除表中数据
	 * 
	 * @param tableName
	 *            --表名
	 * @param whereClause
	 *            --删除的where条件
	 * @param whereArgs
	 *            --new String[] {}中的元素对应 'whereClause中的?'占位符
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public void delete(String tableName, String whereClause, String[] whereArgs)
			throws Z3DBException {

		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);
		SQLiteDatabase ourDatabase = getDatabase();
		boolean ex_db = false;
		String ex_db_message = "";
		try {
			// Each element of whereArgs is bound in order to a '?' in whereClause.
			ourDatabase.delete(tableName, whereClause, whereArgs);

		} catch (Exception e) {
			ex_db = true;
			ex_db_message = e.getMessage();
		} finally {
			closeDatabase();
		}
		if (ex_db) {
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		}
	}

	/**
	 * 删除表中数据
	 * 
	 * @param tableName
	 *            --表名
	 * @return 成功与否
	 * @throws Z3DBException
	 */
	public boolean deleteTable(String tableName) throws Z3DBException {
		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);
		// Removes every row but keeps the table and its schema, unlike dropTable.
		String sql = "DELETE FROM " + tableName;
		execSQL(sql);
		return true;
	}

	/**
	 * 删除整个表
	 * 
	 * @param tableName
	 *            --表名
	 * @return 删除成功与否
	 * @throws Z3DBException
	 */
	public boolean dropTable(String tableName) throws Z3DBException {
		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);
		// Removes the table itself; a later insert into it needs createTable first.
		String sql = "DROP TABLE " + tableName;
		execSQL(sql);
		return true;
	}

	/**
	 * 执行一个SQLStr
	 * 
	 * @param strSQL
	 *            脚本
	 * @throws Z3DBException
	 */
	public void execSQL(String strSQL) throws Z3DBException {

		if (strSQL == null || strSQL.equalsIgnoreCase(""))
			throw new Z3DBException("SQL comand is null or empty",
					EZ3DBExceptionType.QR_SQL_NOTINVALID);
		// Each getDatabase here is matched by the closeDatabase below once the statement has run.
		SQLiteDatabase ourDatabase = this.getDatabase();
		ourDatabase.execSQL(strSQL);
		closeDatabase();
	}

	/**
	 * 执行sql语句
	 * 
	 * @param strSQL
	 * @param bindArgs
	 *            --必填
	 * @throws Z3DBException
	 */
	public void execSQL(String strSQL, Object[] bindArgs) throws Z3DBException {

		if (strSQL == null || strSQL.equalsIgnoreCase(""))
			throw new Z3DBException("SQL comand is null or empty",
					EZ3DBExceptionType.QR_SQL_NOTINVALID);
		// Bind arguments are required; statements without placeholders go through the one-argument
		// execSQL.
		if (bindArgs == null || bindArgs.length == 0) {
			throw new Z3DBException("parameter bindArgs null or empty",
					EZ3DBExceptionType.QR_SQL_NOTINVALID);
		}

		SQLiteDatabase ourDatabase = this.getDatabase();
		boolean ex_db = false;
		String ex_db_message = "";
		try {
			ourDatabase.execSQL(strSQL, bindArgs);
		} catch (Exception e) {
			ex_db = true;
			ex_db_message = e.getMessage();
		} finally {
			closeDatabase();
		}
		if (ex_db) {
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		}
	}

	/**
	 * 获取当前连接的数据库
	 * 
	 * @return SQLiteDatabase --数据库
	 */
	public synchronized SQLiteDatabase getDatabase() throws Z3DBException {
		// Counts this caller before deciding whether to open, so nested calls share one handle.
		int currCount = refCount.incrementAndGet();
		// A count of 1 means no caller holds the handle, which may have been closed by
		// closeDatabase, so it is reopened; a null handle is opened whatever the count.
		if (currCount == 1 || database == null) {
			database = this.writable ? openWritable() : openReadable();
		}

		return database;
	}

	/**
	 * 获得表主键的Max值
	 * 
	 * @param tableName
	 *            --表名
	 * @return 最大ID
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public int getMaxID(String tableName) throws Z3DBException {

		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);

		int id_max = 0;

		// Relies on the table having a column named id.
		String sql = "SELECT max(id) AS maxid " + "FROM " + tableName;

		SQLiteDatabase ourDatabase = getDatabase();
		Cursor cur = null;
		boolean ex_db = false;
		String ex_db_message = "";
		try {
			cur = ourDatabase.rawQuery(sql, null);
			// An aggregate without GROUP BY returns exactly one row, so column 0 of the first row
			// is the result.
			cur.moveToFirst();
			id_max = cur.getInt(0);
			cur.close();
		} catch (Exception e) {
			ex_db = true;
			ex_db_message = e.getMessage();

		} finally {
			// Closes the cursor on the error path, where the close inside the try was skipped.
			try {
				if (cur != null) {
					if (!cur.isClosed())
						cur.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			this.closeDatabase();
		}

		if (ex_db) {
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		}
		return id_max;
	}

	/**
	 * 获取记录条数
	 * 
	 * @param tableName
	 *            表名
	 * @param strWhere
	 *            ----条件
	 * @return 默认0
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public int getRecordCount(String tableName, String strWhere)
			throws Z3DBException {
		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);

		int recordCount = 0;
		String sql; // 查询条件;
		// strWhere is appended raw after WHERE, so it must be a complete SQL condition with values
		// inlined.
		if (StringUtil.isBlank(strWhere)) {
			// 查询全部;
			sql = "select count(*) AS count FROM " + tableName;
		} else {
			sql = "select count(*) AS count FROM " + tableName + " where "
					+ strWhere;
		}
		SQLiteDatabase database = this.getDatabase();
		Cursor cur = null;
		boolean ex_db = false;
		String ex_db_message = "";

		try {
			cur = database.rawQuery(sql, null);
			cur.moveToFirst();
			recordCount = cur.getInt(0);
			cur.close();
		} catch (Exception e) {
			// 记录错误信息；
			ex_db = true;
			ex_db_message = e.getMessage();
		} finally {
			try {
				if (cur != null) {
					if (!cur.isClosed()) {
						cur.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.closeDatabase();
		}
		if (ex_db) {
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		}

		return recordCount;
	}

	/**
	 * 查询表是否存在
	 * 
	 * @param tableName
	 *            --表名
	 * @return true --存在
	 */
	public boolean hasTable(String tableName) throws Z3DBException {
		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("Tablename is NULL or Empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);

		boolean result = false;
		// Looks up the name in SQLite's schema table, restricted to entries of type table, so
		// views and indexes do not count.
		String sql = "select count(*) as c from Sqlite_master "
				+ " where type ='table' and name =? ";
		Cursor cur = null;
		String ex_db_message = "";
		try {
			// The name is trimmed and bound as a parameter, so " users " matches a table named
			// users.
			cur = getDatabase().rawQuery(sql, new String[] { tableName.trim() });
			if (cur.moveToNext()) {
				int count = cur.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			ex_db_message = e.getMessage();
			// The finally block still releases the reference before this exception leaves the
			// method.
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		} finally {
			closeDatabase();
		}
		return result;
	}

	/**
	 * 插入数据
	 * 
	 * @param tableName
	 *            --表名
	 * @param asqLiteBean
	 *            --ASQLiteBean
	 * @return 成功 --返回数据ID(失败返回-1 )
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public long insert(String tableName, ASQLiteBean asqLiteBean)
			throws Z3DBException {
		if (asqLiteBean == null)
			throw new Z3DBException("ASQLiteBean is null",
					EZ3DBExceptionType.QR_SQLITEBEAN_NULL);

		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);
		SQLiteDatabase ourDatabase = this.getDatabase();

		// Stays -1 only if insert itself reports failure, since a thrown exception is rethrown
		// below.
		long insertRowId = -1;
		boolean ex_db = false;
		String ex_db_message = "";
		try {
			// Android's insert returns the new row ID, or -1 when the row could not be inserted.
			insertRowId = ourDatabase.insert(tableName, null,
					asqLiteBean.generateContentValues());
		} catch (Exception e) {
			ex_db = true;
			ex_db_message = e.getMessage();
		} finally {
			this.closeDatabase();
		}
		if (ex_db) {
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		}
		return insertRowId;

	}

	/**
	 * 打开数据库(可读)
	 * 
	 * @return SQLiteDatabase
	 */
	public synchronized SQLiteDatabase openReadable() throws Z3DBException {
		try {
			SQLiteDatabase database;
			if (dbInfo == null) {
				throw new Z3DBException("DBInfo is null",
						EZ3DBExceptionType.DB_OTHER);
			}
			// System mode, or a missing or empty full path, opens by name in the app's private
			// database storage; otherwise the explicit file path is used.
			if (dbInfo.isSystemMode()
					|| dbInfo.getDbFullPath() == null
					|| dbInfo.getDbFullPath().isEmpty()) {
				database = this.context.openOrCreateDatabase(
						dbInfo.getDbName(), Context.MODE_PRIVATE, null);
			} else {
				// 判断路径是否存在，并创建文件
				File dbFile = new File(dbInfo.getDbFullPath());
				// A path with no parent directory gives null here, which makes this File
				// constructor throw; the catch below turns that into a Z3DBException.
				File dirFile = new File(dbFile.getParent());
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				if (!dbFile.exists()) {
					try {
						// An IOException here is only printed; openOrCreateDatabase below still
						// tries to create or open the file.
						dbFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						e.getMessage();
					}

				}
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);

			}
			// Stores the new handle in the shared field that getDatabase returns.
			this.database = database;

		} catch (Exception e) {
			// Every failure in opening is reported as DB_FILE_PATH_NOT_FOUND, carrying only the
			// original message.
			throw new Z3DBException(e.getMessage(),
					EZ3DBExceptionType.DB_FILE_PATH_NOT_FOUND);
		}

		return this.database;

	}

	/**
	 * 打开数据库(可读写)
	 * 
	 * @return SQLiteDatabase
	 */
	public synchronized SQLiteDatabase openWritable() throws Z3DBException {
		try {
			SQLiteDatabase database;
			if (dbInfo == null) {
				throw new Z3DBException("DatabaseInfo is null",
						EZ3DBExceptionType.DB_INFO_NULL);
			}
			if (dbInfo.isSystemMode()
					|| dbInfo.getDbFullPath() == null
					|| dbInfo.getDbFullPath().isEmpty()) {
				database = this.context.openOrCreateDatabase(
						dbInfo.getDbName(), Context.MODE_PRIVATE, null);
			} else {
				// 判断路径是否存在，并创建文件
				File dbFile = new File(dbInfo.getDbFullPath());
				File dirFile = new File(dbFile.getParent());
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				if (!dbFile.exists()) {
					try {
						dbFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						e.getMessage();
					}
				}
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);

			}
			this.database = database;

		} catch (Exception e) {
			// Same opening steps as openReadable, but failures are reported as DB_OTHER.
			throw new Z3DBException(e.getMessage(),
					EZ3DBExceptionType.DB_OTHER);

		}

		return this.database;
	}

	/**
	 * <strong>查询数据<strong>
	 * 
	 * @param tableName
	 *            --表名
	 * @param strWhere
	 *            --SQL Where条件
	 * @param asqLiteBean
	 *            --ASQLiteBean
	 * @return DBRecordSet --数据库返回的数据集合
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public DBRecordSet query(String tableName, String strWhere,
			ASQLiteBean asqLiteBean) throws Z3DBException {

		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);

		// Builds SELECT * FROM table, adding WHERE and the raw condition when one is given.
		String sql = "SELECT ";
		if (StringUtil.isEmptyString(strWhere)) {
			sql += "* FROM " + tableName;
		} else {
			sql += " * FROM " + tableName + " WHERE " + strWhere;
		}

		SQLiteDatabase ourDatabase = this.getDatabase();
		Cursor cur = null;
		DBRecordSet dbRecordSet = null;
		boolean ex_db = false;
		String ex_db_message = "";
		try {
			cur = ourDatabase.rawQuery(sql, null);
			// No matching rows yields null rather than an empty DBRecordSet, so callers must check
			// for null.
			if (cur.getCount() <= 0) {
				cur.close();
				return null;
			} else {
				cur.moveToFirst();
				ASQLiteBean tempBean;
				// 创建存储集合
				ArrayList<DBRecord> records = new ArrayList<DBRecord>();
				dbRecordSet = new DBRecordSet();
				do {
					// A fresh bean per row keeps each DBRecord from sharing one object that the
					// next row would overwrite.
					tempBean = asqLiteBean.createInstance();
					tempBean.buildFromCursor(cur);
					records.add(new DBRecord(tempBean));
					// The record array is rebuilt on every row; with three rows it is set to
					// arrays of length 1, 2 and 3, and the last holds them all.
					dbRecordSet.setRecords((DBRecord[]) records
							.toArray(new DBRecord[records.size()]));
				} while (cur.moveToNext());
				cur.close();
			}
		} catch (Exception e) {
			ex_db = true;
			ex_db_message = e.getMessage();
		} finally {
			try {
				if (cur != null) {
					if (!cur.isClosed()) {
						cur.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			this.closeDatabase();
		}
		if (ex_db) {
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		}
		return dbRecordSet;

	}

	/**
	 * 执行带参数sql语句并获得返回值（select）
	 * 
	 * @param sql
	 *            --SELECT 语句
	 * @param selectionArgs
	 *            --String[]
	 * @param asqLiteBean
	 *            --ASQLiteBean
	 * @return DBRecordSet --数据库返回的数据集合
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public DBRecordSet query(String sql, String[] selectionArgs,
			ASQLiteBean asqLiteBean) throws Exception {
		if (StringUtil.isEmptyString(sql)) {
			throw new Z3DBException("parameter sql must not be null",
					EZ3DBExceptionType.QR_SQL_NOTINVALID);
		}

		SQLiteDatabase ourDatabase = getDatabase();
		Cursor cur = null;
		DBRecordSet dbRecordSet = null;
		boolean ex_db = false;
		String ex_db_message = "";
		try {
			// selectionArgs are bound in order to the '?' placeholders in sql.
			cur = ourDatabase.rawQuery(sql, selectionArgs);
			// Returns null when nothing matches; the finally block still closes the cursor and
			// releases the reference.
			if (cur.getCount() <= 0) {
				return null;
			} else {
				cur.moveToFirst();
				ASQLiteBean tempBean;
				// 创建存储集合
				dbRecordSet = new DBRecordSet();
				ArrayList<DBRecord> records = new ArrayList<DBRecord>();
				do {
					// createInstance() 很重要;
					tempBean = asqLiteBean.createInstance();
					tempBean.buildFromCursor(cur);
					records.add(new DBRecord(tempBean));
					dbRecordSet.setRecords((DBRecord[]) records
							.toArray(new DBRecord[records.size()]));
				} while (cur.moveToNext());
				cur.close();
			}
		} catch (Exception e) {
			ex_db = true;
			ex_db_message = e.getMessage();

		} finally {
			try {
				if (cur != null) {
					if (!cur.isClosed()) {
						cur.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			this.closeDatabase();
		}
		if (ex_db) {
			throw new Z3DBException(ex_db_message, EZ3DBExceptionType.DB_OTHER);
		}
		return dbRecordSet;

	}

	/**
	 * 缺省更新表信息
	 * 
	 * @param tableName
	 *            --表名
	 * @param asqLiteBean
	 *            --ASQLiteBean
	 * @param sqlWhereString
	 *            --where 条件
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */
	public void update(String tableName, ASQLiteBean asqLiteBean,
			String sqlWhereString) throws Z3DBException {
		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);

		if (asqLiteBean == null) {
			throw new Z3DBException("ASQLiteBean is null",
					EZ3DBExceptionType.QR_SQLITEBEAN_NULL);
		}
		SQLiteDatabase database = getDatabase();
		boolean ex_where_db = false;
		String ex_where_message = "";
		try {
			// A null where clause makes SQLiteDatabase.update change every row in the table.
			if (StringUtil.isEmptyString(sqlWhereString)) {
				sqlWhereString = null;
			}
			database.update(tableName, asqLiteBean.generateContentValues(),
					sqlWhereString, null);
		} catch (Exception e) {
			ex_where_db = true;
			ex_where_message = e.getMessage();
		} finally {
			closeDatabase();
		}
		if (ex_where_db) {
			throw new Z3DBException(ex_where_message, EZ3DBExceptionType.DB_OTHER);
		}
	}

	/**
	 * 更新表设定数据
	 * 
	 * @param tableName
	 *            --表名
	 * @param sqlWhereString
	 *            --where条件
	 * @param whereArgs
	 *            --new String[] {}中的元素对应where中的'?'占位符
	 * @param asqLiteBean
	 *            --ASQLiteBean
	 * @throws Z3DBException
	 *             --Z3Database 异常
	 */

	public void update(String tableName, String sqlWhereString,
			String[] whereArgs, ASQLiteBean asqLiteBean) throws Z3DBException {

		if (tableName == null
				|| tableName.equalsIgnoreCase(""))
			throw new Z3DBException("tableName is null or empty",
					EZ3DBExceptionType.TB_TABLENAME_NOTINVALID);

		if (asqLiteBean == null)
			throw new Z3DBException("ASQLiteBean is null",
					EZ3DBExceptionType.QR_SQLITEBEAN_NULL);

		SQLiteDatabase database = getDatabase();
		try {
			database.update(tableName, asqLiteBean.generateContentValues(),
					sqlWhereString, whereArgs);
		} catch (Exception e) {
			// Rethrown at once; the finally block releases the reference before it propagates.
			throw new Z3DBException(e.getMessage(), EZ3DBExceptionType.DB_OTHER);
		} finally {
			closeDatabase();
		}
	}
}
