/*
 * Defines shared integer codes for UI events: a 1/0 result pair and a run of event ids numbered
 * upward from 20000.
 */
package com.ralrovel.sop.global;

public class BaseUiEvent {
	// 返回码
	public final static int OK = 1;
	public final static int ERROR = 0;

	// 部分ui的控件的id业务编号从20000开始
	public final static int BASE_ID = 20000;

	/**
	 * The ids step by one from BASE_ID, giving 20001 here up to 20010 for TRACE_UPDATE_UI_EVENT,
	 * so a new id should take 20011 to stay unique.
	 */
	public final static int CUSTOM_OPERATE_BTN_CLICKED = BASE_ID + 1;

	public final static int INSPECT_ITEM_VALUE_CHANGED = BASE_ID + 2;

	public final static int REPORT_EVENT_FROM_BOTTOM_POP_ITEM_CLICKED = BASE_ID + 3;

	public final static int MAINTAIN_TASK_OPERATOR_FROM_BOTTOM_POP_ITEM_CLICKED = BASE_ID + 4;

	public final static int MAINTAIN_TASK_HAND_OVER_FINISHED = BASE_ID + 5;

	public final static int MAINTAIN_TASK_FEEDBACK_FINISHED = BASE_ID + 6;

	public final static int MAINTAIN_TASK_DEVICE_SET_LOCATION_REPORT_FINISHED = BASE_ID + 7;

	public final static int BOTTOME_POP_WITH_NAVIGATION = BASE_ID + 8;

	public final static int MAP_GET_IDENTIFY_DATA_REQUEST = BASE_ID + 9;

	public final static int TRACE_UPDATE_UI_EVENT = BASE_ID + 10;
}
