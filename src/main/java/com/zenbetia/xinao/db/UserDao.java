/*
 * Accesses the User table of UserBeanXtd rows through one instance built when the class loads, so
 * DBManager.init must have run before UserDao is first used.
 */
package com.zenbetia.xinao.db;

import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.xinao.model.db.UserBeanXtd;

public class UserDao extends ABaseDao<UserBeanXtd> {

	private static UserDao instance = new UserDao();

	public static UserDao getInstance() {
		return instance;
	}

	@Override
	protected boolean checkRecordType(DBRecord record) {
		return (null != record && record.getBean() instanceof UserBeanXtd);
	}

	@Override
	protected Class<UserBeanXtd> getBeanClass() {
		return UserBeanXtd.class;
	}

	@Override
	protected String getTableName() {
		return "User";
	}

}
