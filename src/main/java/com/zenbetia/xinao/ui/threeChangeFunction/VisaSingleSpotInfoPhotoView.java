/*
 * Builds a block that shows a spot's photos in a grid under a photo title, a description title and
 * description text, and opens a read-only media viewer at the tapped photo. The constructor only
 * stores the activity and spot info, so inflate must run before any setter, because the setters
 * write to views that inflate looks up.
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

public class VisaSingleSpotInfoPhotoView {
	private Activity activity;
	private SingleSpotInfo singleSpotInfo;
	private TextView tvTitlePhoto, tvTitleDescription, tvDescriptionContent;
	private PhotoHistoryItemGridView gridViewPhoto;

	public VisaSingleSpotInfoPhotoView(Activity activity,
			SingleSpotInfo singleSpotInfo) {
		this.activity = activity;
		this.singleSpotInfo = singleSpotInfo;
	}

	public View inflate() {

		// Inflated with no parent, so the caller attaches the returned view itself.
		View layoutGridView = activity.getLayoutInflater().inflate(
				R.layout.three_change_custom_photo_description_view, null,
				false);
		tvTitlePhoto = layoutGridView
				.findViewById(R.id.tv_title_photo);
		tvTitleDescription = layoutGridView
				.findViewById(R.id.tv_title_description);
		tvDescriptionContent = layoutGridView
				.findViewById(R.id.tv_description_content);
		gridViewPhoto = layoutGridView
				.findViewById(R.id.gridview_photo_item);
		// With no files the grid gets no adapter and stays empty, yet the click listener below is
		// still set.
		if (singleSpotInfo.getFiles() != null) {
			PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(
					activity, singleSpotInfo);
			gridViewPhoto.setAdapter(adapter);
		}
		gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startImagePagerActivity(position);
			}
		});
		return layoutGridView;
	}

	public void setTitlePhoto(int strId) {
		tvTitlePhoto.setText(activity.getString(strId));
	}

	public void setTitleDescription(int strId) {
		// The colon is appended to the resolved string, so a title "Notes" shows as "Notes:".
		tvTitleDescription.setText(activity.getString(strId) + ":");
	}

	public void setDescriptionContent(String content) {
		tvDescriptionContent.setText(content);
	}

	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(this.activity, MediaRendererActivity.class);
		intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
		intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
		// The file list is cast to Serializable for the extra, so its list class must implement
		// Serializable or the cast throws ClassCastException; the position extra is the tapped
		// grid index, so tapping the third cell sends 2.
		intent.putExtra("INTENT_KEY_SPOT_FILES",
				(Serializable) this.singleSpotInfo.getFiles());
		activity.startActivity(intent);
	}
}
