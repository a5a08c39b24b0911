/*
 * Models one deduction audit record of a spot check as parsed from JSON, with keys matching the
 * field names since none are renamed. Amounts, times, counts and ids stay strings exactly as sent,
 * the review state is an int, and the checked staff arrive as a list of string maps; the getters
 * only hand these values back, with getCheckmen also replacing its field through
 * ListUtil.getSafeList.
 */
package com.zenbetia.xinao.network.response.model.GetCheckAuditRecordsResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;
import java.util.Map;

/**
 * 抽查记录模型
 * 
 * 
 */
public class SpotCheckRecord extends AServerModel
{
    private String gid;
    private String ecode;

    private String checktime;// 审核扣款时间
    /**
     * Money values are kept as text, so any arithmetic or formatting needs the caller to parse
     * them first.
     */
    private String submoney;// 申请扣款金额（元）
    private String checkmoney;// 审核后扣款金额（元）
    private String checker;// 审核人名称
    private String checkerid;// 审核人ID

    //审核状态 0等待提交审核 1待审核 2 同意 3.驳回
    private int state;
    private String statename;// 审核状态值

    private String creater;// 创建人名称
    private String createrid;// 创建人ID
    private String createtime;// 创建时间

    private String subreason;// 审核意见
    private String name;// 申请扣款名称
    private String files1;// 图片
    /**
     * Kept as one unsplit string; no getter here separates the ids.
     */
    private String proids;// 问题id，，，

    private String pcount;// 问题数量（个）

    public String getEcode()
    {
        return ecode;
    }

    public String getSubmoney()
    {
        return submoney;
    }

    public int getState()
    {
        return state;
    }

    public String getCreater()
    {
        return creater;
    }

    public String getChecktime()
    {
        return checktime;
    }

    public String getCheckerid()
    {
        return checkerid;
    }

    public String getProids()
    {
        return proids;
    }

    public String getChecker()
    {
        return checker;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public String getPcount()
    {
        return pcount;
    }

    public String getCheckmoney()
    {
        return checkmoney;
    }

    public String getSubreason()
    {
        return subreason;
    }

    public String getName()
    {
        return name;
    }

    public String getFiles1()
    {
        return files1;
    }

    public String getGid()
    {
        return gid;
    }

    public String getStatename()
    {
        return statename;
    }

    public String getCreaterid()
    {
        return createrid;
    }

    // 抽查人员，即被审核人员(可能包含了多个人员)
    private List<Map<String, String>> checkmen;

    public List<Map<String, String>> getCheckmen()
    {
        // Storing the result back means later calls return the same list object.
        checkmen = ListUtil.getSafeList(checkmen);
        return checkmen;
    }
}
