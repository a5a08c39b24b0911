/*
 * Accesses the GPS table of GPSBeanXtd rows through one instance created when the class loads, so
 * DBManager.init must run first; adds save and a full-table delete to ABaseDao's operations.
 */
package com.zenbetia.xinao.db;

import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.xinao.model.db.GPSBeanXtd;

public class GPSDao extends ABaseDao<GPSBeanXtd> {

	private static GPSDao instance = new GPSDao();

	public static GPSDao getInstance() {
		return instance;
	}

	public static final String TABLE_NAME = "GPS";

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Class<GPSBeanXtd> getBeanClass() {
		return GPSBeanXtd.class;
	}

	@Override
	protected boolean checkRecordType(DBRecord record) {
		return (null != record && record.getBean() instanceof GPSBeanXtd);
	}

	public void save(GPSBeanXtd bean) {
		insert(bean);
	}

	public String getLocalPath(String uniqueName) {
		String where = " uniqueName = ? ";
		GPSBeanXtd bean = queryOne(where, new String[] { uniqueName }, GPSBeanXtd.class);
		return null;
	}

	public void deleteOvertiemRecords() {
		// Removes every row in the GPS table; no age or time condition is applied.
		String sql = "delete from  " + TABLE_NAME + ";";
		execute(sql);
	}

}
