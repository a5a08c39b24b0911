package com.zenbetia.xinao.recordmanager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 一条待上传的请求：记录 id、所属用户、创建与上传成功时间、请求参数、失败次数、地址、
 * 结果事件 id（requestId）以及是否用 POST。由 UploadRecordOperator 保存并发送。
 */
public class UploadRecord implements Serializable {

	private String id;
	private int userId;
	private String createdOn;
	private String uploadedOn;
	private Map<String, String> params;
	private int failedCount;
	private String url;
	private int requestId;
	private boolean isPost;

	public UploadRecord(String id, int userId, String createdOn, String uploadedOn, Map<String, String> params,
			int failedCount, String url, int requestId, boolean isPost) {
		this.id = id;
		this.userId = userId;
		this.createdOn = createdOn;
		this.uploadedOn = uploadedOn;
		this.params = params == null ? new HashMap<String, String>() : params;
		this.failedCount = failedCount;
		this.url = url;
		this.requestId = requestId;
		this.isPost = isPost;
	}

	public String getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getUploadedOn() {
		return uploadedOn;
	}

	public void setUploadedOn(String uploadedOn) {
		this.uploadedOn = uploadedOn;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public int getFailedCount() {
		return failedCount;
	}

	public void setFailedCount(int failedCount) {
		this.failedCount = failedCount;
	}

	public String getUrl() {
		return url;
	}

	public int getRequestId() {
		return requestId;
	}

	public boolean isPost() {
		return isPost;
	}
}
