/*
 * Inflates a titled photo grid with a description for one SingleSpotInfo and opens a read-only
 * full-screen viewer when a photo is tapped. inflate must run before the setters, because it is
 * what assigns the text views they write to.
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
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;

import java.io.Serializable;

public class ThreeChangeSingleSpotInfoPhotoView {

    private Activity activity;
    private TextView tvTitlePhoto;
    private TextView tvTitleDescription;
    private TextView tvDescriptionContent;
    private PhotoHistoryItemGridView gridViewPhoto;
    private SingleSpotInfo singleSpotInfo;

    public ThreeChangeSingleSpotInfoPhotoView(Activity activity, SingleSpotInfo singleSpotInfo) {
        this.activity = activity;
        this.singleSpotInfo = singleSpotInfo;
    }

    public View inflate() {
        View layoutGridView = activity.getLayoutInflater().inflate(R.layout.three_change_custom_photo_description_view, null, false);
        tvTitlePhoto = layoutGridView.findViewById(R.id.tv_title_photo);
        tvTitleDescription = layoutGridView.findViewById(R.id.tv_title_description);
        tvDescriptionContent = layoutGridView.findViewById(R.id.tv_description_content);
        gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);

        // With a null file list no adapter is set and the grid stays empty, though the click
        // listener below is still attached.
        if (singleSpotInfo.getFiles() != null) {
            PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, singleSpotInfo);
            gridViewPhoto.setAdapter(adapter);
        }
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(position);
            }
        });
        return layoutGridView;
    }

    public void setTitlePhoto(int strId) {
        tvTitlePhoto.setText(activity.getString(strId));
    }

    /**
     * Appends a colon to the resource string so the label leads into the description text.
     */
    public void setTitleDescription(int strId) {
        tvTitleDescription.setText(activity.getString(strId) + ":");
    }

    public void setDescriptionContent(String desc) {
        tvDescriptionContent.setText(desc);
    }

    /**
     * Hands the tapped position and the whole file list to MediaRendererActivity so it opens at
     * that photo; the list is cast to Serializable to travel in the Intent extras.
     */
    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(activity, MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) singleSpotInfo.getFiles());
        activity.startActivity(intent);
    }


}
