/*
 * Models one on-site photo record: who created it and when, its text, a privacy flag, an origin
 * flag and photo details. Both flags arrive as strings and are exposed only through boolean
 * methods.
 */
package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 报装，维修现场数据
 * 
 */
public class HistoryPhotoField extends AServerModel
{
    // 记录id
    private int gid;

    // 项目id
    private String proid;

    // 拍照记录描述信息
    private String info;

    // 拍照时间
    private String createtime;

    // 创建人id
    private String createrid;

    // 创建人
    private String creater;

    // 是否公开(0 公开 1 不公开)
    private String isprivate;

    // new为'1',现场记录为'0'
    @SerializedName("isnew")
    private String isCreatedByLivePublishFunction;

    // 图片列表
    private List<HistoryPhotoFieldDetail> photos;

    public int getGid()
    {
        return gid;
    }

    public String getProid()
    {
        return proid;
    }

    public String getInfo()
    {
        return info;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public String getCreaterid()
    {
        return createrid;
    }

    public String getCreater()
    {
        return creater;
    }

    public boolean isPrivate()
    {
        // Only "1" counts as private, so "0", null or any other value reads as public.
        return "1".equalsIgnoreCase(isprivate);
    }

    public List<HistoryPhotoFieldDetail> getPhotos()
    {
        return photos;
    }

    public boolean isCreatedByLivePublishFunction()
    {
       // The method shares its name with the field it reads, which Java allows; only the exact
       // string "1" returns true.
       return "1".equals(isCreatedByLivePublishFunction);
    }
}
