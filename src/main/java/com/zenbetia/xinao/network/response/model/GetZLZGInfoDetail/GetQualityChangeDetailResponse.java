/*
 * Gson maps one quality check and refinement detail into this response, renaming proid, url, qurl,
 * hurl, qphoto and finishs to readable fields. Each RefineInfo in the refinement list carries its
 * own photos and check rows. This class holds only the header fields, the before-photo list and
 * that refinement list. getRefinements is the only getter that changes its field on read.
 */
package com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

//核查-整改
public class GetQualityChangeDetailResponse extends AServerResponse {
    private String gid;
    @SerializedName("proid")
    private String projectId;
    private String type; //核查类型 2：核查 3：翻阅 4:二次核查
    private String reason;
    private String plantime;
    private String state;
    private String createtime;
    private String createrid;
    private String creater;
    private String accepter;
    private String accepterid;
    private String accepttime;
    @SerializedName("url")
    private String baseUrl;
    @SerializedName("qurl")
    private String beforePhotoFolder; //核查图片文件夹
    @SerializedName("hurl")
    private String afterPhotoFolder; //整改图片文件夹
    /**
     * Here the qphoto entries are Hphoto objects, not the plain strings that
     * GetSpotVisaDetailResponse uses for the same key.
     */
    @SerializedName("qphoto")
    private List<Hphoto> beforePhotos;
    @SerializedName("finishs")
    private List<RefineInfo> refinements;//整改信息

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

    public String getAccepter() {
        return accepter;
    }

    public String getAccepterid() {
        return accepterid;
    }

    public String getAccepttime() {
        return accepttime;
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

    public List<Hphoto> getBeforePhotos() {
        return beforePhotos;
    }

    /**
     * Stores the ListUtil.getSafeList result back in the field, then passes that same list to
     * ListUtil.sort with false. Any reordering therefore stays in the field. RefineInfo's
     * compareTo compares records by finishtime.
     */
    public List<RefineInfo> getRefinements() {

        refinements = ListUtil.getSafeList(refinements);
        ListUtil.sort(refinements, false);
        return refinements;
    }
}
