/*
 * Holds the full detail of one material-control sheet: its WBS, cost figures, the linked entry
 * (bgid, bgtype), creator, an edit flag, a count, a bottom memo and the detail rows. Every field
 * is a string or a list with a getter and a setter, so a screen can edit the sheet in place. Costs
 * and count stay text and must be parsed before any arithmetic.
 */
package com.zenbetia.xinao.network.response.model.GetMaterialControl;

import com.zenbetia.xinao.model.business.materialcontrol.MaterialControlDetailModel;
import com.zenbetia.xinao.network.response.model.AServerModel;

import java.io.Serializable;
import java.util.List;

public class MaterialDetailModel extends AServerModel implements Serializable{

	private static final long serialVersionUID = -7329799753172154706L;
	
	private String gid;
	private String btype;
	private String wbsid;
	private String wbs;
	private String ctype;
	private String zgcost;
	private String detailcost;
	private String othercost;
	private String bgid;
	private String bgtype;
	private String creater;//	创建者
	private String createrid;//创建者id
	private String createtime;//	创建时间
	/**
	 * Kept as a raw string with no boolean helper, unlike GetCheckOrderResponse, so callers
	 * compare the code themselves.
	 */
	private String canEdit;//	可否编辑
	private String count;
	private String memo;//	底部备注
	/**
	 * Not initialised, so it is null until a setter or deserialization fills it. getDetail hands
	 * back this same list, so changes made through it change the sheet.
	 */
	private List<MaterialControlDetailModel> detail;//	列表
	
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	public String getWbsid() {
		return wbsid;
	}
	public void setWbsid(String wbsid) {
		this.wbsid = wbsid;
	}
	public String getWbs() {
		return wbs;
	}
	public void setWbs(String wbs) {
		this.wbs = wbs;
	}
	public String getCtype() {
		return ctype;
	}
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
	public String getZgcost() {
		return zgcost;
	}
	public void setZgcost(String zgcost) {
		this.zgcost = zgcost;
	}
	public String getDetailcost() {
		return detailcost;
	}
	public void setDetailcost(String detailcost) {
		this.detailcost = detailcost;
	}
	public String getOthercost() {
		return othercost;
	}
	public void setOthercost(String othercost) {
		this.othercost = othercost;
	}
	public String getBgid() {
		return bgid;
	}
	public void setBgid(String bgid) {
		this.bgid = bgid;
	}
	public String getBgtype() {
		return bgtype;
	}
	public void setBgtype(String bgtype) {
		this.bgtype = bgtype;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getCreaterid() {
		return createrid;
	}
	public void setCreaterid(String createrid) {
		this.createrid = createrid;
	}
	/**
	 * Reads the same createtime field as getCreatetime, so the two getters always return the same
	 * value.
	 */
	public String getCreatertime() {
		return createtime;
	}
	/**
	 * Also writes createtime, so a value set through either setter is seen by both getters.
	 */
	public void setCreatertime(String createtime) {
		this.createtime = createtime;
	}
	public String getCanEdit() {
		return canEdit;
	}
	public void setCanEdit(String canEdit) {
		this.canEdit = canEdit;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public List<MaterialControlDetailModel> getDetail() {
		return detail;
	}
	public void setDetail(List<MaterialControlDetailModel> detail) {
		this.detail = detail;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	
	
}
