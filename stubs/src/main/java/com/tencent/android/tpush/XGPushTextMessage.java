/* Stand-in for Tencent XG/TPNS push (push service SDK, not served): a pass-through (text) message. */
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * 透传消息：标题、内容和自定义内容（取自广播 Intent 的同名附加数据）。
 */
public class XGPushTextMessage {

	private final String title;
	private final String content;
	private final String customContent;

	public XGPushTextMessage(String title, String content, String customContent) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}

	static XGPushTextMessage from(Intent intent) {
		return new XGPushTextMessage(intent.getStringExtra(XGPushManager.EXTRA_TITLE),
				intent.getStringExtra(XGPushManager.EXTRA_CONTENT), intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT));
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
