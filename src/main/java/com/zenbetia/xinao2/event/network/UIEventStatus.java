/*
 * Holds integer ids for UI-side events, each built as a base of 1000, 2000 or 3000 plus a small
 * offset.
 */
package com.zenbetia.xinao2.event.network;

public class UIEventStatus {
    private static final int PROJECT_CHECK_BASE_EVENT = 1000;
    private static final int SMART_WORK_PLAN_BASE_EVENT = 2000;
    public static final int PRESSURE_TEST_BASE_EVENT = 3000;
    public static final int QUESTION_DESCRIPTION_EVENT = PROJECT_CHECK_BASE_EVENT + 1;
    public static final int NOTIFYCATION_MAP_EVENT = SMART_WORK_PLAN_BASE_EVENT + 2;
    public static final int TIME_UI_EVETN = SMART_WORK_PLAN_BASE_EVENT + 1;
    /**
     * 3000 + 1 = 3001, the same number as ResposeEventStatus.GetChangeTyapeDoneEvent, so a value
     * alone does not show which class it came from.
     */
    public static final int SCAN_BORCODE_EVENT = PRESSURE_TEST_BASE_EVENT + 1;
}
