/* Stand-in for Stetho's com.facebook.stetho.common.LogUtil (the stetho jar is not served): only the members this app calls. */
package com.facebook.stetho.common;

import android.util.Log;

/** Error log lines under the tag "stetho". */
public class LogUtil {

    private static final String TAG = "stetho";

    private LogUtil() {
    }

    public static void e(String message) {
        Log.e(TAG, message == null ? "null" : message);
    }
}
