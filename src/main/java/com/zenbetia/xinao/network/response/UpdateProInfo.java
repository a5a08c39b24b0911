package com.zenbetia.xinao.network.response;

import com.google.gson.Gson;

import java.util.List;

/**
 * 修改项目信息的提交内容；toString 给出 JSON，编码后作为请求参数提交。
 */
public class UpdateProInfo {

	private String gid;

	private String typeid;

	private String code;

	private String name;

	private String address;

	private String starttime;

	private String endtime;

	private String fszycode;

	private String ecode;

	private String memo;

	private String issmallbusiness;

	private List<MenBean> men;

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFszycode(String fszycode) {
		this.fszycode = fszycode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setIssmallbusiness(String issmallbusiness) {
		this.issmallbusiness = issmallbusiness;
	}

	public void setMen(List<MenBean> men) {
		this.men = men;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * 一名项目干系人；type 为角色编码。
	 */
	public static class MenBean {

		private String type;

		private String userid;

		private String username;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setUsername(String username) {
			this.username = username;
		}
	}
}
