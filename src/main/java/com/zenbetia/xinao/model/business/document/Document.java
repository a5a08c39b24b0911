package com.zenbetia.xinao.model.business.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;

/**
 * 文档（图纸、附件等）：显示名、服务端唯一名、下载地址、创建信息，以及本地下载状态。
 * 可放进 Intent（Parcelable）；按创建时间比较，供列表排序。
 */
public class Document extends ABusinessModel implements Parcelable, Comparable<Document> {

	private static final long serialVersionUID = 1L;

	private String name;
	private String uniqueName;
	private String url;
	private String createdOn;
	private User createdBy;
	private String localPath;
	private boolean downloaded;
	private boolean downloading;
	private String downloadedOn;

	public Document() {
	}

	protected Document(Parcel in) {
		name = in.readString();
		uniqueName = in.readString();
		url = in.readString();
		createdOn = in.readString();
		createdBy = (User) in.readSerializable();
		localPath = in.readString();
		downloaded = in.readByte() != 0;
		downloading = in.readByte() != 0;
		downloadedOn = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(uniqueName);
		dest.writeString(url);
		dest.writeString(createdOn);
		dest.writeSerializable(createdBy);
		dest.writeString(localPath);
		dest.writeByte((byte) (downloaded ? 1 : 0));
		dest.writeByte((byte) (downloading ? 1 : 0));
		dest.writeString(downloadedOn);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Document> CREATOR = new Creator<Document>() {
		@Override
		public Document createFromParcel(Parcel in) {
			return new Document(in);
		}

		@Override
		public Document[] newArray(int size) {
			return new Document[size];
		}
	};

	/** 按创建时间（文本）比较；没有时间的排在前面 */
	@Override
	public int compareTo(Document another) {
		String a = createdOn == null ? "" : createdOn;
		String b = another == null || another.createdOn == null ? "" : another.createdOn;
		return a.compareTo(b);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public String getDownloadedOn() {
		return downloadedOn;
	}

	public void setDownloadedOn(String downloadedOn) {
		this.downloadedOn = downloadedOn;
	}
}
