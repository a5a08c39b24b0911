/* Stand-in for Tencent XG/TPNS push (push service SDK, not served): a notification that was shown. */
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * 通知的标题、内容和自定义内容（取自广播 Intent 的同名附加数据）。
 */
public class XGPushShowedResult {

	private final String title;
	private final String content;
	private final String customContent;

	public XGPushShowedResult(String title, String content, String customContent) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}

	static XGPushShowedResult from(Intent intent) {
		return new XGPushShowedResult(intent.getStringExtra(XGPushManager.EXTRA_TITLE), intent.getStringExtra(XGPushManager.EXTRA_CONTENT),
				intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT));
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}
}
