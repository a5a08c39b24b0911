/*
 * Callback that receives a loaded bitmap together with its path.
 */
package com.zenbetia.xinao.util;

import android.graphics.Bitmap;

public interface OnLoadBitmapListener {
    void loadImage(Bitmap bitmap, String path);
}
