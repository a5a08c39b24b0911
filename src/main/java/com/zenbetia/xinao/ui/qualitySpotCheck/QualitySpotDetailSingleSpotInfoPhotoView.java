/*
 * Builds a read-only photo grid for the files of one SingleSpotInfo. The caller constructs it with
 * an Activity and the info, then adds the view returned by inflate to its own layout. inflate
 * hides the photo title, description title and description text, and binds the grid to the info's
 * files. Tapping a photo opens MediaRendererActivity at that position in read-only mode, with the
 * whole file list. The text setters write to views found in inflate, so they work only after
 * inflate has run.
 */
package com.zenbetia.xinao.ui.qualitySpotCheck;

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

/**
 * 巡检详情-显示已上传过的图片
 * */
public class QualitySpotDetailSingleSpotInfoPhotoView {
	private TextView tvTitlePhoto;
	private TextView tvTitleDescription;
	private TextView tvDescriptionContent;
	private PhotoHistoryItemGridView gridViewPhoto;
	private Activity activity;
	private SingleSpotInfo singleSpotInfo;

	public QualitySpotDetailSingleSpotInfoPhotoView(Activity activity,
			SingleSpotInfo singleSpotInfo) {
		this.activity = activity;
		this.singleSpotInfo = singleSpotInfo;
	}

	public View inflate() {
		// Inflated with a null root and attachToRoot false, so the caller must add the returned
		// view to a parent.
		View layoutGridView = activity.getLayoutInflater().inflate(
				R.layout.three_change_custom_photo_description_view, null,
				false);
		this.tvTitlePhoto = (TextView) layoutGridView
				.findViewById(R.id.tv_title_photo);
		tvTitlePhoto.setVisibility(View.GONE);
		this.tvTitleDescription = (TextView) layoutGridView
				.findViewById(R.id.tv_title_description);
		tvTitleDescription.setVisibility(View.GONE);
		this.tvDescriptionContent = (TextView) layoutGridView
				.findViewById(R.id.tv_description_content);
		tvDescriptionContent.setVisibility(View.GONE);
		this.gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);

		// The adapter reads the photos to show from singleSpotInfo.
		PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, singleSpotInfo);
		gridViewPhoto.setAdapter(adapter);

		gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startImagePagerActivity(position);
			}
		});
		return layoutGridView;
	}

	/**
	 * The text views are hidden in inflate, and these setters leave them hidden.
	 */
	public void setTitlePhoto(int id) {
		this.tvTitlePhoto.setText(activity.getString(id));
	}

	public void setTitleDescription(int id) {
		this.tvTitleDescription.setText(activity.getString(id));
	}

	public void setDescriptionContent(String content) {
		this.tvDescriptionContent.setText(content); 
	}

	/**
	 * 调用媒体渲染
	 * 
	 * @param position
	 */
	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(activity, MediaRendererActivity.class);
		intent.putExtra("INTENT_KEY_ITEM_POSITION",
				position);
		intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
		// The full file list is passed together with the tapped position, so the renderer opens at
		// that photo and can move through the rest.
		intent.putExtra("INTENT_KEY_SPOT_FILES",
				(Serializable) singleSpotInfo.getFiles());
		activity.startActivity(intent);
	}
}
