/*
 * Shows the inherited album list, but replaces the grid's item click so that tapping an album
 * opens TempImageGridActivity with that album's image list. It listens on the event bus for as
 * long as it lives and closes itself when the watermark-complete event arrives. That way the album
 * screen closes along with the image grid once the photos are processed.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.melvelin.ecity.android.applibrary.activity.AlbumSelectActivity;
import com.melvelin.ecity.android.applibrary.model.ImageBucket;

import java.io.Serializable;
import com.zenbetia.xinao.event.ui.UIEventStatus;

public class TempAlbumSelectActivity extends AlbumSelectActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
        replaceDefaultListener();

    }


    @Override
    protected void onDestroy() {
        // Unregister before the parent teardown so that no event reaches an activity that is being
        // destroyed.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }


    // 重写点击gridview里的每一项所触发的事件
    //     --- 点击相册列表中的每一项，进入到内部照片时，触发的是GridView中每个项的点击事件
    //     --- 取出该项对应相册中的照片列表
    //     --- 然后跳转到用于展示每项具体照片的Activity，这里用的是自己改造的--TempImageGridActivity
    private void replaceDefaultListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(TempAlbumSelectActivity.this, TempImageGridActivity.class);
                // The clicked position indexes dataList directly, so the grid's item order must
                // match dataList; the bucket's imageList is cast to Serializable to fit into the
                // Intent extra.
                intent.putExtra("imagelist", (Serializable) ((ImageBucket) dataList.get(position)).imageList);
                startActivity(intent);
            }
        });
    }

    /**
     * 处理EventBus事件
     *
     * @param event
     */
    public void onEventMainThread(UIEvent event) {
        switch (event.getId()) {
            // This event is posted by TempImageGridActivity's worker when it finishes, so the
            // album screen closes too.
            case UIEventStatus.COMPLETE_WATERMARK_INFO:
                finish();
                break;
            default:
                break;
        }

    }
}
