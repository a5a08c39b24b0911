/* Stand-in for ZoomPreviewPicture (com.previewlibrary; not served by any registry): only the members this app calls. */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One picture to preview: its address and the screen bounds of its thumbnail. */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    /** Address of a video shown with the picture, or null. */
    String getVideoUrl();
}
