/*
 * Shows a record's history photos in one section made of a title and a photo view. The record
 * arrives as a GetDetailRecordsResponse under DETAIL_MODEL, and the base address of the photos
 * arrives under PIC_URL. getPhotos turns each photo entry's comma-separated names into file paths
 * by putting picUrl in front of each name.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.DangerPhotoModel;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.GetDetailRecordsResponse;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看详情
 */
public class DangerOperationDetailActivity extends Activity{
	public static final String DETAIL_MODEL="detailmodel";
	public static final String PIC_URL="PICURL";
	private LinearLayout llSection;
    private GetDetailRecordsResponse response;
    private String picUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danger_operation_detail);
		initDataSource();
		initUI();
	}

	private void initUI() {
		((AutofitTextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText(R.string.danger_operation_detail);
		llSection=findViewById(R.id.layout_sections);
		loadHistoryPhotos(llSection);
	}
	private void loadHistoryPhotos(LinearLayout lyContainer) {
		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
		tvSectionTitle.setText(R.string.wxzy_history_photo);
		// add photo view
		ThreeChangeSingleSpotInfoPhotoView photoview = new ThreeChangeSingleSpotInfoPhotoView(this, getPhotos());
		View singleSpotPhotoView = photoview.inflate();
		// getPhotos builds a new object on each call; this second call only checks whether any
		// file paths were produced, and shows the no-history description if none were.
		if (ListUtil.isEmpty(getPhotos().getFilePaths())) {
			photoview.setTitleDescription(R.string.no_wxzy_photo_history);
		}
		lyContainer.addView(sectionTitle);
		lyContainer.addView(singleSpotPhotoView);
		
		// The title starts disabled, and its listener reports the photo view as its content view.
		sectionTitle.setEnabled(false);
		sectionTitle.setOnClickListener(new MySectionTitleOnClickListener(singleSpotPhotoView));
	}
	protected class MySectionTitleOnClickListener extends AbsSectionViewTitleListener{

		private View[] views;

		public MySectionTitleOnClickListener(View...views){
			this.views = views;
		}
		@Override
		public  View[] getContentViews(View clickedView){
			return views;
		}
	}
	public void onBackButtonClicked(View v) {
		finish();
	}
	private void initDataSource() {
		response=(GetDetailRecordsResponse) getIntent().getSerializableExtra(DETAIL_MODEL);
		picUrl=getIntent().getStringExtra(PIC_URL);
	}
	public SingleSpotInfo getPhotos() {
		SingleSpotInfo photos = new SingleSpotInfo();
		List<SpotFile> files = new ArrayList<SpotFile>();
		// With no response or no pics, an empty SingleSpotInfo is returned without setFiles being
		// called.
		if (null==response) {
			return photos;
		}
		if (null==response.getPics()) {
			return photos;
		}
		List<DangerPhotoModel> photoModels = response.getPics();
		for (DangerPhotoModel model : photoModels) {
			addFiles(model,files);
		}
		photos.setFiles(files);
		Log.i("files",files.toString());
		return photos;
	}
	private void addFiles(DangerPhotoModel model, List<SpotFile> files) {
		// Example: picUrl "base/" and photos "a.jpg,b.jpg" give the two paths "base/a.jpg" and
		// "base/b.jpg".
		String[] str=model.getPhotos().split(",");
		for (String photos : str) {
			SpotFile file=new SpotFile();
			file.setPath(picUrl+photos);
			files.add(file);
		}
	} 
}
