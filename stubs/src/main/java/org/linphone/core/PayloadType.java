/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): a media codec that can be switched on or off. */
package org.linphone.core;

/**
 * 编解码器：MIME 类型（如 VP8、H264）和是否启用。
 */
public class PayloadType {

	private final String mimeType;
	private final int clockRate;
	private boolean enabled;

	public PayloadType(String mimeType, int clockRate, boolean enabled) {
		this.mimeType = mimeType;
		this.clockRate = clockRate;
		this.enabled = enabled;
	}

	public String getMimeType() {
		return mimeType;
	}

	public int getClockRate() {
		return clockRate;
	}

	/** 返回 0 表示成功。 */
	public int enable(boolean enabled) {
		this.enabled = enabled;
		return 0;
	}

	public boolean enabled() {
		return enabled;
	}
}
