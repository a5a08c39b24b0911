/* Stand-in for the linphone SDK (SIP stack with native media, not rebuilt): its logging helper, writing to android.util.Log. */
package org.linphone.mediastream;

/**
 * 日志：各参数按顺序拼接后写到 android.util.Log，标签 Linphone。
 */
public final class Log {

	private static final String TAG = "Linphone";

	private Log() {
	}

	public static void d(Object... objects) {
		android.util.Log.d(TAG, join(objects));
	}

	public static void w(Object... objects) {
		android.util.Log.w(TAG, join(objects));
	}

	public static void e(Object... objects) {
		android.util.Log.e(TAG, join(objects));
	}

	private static String join(Object... objects) {
		StringBuilder sb = new StringBuilder();
		if (objects != null) {
			for (Object o : objects) {
				sb.append(o);
			}
		}
		return sb.toString();
	}
}
