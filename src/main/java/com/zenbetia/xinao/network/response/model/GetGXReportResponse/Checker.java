package com.zenbetia.xinao.network.response.model.GetGXReportResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

/**
 * 审核人员信息
 * 
 */
public class Checker extends AServerModel
{
//    userid       String      所属用户id
//    username     String      所属用户名
//    gid          String      报装，维修id
//    checktime    String      复核时间
//    opinion      String      复核意见
//    usertype     String      所属用户类型   gcwh   维修员，报装人员
//    checkindex   Integer     复核顺序      从10开始
//    ischeck      Integer     是否复核    0 为复核  或者null为没有复核， 1位已复核
    private String usertype;
    private String userid;
    /**
     * checkindex is an int, so an absent value reads as 0, below the starting value of 10 listed
     * above.
     */
    private int checkindex;
    private String username;
    private String opinion;
    private String checktime;
    private int ischeck;

    /**
     * The server key gid is exposed as applicationId.
     */
    @SerializedName("gid")
    private String applicationId;

    public String getApplicationId()
    {
        return applicationId;
    }

    public String getUsertype()
    {
        return usertype;
    }

    public String getUserid()
    {
        return userid;
    }

    public int getCheckindex()
    {
        return checkindex;
    }

    public String getUsername()
    {
        return username;
    }

    public String getOpinion()
    {
        return opinion;
    }

    public String getChecktime()
    {
        return checktime;
    }

    public int getIscheck()
    {
        return ischeck;
    }

    /**
     * Only ischeck == 1 counts as checked. A value of 0, or a missing or null value (which parses
     * as 0), counts as not checked.
     */
    public boolean hasChecked()
    {
        return ischeck == 1;
    }
}
