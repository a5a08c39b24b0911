/*
 * Holds int codes that label response events, plus two status values, ERROR and OK. Apart from
 * EVENT_BASE, the codes come from private bases 10001000 through 10029000 in steps of 1000, and a
 * public code is a base plus an offset. Every offset here is below 1000, so the blocks do not
 * overlap, though a few literal codes sit inside other blocks. Each field is a static final int
 * with a constant initializer, so it is a compile-time constant that referencing classes inline
 * and that can serve as a switch case label. Declaration order does not follow numeric order, so a
 * free value has to be found by scanning the whole class.
 */
package com.zenbetia.xinao.event.network;

public class ResponseEventStatus {
    /**
     * ERROR is 0 and OK is 1, far below the smallest event code 10000001, so a status value and an
     * event code held in the same int can never be equal.
     */
    public static final int ERROR = 0;
    public static final int OK = 1;

    /************************* 事件相关 (从10000000开始)*******************************/

    private static final int EVENT_BASE = 10000000;
    /**
     * EVENT_BASE offsets are declared out of order; the taken offsets are 1 to 15, 17 to 25, 30,
     * 35, 36 and 111, so 16 is the lowest free one. For example, LoginiCome is 10000000 + 5 =
     * 10000005.
     */
    public static final int LoginiCome = EVENT_BASE + 5;
    public static final int LoginEvent = EVENT_BASE + 1;
    public static final int ChangePassword = EVENT_BASE + 6;
    /**
     * 10000019, a different value from GET_MOBILE_CONFIG_FILE, which is 10013001 in the map block.
     */
    public static final int GetVersionInMobileConfigFileDone = EVENT_BASE + 19;
    public static final int UploadAllPhotosDone = EVENT_BASE + 13;
    public static final int UploadSinglePhotosDone = EVENT_BASE + 14;
    /**
     * The suffixed variant is 10000015, one above UploadSinglePhotosDone's 10000014, so the two
     * are told apart by value.
     */
    public static final int UploadSinglePhotosDone1 = EVENT_BASE + 15;
    public static final int PostProcedureFormsDone = EVENT_BASE + 11;

    public static final int GetProcedureListEvent = EVENT_BASE + 3;
    /**
     * GetProjectListEvent and its suffixed variants are 10000002, 10000036 and 10000111; the
     * suffix numbers say nothing about the values.
     */
    public static final int GetProjectListEvent = EVENT_BASE + 2;
    /**
     * GetProjectListEvent2 is 10000036, the same value as GetUsersByRolesDone1 below. An int
     * comparison cannot tell the two apart, and a switch cannot use both as case labels because
     * duplicate case constants do not compile.
     */
    public static final int GetProjectListEvent2 = EVENT_BASE + 36;
    /**
     * Offset 111 gives 10000111, still well under THREE_FUNCTION_BASE (10001000), so it stays
     * inside the EVENT_BASE block.
     */
    public static final int GetProjectListEvent1 = EVENT_BASE + 111;

    public static final int ToastEvent = EVENT_BASE + 10;

    public static final int GetOperationRolesDone = EVENT_BASE + 17;
    public static final int GetUsersByRolesDone = EVENT_BASE + 18;
    /**
     * 10000023, separate from GetUsersByRolesDone at 10000018.
     */
    public static final int GetUsersByRolesDoneByPro = EVENT_BASE + 23;
    public static final int NotificationRegisterResult = EVENT_BASE + 20;
    /**
     * This int is 10000021 and coexists with the LogoutEvent class of the same package.
     * ResponseEventStatus.LogoutEvent means the int, while new LogoutEvent() still names the
     * class, because a constructor call is a type context.
     */
    public static final int LogoutEvent = EVENT_BASE + 21;
    public static final int CompressPhotosDone = EVENT_BASE + 12;

    /**
     * CompressVideoDone is 10000022, ten above CompressPhotosDone (10000012).
     */
    public static final int CompressVideoDone = EVENT_BASE + 22;
    public static final int UploadSingleLiveRecordVideoDone = EVENT_BASE + 24;
    /**
     * LoginiCom is 10000024, identical to UploadSingleLiveRecordVideoDone on the line above, so
     * the two cannot be told apart by value or placed in the same switch. It sits one below
     * LoginiComToekn (10000025) and differs from LoginiCome (10000005).
     */
    public static final int LoginiCom = EVENT_BASE + 24;
    public static final int LoginiComToekn = EVENT_BASE + 25;
    /**
     * 10000030, a different value from PostProcedureFormsDone (10000011).
     */
    public static final int PostProcedureAndYalijiFormsDone = EVENT_BASE + 30;
    /**
     * Shares 10000036 with GetProjectListEvent2, with the same consequences for comparisons and
     * switch labels.
     */
    public static final int GetUsersByRolesDone1 = EVENT_BASE + 36;//角色用户；
    public static final int LoginSellManage = EVENT_BASE + 7;
    /**
     * registerXG and unregisterXG take the adjacent values 10000008 and 10000009.
     */
    public static final int registerXG = EVENT_BASE + 8;
    public static final int unregisterXG = EVENT_BASE + 9;
    public static final int CallBackWtzgPhotosDone = EVENT_BASE + 35;
    /************************* 首页相关 *******************************************/

    public static final int MENU_MY_MENU = 10300000;
    public static final int MAIN_TAB_ONE = 10300001;

    /************************************************* 三链相关 *************************************************/

    public static final int TestConnectionEvent = EVENT_BASE + 4;

    //3链相关

    private static final int THREE_FUNCTION_BASE = EVENT_BASE + 1000;

    /**
     * THREE_FUNCTION_BASE is derived from EVENT_BASE as 10001000, so this code is 10001016. Unlike
     * the other blocks, which use literal bases, this block would move if EVENT_BASE changed.
     */
    public static final int THREE_FUNCTION_INIT = THREE_FUNCTION_BASE + 16;
    //进入页面，获得管道信息以及体检任务信息；

    public static final int THREE_FUNCTION_REPLY_INVITATION = THREE_FUNCTION_BASE + 17;
    //回复邀请函

    public static final int THREE_FUNCTION_SIGN_RESULT = THREE_FUNCTION_BASE + 19;

    public static final int THREE_FUNCTION_SUBMIT_OPINION_RESULT = THREE_FUNCTION_BASE + 20;
    //提交状态更新的详细过程。
    private static final int THREE_FUNCTION_GET_HISTORY_INFO = THREE_FUNCTION_BASE + 22;
    //获得历史记录
    public static final int THREE_FUNCTION_GET_HISTORY_INFO_CHART_CHECKUP = THREE_FUNCTION_GET_HISTORY_INFO + 1;
    /**
     * History codes are offsets from the private THREE_FUNCTION_GET_HISTORY_INFO (10001022), which
     * is never exposed itself: CHART_CHECKUP is +1 = 10001023 and this one is +2 = 10001024. These
     * codes share the range of THREE_FUNCTION_BASE, so a new code from either base has to be
     * checked against both.
     */
    public static final int THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT = THREE_FUNCTION_GET_HISTORY_INFO + 2;
    /**
     * History offset +19 gives 10001041, past the highest direct THREE_FUNCTION_BASE code (+30 =
     * 10001030).
     */
    public static final int THREE_FUNCTION_GET_HISTORY_INFO_REVIEW_COMMIT1 = THREE_FUNCTION_GET_HISTORY_INFO + 19;

    /**
     * 10001021, just below the history base 10001022.
     */
    public static final int THREE_FUNCTION_CANCEL = THREE_FUNCTION_BASE + 21;

    /**
     * History +3 gives 10001025, which is also THREE_FUNCTION_BASE + 25, so that direct offset is
     * already taken; the next direct code starts at +26.
     */
    public static final int THREE_FUNCTION_GET_HISTORY_INFO_COMPLETION_ACCEPT = THREE_FUNCTION_GET_HISTORY_INFO + 3;
    public static final int THREE_FUNCTION_UPLOAD_PROJECT_LOCATION = THREE_FUNCTION_BASE + 26;

    /**
     * The four check-order codes take the consecutive direct offsets 27 to 30, that is 10001027
     * through 10001030.
     */
    public static final int THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER = THREE_FUNCTION_BASE + 27;
    public static final int THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_SAVE = THREE_FUNCTION_BASE + 28;
    public static final int THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_SUBMIT = THREE_FUNCTION_BASE + 29;
    public static final int THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_CAN_ADD = THREE_FUNCTION_BASE + 30;











    /**
     * 提交合并条件
     */
    private static final int SUBMIT_POSITIONS_BASE = 10003000;
    /**
     * SUBMIT_POSITIONS_BASE (10003000) is declared before WORKER_INFO_BASE (10002000), so this
     * code is 10003001 while the worker codes are 10002001 and 10002002.
     */
    public static final int SUBMIT_POSITIONS_DONE = SUBMIT_POSITIONS_BASE + 1;

    /**
     * 获得工人的信息
     */
    private static final int WORKER_INFO_BASE = 10002000;
    public static final int GET_WORKER_INFO_DONE = WORKER_INFO_BASE + 1;

    /**
     * 进入二级详情页面
     */
    public static final int PUSH_TO_DETAIL_FRAGMENT = WORKER_INFO_BASE + 2;

    /**************************************************** 质量问题变更 **********************************************************/
    private static final int QUALITY_CHANGE_BASE = 10004000;
    /**
     * The quality change block takes offsets 1, 2, 3, 4, 6 and 7 (10004001 to 10004007); offset 5
     * is not assigned.
     */
    public static final int QUALITY_CHANGE_CONFIRM_RECEIPT = QUALITY_CHANGE_BASE + 3;
    public static final int THREE_CHANGE_FUNCTION_QUALITY_CHANGE_GET_HISTORY = QUALITY_CHANGE_BASE + 1;
    public static final int THREE_CHANGE_FUNCTION_QUALITY_CHANGE_GET_DETAIL = QUALITY_CHANGE_BASE + 2;
    public static final int QUALITY_CHANGE_UPLOAD_CHANGE_RESULT = QUALITY_CHANGE_BASE + 4;
    public static final int THREE_CHANGE_QUERY_INFO = QUALITY_CHANGE_BASE + 6;
    public static final int QUALITY_CHANGE_IS_VIEW_AREA = QUALITY_CHANGE_BASE + 7;
    /***************************************************设计变更*******************************************/
    private static final int DESIGN_ALTERATION__BASE = 10008000;
    /**
     * Design alteration codes run from 10008001 to 10008004; the table-column code is +2 even
     * though it is declared first.
     */
    public static final int DESIGN_ALTERATION_TABLE_COLUMN_DONE = DESIGN_ALTERATION__BASE + 2;
    public static final int THREE_CHANGE_FUNCTION_DESIGN_ALTERATION_GET_HISTORY = DESIGN_ALTERATION__BASE + 1;
    public static final int THREE_CHANGE_FUNCTION_DESIGN_ALTERATION_GET_DETAIL = DESIGN_ALTERATION__BASE + 3;
    /**
     * 10008004; despite the similar name, THREE_FUNCTION_SUBMIT_OPINION_RESULT is a different
     * value (10001020).
     */
    public static final int THREE_CHANGE_FUNCTION_SUBMIT_OPINION_RESULT = DESIGN_ALTERATION__BASE + 4;

    /************************************************* 现场签证 *************************************************/
    private static final int SPOT_VISA_BASE = 10007000;
    /**
     * Spot visa codes use offsets 1, 2, 4, 5 and 6 of 10007000; offset 3 is not assigned.
     */
    public static final int THREE_CHANGE_FUNCTION_SPOT_VISA_GET_HISTORY = SPOT_VISA_BASE + 1;
    public static final int THREE_CHANGE_FUNCTION_SPOT_VISA_GET_DETAIL = SPOT_VISA_BASE + 2;
    public static final int THREE_CHANGE_GET_TABLE_TYPE = SPOT_VISA_BASE + 4;
    public static final int THREE_CHANGE_SPOT_VISA_COST = SPOT_VISA_BASE + 5;
    public static final int THREE_CHANGE_SPOT_VISA_LEADER_CHECK = SPOT_VISA_BASE + 6;

    /************************************************* 我的项目列表相关 *************************************************/
    private static final int MY_PROJECTS_BASE = 10005000;

    //获取项目信息
    public static final int MY_PROJECTS_GET_PROJECT_INFO = MY_PROJECTS_BASE + 1;

    //获取目录信息
    public static final int MY_PROJECTS_GET_MENLIST_INFO = MY_PROJECTS_BASE + 2;

    //获取更多信息。
    public static final int MY_PROJECTS_GET_PROJECT_MORE_INFO = MY_PROJECTS_BASE + 3;

    /**
     * The my-projects block fills offsets 1 through 12 of 10005000 with no gap, though not in
     * declaration order. SCREEN is 10005006, and the next free value is 10005013.
     */
    public static final int MY_PROJECTS_SCREEN = MY_PROJECTS_BASE + 6;

    public static final int GET_MY_PROJECT_LIST = MY_PROJECTS_BASE + 7;//我的项目

    //跳转相关
    /**
     * 跳转到 合同信息
     */
    public static final int GOTO_CONTRACT_DETAIL_INFO_ACTIVITY = MY_PROJECTS_BASE + 4;

    /**
     * 跳转到 生产信息
     */
    public static final int GOTO_PRODUCE_DETAIL_INFO_ACTIVITY = MY_PROJECTS_BASE + 5;

    /**
     * 跳转到 施工单位
     */
    public static final int GOTO_SGDT_ACTIVITY = MY_PROJECTS_BASE + 12;

    /**
     * 跳转到 变更会签
     */
    public static final int GOTO_BJHG_ACTIVITY = MY_PROJECTS_BASE + 8;

    /**
     * 跳转到 维修作业
     */
    public static final int GOTO_WXZY_ACTIVITY = MY_PROJECTS_BASE + 9;

    /**
     * 跳转到 施工签证
     */
    public static final int GOTO_SZJL_ACTIVITY = MY_PROJECTS_BASE + 10;

    /**
     * 跳转到 安全交底
     */
    public static final int GOTO_AQJD_ACTIVITY = MY_PROJECTS_BASE + 11;

    /************************************************* 通知列表相关 *************************************************/
    /**
     * 获取通知列表
     */
    private static final int NOTICE_BASE = 10010000;
    /**
     * NOTICE_BASE is 10010000, so this code is 10010001. It is declared ahead of DOCUMENTS_BASE
     * even though the documents code (10009001) is numerically lower.
     */
    public static final int NOTICES_GET_LIST = NOTICE_BASE + 1;

    /************************************************* 文件列表相关 *************************************************/
    /**
     * 获取文件列表
     */
    private static final int DOCUMENTS_BASE = 10009000;
    public static final int DOCUMENTS_GET_LIST = DOCUMENTS_BASE + 1;

    /************************************************* 远程协助 *************************************************/
    private static final int SUGGESTION_BASE = 10006000;
    /**
     * Suggestion codes are 10006001, 10006003, 10006004 and 10006005; offset 2 is not assigned.
     */
    public static final int SUGGESTION_GET_LIST = SUGGESTION_BASE + 1;
    public static final int SUGGESTION_GET_COMMENT = SUGGESTION_BASE + 3;
    public static final int SUGGESTION_POST_AGREE = SUGGESTION_BASE + 4;
    public static final int SUGGESTION_ADOPT = SUGGESTION_BASE + 5;

    /************************************************* 流程控制 *************************************************/
    private static final int RPOCEDURE_BASE = 10014000;

    /**
     * The procedure block under RPOCEDURE_BASE (10014000) runs from 10014001 to 10014008 without
     * gaps.
     */
    public static final int PROCEDURE_UPDATE_PROCEDURE_STATUS_DONE = RPOCEDURE_BASE + 1;
    public static final int PROCEDURE_UPLOAD_CHECK_APPLICATION_DONE = RPOCEDURE_BASE + 3;
    public static final int PROCEDURE_UPDATE_CHECK_STATE_DONE = RPOCEDURE_BASE + 4;
    /**
     * 10014002, in this block, while GetProcedureListEvent lives in the EVENT_BASE block at
     * 10000003.
     */
    public static final int GetProcedureExistingDataEvent = RPOCEDURE_BASE + 2;
    public static final int PROCEDURE_DELETE_CHECK_DONE = RPOCEDURE_BASE + 5;
    public static final int PROCEDURE_CAN_BAO_YAN = RPOCEDURE_BASE + 6;
    public static final int PROCEDURE_DELETE_DESIGN_IMAGE = RPOCEDURE_BASE + 7;
    public static final int PROCEDURE_DELETE_QUESTION = RPOCEDURE_BASE + 8;

    /************************************************* 上/下班签到 *************************************************/
    private static final int ON_OFF_DUTY_SIGN_BASE = 10011000;
    /**
     * On/off duty codes are 10011001 and 10011002.
     */
    public static final int ON_OFF_DUTY_SIGN_DONE = ON_OFF_DUTY_SIGN_BASE + 1;
    public static final int ON_OFF_DUTY_SIGN_GET_RECORDS = ON_OFF_DUTY_SIGN_BASE + 2;
    /************************************************* 巡检签到 *************************************************/
    private static final int PROJECT_SIGN_BASE = 10012000;
    /**
     * Project sign codes are 10012001 to 10012004; DETAIL_RECORDS1 is one above DETAIL_RECORDS.
     */
    public static final int PROJECT_SIGN_DONE = PROJECT_SIGN_BASE + 1;
    public static final int PROJECT_SIGN_GET_SUMMARY_RECORDS = PROJECT_SIGN_BASE + 2;
    public static final int PROJECT_SIGN_GET_DETAIL_RECORDS = PROJECT_SIGN_BASE + 3;
    public static final int PROJECT_SIGN_GET_DETAIL_RECORDS1 = PROJECT_SIGN_BASE + 4;

    /************************************************* 离线地图 *************************************************/
    private static final int MAP_INFO_BASE = 10013000;
    /**
     * Offset 1 of MAP_INFO_BASE belongs to GET_MOBILE_CONFIG_FILE, declared under the config
     * heading, so the map codes start at +2 = 10013002.
     */
    public static final int MAP_GET_LAYER_INFO = MAP_INFO_BASE + 2;
    public static final int MAP_GET_TRANSFORM_PARAMS = MAP_INFO_BASE + 3;
    public static final int MAP_CONVERT_2_LOCAL_COORDINATE = MAP_INFO_BASE + 4;
    public static final int MAP_CONVERT_2_GPS_LOCATION = MAP_INFO_BASE + 5;
    /**
     * 10013007, distinct from MAP_CONVERT_2_GPS_LOCATION at 10013005.
     */
    public static final int MAP_CONVERT_2_GPS_LOCATION_2 = MAP_INFO_BASE + 7;
    public static final int MAP_GET_LAYER_CHOOSE_ECODE_INFO = MAP_INFO_BASE + 6;
    /**
     * MAP_COOR_DONE_EVENT and MAP_GET_LAYER_CHOOSE_ECODE_INFO are both MAP_INFO_BASE + 6 =
     * 10013006, so they compare equal and cannot both be case labels in one switch.
     */
    public static final int MAP_COOR_DONE_EVENT = MAP_INFO_BASE + 6;
    /************************************************* 配置文件相关 *************************************************/
    public static final int GET_MOBILE_CONFIG_FILE = MAP_INFO_BASE + 1;


    /************************************************* 文件相关 *************************************************/
    private static final int FILE_OPERATION_BASE = 10015000;
    /**
     * File operation codes are 10015001 to 10015003.
     */
    public static final int FILE_OPERATION_DOWNLOAD_FINISH = FILE_OPERATION_BASE + 1;
    public static final int FILE_OPERATION_UPDATE_PROGRESS = FILE_OPERATION_BASE + 2;
    /**
     * The next offset, +4 = 10015004, is already taken by the literal LOGIN_FACERECOGNITION
     * declared below, so a further file-operation code would need +5.
     */
    public static final int FILE_OPERATION_UPLOAD_FINISH = FILE_OPERATION_BASE + 3;

    /************************************************* 登录识别相关 *************************************************/
    public static final int LOGIN_FACERECOGNITION = 10015004;

    /************************************************* 一机一设备登录 *************************************************/
    private static final int LOGIN_ONE_DEVICE = 10023000;
    /**
     * 10023001, the only code in the LOGIN_ONE_DEVICE block.
     */
    public static final int DIFFERENT_DEVICE_MSG = LOGIN_ONE_DEVICE + 1;

    /************************************************* 百度 *************************************************/
    private static final int BAIDU_MAP_BASE = 10016000;
    /**
     * Baidu map codes run from 10016001 to 10016003.
     */
    public static final int BAIDU_MAP_GEOMETRY_CONVERSION = BAIDU_MAP_BASE + 1;
    public static final int BAIDU_MAP_GEOMETRY_DECODING = BAIDU_MAP_BASE + 2;
    public static final int BAIDU_MAP_GEOMETRY_DECODING_BY_COMMIT = BAIDU_MAP_BASE + 3;

    /************************************************* 三检(安全自检，质量自检，现场自检)  *************************************************/
    private static final int CHECK_AUDIT_BASE = 10017000;
    /**
     * Check audit codes fill 10017001 to 10017004.
     */
    public static final int CHECK_AUDIT_GET_RECORDS = CHECK_AUDIT_BASE + 1;
    public static final int CHECK_AUDIT_GET_RECORD_DETAIL = CHECK_AUDIT_BASE + 2;
    public static final int CHECK_AUDIT_GET_ISSUES = CHECK_AUDIT_BASE + 3;
    public static final int CHECK_AUDIT_SUBMIT_OPINION = CHECK_AUDIT_BASE + 4;


    /************************************************* 材料领用  *************************************************/
    private static final int MATERIAL_REQUISITION_BASE = 10018000;
    public static final int GET_MATERIAL_REQUISITION_LIST = MATERIAL_REQUISITION_BASE + 1;
    /**
     * The suffixed list code is +10 = 10018010, above offsets 2 to 9, which are declared after it,
     * so the block covers 10018001 to 10018010 without gaps.
     */
    public static final int GET_MATERIAL_REQUISITION_LIST1 = MATERIAL_REQUISITION_BASE + 10;

    public static final int GET_MATERIAL_REQUISITION_DETAIL_INFO = MATERIAL_REQUISITION_BASE + 2;
    public static final int GET_MATERIAL_REQUISITION_ALL_INFO = MATERIAL_REQUISITION_BASE + 3;
    public static final int CHECK_MATERIAL_REQUISITION_DONE = MATERIAL_REQUISITION_BASE + 4;
    public static final int GET_MATERIAL_REQUISITION_SGTEAM = MATERIAL_REQUISITION_BASE + 5;
    public static final int GET_MATERIAL_REQUISITION_METAS = MATERIAL_REQUISITION_BASE + 6;
    public static final int GET_MATERIAL_REQUISITION_CHECKER_SELECT_SGDZ = MATERIAL_REQUISITION_BASE + 7;
    public static final int GET_MATERIAL_REQUISITION_UPLOAD_SUCCESS = MATERIAL_REQUISITION_BASE + 8;
    public static final int GET_MATERIAL_REQUISITION_UPLOAD_DELTE_SUCCESS = MATERIAL_REQUISITION_BASE + 9;


    /************************************************* 资源取消  *************************************************/
    private static final int STUFF_CANCELATION_BASE = 10019000;
    //获取当前项目信息；
    public static final int GET_STUFF_CANCELATION_PROJECT_LIST = STUFF_CANCELATION_BASE + 1;

    //历史打印单的列表；
    public static final int GET_STUFF_CANCELATION_HISTORY_LIST = STUFF_CANCELATION_BASE + 2;

    //历史打印单的详情；
    public static final int GET_STUFF_CANCELATION_DETAIL_LIST = STUFF_CANCELATION_BASE + 3;

    //打印后的资源列表list；
    public static final int GET_STUFF_CANCELATION_WBS_LIST = STUFF_CANCELATION_BASE + 4;

    /**
     * Stuff cancellation codes continue from +5 (10019005) to +12 (10019012); with the four codes
     * above, the block is gap-free from 10019001 to 10019012.
     */
    public static final int GET_STUFF_CANCELATION_PLAN_ALL_LIST = STUFF_CANCELATION_BASE + 5;

    public static final int GET_STUFF_CANCELATION_ADD_LIST = STUFF_CANCELATION_BASE + 6;

    public static final int GET_STUFF_CANCELATION_CHECK_LIST = STUFF_CANCELATION_BASE + 7;

    public static final int GET_STUFF_CANCELATION_FINISH = STUFF_CANCELATION_BASE + 8;

    /**
     * GET_UNIT_INFO_FIRST and GET_UNIT_INFO_SECOND are 10019009 and 10019010, in this block
     * despite not carrying its prefix.
     */
    public static final int GET_UNIT_INFO_FIRST = STUFF_CANCELATION_BASE + 9;

    public static final int GET_UNIT_INFO_SECOND = STUFF_CANCELATION_BASE + 10;

    public static final int GET_STUFF_CANCELATION_QUERY_PLAN_ALL_LIST = STUFF_CANCELATION_BASE + 11;
    public static final int GET_STUFF_CANCELATION_SELECT_UNIT = STUFF_CANCELATION_BASE + 12;


    /************************************************* 变更质量检查  *************************************************/
    private static final int QUALITY_SPOT_CHECK_BASE = 10020000;
    /**
     * Quality spot check codes are 10020001 to 10020004; REPORT_PROBLEM (+4) is declared before
     * PROBLEM_LIST (+3).
     */
    public static final int GET_QUALITY_SPOT_CHCEK_LIST = QUALITY_SPOT_CHECK_BASE + 1;
    public static final int GET_QUALITY_SPOT_CHCEK_PROJECT_LIST = QUALITY_SPOT_CHECK_BASE + 2;
    public static final int GET_QUALITY_SPOT_CHCEK_REPORT_PROBLEM = QUALITY_SPOT_CHECK_BASE + 4;
    public static final int GET_QUALITY_SPOT_CHCEK_PROBLEM_LIST = QUALITY_SPOT_CHECK_BASE + 3;

    //第三方抽检 10022000
    private static final int ASSESS_BASE = 10022000;
    /**
     * ASSESS_BASE 10022000 is declared before NOTIFICATION_BASE 10021000; this code is 10022001
     * and the PC variant is 10022002.
     */
    public static final int GET_GCPJ_PEOPLE = ASSESS_BASE + 1;//获得可以评价的人员列表
    public static final int GET_GCPJ_PEOPLE_PC = ASSESS_BASE + 2;//获得可以评价的人员列表
    public static final int UPLOAD_ASSESS_SUCCESS = ASSESS_BASE + 3;//提交成功

    //消息中心
    private static final int NOTIFICATION_BASE = 10021000;
    /**
     * Notification codes use offsets 1, 2, 5, 6, 7, 31, 32 and 41 to 44 of 10021000; offsets 3, 4
     * and 8 to 30 are not assigned.
     */
    public static final int GET_MESSAGE_NEW_BY_USER = NOTIFICATION_BASE + 1;//获取最新数据
    public static final int GET_MESSAGE_OLD_BY_USER = NOTIFICATION_BASE + 2;//获取历史数据
    public static final int DELETE_MESSAGE_CENTER = NOTIFICATION_BASE + 7;//删除消息
    /**
     * DELETE_MESSAGE_NEW and DELETE_MESSAGE_OLD are 10021041 and 10021042, separate from
     * DELETE_MESSAGE_CENTER at 10021007.
     */
    public static final int DELETE_MESSAGE_NEW = NOTIFICATION_BASE + 41;//删除消息
    public static final int DELETE_MESSAGE_OLD = NOTIFICATION_BASE + 42;//删除消息
    public static final int GET_MESSAGE_NOTIFICATION_CENTER = NOTIFICATION_BASE + 5;//获取通知
    public static final int NOTIFICATION_CENTER_UPDATE_MESSAGE_STATE = NOTIFICATION_BASE + 6;//更新消息中心相关状态
    public static final int UPDATE_MESSAGE_FRAGMENT_START = NOTIFICATION_BASE + 32;//跳转到Fragment
    /**
     * 10021031, one below UPDATE_MESSAGE_FRAGMENT_START (10021032) and separate from
     * NOTIFICATION_CENTER_UPDATE_MESSAGE_STATE (10021006).
     */
    public static final int UPDATE_MESSAGE_STATE_NEW = NOTIFICATION_BASE + 31;
    /**
     * The edit pair sits right after the delete pair, at 10021043 and 10021044.
     */
    public static final int EDIT_DELETE_OK = NOTIFICATION_BASE + 43;//编辑删除消息
    public static final int EDIT_DELETE_CANCLEW = NOTIFICATION_BASE + 44;//编辑取消删除消息

    /**
     * STATION_LOG_BASE 10029000 is the highest block base, so its codes stay under 10030000.
     */
    private static final int STATION_LOG_BASE = 10029000;
    public static final int STATION_LOG_VIEW_LIST = STATION_LOG_BASE + 1;
    public static final int STATION_LOG_VIEW_DETAIL = STATION_LOG_BASE + 2;
    /**
     * Sign_PHOTO_INFO is +4 = 10029004, declared before STATION_LOG_GET_CHECK_ITEM at +3.
     */
    public static final int Sign_PHOTO_INFO = STATION_LOG_BASE + 4;
    public static final int STATION_LOG_GET_CHECK_ITEM = STATION_LOG_BASE + 3;

    /**
     * LIVE_CAMERA_BASE 10028000 sits below STATION_LOG_BASE though declared after it; its codes
     * run from 10028001 to 10028008.
     */
    private static final int LIVE_CAMERA_BASE = 10028000;
    public static final int LIVE_CAMERA_GET_GROUPS = LIVE_CAMERA_BASE + 1;//获取摄像机分组列表。
    public static final int LIVE_CAMERA_GET_CAMERAS = LIVE_CAMERA_BASE + 2;//获取摄像机列表
    public static final int LIVE_CAMERA_GET_BOUND_CAMERA_PROJECTS = LIVE_CAMERA_BASE + 3;//获取摄像机的项目列表，即地理位置信息；
    public static final int LIVE_CAMERA_GET_BOUND_CAMERAS = LIVE_CAMERA_BASE + 4;//获取已绑定的摄像机列表；
    public static final int LIVE_CAMERA_BIND_CAMERA = LIVE_CAMERA_BASE + 5;//绑定摄像机；
    public static final int LIVE_CAMERA_UNBIND_CAMERA = LIVE_CAMERA_BASE + 6;//解绑摄像机
    public static final int LIVE_CAMERA_GET_CAMERA_PROJECTS = LIVE_CAMERA_BASE + 7;//获取摄像机所在项目
    public static final int LIVE_CAMERA_GET_BOUND_CAMERAS_MAP = LIVE_CAMERA_BASE + 8;//获取摄像头位置。

    private static final int LIVE_PUBLISH_BASE = 10027000;
    /**
     * The live publish block uses every offset from 1 to 24, plus 31 to 33 and 41 to 43, of
     * 10027000, so 25 is the lowest free offset.
     */
    public static final int LIVE_PUBLISH_START_RECORD = LIVE_PUBLISH_BASE + 1;//开始录像
    public static final int LIVE_PUBLISH_UPDATE_STATUS = LIVE_PUBLISH_BASE + 2;//更新录像状态
    /**
     * For the first four stages, the record code is the project code plus 4, for example 10027003
     * and 10027007. For the last three stages it is plus 10, for example 10027033 and 10027043.
     */
    public static final int LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_GOU_KAI_WA = LIVE_PUBLISH_BASE + 3;//管沟开挖
    public static final int LIVE_PUBLISH_REQUEST_PROJECTS_CAI_LIAO_JIN_CHANG = LIVE_PUBLISH_BASE + 4;//材料进场
    public static final int LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_DAO_AN_ZHUANG = LIVE_PUBLISH_BASE + 5;//管道安装
    public static final int LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_GOU_HUI_TIAN = LIVE_PUBLISH_BASE + 6;//管沟回填
    public static final int LIVE_PUBLISH_REQUEST_PROJECTS_GUAN_DAO_SHI_YAN = LIVE_PUBLISH_BASE + 33;//管道试验
    public static final int LIVE_PUBLISH_REQUEST_PROJECTS_XI_TONG_TIAO_SHI = LIVE_PUBLISH_BASE + 32;//系统调试
    public static final int LIVE_PUBLISH_REQUEST_PROJECTS_SHE_BEI_AN_ZHUANG = LIVE_PUBLISH_BASE + 31;//设备安装

    public static final int LIVE_PUBLISH_REQUEST_RECORDS_GUAN_GOU_KAI_WA = LIVE_PUBLISH_BASE + 7;//管沟开挖
    public static final int LIVE_PUBLISH_REQUEST_RECORDS_CAI_LIAO_JIN_CHANG = LIVE_PUBLISH_BASE + 8;//材料进场
    public static final int LIVE_PUBLISH_REQUEST_RECORDS_GUAN_DAO_AN_ZHUANG = LIVE_PUBLISH_BASE + 9;//管道安装
    public static final int LIVE_PUBLISH_REQUEST_RECORDS_GUAN_GOU_HUI_TIAN = LIVE_PUBLISH_BASE + 10;//管沟回填
    public static final int LIVE_PUBLISH_REQUEST_RECORDS_GUAN_DAO_SHI_YAN = LIVE_PUBLISH_BASE + 43;//管道试验
    public static final int LIVE_PUBLISH_REQUEST_RECORDS_XI_TONG_TIAO_SHI = LIVE_PUBLISH_BASE + 42;//系统调试
    public static final int LIVE_PUBLISH_REQUEST_RECORDS_SHE_BEI_AN_ZHUANG = LIVE_PUBLISH_BASE + 41;//设备安装

    public static final int LIVE_PUBLISH_REQUEST_SUMMARY_ROOT = LIVE_PUBLISH_BASE + 11;//汇总记录（根）
    public static final int LIVE_PUBLISH_REQUEST_SUMMARY_REGION = LIVE_PUBLISH_BASE + 12;//汇总记录（区域）
    public static final int LIVE_PUBLISH_REQUEST_SUMMARY_ENTITY = LIVE_PUBLISH_BASE + 13;//汇总记录（实体）
    public static final int LIVE_PUBLISH_GET_VIEWER_COUNT = LIVE_PUBLISH_BASE + 14;//观看人数

    public static final int LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER = LIVE_PUBLISH_BASE + 15;//上传的录像与参数关联。

    /**
     * +24 = 10027024, distinct from LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER (10027015).
     */
    public static final int LIVE_PUBLISH_ASSOCIATE_VIDEO_TO_PARAMETER_WITH_DELAY = LIVE_PUBLISH_BASE + 24;//延迟关联，与服务器同步。

    /**
     * GET_RECORD_STATUS (10027016) and LOOP_RECORD_STATUS (10027022) are separate values, as are
     * UPDATE_STATUS (10027002) and UPDATE_RECORD_STATUS (10027021).
     */
    public static final int LIVE_PUBLISH_GET_RECORD_STATUS = LIVE_PUBLISH_BASE + 16;//获取视频状态

    public static final int LIVE_PUBLISH_REQUEST_START_LIVE = LIVE_PUBLISH_BASE + 17;//视频直播
    public static final int LIVE_PUBLISH_REQUEST_STOP_LIVE = LIVE_PUBLISH_BASE + 18;//视频直播

    /**
     * Viewer add and remove are 10027019 and 10027020; the viewer count code is 10027014.
     */
    public static final int LIVE_PUBLISH_REQUEST_ADD_VIEWER = LIVE_PUBLISH_BASE + 19;//添加观看人数。
    public static final int LIVE_PUBLISH_REQUEST_REMOVE_VIEWER = LIVE_PUBLISH_BASE + 20;//移除观看人数。

    public static final int LIVE_PUBLISH_UPDATE_RECORD_STATUS = LIVE_PUBLISH_BASE + 21;//更新录像状态

    public static final int LIVE_PUBLISH_LOOP_RECORD_STATUS = LIVE_PUBLISH_BASE + 22;//获取视频状态

    public static final int LIVE_PUBLISH_GET_PROJECT_MEN = LIVE_PUBLISH_BASE + 23;//获取本项目，除去组长的所有人员信息。

    /**
     * These three literals fall inside CONSTRUCT_TASK_BASE (10024000). GET_ALL_AQY_EVENT is
     * 10024008, the same value as CONSTRUCT_TASK_VIEW_DETAIL_JS (base + 8), so the two compare
     * equal and cannot both be case labels in one switch.
     */
    public static final int GET_ALL_AQY_EVENT = 10024008;//问题施工
    public static final int UPDATE_PRO_AQY = 10024010;//问题施工
    /**
     * GET_GROUP_REAL (10024009) and UPDATE_PRO_AQY (10024010) occupy offsets 9 and 10 of the
     * construct task block.
     */
    public static final int GET_GROUP_REAL = 10024009;//获取1级单位里面有的工程量

    private static final int CONSTRUCT_TASK_BASE = 10024000;
    /**
     * Construct task codes use offsets 1, 3 to 8 and 11. Offset 2 is not assigned, and offsets 9
     * and 10 are taken by the literals above.
     */
    public static final int CONSTRUCT_TASK_UNIT_LIST = CONSTRUCT_TASK_BASE + 1;//施工单位列表
    public static final int CONSTRUCT_TASK_VIEW_DETAIL_WR = CONSTRUCT_TASK_BASE + 3;//获取问题工单详情
    public static final int CONSTRUCT_TASK_SGDW_SELECT = CONSTRUCT_TASK_BASE + 4;//施工单位选择
    public static final int CONSTRUCT_TASK_CREATE = CONSTRUCT_TASK_BASE + 5;//创建任务
    public static final int CONSTRUCT_TASK_ACCEPT = CONSTRUCT_TASK_BASE + 6;//接受任务
    public static final int CONSTRUCT_TASK_REJECT = CONSTRUCT_TASK_BASE + 7;//拒绝任务
    public static final int CONSTRUCT_TASK_VIEW_DETAIL_JS = CONSTRUCT_TASK_BASE + 8;//验证任务结构
    /**
     * +11 = 10024011, the first offset past the literals.
     */
    public static final int CONSTRUCT_FILELIST = CONSTRUCT_TASK_BASE + 11;

    private static final int MATERIAL_CONTROL_TASK_BASE = 10026000;
    /**
     * Material control codes are 10026001 to 10026004.
     */
    public static final int MATERIAL_CONTROL_TASK_PROJECT_LIST = MATERIAL_CONTROL_TASK_BASE + 1;//获得本工程所有项目列表
    public static final int MATERIAL_CONTROL_DETAIL = MATERIAL_CONTROL_TASK_BASE + 2;//跳转到物资预警详细信息
    public static final int MATERIAL_CONTROL_UPDATE = MATERIAL_CONTROL_TASK_BASE + 3;//更新物资信息
    public static final int MATERIAL_CONTROL_WBS = MATERIAL_CONTROL_TASK_BASE + 4;


    /**
     * DESIGN_TASK_BASE 10025000 is declared after MATERIAL_CONTROL_TASK_BASE 10026000; its codes
     * run from 10025001 to 10025011 without gaps.
     */
    private static final int DESIGN_TASK_BASE = 10025000;
    public static final int DESIGN_TASK_PROJECT_DESIGN_LIST = DESIGN_TASK_BASE + 1;
    public static final int DESIGN_TASK_PROJECT_SCHEME_LIST = DESIGN_TASK_BASE + 2;
    public static final int DESIGN_TASK_PROJECT_ACCEPT_LIST = DESIGN_TASK_BASE + 3;
    public static final int DESIGN_TASK_Equityedge_LIST = DESIGN_TASK_BASE + 4;

    /**
     * DETAIL_INFO_true and DETAIL_INFO_false are two separate codes, 10025005 and 10025006.
     */
    public static final int DESIGN_TASK_DETAIL_INFO_true = DESIGN_TASK_BASE + 5;
    public static final int DESIGN_TASK_DETAIL_INFO_false = DESIGN_TASK_BASE + 6;
    public static final int DESIGN_TASK_REJECT_LIST = DESIGN_TASK_BASE + 7;
    public static final int DESIGN_TASK_ACCEPT = DESIGN_TASK_BASE + 8;
    public static final int DESIGN_TASK_REJECT = DESIGN_TASK_BASE + 9;
    public static final int DESIGN_TASK_DELETE = DESIGN_TASK_BASE + 10;
    /**
     * 10025011, separate from DESIGN_TASK_ACCEPT at 10025008.
     */
    public static final int DESIGN_TASK_ACCEPT_SJ = DESIGN_TASK_BASE + 11;


}
