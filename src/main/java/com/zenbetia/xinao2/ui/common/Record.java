package com.zenbetia.xinao2.ui.common;

import java.io.Serializable;

/**
 * 审核/操作时间线上的一条记录。status：1 普通节点，2 最后一个节点（0 表示未到达）；
 * any 可携带原始业务对象。
 */
public class Record implements Serializable {

	private int status;
	private String time;
	private String opinion;
	private String operater;
	private String state;
	private String title;
	private String address;
	private String distance;
	private Object any;

	public Record(int status, String time, String opinion, String operater, String state, String title,
			String address, String distance) {
		this(status, time, opinion, operater, state, title, address, distance, null);
	}

	public Record(int status, String time, String opinion, String operater, String state, String title,
			String address, String distance, Object any) {
		this.status = status;
		this.time = time;
		this.opinion = opinion;
		this.operater = operater;
		this.state = state;
		this.title = title;
		this.address = address;
		this.distance = distance;
		this.any = any;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getOperater() {
		return operater;
	}

	public void setOperater(String operater) {
		this.operater = operater;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public Object getAny() {
		return any;
	}

	public void setAny(Object any) {
		this.any = any;
	}
}
