/*
 * Builds one titled section of photo thumbnails for a SingleSpotInfo. The caller constructs it and
 * then calls inflate to get the view to add. Tapping a thumbnail opens the video player for .mp4
 * paths and the read-only photo viewer for all other paths. With autoHide, the grid starts hidden
 * and the title's AbsSectionViewTitleListener acts on it. Without autoHide, the title's compound
 * drawables are removed.
 */
package com.zenbetia.xinao.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;

import java.io.Serializable;

public class PhotoSectionView {

    // UI
    private TextView tvSectionTitle;
    /**
     * Assigned in inflate. onTitleClickedListener returns it, and that listener is attached only
     * inside inflate.
     */
    private PhotoHistoryItemGridView gridViewPhoto;

    // arguments
    private Activity activity;
    private SingleSpotInfo spotInfo;
    private String title;
    private boolean autoHide;

    public PhotoSectionView(Activity activity, SingleSpotInfo spotInfo, String title,
                            boolean autoHide) {
        this.activity = activity;
        this.spotInfo = spotInfo;
        this.title = title;
        this.autoHide = autoHide;
    }

    public View inflate() {
        View layoutGridView = activity.getLayoutInflater().inflate(
                R.layout.custom_photo_grid_view, null, false);
        tvSectionTitle = layoutGridView.findViewById(R.id.tv_section_title);
        tvSectionTitle.setText(title);

        gridViewPhoto = layoutGridView
                .findViewById(R.id.gridview_photo_item);
        PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, spotInfo);
        gridViewPhoto.setAdapter(adapter);

        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                startImagePagerActivity(position);
            }
        });

        if (autoHide) {
            tvSectionTitle.setOnClickListener(onTitleClickedListener);
            gridViewPhoto.setVisibility(View.GONE);
        } else {
            tvSectionTitle.setCompoundDrawables(null, null, null, null);
        }
        return layoutGridView;
    }

    private void startImagePagerActivity(int position) {

        // The position indexes the spot info's path list copied to an array. This assumes the grid
        // adapter shows files in the same order as getFilePaths.
        String path = spotInfo.getFilePaths().toArray(new String[]{})[position];

        // Only a path ending in .mp4 counts as video. Any other path goes to the viewer together
        // with all spot files and the tapped position.
        if (path.endsWith(".mp4")) {
            // The Intent is built with the application context but started from the activity.
            Intent intent = new Intent(HostApplication.getApplication(), PlayVideoActivity.class);
            intent.putExtra("INTENT_KEY_VIDEOPATH", path);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(HostApplication.getApplication(), PhotoViewEditActivity.class);
            intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
            // 只读模式（从列表上查看，点击后不能进行编辑）
            intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
            intent.putExtra("INTENT_KEY_SPOT_FILES",
                    (Serializable) spotInfo.getFiles());
            activity.startActivity(intent);
        }
    }

    /**
     * This initialiser runs at construction, before inflate sets gridViewPhoto. getContentViews
     * reads the field at click time, so it returns the inflated grid.
     */
    private View.OnClickListener onTitleClickedListener = new AbsSectionViewTitleListener() {

        @Override
        public View[] getContentViews(View clickedView) {
            return new View[]{gridViewPhoto};
        }
    };
}
