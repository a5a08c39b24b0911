/*
 * Holds app-wide values: fixed codes and strings, plus mutable static fields that any class can
 * read and change, with no synchronization.
 */
package com.ralrovel.sop.global;

public class Constants {

	public static int reportSuccessCount = 0;

	public static boolean isActivityMapNeedReload = false;

	public static boolean isFragmentMapNeedReload = false;

	public static int reportType = 1;

	/**
	 * These two values tell the normal server target from a custom one.
	 */
	public final static int TARGET_SERVER_NORMAL = 0;

	public final static int TARGET_SERVER_CUSTOM = 1;

	// 判断获取巡检点条件
	public final static int PLANTASK_GETPOINT_ID_ALL = 3; // 获取该计划全部巡检点

	// 去图片之间的分隔符
	public final static String IMAGE_SPLIT_STRING = "IMAGE_SPLIT_STRING";

	public static String LastTimeString;

	public final static String FORM_MAP_GET_CURRENT_POSITION = "FORM_MAP_GET_CURRENT_POSITION";
}
