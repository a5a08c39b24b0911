package com.zenbetia.android.db.exception;

/**
 * Category carried by Z3DBException. DB_OTHER is used when none is given.
 */
public enum EZ3DBExceptionType {
	DB_INFO_NULL, // 数据库信息为null
	DB_FILE_PATH_NULL, // 数据库文件路径为空
	DB_FILE_PATH_NOT_FOUND, // 数据库文件路径无法找到
	TB_TABLENAME_NOTINVALID, // 表名称无效
	DB_OTHER, // 其他
	QR_SQLITEBEAN_NULL, // 查询所需SQLiteBean为null
	QR_SQL_NOTINVALID	//SQL不合法
}
