/*
 * Gson model of one suggestion entry. Nearly every field is returned exactly as received, with two
 * derived views: the single comma-separated photos string becomes a list in getPhotos, and the
 * isLike text becomes a boolean in isLike.
 */
package com.zenbetia.xinao.network.response.model.GetYHJYList;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;
import com.z3app.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 优化建议
 */
public class Suggestion extends AServerModel {
    private String gid;
    private String code;// 编码（系统生成）
    private String ecode;
    private String name; //类型名称
    private String value;
    private String valuedes;
    private String title;
    private String content;
    private String photos;
    private String creatorid;
    private String creator;
    private String createtime;
    private String adopter;
    private String adopttime;
    private String isadopt;
    private String adopterid;
    /**
     * replycount and agreeCount are ints. A missing key leaves 0, while a non-numeric value makes
     * Gson fail the whole parse.
     */
    private int replycount;
    private String lastreply;
    private String lastreplytime;
    @SerializedName("dzcount")
    private int agreeCount; //点赞数
    private String isLike;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getValuedes() {
        return valuedes;
    }

    public String getGid() {
        return gid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds a new list from the raw string on each call. For example, "a.jpg,b.jpg" gives [a.jpg,
     * b.jpg]; a trailing comma adds no empty entry, but a leading comma does. The Arrays.asList
     * result is fixed-size, so add or remove on it throws UnsupportedOperationException. The blank
     * case instead returns a growable ArrayList.
     */
    public List<String> getPhotos() {
        if (StringUtil.isBlank(photos)) {
            return new ArrayList<String>();
        }
        String[] photoArray = photos.split(",");
        return Arrays.asList(photoArray);
    }

    public String getCreatorid() {
        return creatorid;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getIsadopt() {
        return isadopt;
    }

    public String getEcode() {
        return ecode;
    }

    public int getReplycount() {
        return replycount;
    }

    public String getLastreply() {
        return lastreply;
    }

    public String getLastreplytime() {
        return lastreplytime;
    }

    public String getAdopterid() {
        return adopterid;
    }

    public String getAdopter() {
        return adopter;
    }

    public String getAdopttime() {
        return adopttime;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    /**
     * Only the exact text "1" counts as liked; null or "0" give false.
     */
    public boolean isLike() {
        return "1".equals(isLike);
    }
}
