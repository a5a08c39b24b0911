/* Stand-in for ZoomPreviewPicture (com.previewlibrary; not served by any registry): only the members this app calls. */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

/** Told by the image loader when a picture has been shown or could not be loaded. */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
