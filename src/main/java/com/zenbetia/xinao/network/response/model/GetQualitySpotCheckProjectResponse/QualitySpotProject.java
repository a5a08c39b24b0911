/*
 * Holds one project record from the spot-check project reply, each private string field filled by
 * Gson from the JSON key of the same name. Values stay raw text, including coordinates, money
 * amounts, dates and staff numbers. There are getters only, so after parsing, callers can read a
 * record but not change it.
 */
package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProjectResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class QualitySpotProject extends AServerModel{

	private String factory;
	/**设计类型**/
	private String typeid;
	/** 编号 **/
	private String code;
	/** 项目名称 **/
	private String name;
	/** 位置(地址) **/
	private String address;
	/** 简介 **/
	private String info;
	/** 备注 **/
	private String memo;
	/** 开始时间 (project使用) **/
	private String starttime;
	/** 结束时间(project使用) **/
	private String endtime;
	/** 设计开始**/
	private String sttrue;
	/** 设计结束 **/
	private String ettrue;
	private String geom;
	/** 经纬度 **/
	private String lonlat;
	private String warning;
	private  String process;

	private String isstop;
	
	private String ecode;
	/**工程管理部**/
	private String ename;
	
	
	private String factoryname;
	
	private String vkokr;
	
	private String bezei;
	private String ccode;
	
	private String cname;
	private String createtime;
	private String udate;

	/**
	 * The gid field is declared just below this getter; Java allows a field to be used before its
	 * declaration in a class body, and Gson does not depend on field order.
	 */
	public String getGid() {
		return gid;
	}
	private String gid;
	
	private String audittype;
	
	private String jsmenid;
	
	private String jsmen;
	
	private String jsmoney;
	
	private String jsdate;
	
	private String ratio;
	
	private String constructionfee;
	
	private String ysmoney;
	private String processname;
	private String htcost;
	private String jhdate;
	
	private String htcode;
	private String ordercode;
	private String name1;
	private String phone1;
	private String name2;
	private String phone2;
	private String htmemo;
	private String kkgas;
	private String usercount;
	/**合同地址**/
	private String htaddress;
	
	private String typename;
	
	private String qtfei;
	
	private String proid;
	/**设计报建号**/
	private String pcount;
	/**项目负责人工号**/
	private String xmfzr;
	/**现场管理员工号**/
	private String xcglyfzr;
	/**设计人员**/
	private String sjry;
	/**施工单位**/
	private String sgdz;
	/**工程公司监管员**/
	private String gcgsjsy;
	private String jl;
	/**市场运维经理**/
	private String scywjl;
	/**质检岗员**/
	private String zjgly;
	
	
	
	public String getTypeid() {
		return typeid;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getInfo() {
		return info;
	}

	public String getMemo() {
		return memo;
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
	
	public String getGeom() {
		return geom;
	}

	/**
	 * Returns the coordinates as one string; this class does no splitting or parsing, so callers
	 * must do both.
	 */
	public String getLonlat() {
		return lonlat;
	}

	/**
	 * The warning value is text, and a missing key gives null, not an empty string.
	 */
	public String getWarning() {
		return warning;
	}
	
	public String getProcess() {
		return process;
	}

	/**
	 * The flag is a string, not a boolean, so a missing key gives null rather than false, and
	 * callers must compare its text.
	 */
	public String getIsstop() {
		return isstop;
	}

	/**
	 * The three fszy fields are declared after these getters; their position has no effect on
	 * parsing or access.
	 */
	public String getFszycode() {
		return fszycode;
	}

	public String getFszyinfo() {
		return fszyinfo;
	}

	public String getFszystate() {
		return fszystate;
	}

	/**分公司资源区域编码*/
	private String fszycode;
	/**分公司资源所属单位*/
	private String fszyinfo;
	/**分公司资源所属街道*/
	private String fszystate;
	public String getEcode() {
		return ecode;
	}
	public String getEname() {
		return ename;
	}
	public String getFactory() {
		return factory;
	}
	public String getFactoryname() {
		return factoryname;
	}
	public String getVkokr() {
		return vkokr;
	}
	public String getBezei() {
		return bezei;
	}
	public String getCcode() {
		return ccode;
	}
	
	public String getCname() {
		return cname;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getUdate() {
		return udate;
	}

	public String getAudittype() {
		return audittype;
	}

	public String getJsmenid() {
		return jsmenid;
	}
	public String getJsmen() {
		return jsmen;
	}
	/**
	 * Money values such as this one, ysmoney, htcost, qtfei and constructionfee stay strings, so
	 * callers must parse them before any arithmetic.
	 */
	public String getJsmoney() {
		return jsmoney;
	}
	public String getJsdate() {
		return jsdate;
	}
	/**
	 * Returned as text, so no range or format is checked here.
	 */
	public String getRatio() {
		return ratio;
	}
	public String getConstructionfee() {
		return constructionfee;
	}
	public String getYsmoney() {
		return ysmoney;
	}
	
	public String getProcessname() {
		return processname;
	}
	public String getHtcost() {
		return htcost;
	}
	public String getJhdate() {
		return jhdate;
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
	/**
	 * name2 and phone2 come from their own JSON keys, while ProjectMoreInfo maps only name1 and
	 * phone1.
	 */
	public String getName2() {
		return name2;
	}
	public String getPhone2() {
		return phone2;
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
	
	
	public String getHtaddress() {
		return htaddress;
	}
	public String getTypename() {
		return typename;
	}
	
	public String getQtfei() {
		return qtfei;
	}
	/**
	 * proid is read from its own key, separately from gid, so the two can hold different values.
	 */
	public String getProid() {
		return proid;
	}
	
	
	public String getPcount() {
		return pcount;
	}
	
	
	/**
	 * Staff numbers for this and the following roles are returned exactly as parsed, with no
	 * lookup or validation.
	 */
	public String getXmfzr() {
		return xmfzr;
	}
	
	
	public String getXcglyfzr() {
		return xcglyfzr;
	}
	
	
	public String getSjry() {
		return sjry;
	}
	
	
	public String getSgdz() {
		return sgdz;
	}

	
	public String getGcgsjsy() {
		return gcgsjsy;
	}

	
	public String getJl() {
		return jl;
	}

	
	public String getScywjl() {
		return scywjl;
	}

	
	public String getZjgly() {
		return zjgly;
	}

}
