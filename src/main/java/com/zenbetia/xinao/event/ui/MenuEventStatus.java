/*
 * Defines integer codes that identify which menu item was chosen, grouped into blocks of a
 * thousand. Each block base is BASE plus a multiple of 1000, and each item adds a small offset to
 * its block base. Within this class, codes from different blocks cannot overlap as long as every
 * offset stays below 1000.
 */
package com.zenbetia.xinao.event.ui;

public class MenuEventStatus {

    /**
     * BASE itself is never used as a code; every block adds at least 1000 to it, so the blocks run
     * from 10006000 (procedure) to 10012000 (common).
     */
    private static final int BASE = 10005000;

    /**
     * 10005000 + 7000 = 10012000, so COMMON_TAKE_PHOTO is 10012001 and COMMON_SELECT_PHOTOA is
     * 10012003.
     */
    private static final int COMMON_BASE = BASE + 7 * 1000;
    public static final int COMMON_TAKE_PHOTO = COMMON_BASE + 1;
    public static final int COMMON_SELECT_PHOTO = COMMON_BASE + 2;
    public static final int COMMON_SELECT_PHOTOA = COMMON_BASE + 3;

    /**
     * 设计变更菜单项事件标识
     */
    private static final int DESIGN_ALTERATION_BASE = BASE + 5 * 1000;
    /**
     * The block base is 10010000, which gives 10010001, 10010002 and 10010003 for init, check and
     * confirm.
     */
    public static final int DESIGN_ALTERATION_INIT = DESIGN_ALTERATION_BASE + 1;
    /**
     * 设计变更审核
     */
    public static final int DESIGN_ALTERATION_CHECK = DESIGN_ALTERATION_BASE + 2;
    /**
     * 设计变更确认
     */
    public static final int DESIGN_ALTERATION_CONFIRM = DESIGN_ALTERATION_BASE + 3;


    /**
     * 上下班签到菜单项事件标识
     */
    private static final int ON_OFF_DUTY_SIGN_BASE = BASE + 6 * 1000;
    /**
     * 10011000 + 1 = 10011001 for signing on duty; signing off duty is 10011002.
     */
    public static final int ON_OFF_DUTY_SIGN_ON_DUTY = ON_OFF_DUTY_SIGN_BASE + 1;
    public static final int ON_OFF_DUTY_SIGN_OFF_DUTY = ON_OFF_DUTY_SIGN_BASE + 2;


    /**
     * 隐蔽闪点点验菜单项事件标识
     */
    private static final int SPOT_VISA_BASE = BASE + 4 * 1000;
    /**
     * The base is 10009000, so init, check and confirm are 10009001 to 10009003, the same offsets
     * as the design alteration block.
     */
    public static final int SPOT_VISA_INIT = SPOT_VISA_BASE + 1;
    /**
     * 隐蔽闪点点验审核
     */
    public static final int SPOT_VISA_CHECK = SPOT_VISA_BASE + 2;
    /**
     * 隐蔽闪点点验确认
     */
    public static final int SPOT_VISA_CONFIRM = SPOT_VISA_BASE + 3;

    /**
     * 三方检查菜单项事件标识
     */
    private static final int THREE_FUNCTION_BASE = BASE + 2 * 1000;
    /**
     * The block base is 10007000 and the offsets run from 1 to 16 with no gaps, so
     * THREE_FUNCTION_EDIT_CHECK_ORDER is 10007016. A new item here must take offset 17 or higher
     * to stay unique.
     */
    public static final int THREE_FUNCTION_INIT = THREE_FUNCTION_BASE + 1;
    public static final int THREE_FUNCTION_REPLY_INVITATION = THREE_FUNCTION_BASE + 2;
    public static final int THREE_FUNCTION_GO_TO_FEEDBACK = THREE_FUNCTION_BASE + 3;
    public static final int THREE_FUNCTION_EDIT_OPINION = THREE_FUNCTION_BASE + 4;
    public static final int THREE_FUNCTION_SUBMIT_OPINION = THREE_FUNCTION_BASE + 5;
    public static final int THREE_FUNCTION_SUBMIT_PHOTOS = THREE_FUNCTION_BASE + 6;
    public static final int THREE_FUNCTION_CANCEL_INVITATION = THREE_FUNCTION_BASE + 7;
    public static final int THREE_FUNCTION_VIEW_DETAIL = THREE_FUNCTION_BASE + 8;
    public static final int THREE_FUNCTION_GENERATE_SIGN_BARCODE = THREE_FUNCTION_BASE + 9;
    public static final int THREE_FUNCTION_SIGN = THREE_FUNCTION_BASE + 10;
    public static final int THREE_FUNCTION_MARK_PROJECT_LOCATION = THREE_FUNCTION_BASE + 11;
    public static final int THREE_FUNCTION_VIEW_PROJECT_LOCATION = THREE_FUNCTION_BASE + 12;
    /**
     * This item has offset 14 and the next line has offset 13, so the value, not the order of
     * declaration, identifies each item.
     */
    public static final int THREE_FUNCTION_DETAIL_VIEW_MARK_PROJECT_LOCATION = THREE_FUNCTION_BASE + 14;
    public static final int THREE_FUNCTION_DETAIL_VIEW_SIGN = THREE_FUNCTION_BASE + 13;
    public static final int THREE_FUNCTION_DETAIL_ADD_OPINION = THREE_FUNCTION_BASE + 15;
    public static final int THREE_FUNCTION_EDIT_CHECK_ORDER = THREE_FUNCTION_BASE + 16;

    /**
     * 质量更改菜单项事件标识
     */
    private static final int QUALITY_CHANGE_BASE = BASE + 3 * 1000;
    /**
     * The base is 10008000, with offsets 1 to 5 for init, confirm receipt, upload result, check
     * and view detail.
     */
    public static final int QUALITY_CHANGE_INIT = QUALITY_CHANGE_BASE + 1;
    public static final int QUALITY_CHANGE_CONFIRM_RECEIPT = QUALITY_CHANGE_BASE + 2;
    public static final int QUALITY_CHANGE_UPLOAD_CHANGE_RESULT = QUALITY_CHANGE_BASE + 3;
    /**
     * 质量更改审核
     */
    public static final int QUALITY_CHANGE_CHECK = QUALITY_CHANGE_BASE + 4;
    /**
     * 质量更改详情
     */
    public static final int QUALITY_CHANGE_VIEW_DETAIL = QUALITY_CHANGE_BASE + 5;
    /**
     * 工程采集功能 菜单item的点击相应
     */
    private static final int PROCEDURE_BASE = BASE + 1 * 1000;
    /**
     * PROCEDURE_BASE is 10006000, so this code is 10006001. Offset 3 is unused in this block, and
     * offsets 4 to 8 are not declared in numeric order.
     */
    public static final int PROCEDURE_FEEDBACK_SUBMIT = PROCEDURE_BASE + 1;// 工程审核反馈信息填写

    public static final int PROCEDURE_FEEDBACK_CHECK = PROCEDURE_BASE + 2;// 工程审核反馈信息檢查

    public static final int PROCEDURE_FEEDBACK_CHANGE_FORM = PROCEDURE_BASE + 4;// 修改填写信息

    public static final int PROCEDURE_FEEDBACK_VIEW_UPLOAD_HISTORY = PROCEDURE_BASE + 6;// 查看上传信息

    public static final int PROCEDURE_FEEDBACK_UPLOAD_PHOTOS = PROCEDURE_BASE + 7;// 上传照片

    public static final int PROCEDURE_FEEDBACK_TAKE_VIDEO = PROCEDURE_BASE + 8;// 工程视频

    /**
     * Offset 5 gives 10006005, which falls numerically between the change-form code (4) and the
     * upload-history code (6).
     */
    public static final int PROCEDURE_FEEDBACK_APPLY_CHECK = PROCEDURE_BASE + 5;//工序审核
}
