/*
 * Replaces the inherited grid's done button so that the selected photos are watermarked on a
 * background thread while a loading dialog is shown. MyRunnable loads each selected path as a
 * bitmap and builds a destination path in the media directory from the file name. It adds the
 * watermark and stores the result in BitmapUtils' shared selectedPhotoPaths and selectedPhotos
 * lists through replacePathAndBitmap. After the loop it posts COMPLETE_WATERMARK_INFO; this
 * activity and the album screen both handle it on the main thread by closing, and this one
 * dismisses the dialog first.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.melvelin.ecity.android.applibrary.activity.ImageGridActivity;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TempImageGridActivity extends ImageGridActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDefaultListener();
        // 注册EventBus
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    // 点击确定后，对选中的每张照片添加水印，并把处理后的结果，
    //     --- 重新放到对应的集合中去

    private void replaceDefaultListener() {
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这一段代码存在异步线程，所以另外加了一个进度条提示
                LoadingDialogUtil.show(TempImageGridActivity.this, R.string.str_processing_photo);

                // The values of adapter.map are copied into a new list, so the worker thread
                // iterates its own list rather than the live map view.
                ArrayList<String> list = new ArrayList<>();
                Collection<String> c = adapter.map.values();
                Iterator<String> it = c.iterator();
                for (; it.hasNext(); ) {
                    list.add(it.next());
                }

                if (BitmapUtils.act_bool == true) {
                    // 点完确定先把值改变，让下次在跳转的时候是false
                    BitmapUtils.act_bool = false;
                }
                // 所有照片的处理放在一个单独的线程里进行
                new Thread(new MyRunnable(list)).start();
            }
        });
    }

    private class MyRunnable implements Runnable {
        private List<String> list;

        public MyRunnable(List<String> list) {
            this.list = list;
        }

        @Override
        public void run() {
            // An IOException only skips that photo after logging it. The completion event below is
            // still posted, so the dialog closes even if every photo fails.
            for (int i = 0; i < list.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtils.transImage(list.get(i));

                    // 添加水印
                    String destPicName = list.get(i).substring(list.get(i).lastIndexOf("/") + 1);
                    // destPicName is the text after the last slash, so "/x/DCIM/a.jpg" becomes
                    // "a.jpg" appended to the media path; a path with no slash gives lastIndexOf
                    // -1 and keeps the whole string. Two sources with the same file name end up
                    // under the same destination key.
                    String destPath = FileHelper.getInstance().getMediaPath() + destPicName;

                    bitmap = ABasePhotoOperationFragment.addWatermarkInfo(bitmap, destPath);
                    replacePathAndBitmap(destPath, bitmap);
                } catch (IOException e) {
                    LogUtil.e(TempImageGridActivity.this, e);
                }
            }

            // This is posted from the worker thread; the onEventMainThread handlers then run on
            // the main thread, where finishing and dismissing the dialog are done.
            EventBusUtil.post(new UIEvent(UIEventStatus.COMPLETE_WATERMARK_INFO, this));
        }

    }

    /**
     * Keeps the two shared lists parallel, so that index i of the paths matches index i of the
     * bitmaps. An existing path has its bitmap swapped in place at the same index; a new path is
     * appended to both lists together.
     */
    private void replacePathAndBitmap(String destPath, Bitmap destBitmap) {
        List<String> tempPaths = BitmapUtils.selectedPhotoPaths;
        List<Bitmap> tempBitmaps = BitmapUtils.selectedPhotos;

        int location = tempPaths.indexOf(destPath);
        if (tempPaths.contains(destPath) && location != -1) {
            tempBitmaps.remove(location);
            tempBitmaps.add(location, destBitmap);
        } else {
            tempPaths.add(destPath);
            tempBitmaps.add(destBitmap);
        }

    }

    /**
     * 处理EventBus事件
     *
     * @param event
     */
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            case UIEventStatus.COMPLETE_WATERMARK_INFO:
                // 关闭进度条
                LoadingDialogUtil.dismiss();
                finish();
                break;
            default:
                break;
        }
    }
}
