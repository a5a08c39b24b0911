/*
 * Models one reported issue as Gson fills it from JSON, with several keys renamed through
 * SerializedName; every value stays a string and the getters return it untouched, except
 * getPhotos, which splits the comma-joined photo list into an array.
 */
package com.zenbetia.xinao.network.response.model.GetCheckAuditIssuesResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;
import com.z3app.android.util.StringUtil;

/**
 * 问题模型
 *
 */
public class SpotCheckIssue extends AServerModel
{
    private String gid;
    private String proid;

    private String auditid;// 审核记录id
    private String creater; // 提交人姓名
    private String createrid; // 提交人id
    private String createtime; // 提交时间
    // 0.草稿 1.待处理 2.待审核（待整改） 3.待校验(待复核) 4.回访（回查） 5.待定责 6.归档（关闭）7.计划（工单） 8.审核(没用) 9 驳回
    @SerializedName("pstate")
    private String state;
    @SerializedName("pstatename")
    private String stateDesc;
    @SerializedName("pdes")
    private String description;

    /**
     * Comma-joined photo names in one string; getPhotos separates them.
     */
    private String photos;
    @SerializedName("psrc")
    private String createDeviceType; // 设备类型值
    @SerializedName("psrcname")
    private String createDeviceDesc; // 设备类型名称
    @SerializedName("ptype")
    private String typeId; // 问题类型值
    @SerializedName("ptypename")
    private String type; // 问题类型名称

    public String getGid()
    {
        return gid;
    }

    public String getProid()
    {
        return proid;
    }

    public String getCreaterid()
    {
        return createrid;
    }

    public String getCreater()

    {
        return creater;
    }

    public String getAuditid()
    {
        return auditid;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public String getState()
    {
        return state;
    }

    public String getStateDesc()
    {
        return stateDesc;
    }

    public String getDescription()
    {
        return description;
    }

    public String getCreateDeviceType()
    {
        return createDeviceType;
    }

    public String getCreateDeviceDesc()
    {
        return createDeviceDesc;
    }

    public String getType()
    {
        return type;
    }

    public String getTypeId()
    {
        return typeId;
    }

    public String[] getPhotos()
    {
        // When StringUtil.isBlank reports the value blank an empty array comes back instead, so
        // callers always get an array to loop over.
        if (StringUtil.isBlank(photos))
        {
            return new String[0];
        }

        // For example "a.jpg,b.jpg" gives two entries; an empty piece between two commas stays as
        // an empty string, while trailing empty pieces are dropped by split.
        return photos.split(",");
    }
}
