/*
 * Describes one archived file entry as Gson reads it; all values are strings passed straight
 * through the getters.
 */
package com.zenbetia.xinao.network.response.model.GetDocList;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

/**
 * 文件信息模型
 * 
 * 
 */
public class Document extends AServerModel
{
    private String gid;
    private String typeid;
    private String name;

    /**
     * The JSON key url is read into this field; GetDocumentListResponse sends a separate path
     * value alongside the list.
     */
    @SerializedName("url")
    private String uniqueName;

    private String creater; // 提交人
    private String createrid;
    private String createtime;

    public String getGid()
    {
        return gid;
    }

    public String getTypeid()
    {
        return typeid;
    }

    public String getName()
    {
        return name;
    }

    public String getUniqueName()
    {
        return uniqueName;
    }

    public String getCreater()
    {
        return creater;
    }

    public String getCreaterid()
    {
        return createrid;
    }

    public String getCreatetime()
    {
        return createtime;
    }
}
