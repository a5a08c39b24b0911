package com.zenbetia.xinao.network.response.model.GetQualitySpotCheckProblemResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 质量抽查中的一个问题。
 */
public class GetProblemAttributes implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 序号 */
	private String sn;

	private String pval;

	/** 分类 */
	private String classify;

	/** 检查项 */
	private String item;

	/** 检查内容 */
	private String content;

	/** 问题描述 */
	private String des;

	/** 问题类型 */
	private String ptypetext;

	private String pstate;

	private String pstatetext;

	/** 计划整改日期 */
	private String plandate;

	private String creater;

	private String createtime;

	private List<String> photoList;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getPval() {
		return pval;
	}

	public void setPval(String pval) {
		this.pval = pval;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getPtypetext() {
		return ptypetext;
	}

	public void setPtypetext(String ptypetext) {
		this.ptypetext = ptypetext;
	}

	public String getPstate() {
		return pstate;
	}

	public void setPstate(String pstate) {
		this.pstate = pstate;
	}

	public String getPstatetext() {
		return pstatetext;
	}

	public void setPstatetext(String pstatetext) {
		this.pstatetext = pstatetext;
	}

	public String getPlandate() {
		return plandate;
	}

	public void setPlandate(String plandate) {
		this.plandate = plandate;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public List<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<String> photoList) {
		this.photoList = photoList;
	}
}
