/*
 * Album picker whose grid tap, instead of the inherited behaviour, opens TempImageGridActivity
 * with the tapped bucket's image list and closes this screen. The list is handed over as the
 * Serializable "imagelist" extra.
 */
package com.zenbetia.xinao.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvelin.ecity.android.applibrary.activity.AlbumSelectActivity;
import com.melvelin.ecity.android.applibrary.model.ImageBucket;

import java.io.Serializable;

public class TempAlbumSelectActivity extends AlbumSelectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so this listener is set last and replaces any the parent
        // installed on gridView.
        replaceDefaultListener();
    }

    /**
     * 替换默认事件
     */
    private void replaceDefaultListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                    View view, int position,
                    long id) {
                Intent intent = new Intent(TempAlbumSelectActivity.this, TempImageGridActivity.class);
                // The position indexes dataList, so the grid's order must match dataList's order.
                intent.putExtra("imagelist", (Serializable) ((ImageBucket) dataList.get(position)).imageList);
                startActivity(intent);
                // Finishing here means going back from the image grid does not return to this
                // album list.
                finish();
            }
        });
    }
}
