/*
 * Holds the detail of one record: its status, people and times, a CostInfo, DesignInfo entries,
 * before and after photos, and CheckInfo lists. Gson fills the fields, renaming several JSON keys
 * through @SerializedName. The getters return the stored values as they are, except for two
 * permission flags, which are turned from "1" strings into booleans.
 */
package com.zenbetia.xinao.network.response.model.GetSJBGInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail.CostInfo;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.CheckInfo;
import com.zenbetia.xinao.network.response.model.LoginResponse.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDesignAlterationDetailResponse extends AServerResponse {

	private String gid;
	
	/**
	 * The JSON key stays "proid" whatever this field is named, and getProjectId returns its value.
	 */
	@SerializedName("proid")
	private String projectId;
	
	private String type;
	
	private String reason;
	
	private String plantime;
	
	private String state;
	
	private String createtime;
	
	private String createrid;
	
	private String creater;
	
	private String finishtime;
	
	private String finisher;
	
	private String finisherid;
	
	private String hinfo;
	
	private CostInfo costinfo;
	
	private List<DesignInfo> designs;
	/** 是否可以调整预算 */
	@SerializedName("canYS")
	private String canAdjustBudget;
	/** 是否可以上传设计变更 */
	@SerializedName("canUpload")
	private String canUploadDesignInfo;

	/** 图片请求地址 */
	@SerializedName("url")
	private String baseUrl;

	/** 图片url */
	@SerializedName("qurl")
	private String beforePhotoFolder;

	/** 图片url */
	@SerializedName("hurl")
	private String afterPhotoFolder;

	/** 图片 */
	@SerializedName("qphoto")
	private List<String> beforePhotos;

	/** 图片 */
	@SerializedName("hphoto")
	private List<String> afterPhotos;


	/** 相关查检资料 */
	@SerializedName("checkinfo")
	private List<CheckInfo> checkInfos;

	private List<CheckInfo> viewinfo;

	private List<User> promen;


	public String getGid() {
		return gid;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getType() {
		return type;
	}

	public String getReason() {
		return reason;
	}

	public String getPlantime() {
		return plantime;
	}

	public String getState() {
		return state;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCreaterid() {
		return createrid;
	}

	public String getCreater() {
		return creater;
	}

	public String getFinishtime() {
		return finishtime;
	}

	public String getFinisher() {
		return finisher;
	}

	public String getFinisherid() {
		return finisherid;
	}

	public String getHinfo() {
		return hinfo;
	}

	public CostInfo getCostinfo() {
		return costinfo;
	}

	/**
	 * Declared as List<?>, so callers get each element as Object and must cast it to DesignInfo.
	 * The wildcard also blocks adding any element except null through this reference.
	 */
	public List<?> getDesigns() {
		return designs;
	}

	/**
	 * Both flags are true only for the exact string "1". A missing key leaves the field null, and
	 * calling equals on the literal turns that into false without throwing.
	 */
	public boolean isCanAdjustBudget() {
		return "1".equals(canAdjustBudget);
	}

	public boolean isCanUploadDesignInfo() {
		return "1".equals(canUploadDesignInfo);
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getBeforePhotoFolder() {
		return beforePhotoFolder;
	}

	public String getAfterPhotoFolder() {
		return afterPhotoFolder;
	}

	public List<String> getBeforePhotos() {
		return beforePhotos;
	}

	public List<String> getAfterPhotos() {
		return afterPhotos;
	}

	public List<CheckInfo> getCheckInfos() {
		return checkInfos;
	}

	public List<User> getPromen() {
		return promen;
	}
	public List<CheckInfo> getViewinfo() {
		return viewinfo;
	}
}
