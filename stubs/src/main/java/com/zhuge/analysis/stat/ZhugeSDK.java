/* Stand-in for the Zhuge analytics SDK (analytics service, not served): records identify/track calls in memory and the log, sends nothing. */
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计接口。本替身不上报：每次 identify / track 写一行日志（标签 Zhuge），并在内存里保留最近 100 条记录。
 */
public final class ZhugeSDK {

	private static final ZhugeSDK INSTANCE = new ZhugeSDK();
	private static final int MAX_RECORDS = 100;

	private final List<String> records = new ArrayList<String>();
	private volatile String identity;

	private ZhugeSDK() {
	}

	public static ZhugeSDK getInstance() {
		return INSTANCE;
	}

	/** 标识当前用户。 */
	public void identify(Context context, String userId, JSONObject properties) {
		identity = userId;
		record("identify " + userId + " " + properties);
	}

	/** 记录一个事件。 */
	public void track(Context context, String eventName, JSONObject properties) {
		record("track " + eventName + " " + properties + (identity == null ? "" : " by " + identity));
	}

	/** 最近的记录（旧的在前）。 */
	public synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}

	private synchronized void record(String line) {
		Log.d("Zhuge", line);
		records.add(line);
		if (records.size() > MAX_RECORDS) {
			records.remove(0);
		}
	}
}
