/* Stand-in for the Hikvision open-platform video player SDK (HikVideoPlayer, device SDK, not rebuilt): a rectangle used for digital zoom. */
package com.hikvision.open.hikvideoplayer;

/**
 * 电子放大用的矩形（像素）。
 */
public class CustomRect {

	private float left;
	private float top;
	private float right;
	private float bottom;

	public CustomRect() {
	}

	public CustomRect(float left, float top, float right, float bottom) {
		setValue(left, top, right, bottom);
	}

	public void setValue(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public float getLeft() {
		return left;
	}

	public float getTop() {
		return top;
	}

	public float getRight() {
		return right;
	}

	public float getBottom() {
		return bottom;
	}

	public float getWidth() {
		return right - left;
	}

	public float getHeight() {
		return bottom - top;
	}

	@Override
	public String toString() {
		return "CustomRect[" + left + ", " + top + ", " + right + ", " + bottom + "]";
	}
}
