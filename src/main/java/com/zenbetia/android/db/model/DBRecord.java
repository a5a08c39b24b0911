/*
 * Wraps one ASQLiteBean as a single row; the bean may be null, and the package-private constructor
 * leaves it so.
 */
package com.zenbetia.android.db.model;

/**
 * 数据库单条记录
 */
public class DBRecord {
	
	private ASQLiteBean bean;
	
	DBRecord() {
		
	}
	
	public DBRecord(ASQLiteBean bean) {
		this.bean = bean;
	}
	
	/**
	 * 获取实体对象
	 * @return
	 */
	public ASQLiteBean getBean() {
		if (bean == null) {
			return null;
		}
		return bean;
	}

	/**
	 * 设置实体对象
	 * @param bean
	 */
	public void setBean(ASQLiteBean bean) {
		this.bean = bean;
	}

}
