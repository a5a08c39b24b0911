/*
 * Keeps a list of DBRecord rows, set from arrays and returned as arrays.
 */
package com.zenbetia.android.db.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库记录集合
 */
public class DBRecordSet {
	
	private List records;
	
	/**
	 * 获取记录数组
	 * @return
	 */
	public DBRecord[] getRecords() {
		if (records == null) {
			return null;
		}

		return (DBRecord[]) records.toArray(new DBRecord[0]);
	}

	/**
	 * 设置记录集合
	 * @param commands
	 */
	public void setRecords(DBRecord[] commands) {
		// Copies the array into a new ArrayList, so later edits to the caller's array do not show
		// here.
		this.records = new ArrayList(Arrays.asList(commands));
	}

}
