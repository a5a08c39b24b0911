/*
 * Holds the integer ids that tag network reply events, grouped so that each business area counts
 * up from its own base. Examples are progress at 2000, work plan at 4000, welding at 5000,
 * pressure test at 6000, work control at 7000, grouping at 8000, project safety at 9000 and
 * dangerous work at 10000. Some ids are plain literals placed inside these ranges rather than
 * built from a base. Receivers such as DangerOperationRecordFragment switch on these values, so
 * every id in this class is distinct.
 */
package com.zenbetia.xinao2.event.network;

public class ResposeEventStatus {
    // 网络相关

    public final static int GetChangeTyapeDoneEvent = 3001; // 获取转化完成返回
    /**
     * Base for the dangerous work ids at the end of the class, giving 10001 to 10012.
     */
    private final static int EVENT_BASE = 10000;

    /**
     * No id in this class is built from this base; the acceptance ids beside it are written as
     * literals from 3001 up.
     */
    private final static int PROJECT_CHECK_EVENT_BASE = 3000; // 工程验收事件基
    private final static int PROGRESS_EVENT_BASE = 2000; // 进度相关事件基
    private final static int WORK_PLAN_EVENT_BASE = 4000; // 智慧作业构建
    private final static int WORK_CONTROL_BASE_EVENT = 7000; // 作业管控
    /**
     * Public, unlike most bases, so callers outside this class can read it.
     */
    public static final int WELDING_RECORDS_BASE_EVENT = 5000; // 电熔焊接
    public static final int PRESSURE_TEST_BASE_EVENT = 6000; // 压力测试
    private final static int PROJECT_SAFE_BASE_EVENT = 9000; // 工程安全

    /**
     * Gives the grouping ids 8001 and 8002.
     */
    private final static int GET_GROUP_BASE_EVBENT = 8000; // 分组相关事件基

    public final static int GetQuestionDescDoneEvent = 3002; // 获取问题完成返回
    /**
     * The literals 5002, 5008 and 5009 sit inside the welding range and fill numbers that the
     * base-derived welding ids (5001, 5003–5007) skip.
     */
    public final static int UnBindResponseEvent = 5009; // 解除绑定
    // 获取工程项目完成
    public final static int
            GetProjectListDoneEvent = 3003;

    // 获取工程验收记录列表
    public final static int GetRecordsListDoneEvent = 3004;

    // 获取验收步骤列表
    public final static int
            GetCheckDetailDoneEvent = 3005;
    // 绑定完成
    public final static
            int
            BindResponseEvent = 5008;
    // 提交验收数据
    public final static int
            UploadCHeckDetailDoneEvent = 3006;
    // 提交表格
    public final static int
            UploadFormDoneEvent = 3007;


    /**
     * 提交反馈表单完成
     **/
    public final static int UploadFeedbackFormDoneEvent = 3008;

    /**
     * Ends the literal acceptance run at 3009; the next acceptance-type id would need to avoid the
     * numbers already taken.
     */
    public final static int DelZgInfoDoneEvent = 3009;
    /**
     * 获取值班分布的工程列表完成
     */
    public final static int GetMenListDoneEvent = 5002;

    /**
     * 2000 + 2 = 2002, between GetProgressListEvent (2001) and UploadOutdoorGclDoneEvent (2003).
     */
    public final static int UploadIndoorGclDoneEvent = PROGRESS_EVENT_BASE + 2;

    public final static int GetProgressListEvent = PROGRESS_EVENT_BASE + 1;

    public final static int UploadOutdoorGclDoneEvent = PROGRESS_EVENT_BASE + 3;

    /**
     * Work control ids are 7001 to 7007; this one is 7002.
     */
    public final static int GetGxPhotoRecordsEvent = WORK_CONTROL_BASE_EVENT + 2; // 获取施工记录照片
    public final static int GetNotifycationListDoneEvent = WORK_PLAN_EVENT_BASE + 1; // 获取通知事件成功返回
    public final static int GetNotifycationEventDone = WORK_PLAN_EVENT_BASE + 2;
    /**
     * Work plan ids run 4001 to 4003.
     */
    public final static int GetCommissionProjectListDoneEvent = WORK_PLAN_EVENT_BASE
            + 3; // 获取委托单项目列表

    public final static int GetWeldingRecordsListDoneEvent = WELDING_RECORDS_BASE_EVENT
            + 1; // 获取电熔焊接数据列表
    /**
     * Offset 4 (5004) is declared before offset 3, so the values here are not in source order.
     */
    public final static int GetMenListNewDonEvent = WELDING_RECORDS_BASE_EVENT
            + 4; // 获取值班分布新版的工程列表完成
    public final static int UploadWeldingDataDoneEvent = WELDING_RECORDS_BASE_EVENT
            + 3; // 上传电熔焊接数据

    public final static int GetDiconnectWeldingEvent = WELDING_RECORDS_BASE_EVENT
            + 5;
    /**
     * 获取环境检测记录成功
     */
    public final static int GetHJListResponseEvent = WELDING_RECORDS_BASE_EVENT
            + 6;
    /**
     * 5007, the highest welding id built from the base.
     */
    public final static int GetHJProListResponseEvent = WELDING_RECORDS_BASE_EVENT
            + 7;

    /**
     * 上传施工记录照片成功
     */
    public final static int UploadConstructPhotoDoneEvent = WORK_CONTROL_BASE_EVENT
            + 3;
    /**
     * 获取进度控制流程列表成功
     */
    public final static int GetProcedureListEvent = WORK_CONTROL_BASE_EVENT + 1;

    /**
     * 7004; offsets 4 and 6 are the deletion replies of this group.
     */
    public final static int DeleteConstructProcedureDoneEvent = WORK_CONTROL_BASE_EVENT
            + 4;
    /**
     * 上传施工记录表单成功
     */
    public final static int UploadConstructFormDoneEvent = WORK_CONTROL_BASE_EVENT
            + 5;

    public final static int DeleteGxPhotosDoneEvent = WORK_CONTROL_BASE_EVENT
            + 6;

    /**
     * 获取管控项目信息通过id
     */
    public final static int GetGxgkProByIdDoneEvent = WORK_CONTROL_BASE_EVENT
            + 7;

    /**
     * 8001; GetGroupRelDoneEvent below is 8002.
     */
    public final static int GetGroupListDonEvent = GET_GROUP_BASE_EVBENT + 1;

    public final static int GetGroupRelDoneEvent = GET_GROUP_BASE_EVBENT + 2;
    // 压力测试
    /**
     * 得到管线的参变量成功
     */
    public final static int GetPressureTestRecordsDoneEvent = PRESSURE_TEST_BASE_EVENT
            + 1;

    /**
     * 上传管线参变量成功
     */
    public final static int UploadDataDoneEvent = PRESSURE_TEST_BASE_EVENT + 2;

    /**
     * Project safety ids run 9001 to 9009.
     */
    public final static int GetMyJdProListDoneEvent = PROJECT_SAFE_BASE_EVENT + 1;

    public final static int GetJdListByPidDoneEvent = PROJECT_SAFE_BASE_EVENT
            + 2;
    /**
     * 工程安全 返回安全的教育记录
     */
    public final static int GetTrainDoneEvent = PROJECT_SAFE_BASE_EVENT + 3;

    public final static int GetJdDetailDoneEvent = PROJECT_SAFE_BASE_EVENT + 4;
    /**
     * 新增安全交底
     */
    public final static int AddAqjdDoneEvent = PROJECT_SAFE_BASE_EVENT + 5;
    public final static int DeleteAqjdDoneEvent = PROJECT_SAFE_BASE_EVENT + 6;
    public final static int UpdateAqjdDoneEvent = PROJECT_SAFE_BASE_EVENT + 7;
    public final static int DeleteAqjdPhotoDoneEvent = PROJECT_SAFE_BASE_EVENT + 8;
    /**
     * 9009, the last safety offset before the 10000 range begins.
     */
    public final static int GetMyJdProByIdDoneEvent = PROJECT_SAFE_BASE_EVENT + 9;
    //*************************************************************************
    //危险作业

    public final static int GetWxzyRecordsEvent = EVENT_BASE + 1;

    /**
     * Dangerous work ids continue one by one from 10001.
     */
    public final static int GetApplyEvent = EVENT_BASE + 2;

    public final static int GetAddNewTableEvent = EVENT_BASE + 3;

    public final static int GetWxzyRecordsDetiaEvent = EVENT_BASE + 4;

    public final static int GetUpdateWxzyStateEvent = EVENT_BASE + 5;

    public final static int GetCheckWxzyRecordsEvent = EVENT_BASE + 6;

    public final static int UploadCheckStateEvent = EVENT_BASE + 7;

    public final static int GetWxzyProListDoneEvent = EVENT_BASE + 8;

    /**
     * 10009 is the reply that DangerOperationRecordFragment treats as the arrival of the records
     * list.
     */
    public final static int GetWxzyRecordDoneEvent = EVENT_BASE + 9;

    public final static int GetWxzyProByCodeDoneEvent = EVENT_BASE + 10;

    public final static int GetWxzyTypeDoneEvent = EVENT_BASE + 11;

    /**
     * 10012 marks a finished record deletion; the fragment reacts to it by fetching the list
     * again.
     */
    public final static int DelWxzyInfoDoneEvent = EVENT_BASE + 12;
}
