package com.zenbetia.android.db;

import android.content.Context;

import com.zenbetia.android.db.exception.Z3DBException;
import com.zenbetia.android.db.model.DatabaseInfo;
import com.zenbetia.android.db.model.DatabasePooledModel;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * 类名称：DatabasePool
 * 类描述：数据库操作连接池
 */
public class DatabasePool {
	
	/**
	 * One pool per trimmed database name. A later call under the same name reuses the first pool,
	 * even if it passes another path, version or autoCreate.
	 */
	private static HashMap<String, DatabasePool> instances = new HashMap<String, DatabasePool>();
	
	/**
	 * 获得Database时, 超过滞留时间, 则刷新Database(释放资源)
	 * 
	 */
	private static long poolTimeout = 1000 * 60;

	/**
	 * The default DatabaseInfo falls back to the name "zizhengzhuan.db", so every caller of this
	 * overload shares that one pool.
	 */
	public static DatabasePool getInstance(Context context) {
		return getInstance(context, new DatabaseInfo(), false);
	}

	/**
	 * Returns an instance of the Database Pool
	 */
	public static synchronized DatabasePool getInstance(Context context,
			DatabaseInfo info, Boolean autoCreate) {
		
		String name = info.getDbName().trim();
		
		DatabasePool instance = (DatabasePool) instances.get(name);

		if (instance == null) {
			instance = new DatabasePool(context, info, autoCreate);
			instances.put(name.trim(), instance);
		}

		// Runs on every call. It returns at once while models exist, and rebuilds them after
		// closeDatabase has set them to null.
		instance.createPool();

		return instance;
	}

	/**
	 * Returns an instance of the Database Pool
	 */
	public static DatabasePool getInstance(Context context, String path,
			int version, Boolean autoCreate) {
		// The path becomes the database name, so it is also the pool key.
		DatabaseInfo info = new DatabaseInfo(path, version);
		return getInstance(context, info, autoCreate);
	}

	// 数据库信息
	private DatabaseInfo info = null;
	// 测试表名称
	private String testTable = "Sqlite_master";
	// 初始数据库模型个数
	private int initialDatabase = 2;;
	// 平均增长数据库模型个数
	private int incrementalDatabase = 2;
	// 数据库模型个数上限
	private int maxDatabase = 10;
	// pooled数据库模型vector
	private Vector<DatabasePooledModel> pooledModels = null;
	// 传给Database的创建标识
	private Boolean autoCreate = false;
	// App上下文
	private Context context;

	private DatabasePool(Context context, DatabaseInfo info, Boolean autoCreate) {
		this.context = context;
		this.info = info;
		this.autoCreate = autoCreate;
	}

	/**
	 * Creates a new database and opens it.
	 */
	private Database createDatabase() throws Z3DBException {
		// Opens the database before it is pooled. A Z3DBException from either step reaches the
		// caller.
		Database database = new Database(context, info, autoCreate);
		database.getDatabase();
		return database;
	}

	/**
	 * @param increment
	 *            : the number of connections by which to grow the pool.
	 */
	private void growPool(int increment) {
		// A maxDatabase of zero or less means no upper limit. A failed creation is only printed
		// and skipped, so the pool can hold fewer models than asked for, even none.
		for (int i = 0; i < increment; i++) {
			if (maxDatabase <= 0 || pooledModels.size() < maxDatabase) {
				try {
					pooledModels.addElement(new DatabasePooledModel(
							createDatabase()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				break;
			}
		}
	}

	/**
	 * Checks the connection status of the passed connection.
	 */
	private boolean isConnectionValid(Database database) {
		// Only a found test table makes a database valid. Null or any exception counts as invalid.
		try {
			if (null != database) {
				return database.hasTable(getTestTable());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * @return a connection from the specified pool.
	 */
	private Database acquireDatabase() throws Z3DBException {
		// Returns null when no model is idle and growPool added nothing, for example at
		// maxDatabase.
		Database database = findIdleDatabase();
		// 无空闲数据库
		if (database == null) {
			// 扩充原有pool
			growPool(incrementalDatabase);
			if (pooledModels.isEmpty()) {
				pooledModels.addElement(new DatabasePooledModel(createDatabase()));
			}
			database = findIdleDatabase();
			if (database == null) {
				database = null;
				// msg: No open connections, and cannot create one, limit
				// reached.
			}
		}
		// 返回pool数据库
		return database;
	}

	/**
	 * 查找空闲的数据库
	 * 
	 * @return
	 * @throws Z3DBException
	 */
	private Database findIdleDatabase() throws Z3DBException {
		Enumeration<DatabasePooledModel> dpEnum = pooledModels.elements();
		Database database = null;
		while (dpEnum.hasMoreElements()) {
			DatabasePooledModel dp = dpEnum.nextElement();
			if (!dp.isBusy()) {
				database = dp.getDatabase();
				// The model is marked busy before validation. If the replacement throws, the model
				// stays busy with its old database.
				dp.setBusy(true);
				if (!isConnectionValid(database)) {
					database = createDatabase();
					dp.setDatabase(database);
				}
				return database;
			}
		}
		return database;
	}

	/**
	 * Closes all of the connections managed by this pool.
	 */
	public synchronized void closeDatabase() {
		if (pooledModels == null) {
			return;
		}
		// 遍历副本, 以免删除元素时跳过其余模型
		Enumeration<DatabasePooledModel> dpEnum = new Vector<DatabasePooledModel>(pooledModels).elements();
		while (dpEnum.hasMoreElements()) {
			DatabasePooledModel dp = dpEnum.nextElement();
			// A busy model gets one fixed 5 second wait and is then closed whether or not it was
			// released.
			if (dp.isBusy()) {
				try {
					Thread.sleep(5 * 1000);
				} catch (InterruptedException ex) {
				}
			}
			dp.getDatabase().closeDatabase();
			pooledModels.removeElement(dp);
		}

		// Null lets the next getInstance or createPool build a fresh set of models.
		pooledModels = null;
	}

	/**
	 * Creates the initial number of connections, as specified by
	 * initialDatabase.
	 */
	public synchronized void createPool() {
		// A pool that exists is left alone, so a new initialDatabase only applies after
		// closeDatabase.
		if (pooledModels != null) {
			return;
		}
		pooledModels = new Vector<DatabasePooledModel>();
		growPool(initialDatabase);
	}

	/**
	 * Gets the current database from the pool.
	 * 
	 * @return Connection
	 * @throws Z3DBException
	 */
	public synchronized Database getDatabase() throws Z3DBException {
		// After closeDatabase this returns null until createPool runs again.
		if (pooledModels == null) {
			return null;
		}
		Database database = null;
		database = acquireDatabase();
		int counter = 0;
		// 等待,直到获取数据库
		while (database == null) {
			// Polls every 250 ms. With poolTimeout 60000 the refresh first runs on poll 241, since
			// 241 * 250 > 60000, and again on each later miss. releaseDatabase is not
			// synchronized, so another thread can free a model while this loop holds the lock.
			counter++;
			try {
				Thread.sleep((long) 250); // 250 msec.
			} catch (InterruptedException ex) {
			}
			database = acquireDatabase();
			if (counter * 250 > poolTimeout) {
				refreshDatabase();
			}
		}
		return database;
	}

	/**
	 * @return the incrementalDatabase
	 */
	public int getIncrementalDatabase() {
		return incrementalDatabase;
	}

	/**
	 * @return the initialDatabase
	 */
	public int getInitialDatabase() {
		return initialDatabase;
	}

	/**
	 * @return the maxDatabase
	 */
	public int getMaxDatabase() {
		return maxDatabase;
	}

	/**
	 * @return the testTable
	 */
	public String getTestTable() {
		return testTable;
	}

	/**
	 * Closes all connections and then recreates them. Waits 5 seconds
	 * before closing a busy connection.
	 * 
	 * @throws Z3DBException
	 */
	public synchronized void refreshDatabase() throws Z3DBException {
		if (pooledModels == null) {
			return;
		}
		// Reopens every model in place and marks all of them idle, including ones still held after
		// the wait. Those holders keep a closed Database.
		Enumeration<DatabasePooledModel> dpEnum = pooledModels.elements();
		while (dpEnum.hasMoreElements()) {
			DatabasePooledModel dp = dpEnum.nextElement();
			if (dp.isBusy()) {
				try {
					Thread.sleep(5 * 1000);
				} catch (InterruptedException ex) {
				}
			}
			dp.getDatabase().closeDatabase();
			dp.setDatabase(createDatabase());
			dp.setBusy(false);
		}
	}

	/**
	 * Releases the passed connection.
	 * 
	 * @param database
	 */
	public void releaseDatabase(Database database) {

		if (pooledModels == null) {
			return;
		}
		Enumeration<DatabasePooledModel> dpEnum = pooledModels.elements();
		while (dpEnum.hasMoreElements()) {
			DatabasePooledModel dp = dpEnum.nextElement();
			// 按引用判断
			if (database == dp.getDatabase()) {
				dp.setBusy(false);
				break;
			}
		}
	}

	/**
	 * @param incrementalDatabase
	 *            the incrementalDatabase to set
	 */
	public void setIncrementalDatabase(int incrementalDatabase) {
		this.incrementalDatabase = incrementalDatabase;
	}

	/**
	 * @param initialDatabase
	 *            the initialDatabase to set
	 */
	public void setInitialDatabase(int initialDatabase) {
		this.initialDatabase = initialDatabase;
	}

	/**
	 * @param maxDatabase
	 *            the maxDatabase to set
	 */
	public void setMaxDatabase(int maxDatabase) {
		// Zero or less removes the limit in growPool.
		this.maxDatabase = maxDatabase;
	}

	/**
	 * @param testTable
	 *            the testTable to set
	 */
	public void setTestTable(String testTable) {
		this.testTable = testTable;
	}
}
