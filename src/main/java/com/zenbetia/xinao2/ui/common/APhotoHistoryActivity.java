/*
 * Base screen that shows one spot's photos as a single section and, when a subclass enables it,
 * lets the user delete a photo by long-pressing it. The photo data arrives as a serialized
 * SingleSpotInfo extra under SPOT_FILE. The titles, the empty-state text and the delete behaviour
 * come from overridable hooks, so subclasses change the screen without touching the layout code. A
 * confirmed delete hands the chosen file to deletePhotos, removes it from the in-memory list and
 * rebinds the grid.
 */
package com.zenbetia.xinao2.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.threeChangeFunction.ThreeChangeSingleSpotInfoPhotoView;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class APhotoHistoryActivity extends Activity {
	
	public static final String SPOT_FILE = "SPOT_FILE";
	private LinearLayout llPhotos;
	private View photoView;
	/**
	 * Index of the photo last long-pressed, which the dialog callback reads later. It is set only
	 * in the long-press handler.
	 */
	private int curDelPos;
	private SingleSpotInfo photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photos);
		
		initData();
		initUi();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	protected void initData() {
		// Null when the launching intent carries no SPOT_FILE extra. getPhotos covers that case.
		photos = (SingleSpotInfo) getIntent().getSerializableExtra(SPOT_FILE);
	}
	
	protected SingleSpotInfo getPhotos() {
		// Lazily substitutes an empty SingleSpotInfo so callers never get null. It keeps that
		// object, so later calls see the same instance, including deletions made to its file list.
		if(photos == null) { 
			photos = new SingleSpotInfo();
		}
		return photos;
	}
	
	protected int getTitleId() {
		return R.string.history_photos;
	}
	
	protected int getSectionTitleId() {
		return R.string.history_photos;
	}
	
	protected int getNoPhotoDescriptionId() {
		return R.string.no_history_photo;
	}
	
	/**
	 * Subclasses return true to attach the long-press delete handler. The default leaves the grid
	 * without one.
	 */
	protected boolean isSupportDelete() {
		return false;
	}
	
	/**
	 * Checked on every long press before the dialog appears. Returning false consumes the press
	 * without showing any prompt.
	 */
	protected boolean checkDelete() {
		return true;
	}
	
	/**
	 * Hook that receives the single chosen file before it is removed locally. The default does
	 * nothing, so only the on-screen list changes.
	 */
	protected void deletePhotos(List<SpotFile> list) {
		
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	public void onEventMainThread(ResponseEvent event) {

		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(APhotoHistoryActivity.this, event.getMessage());
			return;
		}
	}

	private void initUi() {
		AutofitTextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(getTitleId());
		
		llPhotos = findViewById(R.id.ll_photos);
		loadPhotosView();
	}
	
	private void loadPhotosView() {
		View sectionTitle = getLayoutInflater().inflate(R.layout.three_change_detail_group_title, null);
		TextView tvSectionTitle = sectionTitle.findViewById(R.id.tv_section_title);
		tvSectionTitle.setText(getSectionTitleId());
		
		ThreeChangeSingleSpotInfoPhotoView threeChangePhotoView = new ThreeChangeSingleSpotInfoPhotoView(this, getPhotos());
		this.photoView = threeChangePhotoView.inflate();
		// The empty-state text is decided from getFilePaths, while deletion later works on
		// getFiles.
		if(ListUtil.isEmpty(getPhotos().getFilePaths())) {
			threeChangePhotoView.setTitleDescription(getNoPhotoDescriptionId());
		}
		
		llPhotos.addView(sectionTitle);
		llPhotos.addView(photoView);
		
		sectionTitle.setEnabled(false);
		sectionTitle.setOnClickListener(new AbsSectionViewTitleListener() {
			@Override
			public View[] getContentViews(View clickedView) {
				return new View[] { photoView };
			}
		});
		// This must run after photoView has been added to llPhotos, because setDeletePhotoListener
		// looks the grid up by id in the activity's view tree.
		if(isSupportDelete() ) {
			setDeletePhotoListener();
		}
	}
	
	private void setDeletePhotoListener() {
		
		PhotoHistoryItemGridView photoItemView  = findViewById(R.id.gridview_photo_item);
			photoItemView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				if(!checkDelete()){
					return true;
				}
				curDelPos = position;
				CustomAlertDialog dialog = new CustomAlertDialog(APhotoHistoryActivity.this,
						"提示",
						"是否删除照片？",
						dialogListener,
						CustomAlertDialog.DialogStyle.YESNO);
				dialog.setPositiveButtonTitle("取消");
				dialog.setNegativeButtonTitle("确定");
				dialog.show();
				return true;
			}
			
		});
	}
	
	private CustomAlertDialog.OnCustomDialogListener dialogListener = new CustomAlertDialog.OnCustomDialogListener() {

		@Override
		public void back(boolean result) {
			// Deletion runs only when the dialog reports false; a true result leaves everything
			// unchanged. The grid then gets a new adapter built from the trimmed SingleSpotInfo.
			// For example, removing index 1 from three files leaves two, and the grid redraws
			// those two.
			if(!result) {
				if(curDelPos < 0){
					return ;
				}
				SpotFile oneFile = getPhotos().getFiles().get(curDelPos);
				List<SpotFile> files = new ArrayList<SpotFile>();
				files.add(oneFile);
				deletePhotos(files);
				
				getPhotos().getFiles().remove(curDelPos);
				PhotoHistoryItemGridAdapter photoAdapter = new PhotoHistoryItemGridAdapter(APhotoHistoryActivity.this, getPhotos());
				PhotoHistoryItemGridView photoItemView = findViewById(R.id.gridview_photo_item);
				
				photoItemView.setAdapter(photoAdapter);
				photoAdapter.notifyDataSetChanged();
			}
		}
		
	};

}
