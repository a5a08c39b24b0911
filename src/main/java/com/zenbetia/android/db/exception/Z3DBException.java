/*
 * Checked exception that pairs a message with an EZ3DBExceptionType; the shorter constructors
 * chain down, so a message alone is typed DB_OTHER.
 */
package com.zenbetia.android.db.exception;

/**
 * 类名称：Z3DBException
 * 类描述：在数据库连接与操作过程中可能引发的异常类
 */
public class Z3DBException extends Exception {
	private EZ3DBExceptionType type;

	public Z3DBException() {
		this("Unknow Exception");
	}

	public Z3DBException(String msg) {
		this(msg, EZ3DBExceptionType.DB_OTHER);
	}
	
	public Z3DBException(String msg, EZ3DBExceptionType type) {
		super(msg);
		this.type = type;
	}

	public EZ3DBExceptionType getType() {
		return type;
	}
}
