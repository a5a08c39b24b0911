package com.zenbetia.xinao2.network.response.model.GetWxzyResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 危险作业工程列表中的一项，经 Intent 传递（Serializable）
 */
public class WxzyProModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gid; // 工程ID
	private String name; // 工程名称
	private String code; // 工程编号
	private String address; // 工程地址
	private String typename; // 工程类型
	private String processname; // 当前阶段
	private double distance; // 距离（米）
	private int comwxzy; // 已完成危险作业数
	private int countwxzy; // 危险作业总数
	private List<FzrInfos> mens; // 工程人员
	private boolean isfq; // 当前用户能否发起
	private boolean issp; // 当前用户能否审批

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getProcessname() {
		return processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getComwxzy() {
		return comwxzy;
	}

	public void setComwxzy(int comwxzy) {
		this.comwxzy = comwxzy;
	}

	public int getCountwxzy() {
		return countwxzy;
	}

	public void setCountwxzy(int countwxzy) {
		this.countwxzy = countwxzy;
	}

	public List<FzrInfos> getMens() {
		return mens;
	}

	public void setMens(List<FzrInfos> mens) {
		this.mens = mens;
	}

	public boolean isfq() {
		return isfq;
	}

	public void setIsfq(boolean isfq) {
		this.isfq = isfq;
	}

	public boolean issp() {
		return issp;
	}

	public void setIssp(boolean issp) {
		this.issp = issp;
	}
}
