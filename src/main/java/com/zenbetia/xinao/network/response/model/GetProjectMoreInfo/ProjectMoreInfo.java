/*
 * Carries one project's detail record as read by Gson, with gid and name mapped to proId and
 * proName and, under Gson's default naming, each other field taken from the JSON key of the same
 * name. All values stay strings, so dates, costs, counts and codes reach callers unparsed. Most
 * fields have getters only, while process, ecode, issmallbusiness, fszyinfo and salestate also
 * have setters, so those five can be changed on a record after parsing.
 */
package com.zenbetia.xinao.network.response.model.GetProjectMoreInfo;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjectMoreInfo extends AServerModel implements Serializable {
	/**
	 * Changing this constant makes Java deserialization reject instances that were serialized with
	 * the old value.
	 */
	private static final long serialVersionUID = 5187878536261396009L;
	/**
	 * 项目编码
	 */
	@SerializedName("gid")
	private String proId;
	/**
	 * 项目名称
	 */
	@SerializedName("name")
	private String proName;

	private String info;
	private String code;
	private String address;
	private String typeid;
	private String typename;
	private String htcode;
	private String ordercode;
	private String name1;
	private String phone1;
	private String htmemo;
	private String kkgas;
	private String usercount;
	private String htcost;
	private String htaddress;
	private String jhdate;
	/** 开工时间 **/
	private String starttime;
	/** 完工时间 **/
	private String endtime;
	/** 设计开始**/
	private String sttrue;
	/** 设计结束 **/
	private String ettrue;
	/**
	 * 项目组成员
	 */
	private List<Man> menList;
	/**分公司资源区域编码*/
	private String fszycode;
	/**分公司资源所属单位*/
	private String fszyinfo;
	/**分公司资源所属街道*/
	private String fszystate;
	/**
	 * 项目进度
	 */
	private String process;
	/**
	 * 销售方式 1 免批量  2直接销售
	 */
	private String salestate;
	
	private String cname;
	
	private String ecode;
	private String issmallbusiness;
	
	

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}
	

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getIssmallbusiness() {
		return issmallbusiness;
	}

	public void setIssmallbusiness(String issmallbusiness) {
		this.issmallbusiness = issmallbusiness;
	}

	public String getFszyinfo() {
		return fszyinfo;
	}

	public void setFszyinfo(String fszyinfo) {
		this.fszyinfo = fszyinfo;
	}

	/**
	 * There is no setter; the value comes only from the gid JSON key.
	 */
	public String getProId() {
		return proId;
	}

	/**
	 * There is no setter; the value comes only from the name JSON key.
	 */
	public String getProName() {
		return proName;
	}
	public String getInfo() {
		return info;
	}
	public String getCode() {
		return code;
	}
	/**
	 * Exposes the serialization version constant; it is static and does not depend on any
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getTypename() {
		return typename;
	}
	public String getHtcode() {
		return htcode;
	}
	public String getOrdercode() {
		return ordercode;
	}
	public String getName1() {
		return name1;
	}
	public String getPhone1() {
		return phone1;
	}
	public String getHtmemo() {
		return htmemo;
	}
	public String getKkgas() {
		return kkgas;
	}
	public String getUsercount() {
		return usercount;
	}
	public String getHtcost() {
		return htcost;
	}
	public String getHtaddress() {
		return htaddress;
	}
	public String getJhdate() {
		return jhdate;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getSttrue() {
		return sttrue;
	}
	public String getEttrue() {
		return ettrue;
	}
	/**
	 * Returns the list held by this object, not a copy, so a caller's changes show up here; it is
	 * null when the reply omits menList. Serializing this object succeeds only if each Man element
	 * is serializable too.
	 */
	public List<Man> getMenList() {
		return menList;
	}
	
	
	public String getFszycode() {
		return fszycode;
	}



	public String getAddress() {
		return address;
	}
	
	
	public String getFszystate() {
		return fszystate;
	}

	public String getCname() {
		return cname;
	}

	public String getSalestate() {
		return salestate;
	}

	/**
	 * The value is text, so compare it as a string such as "1", not as a number.
	 */
	public void setSalestate(String salestate) {
		this.salestate = salestate;
	}
}
