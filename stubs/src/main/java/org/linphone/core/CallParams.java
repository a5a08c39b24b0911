/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): the parameters of a call. */
package org.linphone.core;

/**
 * 通话参数：是否带视频，以及发送的视频尺寸。
 */
public class CallParams {

	private boolean videoEnabled;
	private VideoDefinition sentVideoDefinition;

	CallParams(boolean videoEnabled, VideoDefinition sentVideoDefinition) {
		this.videoEnabled = videoEnabled;
		this.sentVideoDefinition = sentVideoDefinition;
	}

	public void enableVideo(boolean enabled) {
		videoEnabled = enabled;
	}

	public boolean videoEnabled() {
		return videoEnabled;
	}

	/** 发送的视频尺寸；没有视频时为 0x0。 */
	public VideoDefinition getSentVideoDefinition() {
		return videoEnabled && sentVideoDefinition != null ? sentVideoDefinition : new VideoDefinition(0, 0, "");
	}

	CallParams copy() {
		return new CallParams(videoEnabled, sentVideoDefinition);
	}
}
