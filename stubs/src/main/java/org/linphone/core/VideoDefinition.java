/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): a video size. */
package org.linphone.core;

/**
 * 视频尺寸（像素）及名称，如 vga 640x480。
 */
public class VideoDefinition {

	private final int width;
	private final int height;
	private final String name;

	public VideoDefinition(int width, int height, String name) {
		this.width = width;
		this.height = height;
		this.name = name;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getName() {
		return name;
	}
}
