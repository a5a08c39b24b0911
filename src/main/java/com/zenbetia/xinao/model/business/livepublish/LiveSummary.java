/*
 * Summarizes one group, identified by name, code and level, with a boolean flag and four
 * categories of counts. For each category it keeps a Live count and a History count as a pair of
 * int fields. Values are only stored and read back: nothing here adds the pairs, compares them or
 * checks them, and any count never set reads as 0.
 */
package com.zenbetia.xinao.model.business.livepublish;

public class LiveSummary {
    /**
     * groupCode and groupLevel are strings, so any numeric meaning they carry must be parsed by
     * callers.
     */
    private String groupName;
    private String groupCode;
    private String groupLevel;
    /**
     * The field keeps the is prefix while its accessors are isGuanLiShiTi and setGuanLiShiTi.
     */
    private boolean isGuanLiShiTi;
    /**
     * Each category has its Live counter directly followed by its History counter. An int tops out
     * at 2147483647, so adding 1 to that value wraps to -2147483648.
     */
    private int guanGouKaiWaLiveCount;
    private int guanGouKaiWaHistoryCount;
    private int caiLiaoJinChangLiveCount;
    private int caiLiaoJinChangHistoryCount;
    private int guanDaoAnZhuangLiveCount;
    private int guanDaoAnZhuangHistoryCount   ;
    private int guanGouHuiTianLiveCount;
    private int guanGouHuiTianHistoryCount;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(String groupLevel) {
        this.groupLevel = groupLevel;
    }

    /**
     * The getters and setters below follow the field order in pairs; each setter stores the value
     * unchanged, so a negative count is accepted.
     */
    public int getGuanGouKaiWaLiveCount() {
        return guanGouKaiWaLiveCount;
    }

    public void setGuanGouKaiWaLiveCount(int guanGouKaiWaLiveCount) {
        this.guanGouKaiWaLiveCount = guanGouKaiWaLiveCount;
    }

    public int getGuanGouKaiWaHistoryCount() {
        return guanGouKaiWaHistoryCount;
    }

    public void setGuanGouKaiWaHistoryCount(int guanGouKaiWaHistoryCount) {
        this.guanGouKaiWaHistoryCount = guanGouKaiWaHistoryCount;
    }

    public int getCaiLiaoJinChangLiveCount() {
        return caiLiaoJinChangLiveCount;
    }

    public void setCaiLiaoJinChangLiveCount(int caiLiaoJinChangLiveCount) {
        this.caiLiaoJinChangLiveCount = caiLiaoJinChangLiveCount;
    }

    public int getCaiLiaoJinChangHistoryCount() {
        return caiLiaoJinChangHistoryCount;
    }

    public void setCaiLiaoJinChangHistoryCount(int caiLiaoJinChangHistoryCount) {
        this.caiLiaoJinChangHistoryCount = caiLiaoJinChangHistoryCount;
    }

    public int getGuanDaoAnZhuangLiveCount() {
        return guanDaoAnZhuangLiveCount;
    }

    public void setGuanDaoAnZhuangLiveCount(int guanDaoAnZhuangLiveCount) {
        this.guanDaoAnZhuangLiveCount = guanDaoAnZhuangLiveCount;
    }

    public int getGuanDaoAnZhuangHistoryCount() {
        return guanDaoAnZhuangHistoryCount;
    }

    public void setGuanDaoAnZhuangHistoryCount(int guanDaoAnZhuangHistoryCount) {
        this.guanDaoAnZhuangHistoryCount = guanDaoAnZhuangHistoryCount;
    }

    public int getGuanGouHuiTianLiveCount() {
        return guanGouHuiTianLiveCount;
    }

    public void setGuanGouHuiTianLiveCount(int guanGouHuiTianLiveCount) {
        this.guanGouHuiTianLiveCount = guanGouHuiTianLiveCount;
    }

    public int getGuanGouHuiTianHistoryCount() {
        return guanGouHuiTianHistoryCount;
    }

    public void setGuanGouHuiTianHistoryCount(int guanGouHuiTianHistoryCount) {
        this.guanGouHuiTianHistoryCount = guanGouHuiTianHistoryCount;
    }

    public boolean isGuanLiShiTi() {
        return isGuanLiShiTi;
    }

    /**
     * Assigns without this. because the parameter name guanLiShiTi differs from the field name
     * isGuanLiShiTi.
     */
    public void setGuanLiShiTi(boolean guanLiShiTi) {
        isGuanLiShiTi = guanLiShiTi;
    }
}
