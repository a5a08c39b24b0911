/*
 * Extends Project with a change-event count read from "num", four further text fields read from
 * short JSON keys, and the text flag canAdd that decides whether new events may be started.
 */
package com.zenbetia.xinao.network.response.model.GetProjectListResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThreeChangeFunctionProject extends Project implements Serializable {


    /**
     * Serialization version stamp; keys here must not reuse a Project field name, since Gson
     * rejects a class whose hierarchy declares one JSON name twice.
     */
    private static final long serialVersionUID = -6472762706726939064L;
    @SerializedName("num")
    private String eventCount;//总变更事件数


    @SerializedName("pqjl01")
    private String PianQuJingLi;
    @SerializedName("gcgsjy")
    private String GongChengGongSiJiShuYuan;
    @SerializedName("scywjl")
    private String ShiChangYeWuJingLi;
    @SerializedName("zjgly")
    private String ZaoJiaGuanLiYuan;

    //项目是否能添加事件 : 1 能 0 不能
    private String canAdd;//项目是否能添加事件 : 1是为 true 0默认为 false


    public String getEventCount() {
        return eventCount;
    }


    public String getPianQuJingLi() {
        return PianQuJingLi;
    }

    public String getGongChengGongSiJiShuYuan() {
        return GongChengGongSiJiShuYuan;
    }

    public String getShiChangYeWuJingLi() {
        return ShiChangYeWuJingLi;
    }

    public String getZaoJiaGuanLiYuan() {
        return ZaoJiaGuanLiYuan;
    }

    /**
     * 是否能初始化事件
     * @return
     */
    public boolean isCanInitEvent(){
        // Exact match on "1"; null, "0" and "true" all give false.
        return "1".equals(canAdd);
    }
}
