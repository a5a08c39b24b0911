/*
 * Callback for the result of a compression; onError receives the affected video.
 */
package com.evlatec.videocompressor.activities;

import com.evlatec.videocompressor.video.IVideo;

public interface IVideoCompressedResultListener {
     void onSuccess();
     void onError(IVideo video);
}
