/*
 * A serializable notification record built on ABusinessModel. It holds the sending User, a
 * recipient list, a type, title and content, an action list, a notification method object, three
 * boolean flags, sent and received times as strings, an untyped payload, and several module and
 * risk-report string fields. Recipients and actions have no setters. Each list is built up by an
 * add method that reassigns the field from ListUtil.getSafeList before appending, and is emptied
 * by a clear method that passes it to ListUtil.clearList.
 */
package com.zenbetia.xinao.model.business.notification;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.action.ANotificationAction;
import com.zenbetia.xinao.model.business.notification.config.ANotificationMethod;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class Notification extends ABusinessModel {

	private static final long serialVersionUID = 8400675695338824049L;

	/**
	 * A primitive long, so it reads 0 until setId is called, never null.
	 */
	private long id;

	private User from;

	private List<User> recipients;

	private String type;

	private String title;

	private String content;

	private String moveUrl;

	private String funname;

	private String state;

	private List<ANotificationAction> actions;

	/**
	 * The isFired, isDisplay and isSelected flags are primitives and default to false on a new
	 * instance.
	 */
	private boolean isFired;

	private ANotificationMethod notifyMethod;

	private boolean isDisplay;

	private String sentOn;

	private String receivedOn;

	private String mPCMsg;

	/**
	 * The payload is stored as Object and given back through the generic getData cast.
	 */
	private Object data;

	private boolean isSelected;

	private String funid; // 功能模块Id

	private String szjlReportState;//风险申报状态

	private String removeId;

	private String sgdtid;

	private String szjlCreateTime; //风险上报时间

	private String riskCode;//风险申报编号
	private String itemRiskCode;//风险排查明细编号

	public String getItemRiskCode() {
		return itemRiskCode;
	}

	public void setItemRiskCode(String itemRiskCode) {
		this.itemRiskCode = itemRiskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getFunid() {
		return funid;
	}

	public void setFunid(String funid) {
		this.funid = funid;
	}

	public String getSzjlReportState() {
		return szjlReportState;
	}

	public void setSzjlReportState(String szjlReportState) {
		this.szjlReportState = szjlReportState;
	}

	public String getRemoveId() {
		return removeId;
	}

	public void setRemoveId(String removeId) {
		this.removeId = removeId;
	}

	public String getSgdtid() {
		return sgdtid;
	}

	public void setSgdtid(String sgdtid) {
		this.sgdtid = sgdtid;
	}

	public String getSzjlCreateTime() {
		return szjlCreateTime;
	}

	public void setSzjlCreateTime(String szjlCreateTime) {
		this.szjlCreateTime = szjlCreateTime;
	}

	public String getMoveUrl() {
		return moveUrl;
	}

	public void setMoveUrl(String moveUrl) {
		this.moveUrl = moveUrl;
	}

	public String getFunname() {
		return funname;
	}

	public void setFunname(String funname) {
		this.funname = funname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean isDisplay() {
		return isDisplay;
	}

	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public String getmPCMsg() {
		return mPCMsg;
	}

	public void setmPCMsg(String mPCMsg) {
		this.mPCMsg = mPCMsg;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public User getFrom() {
		return from;
	}

	public void setFrom(User from) {
		this.from = from;
	}

	/**
	 * Returns the field itself, so changes a caller makes to the list change this notification. It
	 * is null until addRecipient has run at least once.
	 */
	public List<User> getRecipients() {
		return recipients;
	}

	public void addRecipient(User recipient) {
		// The result is assigned back to the field before adding, so the list this method appends
		// to is the one later returned by getRecipients.
		recipients = ListUtil.getSafeList(recipients);
		recipients.add(recipient);
	}

	public void clearRecipients() {
		// The field is not reassigned here, so the list object after this call is whatever
		// ListUtil.clearList leaves behind.
		ListUtil.clearList(recipients);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Like getRecipients, this returns the live field, which is null before the first addAction.
	 */
	public List<ANotificationAction> getActions() {
		return actions;
	}

	public void addAction(ANotificationAction action) {
		actions = ListUtil.getSafeList(actions);
		actions.add(action);
	}

	public void clearActions() {
		ListUtil.clearList(actions);
	}

	public boolean isFired() {
		return isFired;
	}

	public ANotificationMethod getNotifyMethod() {
		return notifyMethod;
	}

	public void setNotifyMethod(ANotificationMethod notifyMethod) {
		this.notifyMethod = notifyMethod;
	}

	public void setFired(boolean isFired) {
		this.isFired = isFired;
	}

	public String getSentOn() {
		return sentOn;
	}

	public void setSentOn(String sentOn) {
		this.sentOn = sentOn;
	}

	public String getReceivedOn() {
		return receivedOn;
	}

	public void setReceivedOn(String receivedOn) {
		this.receivedOn = receivedOn;
	}

	@SuppressWarnings("unchecked")
	public <T> T getData() {
		return (T) data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
