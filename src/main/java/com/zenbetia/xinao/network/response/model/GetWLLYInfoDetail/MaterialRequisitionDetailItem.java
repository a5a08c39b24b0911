/*
 * Read-only model of one material line in a requisition detail, filled by Gson from each element
 * of the detail reply's items array. Every field is kept as a String exactly as sent, quantities
 * and money included, so callers must parse numbers themselves and handle null for absent keys.
 * There are no setters, so values come only from deserialization.
 */
package com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;

public class MaterialRequisitionDetailItem extends AServerModel {
	private String delflag;
	private String gid;
	private String planid;
	private String wbscode;
	private String code;         //物料编码
	private String count;        //数量
	private String lytime;       //剩余可领时间
	private String storageloc;   //库存位置
	private String ylnumber;     //领料数量
	/**
	 * tcount sits apart from count and ylnumber, and its only accessor is the getter at the end of
	 * the class.
	 */
	private String tcount;
	private String itemid;
	private String des;          //物料描述
	private String groupid;      //物料分类
	private String groupdes;     //物料分类描述
	private String unit;         //基本单位
	private String unitname;     //单位名称
	private String isdelete;     //是否可以删除
	private String btype;
	/**
	 * cost, money and pmoney are separate Strings, and nothing in this class relates them or
	 * totals them.
	 */
	private String cost;
	private String money;
	private String pmoney;       //预计价格
	
	public String getDelflag() {
		return delflag;
	}
	public String getGid() {
		return gid;
	}
	public String getPlanid() {
		return planid;
	}
	public String getWbscode() {
		return wbscode;
	}
	public String getCode() {
		return code;
	}
	public String getCount() {
		return count;
	}
	public String getLytime() {
		return lytime;
	}
	public String getStorageloc() {
		return storageloc;
	}
	public String getYlnumber() {
		return ylnumber;
	}
	public String getItemid() {
		return itemid;
	}
	public String getDes() {
		return des;
	}
	public String getGroupid() {
		return groupid;
	}
	public String getGroupdes() {
		return groupdes;
	}
	public String getUnit() {
		return unit;
	}
	public String getUnitname() {
		return unitname;
	}
	public String getIsdelete() {
		return isdelete;
	}
	public String getBtype() {
		return btype;
	}
	public String getCost() {
		return cost;
	}
	public String getMoney() {
		return money;
	}
	public String getPmoney() {
		return pmoney;
	}
	public String getTcount() {
		return tcount;
	}
}
