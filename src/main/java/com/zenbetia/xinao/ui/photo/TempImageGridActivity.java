/*
 * Image grid whose Done button shows a loading dialog, copies the selected paths from adapter.map
 * and processes them on a background thread. Each image is reduced, saved into the media directory
 * under its own file name and watermarked. The result is then recorded in BitmapUtils' static
 * selectedPhotoPaths and selectedPhotos lists. When the loop ends the worker posts a
 * COMPLETE_WATERMARK_INFO UIEvent. The activity, registered on EventBus from onCreate to
 * onDestroy, handles it by dismissing the dialog and finishing.
 */
package com.zenbetia.xinao.ui.photo;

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
import com.zenbetia.xinao.util.WatermarkUtil;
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
        // Runs after super.onCreate so the Done listener set here replaces the parent's.
        replaceDefaultListener();

        // 注册EventBus
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        // 取消注册EventBus
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 替换默认事件
     */
    private void replaceDefaultListener() {
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LoadingDialogUtil.show(TempImageGridActivity.this, R.string.str_processing_photo);
                List<String> list = new ArrayList<String>();
                // The map's values are the selected file paths; they are copied so the worker gets
                // its own list, in the map's iteration order.
                Collection<String> c = adapter.map.values();
                Iterator<String> it = c.iterator();
                for (; it.hasNext();) {
                    list.add(it.next());
                }
                if (BitmapUtils.act_bool) {
                    BitmapUtils.act_bool = false;
                }

                // 开启线程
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

            // An IOException on one image is only logged and the loop moves on, so the completion
            // event is still posted even if every image fails.
            for (int i = 0; i < list.size(); i++) {
                try {
                    /** 1.获取图片 **/
                    Bitmap bitmap = BitmapUtils.reduceImageSize(list.get(i));
                    /** 2.保存到媒体目录 **/
                    String destPicName = list.get(i).substring(list.get(i).lastIndexOf("/") + 1);
                    // The source folder is dropped, so "/a/x.jpg" and "/b/x.jpg" both map to the
                    // same destPath and the later one overwrites the earlier.
                    String destPath = FileHelper.getInstance().getMediaPath() + destPicName;
                    WatermarkUtil.saveBitmap(bitmap, destPath, true);// 保存到指定文件夹

                    /** 3.添加水印 **/
                    bitmap = ABasePhotoOperationFragment.addWatermarkInfo(bitmap, destPath);

                    /**4. 替换原路径和图片**/
                    replacePathAndBitmap(destPath, bitmap);

                } catch (IOException e) {
                    LogUtil.e(TempImageGridActivity.this, e);
                }

            }

            // 发送消息
            EventBusUtil.post(new UIEvent(UIEventStatus.COMPLETE_WATERMARK_INFO, this));

        }
    }

    /**
     * 
     * 替换路径和图片
     */
    private void replacePathAndBitmap(String destPath, Bitmap destBitmap) {
        // The two static lists are parallel: the bitmap at index i belongs to the path at index i.
        List<String> tempPaths = BitmapUtils.selectedPhotoPaths;
        List<Bitmap> tempBitmaps = BitmapUtils.selectedPhotos;
        int location = tempPaths.indexOf(destPath);
        // If the path is already listed, only the bitmap at that index is swapped, keeping the
        // lists aligned. For example, with paths [p, q] and destPath q, location is 1 and
        // bitmaps[1] is replaced. Otherwise both are appended together.
        if (tempPaths.contains(destPath) && location != -1) {
            tempBitmaps.remove(location);
            tempBitmaps.add(location, destBitmap);
        } else {
            tempPaths.add(destPath);
            tempBitmaps.add(destBitmap);
        }
    }

    /**
     * 
     * 接收处理完成的信号之后执行关闭当前界面的操作
     */
    public void onEventMainThread(UIEvent event) {
        // Other UIEvent ids are ignored, so only the worker's completion signal closes the screen.
        if (event.getId() == UIEventStatus.COMPLETE_WATERMARK_INFO) {
            LoadingDialogUtil.dismiss();
            finish();
        }
    }
}
