/*
 * Wraps android.util.Log so that every message goes out under the single tag "ZZZ", which makes
 * the app's lines easy to filter in LogCat. Each of the five static methods maps to the Log level
 * of the same name and silently drops a null message.
 */
package com.zenbetia.zzz.pipegps.bluetoothgps.common;

import android.util.Log;

/**
 * A simple class for performing logging.
 *
 * 自定义Logger类取代android系统提供的Log类。
 * 增加其在LogCat中的查找便利性。
 */

public class Logger {

    public static void d(String message) {

        if( null != message) Log.d("ZZZ",message);
    }

    public static void e(String message) {

        if( null != message) Log.e("ZZZ",message);
    }

    public static void i(String message) {

        if( null != message) Log.i("ZZZ",message);
    }

    public static void v(String message) {

        if( null != message) Log.v("ZZZ",message);
    }

    public static void w(String message) {

        if( null != message) Log.w("ZZZ",message);
    }

}
