/*
 * Project record holding eight personnel string fields, each with a plain getter and setter. The
 * values are stored unchanged, and any field never set stays null. The fields start with a capital
 * letter while the getters and setters follow the usual get/set naming, so code that matches by
 * field name sees different names from code that uses the accessors.
 */
package com.zenbetia.xinao.model.business.project;

public class ProjectPersonnelInfo extends ProjectInfo {
    private static final long serialVersionUID = 1998902975199223176L;

    private String JianLi;
    private String SheJiRenYuan;
    private String XianChangGuanLiYuanFuZeRen;
    private String XiangMuFuZeRen;
    private String XiangMuJingLi;
    private String ZaoJiaFuZeRen;
    private String ShiGongDuiZhang;
    private String YuSuanRenYuan;

    public String getJianLi() {
        return JianLi;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left already refers to the field. Every setter in this class relies on the same
     * pattern instead of this.
     */
    public void setJianLi(String jianLi) {
        JianLi = jianLi;
    }

    public String getSheJiRenYuan() {
        return SheJiRenYuan;
    }

    public void setSheJiRenYuan(String sheJiRenYuan) {
        SheJiRenYuan = sheJiRenYuan;
    }

    public String getXianChangGuanLiYuanFuZeRen() {
        return XianChangGuanLiYuanFuZeRen;
    }

    public void setXianChangGuanLiYuanFuZeRen(String xianChangGuanLiYuanFuZeRen) {
        XianChangGuanLiYuanFuZeRen = xianChangGuanLiYuanFuZeRen;
    }

    public String getXiangMuFuZeRen() {
        return XiangMuFuZeRen;
    }

    public void setXiangMuFuZeRen(String xiangMuFuZeRen) {
        XiangMuFuZeRen = xiangMuFuZeRen;
    }

    public String getXiangMuJingLi() {
        return XiangMuJingLi;
    }

    public void setXiangMuJingLi(String xiangMuJingLi) {
        XiangMuJingLi = xiangMuJingLi;
    }

    public String getZaoJiaFuZeRen() {
        return ZaoJiaFuZeRen;
    }

    public void setZaoJiaFuZeRen(String zaoJiaFuZeRen) {
        ZaoJiaFuZeRen = zaoJiaFuZeRen;
    }

    public String getShiGongDuiZhang() {
        return ShiGongDuiZhang;
    }

    public void setShiGongDuiZhang(String shiGongDuiZhang) {
        ShiGongDuiZhang = shiGongDuiZhang;
    }

    public String getYuSuanRenYuan() {
        return YuSuanRenYuan;
    }

    public void setYuSuanRenYuan(String yuSuanRenYuan) {
        YuSuanRenYuan = yuSuanRenYuan;
    }

}
