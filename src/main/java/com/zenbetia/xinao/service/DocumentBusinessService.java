package com.zenbetia.xinao.service;

import com.zenbetia.xinao.db.DocumentDao;
import com.zenbetia.xinao.model.business.document.Document;
import com.zenbetia.xinao.model.db.DocumentBeanXtd;
import com.zenbetia.xinao.util.DateUtil;

/**
 * 文档下载状态的本地记录（Document 表，按文档唯一名）：新建、下载中、已下载及本地路径。
 */
public class DocumentBusinessService {

	private static final DocumentBusinessService instance = new DocumentBusinessService();

	public static DocumentBusinessService getInstance() {
		return instance;
	}

	private DocumentBusinessService() {
	}

	/** 按唯一名读出记录，只含下载状态、本地路径和下载时间；没有记录时返回 null */
	public Document get(String uniqueName) {
		if (uniqueName == null) {
			return null;
		}
		DocumentBeanXtd bean = DocumentDao.getInstance().findByUniqueName(uniqueName);
		if (bean == null) {
			return null;
		}
		Document document = new Document();
		document.setUniqueName(bean.getUniqueName());
		document.setLocalPath(bean.getLocalPath());
		document.setDownloading(bean.getStatus() == DocumentBeanXtd.STATUS_DOWNLOADING);
		document.setDownloaded(bean.getStatus() == DocumentBeanXtd.STATUS_DOWNLOADED);
		document.setDownloadedOn(bean.getDownloadedOn());
		return document;
	}

	/** 恢复为未下载，清空本地路径与下载时间 */
	public void markAsNew(String uniqueName) {
		DocumentBeanXtd bean = load(uniqueName);
		if (bean == null) {
			return;
		}
		bean.setStatus(DocumentBeanXtd.STATUS_NEW);
		bean.setLocalPath("");
		bean.setDownloadedOn("");
		DocumentDao.getInstance().save(bean);
	}

	public void markAsDownloading(String uniqueName) {
		DocumentBeanXtd bean = load(uniqueName);
		if (bean == null) {
			return;
		}
		bean.setStatus(DocumentBeanXtd.STATUS_DOWNLOADING);
		DocumentDao.getInstance().save(bean);
	}

	/** 标记为已下载，记下当前时间 */
	public void markAsDownloaded(String uniqueName) {
		DocumentBeanXtd bean = load(uniqueName);
		if (bean == null) {
			return;
		}
		bean.setStatus(DocumentBeanXtd.STATUS_DOWNLOADED);
		bean.setDownloadedOn(DateUtil.getCurrentTime());
		DocumentDao.getInstance().save(bean);
	}

	public void saveLocalPath(String uniqueName, String localPath) {
		DocumentBeanXtd bean = load(uniqueName);
		if (bean == null) {
			return;
		}
		bean.setLocalPath(localPath);
		DocumentDao.getInstance().save(bean);
	}

	/** 已有记录或新记录；唯一名为空时返回 null */
	private DocumentBeanXtd load(String uniqueName) {
		if (uniqueName == null) {
			return null;
		}
		DocumentBeanXtd bean = DocumentDao.getInstance().findByUniqueName(uniqueName);
		if (bean == null) {
			bean = new DocumentBeanXtd();
			bean.setUniqueName(uniqueName);
			bean.setStatus(DocumentBeanXtd.STATUS_NEW);
		}
		return bean;
	}
}
