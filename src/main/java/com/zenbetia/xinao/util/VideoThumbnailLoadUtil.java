/*
 * Lazily created singleton that takes one frame from a video file and saves it as a JPEG in the
 * media temp directory. startGetVideoThumbnail grabs the frame on a background thread into the
 * shared bitmap field. displayVideoThumbnail joins that thread, compresses the frame, writes it in
 * 1024-byte chunks to a file named after the video, and reports progress to an
 * IProgressBarUpdateListener, so start must be called before display. The other methods fetch a
 * frame synchronously, and getVideoThumbnailPath also writes it straight to a JPEG file.
 */
package com.zenbetia.xinao.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class VideoThumbnailLoadUtil {


    /**
     * Written by the worker thread and read in displayVideoThumbnail only after join, which makes
     * the write visible. It keeps the last frame until a newer worker overwrites it.
     */
    private Bitmap bitmap = null;
    /**
     * Newest worker thread; volatile so a displayVideoThumbnail call on another thread sees the
     * latest assignment.
     */
    private volatile Thread thumbnailThread;
    /**
     * Volatile so double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private volatile static VideoThumbnailLoadUtil instance;

    /**
     * These three fields are copied from the latest displayVideoThumbnail call and shared by every
     * user of the singleton.
     */
    private IProgressBarUpdateListener progressBarListener;
    private ImageView imageView;
    private ProgressBar progressBar;

    /**
     * displayVideoThumbnail calls onProgressUpdate after each chunk and onProgressEnd once at the
     * end, both only when a listener and a progress bar are given.
     */
    public
    interface IProgressBarUpdateListener {
        void onProgressBegin(int soFarBytes, int totalBytes);

        void onProgressUpdate(int soFarBytes, int totalBytes, ProgressBar mProgressBar);

        void onProgressEnd(int soFarBytes,
                           int totalBytes, String path, ImageView imageView, ProgressBar mProgressBar);
    }


    public static VideoThumbnailLoadUtil getInstance() {

        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (VideoThumbnailLoadUtil.class) {
                if (instance == null) {
                    instance = new VideoThumbnailLoadUtil();
                }
            }
        }
        return instance;
    }

    private VideoThumbnailLoadUtil() {
    }


    /**
     * 获取视频缩略图
     *
     * @param videoPath
     * @param width
     * @param height
     * @return
     */
    public Bitmap createVideoThumbnail(String videoPath, int width, int height) {

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            // API 14 and later use the overload that takes a header map (empty here); older
            // versions use the path-only form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // getFrameAtTime with no time picks a representative frame. If this or setDataSource
            // throws, the catches swallow it and null is returned.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {

        } catch (RuntimeException ex) {

        } finally {
            try {
                // Release runs in every case to free the native retriever, and a failure there is
                // ignored.
                retriever.release();
            } catch (Exception ex) {

            }
        }

        // The resize to width and height happens only when kind equals MICRO_KIND; otherwise the
        // frame keeps its original size.
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * The frame is stored in the shared bitmap field from a background thread;
     * displayVideoThumbnail waits for that thread to finish before using it.
     */
    public void startGetVideoThumbnail(final String srcFilePath) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The fixed 240x320 size matters only in the resize branch of
                // createVideoThumbnail.
                bitmap = createVideoThumbnail(srcFilePath, 240, 320);
            }
        });
        // Stored before start so a displayVideoThumbnail call made right after this returns finds
        // the thread to join. A later call replaces it, so only the newest worker is waited for.
        thumbnailThread = t;
        t.start();
    }

    public String displayVideoThumbnail(String srcFilePath, ImageView imageView, ProgressBar progressBar, IProgressBarUpdateListener progressBarListener) {

        this.progressBarListener = progressBarListener;
        this.imageView = imageView;
        this.progressBar = progressBar;
        Bitmap.CompressFormat mImageFormat = Bitmap.CompressFormat.JPEG;
        OutputStream os = null;
        int index1 = srcFilePath.lastIndexOf("/");
        int index2 = srcFilePath.lastIndexOf(".");
        // The name is the text between the last slash and the last dot, so "/media/clip01.mp4"
        // gives "<temp>/clip01.jpg". The path needs a dot after its last slash, or substring
        // throws here, before the try.
        String path = FileHelper.getInstance().getMediaTempPath() + "/" + srcFilePath.substring(index1 + 1, index2) + ".jpg";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            Thread t = thumbnailThread;
            if (t != null) {
                // Waits for the worker so the shared field holds the new frame. If no worker ever
                // ran or it got no frame, the field is null, compress throws, and the catch
                // returns null.
                t.join();
            }
            os = new FileOutputStream(path);
            // The whole JPEG at quality 100 is built in memory first, so
            // ByteArrayInputStream.available() gives its full byte count as the progress total.
            bitmap.compress(mImageFormat, 100, outputStream);
            InputStream is = new ByteArrayInputStream(outputStream.toByteArray());
            byte buffer[] = new byte[1024];
            int len;
            int apkTmptotal = 0;
            int total = is.available();
            // Copies 1024 bytes at a time with progress after each chunk: a 2500-byte image
            // reports 1024, 2048 and 2500 of 2500.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                apkTmptotal += len;
                if (progressBarListener != null && progressBar != null) {
                    this.progressBarListener.onProgressUpdate(apkTmptotal, total, this.progressBar);
                }

            }
            if (progressBarListener != null && progressBar != null) {
                VideoThumbnailLoadUtil.this.progressBarListener.onProgressEnd(apkTmptotal, total, path, this.imageView, this.progressBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an interrupted join, returns null instead of the path.
            path = null;

        } finally {

            // Only the file stream needs closing; the byte-array streams hold no system resources.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }


    /**
     * 获取视频帧
     *
     * @param filePath
     * @return
     */
    public Bitmap getVideoThumbnail(String filePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        // No try here: a bad path throws from setDataSource straight to the caller, unlike the
        // other two frame helpers.
        media.setDataSource(filePath);
        Bitmap bitmap = media.getFrameAtTime();
        try { media.release(); } catch (java.io.IOException ignored) { }

        return bitmap;
    }

    /**
     * 获取视频帧
     *
     * @param videoPath
     * @return
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) {
        // Any exception is logged and null returned, and the retriever is released whenever it was
        // created.
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
            }
        }
        return bitmap;
    }


    /**
     * 获取视频缩略图
     *
     * @param srcFilePath
     * @return
     */
    public String getVideoThumbnailPath(String srcFilePath) {

        // Grabs the frame and writes the JPEG synchronously. The name from FileHelper gets a "VID"
        // prefix unless it has one, so "abc" becomes "VIDabc.jpg" in the temp directory. A
        // FileNotFoundException is logged and the computed path is still returned.
        Bitmap bitmap = getVideoThumbnail(srcFilePath);
        Bitmap.CompressFormat mImageFormat = Bitmap.CompressFormat.JPEG;
        OutputStream os = null;
        String fileName = FileHelper.getInstance().getFileNameFromFullPath(srcFilePath);
        if (!fileName.startsWith("VID")) {
            fileName = "VID" + fileName;
        }
        String path = FileHelper.getInstance().getMediaTempPath() + "/" + fileName + ".jpg";
        try {
            os = new FileOutputStream(path);
            bitmap.compress(mImageFormat, 100, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return path;

    }

}
