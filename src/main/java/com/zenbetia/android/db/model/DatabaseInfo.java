package com.zenbetia.android.db.model;

import com.zenbetia.android.db.utils.FilePathUtil;
import com.zenbetia.android.db.utils.StringUtil;

/**
 * 类名称：DatabaseInfo
 * 类描述：数据库信息
 */
public class DatabaseInfo {

	/**
	 * 数据库文件名
	 */
	private String dbName = "";
	
	/**
	 * 版本号
	 */
	private int dbVersion = 1;
	
	/**
	 * 是否是系统数据库
	 */
	private boolean systemMode = true;
	
	/**
	 * 数据库文件全路径
	 */
	private String dbFullPath = "";

	/**
	 * 创建一个默认数据库信息对象
	 */
	public DatabaseInfo() {
		// Defaults are version 1 and system mode, with name and path falling back below.
		this("", 1, true, "");
	}

	/**
	 * 创建一个指定数据库名和版本号的数据库信息对象
	 * 
	 * @param dbName
	 *            数据库文件名
	 * @param version
	 *            版本号
	 */
	public DatabaseInfo(String dbName, int version) {
		this(dbName, version, true, "");
	}

	/**
	 * 创建一个指定数据库文件名和版本号的数据库信息对象，需指定是否访问系统库,systemMode=false时，需要指定打开数据库
	 * 
	 * @param dbName
	 *            数据库文件名
	 * @param version
	 *            版本号
	 * @param systemMode
	 *            是否访问系统库
	 * @param dbFullPath
	 *            数据库文件全路径
	 */
	public DatabaseInfo(String dbName, int version, boolean systemMode,
			String dbFullPath) {
		
		// An empty path falls back to the media path plus "zizhengzhuan.db". This happens even in
		// system mode, where getDbFullPath hides it.
		this.dbFullPath = (StringUtil.isEmpty(dbFullPath)) ? FilePathUtil.getInstance(null).getMediaPath() + "zizhengzhuan.db" : dbFullPath;
		
		// An empty name falls back to the same file name, which then becomes the pool key.
		if (StringUtil.isEmpty(dbName)) {
			this.dbName = "zizhengzhuan.db";
		} else {
			this.dbName = dbName;
		}

		this.dbVersion = version;
		this.systemMode = systemMode;
	}
	
	/**
	 * 获取数据库文件全路径, 当访问系统数据库时, 不会返回数据库文件路径
	 * @return 数据库文件路径
	 */
	public String getDbFullPath() {
		// In system mode "" is returned. A path set by setDBFullPath only shows after
		// setSystemMode(false).
		return systemMode ? "" : dbFullPath;
	}
	
	/**
	 * 获取数据库文件名
	 * @return 数据库文件名
	 */
	public String getDbName() {
		return dbName;
	}
	
	/**
	 * 获取数据库版本号
	 * @return 数据库版本
	 */
	public int getDbVersion() {
		return dbVersion;
	}
	
	/**
	 * 是否是系统数据库
	 * @return 是系统数据库时，返回true
	 */
	public boolean isSystemMode() {
		return systemMode;
	}

	/**
	 * 设置数据库文件路径, 当想要访问非系统数据库时, 通过该方法指定数据库文件路径
	 * @param dbFullPath 数据库文件路径
	 */
	public void setDBFullPath(String dbFullPath) {
		this.dbFullPath = dbFullPath;
	}

	/**
	 * 设置数据库名称
	 * @param dbName 数据库名称
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * 设置数据库版本号
	 * @param dbVersion 数据库版本号
	 */
	public void setDbVersion(int dbVersion) {
		this.dbVersion = dbVersion;
	}

	/**
	 * 设置是否为系统数据库
	 * @param systemMode 是否为系统数据库
	 */
	public void setSystemMode(boolean systemMode) {
		this.systemMode = systemMode;
	}

}
