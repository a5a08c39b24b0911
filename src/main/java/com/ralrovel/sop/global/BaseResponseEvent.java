/*
 * Defines integer codes for response events, numbered from a private base of 9000.
 */
package com.ralrovel.sop.global;

public class BaseResponseEvent
{
	// Event返回
	private final static int EVENT_BASE = 9000;

	// 文件操作
	public final static int FILE_OPERATION_BASE = EVENT_BASE + 30;
	/**
	 * The codes work out to 9030 + 1 = 9031 here and 9032 for progress.
	 */
	public final static int FILE_OPERATION_DOWNLOAD_FINISH = FILE_OPERATION_BASE + 1;
	public final static int FILE_OPERATION_UPDATE_PROGRESS = FILE_OPERATION_BASE + 2;
}
