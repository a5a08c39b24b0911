/*
 * Accesses the UploadRecord table of UploadRecordBeanXtd rows using only ABaseDao's inherited
 * operations; one instance is created lazily on the first getInstance call.
 */
package com.zenbetia.xinao.db;

import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.xinao.model.db.UploadRecordBeanXtd;

public class UploadRecordDao extends ABaseDao<UploadRecordBeanXtd> {

	private static UploadRecordDao instance;

	public static UploadRecordDao getInstance() {
		if (null == instance) {
			instance = new UploadRecordDao();
		}
		return instance;
	}

	private UploadRecordDao() {
	}

	public static final String TABLE_NAME = "UploadRecord";

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected boolean checkRecordType(DBRecord record) {
		// Keeps only records whose bean is an UploadRecordBeanXtd when queries collect results.
		return (null != record && record.getBean() instanceof UploadRecordBeanXtd);
	}

	@Override
	protected Class<UploadRecordBeanXtd> getBeanClass() {
		return UploadRecordBeanXtd.class;
	}

}
