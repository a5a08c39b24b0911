/*
 * Wraps android.util.Log error and debug calls with a fixed prefix. isdebug compares two different
 * string constants, so it always returns true and both methods always log.
 */
package com.zenbetia.xinao.util;

import android.util.Log;

public class LogUtils {

    public static  boolean isdebug() {
        return "debug".equals("release")?false:true;
    }

    public static void e(String TAG,String msg){
        if (isdebug()){
            Log.e(TAG,">>打印的日志信息>>"+msg);
        }
    }

    public static void d(String TAG,String msg){
        if (isdebug()){
            Log.d(TAG,">>打印的日志信息>>"+msg);
        }
    }


}
