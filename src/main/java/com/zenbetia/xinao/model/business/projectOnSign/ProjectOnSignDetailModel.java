package com.zenbetia.xinao.model.business.projectOnSign;

import com.zenbetia.xinao.model.business.ABusinessModel;

/**
 * 工序签到明细
 */
public class ProjectOnSignDetailModel extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String sign_date;
	private String user_id;
	private String user_name;
	private String project_id;
	private String project_name;
	private String sign_time;
	private String location;
	private String lasttime;
	private String gx_id;
	private String gx_index;
	private String gxname;
	private String sign_des;
	private String sign_position;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getSign_date() {
		return sign_date;
	}

	public void setSign_date(String sign_date) {
		this.sign_date = sign_date;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getSign_time() {
		return sign_time;
	}

	public void setSign_time(String sign_time) {
		this.sign_time = sign_time;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public String getGx_id() {
		return gx_id;
	}

	public void setGx_id(String gx_id) {
		this.gx_id = gx_id;
	}

	public String getGx_index() {
		return gx_index;
	}

	public void setGx_index(String gx_index) {
		this.gx_index = gx_index;
	}

	public String getGxname() {
		return gxname;
	}

	public void setGxname(String gxname) {
		this.gxname = gxname;
	}

	public String getSign_des() {
		return sign_des;
	}

	public void setSign_des(String sign_des) {
		this.sign_des = sign_des;
	}

	public String getSign_position() {
		return sign_position;
	}

	public void setSign_position(String sign_position) {
		this.sign_position = sign_position;
	}
}
