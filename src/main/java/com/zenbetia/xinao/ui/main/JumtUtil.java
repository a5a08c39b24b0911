/*
 * Stores the Context given to its constructor in a field.
 */
package com.zenbetia.xinao.ui.main;

import android.content.Context;

public class JumtUtil {
    private Context mContext;

    public JumtUtil(Context context) {
        mContext = context;
    }

    public void jump(String className, Object object) {
    }
}
