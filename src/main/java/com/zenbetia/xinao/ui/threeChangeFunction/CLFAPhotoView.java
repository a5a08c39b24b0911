/*
 * Builds a read-only block that shows the photos and description of one spot record. inflate
 * creates the view, puts at most the first four files in a grid and wires the taps. Tapping a
 * photo opens the media viewer at that position over the full file list, and tapping the photo
 * title switches the grid to all files. inflate must run before setlist or the text setters,
 * because they use the views and adapter it creates.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.CLFAItemGridAdapter;
import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CLFAPhotoView {
	private Activity activity;
	private TextView tvTitlePhoto;
	private TextView tvTitleDescription;
	private TextView tvDescriptionContent;

	private PhotoHistoryItemGridView gridViewPhoto;
	private CLFAItemGridAdapter adapter;

	private SingleSpotInfo singleSpotInfo;
	/**
	 * Preview subset shown in the grid, holding no more than four files.
	 */
	List<SpotFile> fileListnew = new ArrayList<SpotFile>();  

	public CLFAPhotoView(Activity activity, SingleSpotInfo singleSpotInfo) {
		this.activity = activity;
		this.singleSpotInfo = singleSpotInfo;
	}

	/**
	 * 布局填充inflate
	 */
	public View inflate() {

		View layoutGridView = activity.getLayoutInflater().inflate(R.layout.three_change_custom_photo_description_view,
				null, false);

		tvTitlePhoto = layoutGridView.findViewById(R.id.tv_title_photo);
		tvTitleDescription = layoutGridView.findViewById(R.id.tv_title_description);
		tvDescriptionContent = layoutGridView.findViewById(R.id.tv_description_content);
		
		if (!ListUtil.isEmpty(singleSpotInfo.getFiles())) {
			// Copies only indices 0 to 3, so a record with 6 files shows 4 and one with 2 shows
			// both.
			for (int i = 0; i < singleSpotInfo.getFiles().size(); i++) {
				if (i < 4)
					fileListnew.add(singleSpotInfo.getFiles().get(i));
			}

		}

		gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);

		// The adapter is created only when the record has a file list.
		if (singleSpotInfo.getFiles() != null) {
			adapter = new CLFAItemGridAdapter(activity, fileListnew);
			gridViewPhoto.setAdapter(adapter);
		}

		gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The preview holds the first files in the same order, so a grid position also
				// indexes the full list passed to the viewer.
				startImagePagerActivity(position);
			}
		});
		
		tvTitlePhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Replaces the four-file preview with the record's complete file list.
				adapter.setList(singleSpotInfo.getFiles());
			}
		});

		return layoutGridView;
	}

	public void setlist(SingleSpotInfo singleSpotInfo) {
		adapter.setList(singleSpotInfo.getFiles());
	}

	public void setTitlePhoto(int strId) {
		tvTitlePhoto.setText(activity.getString(strId));
	}

	public void setTitleDescription(int strId) {
		// Appends a colon to the resolved string, for example "Description" becomes
		// "Description:".
		tvTitleDescription.setText(activity.getString(strId) + ":");
	}

	public void setDescriptionContent(String strDescription) {
		tvDescriptionContent.setText(strDescription);
	}

	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(activity, MediaRendererActivity.class);
		intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
		intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
		// The cast needs the runtime list to be serializable for the extra to be stored.
		intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable)singleSpotInfo.getFiles());
		activity.startActivity(intent);
	}

}
