package com.zenbetia.xinao.model.business.spot.info;

import com.zenbetia.xinao.model.business.User;
import java.io.Serializable;

/**
 * 现场资料中的一个文件（照片、视频、压缩包等）：路径或地址、类型（photo / video / zip ...）及服务端标识
 */
public class SpotFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;
	private String type;
	private String gid;
	private String gid2;
	private String gid3;
	private String name;
	private String photoId;
	private String identity;
	private String fileurl;
	private String description;
	private String desc_bottom;
	private String canDel;
	private User uploadedBy;
	private String uploadedOn;
	private boolean isPrivate;
	private boolean readOnly;
	private boolean seletePhoto;

	public SpotFile() {
	}

	/**
	 * @param path 本地路径或网络地址
	 * @param type 文件类型，如 "photo"、"video"、"zip"（可为空）
	 */
	public SpotFile(String path, String type) {
		this.path = path;
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGid2() {
		return gid2;
	}

	public void setGid2(String gid2) {
		this.gid2 = gid2;
	}

	public String getGid3() {
		return gid3;
	}

	public void setGid3(String gid3) {
		this.gid3 = gid3;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDesc_bottom() {
		return desc_bottom;
	}

	public void setDesc_bottom(String desc_bottom) {
		this.desc_bottom = desc_bottom;
	}

	public String getCanDel() {
		return canDel;
	}

	public void setCanDel(String canDel) {
		this.canDel = canDel;
	}

	public User getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(User uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	public String getUploadedOn() {
		return uploadedOn;
	}

	public void setUploadedOn(String uploadedOn) {
		this.uploadedOn = uploadedOn;
	}

	/** 是否为私有资料 */
	public boolean isPrivate() {
		return isPrivate;
	}

	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isSeletePhoto() {
		return seletePhoto;
	}

	public void setSeletePhoto(boolean seletePhoto) {
		this.seletePhoto = seletePhoto;
	}
}
