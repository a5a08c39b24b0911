package com.zenbetia.xinao.network.response.model.GetNoticeList;

import com.zenbetia.xinao.network.response.model.AServerModel;

/**
 * 一条通知公告。
 */
public class Notice extends AServerModel {

	private String gid;

	private String title;

	private String content;

	/** 纯文本内容 */
	private String onlytext;

	private String creatertime;

	private String creator;

	private String creatorid;

	private String ecode;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOnlytext() {
		return onlytext;
	}

	public void setOnlytext(String onlytext) {
		this.onlytext = onlytext;
	}

	public String getCreatertime() {
		return creatertime;
	}

	public void setCreatertime(String creatertime) {
		this.creatertime = creatertime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreatorid() {
		return creatorid;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
}
