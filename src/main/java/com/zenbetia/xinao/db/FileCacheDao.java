/*
 * Accesses the FileCache table of FileCacheBeanXtd rows using only ABaseDao's inherited
 * operations, with one instance created lazily on the first getInstance call.
 */
package com.zenbetia.xinao.db;

import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.xinao.model.db.FileCacheBeanXtd;

public class FileCacheDao extends ABaseDao<FileCacheBeanXtd> {

	private static FileCacheDao instance;

	public static FileCacheDao getInstance() {
		if (null == instance) {
			instance = new FileCacheDao();
		}
		return instance;
	}

	private FileCacheDao() {
	}

	public static final String TABLE_NAME = "FileCache";

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected boolean checkRecordType(DBRecord record) {
		// Queries return only records whose bean is a FileCacheBeanXtd; other records are skipped.
		return (null != record && record.getBean() instanceof FileCacheBeanXtd);
	}

	@Override
	protected Class<FileCacheBeanXtd> getBeanClass() {
		return FileCacheBeanXtd.class;
	}

}
