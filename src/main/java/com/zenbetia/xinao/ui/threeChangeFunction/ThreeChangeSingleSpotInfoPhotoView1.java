/*
 * Inflates the same titled photo grid as the read-only photo view, but builds its adapter in a
 * mode that lets the user remove photos. Removing one takes it out of the spot's file list and
 * rebuilds the adapter, keeping grid and list in step, while tapping a photo still opens the
 * viewer on the current list. inflate must be called before the setters, which write to the views
 * it assigns.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;

import java.io.Serializable;
import java.util.List;

public class ThreeChangeSingleSpotInfoPhotoView1 {

    private Activity activity;
    private TextView tvTitlePhoto;
    private TextView tvTitleDescription;
    private TextView tvDescriptionContent;
    private PhotoHistoryItemGridView gridViewPhoto;
    private SingleSpotInfo singleSpotInfo;
    /**
     * Kept as a field so initData can tell whether an adapter exists; once set it is replaced on
     * each rebuild and never cleared.
     */
    private PhotoHistoryItemGridAdapter adapter;

    public ThreeChangeSingleSpotInfoPhotoView1(Activity activity, SingleSpotInfo singleSpotInfo) {
        this.activity = activity;
        this.singleSpotInfo = singleSpotInfo;
    }

    public View inflate() {
        View layoutGridView = activity.getLayoutInflater().inflate(R.layout.three_change_custom_photo_description_view, null, false);
        tvTitlePhoto = layoutGridView.findViewById(R.id.tv_title_photo);
        tvTitleDescription = layoutGridView.findViewById(R.id.tv_title_description);
        tvDescriptionContent = layoutGridView.findViewById(R.id.tv_description_content);
        gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);

        initData();
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(position);
            }
        });
        return layoutGridView;
    }
    /**
     * Creates the adapter only when there are files and returns early otherwise, so no removal
     * callback is registered for a spot without files.
     */
    private  void  initData(){
        if (singleSpotInfo.getFiles() != null) {
            adapter= new PhotoHistoryItemGridAdapter(activity, singleSpotInfo,true);
            gridViewPhoto.setAdapter(adapter);
        }
        if (adapter == null) {
            return;
        }
        // Removing a photo rebuilds the adapter from the updated file list
        adapter.setOnProjectItemClick(new PhotoHistoryItemGridAdapter.onProjectItemClick() {

            @Override
            public void onItemClick(int position) {
                List<SpotFile> files = singleSpotInfo.getFiles();
                // Removes the entry at the reported position from the list returned by getFiles,
                // then calls initData again, which builds a fresh adapter over the shorter list
                // and registers this callback on it. For example, removing position 1 of three
                // files leaves two, shown by a new adapter.
                files.remove(position);
                initData();
            }
        });
    }

    public void setTitlePhoto(int strId) {
        tvTitlePhoto.setText(activity.getString(strId));
    }

    public void setTitleDescription(int strId) {
        tvTitleDescription.setText(activity.getString(strId) + ":");
    }

    public void setDescriptionContent(String desc) {
        tvDescriptionContent.setText(desc);
    }

    /**
     * The viewer receives the file list as it stands at tap time, so photos removed earlier are
     * not shown.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(activity, MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) singleSpotInfo.getFiles());
        activity.startActivity(intent);
    }


}
