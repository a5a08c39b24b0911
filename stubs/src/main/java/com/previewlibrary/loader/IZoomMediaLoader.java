/* Stand-in for ZoomPreviewPicture (com.previewlibrary; not served by any registry): only the members this app calls. */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/** The app's image loader that the preview screen uses (set with ZoomMediaLoader.init). */
public interface IZoomMediaLoader {

    void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    /** The page went out of sight: stop its loads. */
    void onStop(Fragment context);

    /** The preview closed: free cached pictures. */
    void clearMemory(Context c);
}
