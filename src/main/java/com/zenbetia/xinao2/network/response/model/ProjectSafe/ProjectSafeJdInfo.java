package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import java.io.Serializable;
import java.util.List;

/**
 * 安全交底记录（列表项），经 Intent 传递
 */
public class ProjectSafeJdInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 交底ID
	private String jdtime; // 交底时间
	private String createtime; // 上报时间
	private int createrid; // 上报人ID
	private String creater; // 上报人
	private int iswxzy; // 是否危险作业（1 是）
	private List<ProjectSafeWxType> wtype; // 危险作业类型

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getJdtime() {
		return jdtime;
	}

	public void setJdtime(String jdtime) {
		this.jdtime = jdtime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getCreaterid() {
		return createrid;
	}

	public void setCreaterid(int createrid) {
		this.createrid = createrid;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public int getIswxzy() {
		return iswxzy;
	}

	public void setIswxzy(int iswxzy) {
		this.iswxzy = iswxzy;
	}

	public List<ProjectSafeWxType> getWtype() {
		return wtype;
	}

	public void setWtype(List<ProjectSafeWxType> wtype) {
		this.wtype = wtype;
	}
}
