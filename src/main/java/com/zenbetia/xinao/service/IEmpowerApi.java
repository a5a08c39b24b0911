/*
 * Holds relative endpoint paths for the project empowerment requests. IEmpowerApiService uses them
 * in its Retrofit method annotations, where each path is resolved against the client's base URL.
 */
package com.zenbetia.xinao.service;

/**
 * Fields are implicitly public static final, so annotations can use them as compile-time
 * constants.
 */
public interface IEmpowerApi
{		
    /**
     * 首页
     */
    static final String URL_EMPOWER_HOME               = "ennProjectPowermentService/getFrontPagePrompt";
    /**
     * 查看项目执行权限设置情况
     */
    static final String URL_EMPOWER_DETAILS            = "ennProjectPowermentService/getProjectPowerInfo";
    /**
     * 赋能提交
     */
    static final String URL_EMPOWER_SUBMIT             = "ennProjectPowermentService/reportProjectPowermentInfo";
    /**
     * 赋能完成
     */
    static final String URL_EMPOWER_FINISH_POWER_BY_POWERID       = "ennProjectPowermentService/finishPowerByPowerid";
    /**
     * 反馈
     */
    static final String URL_EMPOWER_FEEDBACK              = "ennProjectPowermentService/feedbackProjectPowermentInfo";
    /**
     * item删除
     */
    static final String URL_EMPOWER_DELETE              = "ennProjectPowermentService/deletePowerItemByInspectionid";
}
