/*
 * Accesses the Notification table and changes it with raw SQL: status updates, stamping
 * processedOn and deleting rows processed before a cutoff. processedOn holds DateUtil text
 * compared as strings, so its format must sort in time order.
 */
package com.zenbetia.xinao.db;

import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.xinao.model.db.NotificationBeanXtd;
import com.zenbetia.xinao.util.DateUtil;

import java.util.Date;

public class NotificationDao extends ABaseDao<NotificationBeanXtd> {
	public static final String COL_NAME_PROCESSED_ON = "processedOn";
	public static final String MY_PC_MSG = "mPCMsg";

	private static NotificationDao instance = new NotificationDao();

	public static NotificationDao getInstance() {
		return instance;
	}

	@Override
	protected boolean checkRecordType(DBRecord record) {
		return (null != record && record.getBean() instanceof NotificationBeanXtd);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Class<NotificationBeanXtd> getBeanClass() {
		return NotificationBeanXtd.class;
	}

	public static final String TABLE_NAME = "Notification";

	public void updateStatus(long id, String status) {
		String sql = "";
		// Status "1" also stamps processedOn; for id 7 the SQL is update Notification set status =
		// 1, processedOn = '<now>' where _rid = 7. Other statuses leave processedOn unchanged.
		if ("1".equals(status)) {
			sql = "update " + TABLE_NAME + " set status = " + status + ", " + COL_NAME_PROCESSED_ON + " = '" + DateUtil.getCurrentTime()
					+ "' where _rid = " + id;
		}else{
			sql = "update " + TABLE_NAME + " set status = " + status + " where _rid = " + id;
		}
		execute(sql);
	}

	public void markDefaultProcessTime() {
		String currentTime = DateUtil.getCurrentTime();
		// Fills processedOn only for status 1 rows that still lack it, so earlier stamps are kept.
		String sql = "update " + TABLE_NAME + " set " + COL_NAME_PROCESSED_ON + " = '" + currentTime + "'" + " where status = 1 and "
				+ COL_NAME_PROCESSED_ON + " is null;";
		execute(sql);
	}

	public void deleteOvertiemRecords(int days) {
		// The cutoff is the date days before now; rows processed earlier are deleted, and rows
		// never processed are kept.
		Date beforeDate = DateUtil.getBeforeDate(new Date(), days);
		String destDate = DateUtil.getDateTime(beforeDate);
		String sql = "delete from  " + TABLE_NAME + "  where " + COL_NAME_PROCESSED_ON + " is not null and " + COL_NAME_PROCESSED_ON + " < '"
				+ destDate + "';";
		execute(sql);
	}
}
