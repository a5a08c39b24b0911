/*
 * Holds the single application database: init checks that the context is an Application, builds a
 * DatabaseInfo pointing at XinAoProject.db in the FileHelper database directory, then opens it
 * through DatabasePool. getDatabase returns that database, or null until init succeeds.
 */
package com.zenbetia.xinao.db;

import android.app.Application;
import android.content.Context;

import com.zenbetia.android.db.Database;
import com.zenbetia.android.db.DatabasePool;
import com.zenbetia.android.db.model.DatabaseInfo;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.util.FileHelper;

public class DBManager {
	private static final DBManager instance = new DBManager();

	public static DBManager getInstance() {
		return instance;
	}

	private Context context;
	private static final String dbName = "XinAoProject";
	private DatabaseInfo dbInfo;
	private Database mDatabase;

	public void init(Context context) {
		validateContext(context);
		this.context = context;
		initDatabase();
		initTables();
	}

	public Database getDatabase() {
		return mDatabase;
	}

	private void initDatabase() {
		dbInfo = new DatabaseInfo();
		// The directory string is joined directly to the file name, so "/data/db/" gives
		// "/data/db/XinAoProject.db" and the directory must end with a separator.
		dbInfo.setDBFullPath(FileHelper.getInstance().getDatabasePath() + dbName + ".db");
		dbInfo.setDbName(dbName);
		dbInfo.setSystemMode(false);
	}

	private void initTables() {
		try {
			DatabasePool databasePool = DatabasePool.getInstance(context, dbInfo, true);
			mDatabase = databasePool.getDatabase();
		} catch (Exception e) {
			// An open failure is only logged, leaving mDatabase null for every DAO built
			// afterwards.
			LogUtil.e(this, e);
		}
	}

	private void validateContext(Context context) {
		if (null == context) {
			throw new IllegalAccessError("context must not be null.");
		}
		if (!(context instanceof Application)) {
			throw new IllegalAccessError("context must is an Application.");
		}
	}
}
