package com.zenbetia.xinao.model.business.checkAudit;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;

/**
 * 巡检问题。statusId 为服务端状态码（0 草稿 1 待处理 2 待整改 3 待复核 4 回查 5 待定责 6 关闭 7 工单 9 驳回）；手机端提交的问题来源为 "M"。按提交时间比较
 */
public class CheckAuditIssue extends ABusinessModel implements Comparable<CheckAuditIssue> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String checkId;
	private String projectId;
	private String type;
	private String description;
	private String fromDevice;
	private String fromDeviceType;
	private String createdOn;
	private User raisedBy;
	private String status;
	private String statusId;
	private SingleSpotInfo spotInfo;

	/** 手机端来源标记 */
	public static final String FROM_MOBILE = "M";

	/** 待处理的新问题 */
	public boolean isNew() {
		return "1".equals(statusId);
	}

	/** 被驳回的问题 */
	public boolean isNotPass() {
		return "9".equals(statusId);
	}

	/** 是否由手机端提交 */
	public boolean isFromMobile() {
		return FROM_MOBILE.equalsIgnoreCase(fromDeviceType) || FROM_MOBILE.equalsIgnoreCase(fromDevice);
	}

	@Override
	public int compareTo(CheckAuditIssue another) {
		String a = createdOn == null ? "" : createdOn;
		String b = another == null || another.createdOn == null ? "" : another.createdOn;
		return a.compareTo(b);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFromDevice() {
		return fromDevice;
	}

	public void setFromDevice(String fromDevice) {
		this.fromDevice = fromDevice;
	}

	public String getFromDeviceType() {
		return fromDeviceType;
	}

	public void setFromDeviceType(String fromDeviceType) {
		this.fromDeviceType = fromDeviceType;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public User getRaisedBy() {
		return raisedBy;
	}

	public void setRaisedBy(User raisedBy) {
		this.raisedBy = raisedBy;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public SingleSpotInfo getSpotInfo() {
		return spotInfo;
	}

	public void setSpotInfo(SingleSpotInfo spotInfo) {
		this.spotInfo = spotInfo;
	}
}
