package com.zenbetia.xinao.db;

import com.zenbetia.android.db.Database;
import com.zenbetia.android.db.model.DBRecord;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.db.DocumentBeanXtd;

/**
 * Document 表（文档下载状态）的读写，按唯一名查找，条件值都用参数传入。
 */
public class DocumentDao extends ABaseDao<DocumentBeanXtd> {

	public static final String TABLE_NAME = "Document";

	private static DocumentDao instance;

	/** 首次使用时创建，此前 DBManager.init 必须已经执行 */
	public static synchronized DocumentDao getInstance() {
		if (instance == null) {
			instance = new DocumentDao();
		}
		return instance;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Class<DocumentBeanXtd> getBeanClass() {
		return DocumentBeanXtd.class;
	}

	@Override
	protected boolean checkRecordType(DBRecord record) {
		return (null != record && record.getBean() instanceof DocumentBeanXtd);
	}

	public DocumentBeanXtd findByUniqueName(String uniqueName) {
		return queryOne("uniqueName = ?", new String[]{uniqueName}, DocumentBeanXtd.class);
	}

	/** 有记录时更新，没有时插入 */
	public void save(DocumentBeanXtd bean) {
		DocumentBeanXtd old = findByUniqueName(bean.getUniqueName());
		if (old == null) {
			insert(bean);
			return;
		}
		Database database = DBManager.getInstance().getDatabase();
		try {
			database.update(TABLE_NAME, "uniqueName = ?", new String[]{bean.getUniqueName()}, bean);
		} catch (Exception e) {
			LogUtil.e(this, e);
		}
	}
}
