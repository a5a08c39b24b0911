/*
 * Gson maps one spot visa detail into this response and renames several JSON keys to readable
 * fields: proid, url, qurl, hurl, qphoto, hphoto, checkinfo, costCheck and canYS. Photo lists
 * arrive as strings next to a base URL and two folder strings. Approval rows use the shared
 * CheckInfo model, and cost data uses the nested CostInfo. getCheckInfos and getCostCheckInfos
 * pass their lists through ListUtil.getSafeList and store the result. The other list getters
 * return the raw field, which is null when its key is absent.
 */
package com.zenbetia.xinao.network.response.model.GetXCQZInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.CheckInfo;
import com.zenbetia.xinao.network.response.model.LoginResponse.User;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 远程签证详情信息
 *
 */
public class GetSpotVisaDetailResponse extends AServerResponse {
    private String gid;
    @SerializedName("proid")
    private String projectId;
    private String ecode;// 事件编码
    private String type;
    private String reason;
    private String state;
    private String creater;
    private String createrid;
    private String createtime;
    private String finisher;
    private String finisherid;
    private String finishtime;
    private String hinfo;
    @SerializedName("url")
    private String baseUrl;
    @SerializedName("qurl")
    private String beforePhotoFolder;
    @SerializedName("hurl")
    private String afterPhotoFolder;
    @SerializedName("qphoto")
    private List<String> beforePhotos;
    @SerializedName("hphoto")
    private List<String> afterPhotos;
    @SerializedName("checkinfo")
    private List<CheckInfo> checkInfos;
    /**
     * This list is kept apart from checkInfos although both hold CheckInfo rows. Gson matches the
     * key "costCheck" case-sensitively.
     */
    @SerializedName("costCheck")
    private List<CheckInfo> costCheckInfos;
    private CostInfo costinfo;
    @SerializedName("canYS")
    private String canAdjustBudget;// 是否还能调整预算 1:能,0:不能
    private List<CheckInfo> viewinfo;
    private List<CheckInfo> zjcheckinfo; //品质检查附件
    /**
     * This User comes from the LoginResponse package, not the model.business.User that
     * SpotVisaCostBedgetModel uses.
     */
    private List<User> promen; //项目负责人列表

    public List<CheckInfo> getZjcheckinfo() {
        return zjcheckinfo;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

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

    /**
     * Returns the same hinfo field as getHinfo, so both names always agree.
     */
    public String getRefinementComment() {
        return hinfo;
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
        checkInfos = ListUtil.getSafeList(checkInfos);
        return checkInfos;
    }

    public String getHinfo() {
        return hinfo;
    }

    public CostInfo getCostinfo() {
        return costinfo;
    }

    public List<CheckInfo> getCostCheckInfos() {
        costCheckInfos = ListUtil.getSafeList(costCheckInfos);
        return costCheckInfos;
    }

    /**
     * Only the exact text "1" gives true; null, "0" or text such as " 1" give false.
     */
    public boolean isCanAdjustBudget() {
        return "1".equals(canAdjustBudget);
    }

    public List<User> getPromen() {
        return promen;
    }

    public String getCanAdjustBudget() {
        return canAdjustBudget;
    }

    /**
     * Maps to the viewinfo key. Unlike getCheckInfos it is not normalised, so it can return null.
     */
    public List<CheckInfo> getViewInfos() {
        return viewinfo;
    }
}
