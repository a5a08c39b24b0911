package com.zenbetia.xinao.model.business.notices;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;

/**
 * 通知公告
 */
public class Notice extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String onlytext;
	private String createdon;
	private User creator;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getCreatedon() {
		return createdon;
	}

	public void setCreatedon(String createdon) {
		this.createdon = createdon;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}
}
