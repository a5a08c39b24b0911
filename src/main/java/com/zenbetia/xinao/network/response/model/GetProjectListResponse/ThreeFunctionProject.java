/*
 * Extends Project with three fields read from the keys "xmjl", "xmfzr" and "zjgly", a set of
 * permission and simple-process flags, and three hsjd values, all stored as text. Two getters turn
 * flags into booleans by comparing with "1" ignoring case, while the others return text for
 * callers to read.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThreeFunctionProject extends Project implements Serializable {

    private static final long serialVersionUID = -271053576012265961L;
    @SerializedName("xmjl")
    private String XiangMuJingLi;
    @SerializedName("xmfzr")
    private String XiangMuFuZeRen;
    @SerializedName("zjgly")
    private String ZaoJiaGuanLiYuan;
    // 是否有编辑项目启动权限  1 是 0否
    private String canEditList;

    // 是否能发起简单流程
    @SerializedName("canAddSimple")
    private String isCanInitSimpleProcess;
    // 是否启用了 简单流程
    @SerializedName("issimple")
    private String isSimpleProcessUsed;
    // 是否可以邀请其他单位的人参与简单流程的编辑
    private String jgCanInviteOther;


    private String hsjdtime;
    private String hsjdstate;
    private String hsjdid;

    public String getHsjdtime() {
        return hsjdtime;
    }

    public String getHsjdstate() {
        return hsjdstate;
    }

    public String getHsjdid() {
        return hsjdid;
    }

    /**
     * Raw text, not converted to a boolean like the flags below.
     */
    public String getCanEditList() {
        return canEditList;
    }

    public String getXiangMuFuZeRen() {
        return XiangMuFuZeRen;
    }

    public String getXiangMuJingLi() {
        return XiangMuJingLi;
    }

    public String getZaoJiaGuanLiYuan() {
        return ZaoJiaGuanLiYuan;
    }

    /**
     * 获取简单流程启用状态（产业）
     *
     * @return 1为使用，其他为未使用，在项目列表里面根据此字段判断是否显示简单流程按钮
     */
    public String getSimpleProcessStatus() {
        // Returns the value read from the JSON key "issimple", unchanged.
        return isSimpleProcessUsed;
    }

    /**
     * True only for "1", case ignored; null or "0" give false.
     */
    public boolean isCanInviteOthersInSimpleProcess() {
        return "1".equalsIgnoreCase(jgCanInviteOther);
    }

    /**
     * Reads the value sent under "canAddSimple"; "1" gives true, anything else false.
     */
    public boolean isCanInitSimpleProcess() {
        return "1".equalsIgnoreCase(isCanInitSimpleProcess);
    }

}
