package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import java.io.Serializable;
import java.util.List;

/**
 * 安全交底详情
 */
public class ProjectSafeJdDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gid; // 交底ID
	private int createrid; // 上报人ID
	private List<ProjectSafeJdContent> desc; // 交底内容
	private String photos; // 照片（逗号分隔）
	private String filename; // 照片文件名（逗号分隔）

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getCreaterid() {
		return createrid;
	}

	public void setCreaterid(int createrid) {
		this.createrid = createrid;
	}

	public List<ProjectSafeJdContent> getDesc() {
		return desc;
	}

	public void setDesc(List<ProjectSafeJdContent> desc) {
		this.desc = desc;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
