package com.zenbetia.xinao.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenbetia.android.db.model.ASQLiteBean;

/**
 * Document 表的一条记录：文档（按服务端唯一名）的本地下载状态。
 */
public class DocumentBeanXtd extends ABaseBeanXtd {

	private static final long serialVersionUID = 1L;

	public static final int STATUS_NEW = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_DOWNLOADED = 2;

	private String uniqueName;
	private int status;
	private String localPath;
	private String downloadedOn;

	@Override
	public ASQLiteBean createInstance() {
		return new DocumentBeanXtd();
	}

	@Override
	public ContentValues generateContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("uniqueName", uniqueName);
		cv.put("status", status);
		cv.put("localPath", localPath);
		cv.put("downloadedOn", downloadedOn);
		return cv;
	}

	/** 只读游标里有的列，列名不分大小写 */
	@Override
	public void buildFromCursor(Cursor cur) {
		for (String colName : cur.getColumnNames()) {
			int colIndex = cur.getColumnIndex(colName);
			if (colName.equalsIgnoreCase("_rid")) {
				uniqueId = cur.getInt(colIndex);
			} else if (colName.equalsIgnoreCase("uniqueName")) {
				uniqueName = cur.getString(colIndex);
			} else if (colName.equalsIgnoreCase("status")) {
				status = cur.getInt(colIndex);
			} else if (colName.equalsIgnoreCase("localPath")) {
				localPath = cur.getString(colIndex);
			} else if (colName.equalsIgnoreCase("downloadedOn")) {
				downloadedOn = cur.getString(colIndex);
			}
		}
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getDownloadedOn() {
		return downloadedOn;
	}

	public void setDownloadedOn(String downloadedOn) {
		this.downloadedOn = downloadedOn;
	}
}
