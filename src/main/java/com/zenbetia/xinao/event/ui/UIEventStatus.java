/*
 * Integer codes carried by UI events, most of them a group base plus a small offset. The group
 * bases differ, for example 10001000 for common, 10002000 for photo and 10004000 for procedure. A
 * few groups use small bases such as 7000, 8000 and 9000, and some codes are literal numbers
 * rather than base offsets. A handler compares an incoming code against these constants to decide
 * what to do.
 */
package com.zenbetia.xinao.event.ui;

public class UIEventStatus {
    /**
     * UPLOAD_ALL_DONE is 10001002 and REQUIRE_SCAN_BARCODE is 10001003; offset 1 is not used.
     */
    private static final int COMMON_BASE = 10001000;
    /**
     * TOAST is the literal 1, outside all the base ranges in this class.
     */
    public static final int TOAST = 0x01;
    // / 线程全部执行完毕
    public static final int UPLOAD_ALL_DONE = COMMON_BASE + 2;
    // / 请求条码扫描
    public static final int REQUIRE_SCAN_BARCODE = COMMON_BASE + 3;

    /**
     * SMS_TASK_BASE is not added to the two codes below; they are the literals 8001 and 8002.
     */
    private static final int SMS_TASK_BASE = 10000;
    public static final int SMS_TASK_ACCEPT_SUCCESS = 8001;
    public static final int SMS_CANCEL = 8002;

    /**
     * 8000 + 1 = 8001 for accept and 8000 + 2 = 8002 for reject.
     */
    private static final int CONSTRUCT_TASK_BASE = 8000;
    public static final int CONSTRCUT_TASK_ACCEPT_SUCCESS = CONSTRUCT_TASK_BASE + 1;
    public static final int CONSTRCUT_TASK_REJECT_SUCCESS = CONSTRUCT_TASK_BASE + 2;

    /**
     * The stuff cancellation steps take codes 7001 to 7004.
     */
    private static final int STUFF_CANCELATION_BASE = 7000;
    public static final int STUFF_CANCELATION_ADD_LIST = STUFF_CANCELATION_BASE + 1;
    public static final int STUFF_CANCELATION_ADD_LIST_POSITION = STUFF_CANCELATION_BASE + 2;
    public static final int STUFF_CANCELATION_SAVE_SUCCESS = STUFF_CANCELATION_BASE + 3;
    public static final int STUFF_CANCELATION_COST_CHANGEING = STUFF_CANCELATION_BASE + 4;

    /**
     * The station log codes are 9001 to 9003.
     */
    private static final int STATION_LOG = 9000;
    public static final int STATION_LOG_SELECT_PROJECT = STATION_LOG + 1;
    public static final int STATION_LOG_SUBMIT_TELL_FRAGMENT1 = STATION_LOG + 2;
    public static final int STATION_LOG_SUBMIT_TELL_FRAGMENT2 = STATION_LOG + 3;

    /**
     * 照片相關
     */
    private static final int PHOTO_BASE = 10002000;
    /**
     * Offsets from PHOTO_BASE are not declared in numeric order. The video pair uses 7 and 9, and
     * IMAGE_RESIZE_DONE further down takes 8. Check the existing values, not the order of lines,
     * before adding an offset.
     */
    public static final int REQUEST_TAKE_PHOTO = PHOTO_BASE + 1;
    public static final int RESULT_TAKE_PHOTO = PHOTO_BASE + 2;
    public static final int REQUEST_SELECT_PHOTO = PHOTO_BASE + 3;
    public static final int RESULT_SELECT_PHOTO = PHOTO_BASE + 4;
    public static final int REQUEST_EDIT_PHOTO = PHOTO_BASE + 5;
    public static final int RESULT_EDIT_PHOTO = PHOTO_BASE + 6;
    public static final int RESULT_TAKE_VIDEO = PHOTO_BASE + 9;
    public static final int REQUEST_TAKE_VIDEO = PHOTO_BASE + 7;
    public static final int TAKE_VIDEO_COUNT_DOWN = PHOTO_BASE + 10;
    public static final int COMPLETE_WATERMARK_INFO = PHOTO_BASE + 11;
    public static final int PHOTO_REFRESH_AFTER_UPLOADING = PHOTO_BASE + 12;
    public static final int VIDEO_COMPRESS_FAIL = PHOTO_BASE + 13;
    public static final int REQUEST_PUBLISH_LIVE = PHOTO_BASE + 14;
    public static final int RECORD_VIDEO_DONE = PHOTO_BASE + 15;
    public static final int REQUEST_REFRESH_PHOTO_FRAGMENT_WRAPPER = PHOTO_BASE + 16;
    public static final int RESULT_TAKE_PHOTO_LIST = PHOTO_BASE + 17;
    public static final int RESULT_DELETE_PHOTO = PHOTO_BASE + 18;
    public static final int RESULT_TRANSFER_PHOTO = PHOTO_BASE + 19;
    public static final int REQUEST_DELETE_PHOTO = PHOTO_BASE + 20;
    public static final int REQUEST_GONGXU_DELETE_PHOTO = PHOTO_BASE + 21;
    public static final int REQUEST_OLD_PHOTO = PHOTO_BASE + 21;
    public static final int RESULT_DELETE_PHOTO_MOBAN = PHOTO_BASE + 22;
    public static final int REQUEST_SELECT_PHOTO_FINE = PHOTO_BASE + 23;
    public static final int RESULT_SELECT_PHOTO_FINE = PHOTO_BASE + 24;
    /**
     * 10002000 + 8 = 10002008, which fills the gap between REQUEST_TAKE_VIDEO (7) and
     * RESULT_TAKE_VIDEO (9).
     */
    public static final int IMAGE_RESIZE_DONE = PHOTO_BASE + 8;
    /**
     * Offsets 99 and 997 give 10002099 and 10002997, well above the sequential run that ends at
     * offset 24.
     */
    public static final int IMAGE_RESIZE_DONE1 = PHOTO_BASE + 99;
    public static final int FILLCLFA_INFO1 = PHOTO_BASE + 997;



    /**
     * 台账管理菜单项事件标识
     */
    private static final int NOTIFICATION_BASE = 10005000;
    // 已阅读，完成
    public static final int NOTIFICATION_VIEWED = NOTIFICATION_BASE + 1;
    // 接收到新的消息被通知后刷新列表，回到最新消息的位置
    public static final int NOTIFICATION_RECEIVED_NEW = NOTIFICATION_BASE + 2;
    // 重新载入Cursor
    public static final int NOTIFICATION_RELOAD_DATA = NOTIFICATION_BASE + 3;
    /**
     * The notification codes are 10005001 to 10005004.
     */
    public static final int NOTIFICATION_MSG_BY_USER = NOTIFICATION_BASE + 4;

    /**
     * 审核相关
     */
    private static final int CHECK_AUDIT_BASE = 10006000;
    /**
     * 10006000 + 1 = 10006001.
     */
    public static final int CHECK_AUDIT_REFRESH_DATA = CHECK_AUDIT_BASE + 1;


    /**
     * 工序相关
     */
    private static final int PROCEDURE_BASE = 10004000;
    // 工序刷新数据通知
    public static final int PROCEDURE_REFRESH_DATA = PROCEDURE_BASE + 1;
    // 工序上传录像
    public static final int PROCEDURE_UPLOAD_VIDEO = PROCEDURE_BASE + 2;
    // 新增的工序复杂字段值，服务端需要时新建并添加
    public static final int PROCEDURE_NEW_COMPLEX_FIELDS_ADDED = PROCEDURE_BASE + 3;
    // 编辑已有的工序复杂字段值
    public static final int PROCEDURE_NEW_COMPLEX_FIELDS_EDITED = PROCEDURE_BASE + 4;
    // 再次上传视频
    public static final int PROCEDURE_UPLOAD_VIDEO_AGAIN = PROCEDURE_BASE + 5;
    // 需要更新工序的照片或者视频附件
    public static final int PROCEDURE_UPDATE = PROCEDURE_BASE + 6;
    // 重新更新
    public static final int PROCEDURE_ADD=PROCEDURE_BASE+7;
    //提交审核
    public static final int PROCEDURE_UPDATE_NEW=PROCEDURE_BASE+8;

    /**
     * 质量更改相关
     */
    private static final int THREE_FUNCTION_BASE = 10003000;
    /**
     * THREE_FUNCTION_BASE here is 10003000, which is a separate constant from the one with the
     * same name in MenuEventStatus. The codes in this group run from 10003001 to 10003006.
     */
    public static final int REVIEW_COMMIT_SIGN = THREE_FUNCTION_BASE + 1;// 审核提交签名
    public static final int REVIEW_COMMIT_OPINION_EDIT_DONE = THREE_FUNCTION_BASE + 2;
    public static final int QUALITY_CHANGE_CONFIRM_RECEIPT = THREE_FUNCTION_BASE + 3;// 工序审核刷新主界面
    public static final int EDIT_INVITATION_COMMENT_DONE = THREE_FUNCTION_BASE + 4;// 返回质量更改
    public static final int LOADING_DETAIL_VIEW = THREE_FUNCTION_BASE + 5;

    /**
     * Offset 6 gives 10003006, the last code in this group.
     */
    public static final int SPOT_VISA_COST_BUDGET_LEADER = THREE_FUNCTION_BASE + 6;// 预算员

    /**
     * 码料拦截相关
     */
    private static final int MATERIALREQUISITON_BASE = 10006500;
    /**
     * The base 10006500 gives 10006501 and 10006502, in the upper half of the thousand-block that
     * starts at CHECK_AUDIT_BASE.
     */
    public static final int MATERIALREQUISITON_MAKE_SUCCESS = MATERIALREQUISITON_BASE + 1;// 下单成功，可以订阅
    public static final int MATERIALREQUISITON_CONTROL_DETAILS = MATERIALREQUISITON_BASE + 2;// 管控详情

    private static final int EVENT_BASE = 10000000;
    /**
     * 10000000 + 258 = 10000258, and NOTIFICATION_POINT is 10000257. ACTIVITY_FINISH_JG is the
     * literal 10012345, not an offset of EVENT_BASE.
     */
    public static final int ACTIVITY_FINISH = EVENT_BASE + 258;//完成
    public static final int NOTIFICATION_POINT = EVENT_BASE + 257;//刷新小红点
    public static final int ACTIVITY_FINISH_JG = 10012345;//界面关闭

    // 雅砺集点验
    private static final int YALIJICHECK = 10039000;
    /**
     * 10039000 + 1 = 10039001.
     */
    public static final int ONYALIJICHECKED = YALIJICHECK + 1;

    /*
    * 微信支付复制信息
    * */
    private static  final  int WXZY = 10200000;
    /**
     * 10200000 + 1 = 10200001.
     */
    public static final  int WXZYLISTDONE = WXZY+1;
}
