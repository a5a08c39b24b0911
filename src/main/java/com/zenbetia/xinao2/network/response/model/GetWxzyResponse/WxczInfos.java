package com.zenbetia.xinao2.network.response.model.GetWxzyResponse;

import java.io.Serializable;

/**
 * 危险源 / 管控措施条目：服务端给出 gid 与 dname，selected 只在界面勾选时使用
 */
public class WxczInfos implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gid; // 条目ID
	private String dname; // 条目名称
	private boolean selected; // 是否已勾选（本地状态）

	public WxczInfos() {
	}

	public WxczInfos(String dname, String gid) {
		this.dname = dname;
		this.gid = gid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
