/*
 * Pages through the spot files passed in the intent, one renderer per file, and lets the user edit
 * a description per page and delete the current file. initDataSource reads the intent and builds
 * the renderers and their views in matching order, then initUI attaches them to the pager. On each
 * page change the description of the page being left is saved, its renderer is paused and the new
 * one is resumed. Done or a confirmed delete releases every renderer and returns the edited list,
 * the deleted files and the deleted index as the result.
 */
package com.zenbetia.android.mediarenderer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbetia.xinao.model.ListUtil;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.z3app.android.util.FileUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaRendererActivity extends Activity {

	public static final String INTENT_KEY_SPOT_FILES = "INTENT_KEY_SPOT_FILES";
	public static final String INTENT_KEY_DELETED_SPOT_FILES = "INTENT_KEY_DELETED_SPOT_FILES";
	public static final String INTENT_KEY_ITEM_POSITION = "INTENT_KEY_ITEM_POSITION";
	public static final String INTENT_KEY_IS_READ_ONLY = "INTENT_KEY_IS_READ_ONLY";
	public static final String INTENT_KEY_SUPPORT_DES ="INTENT_KEY_SUPPORT_DES";

	private RelativeLayout layoutPhotoActions;
	private EditText etPhotoDesc;
	private ViewPager pager;

	/**
	 * Pages are addressed by index in this list and in mediaRenderers and listViews alike; the
	 * three line up only while every file has a non-empty path.
	 */
	private List<SpotFile> spotFiles;
	// 已删除缓存
	private List<SpotFile> deletedspotFiles;

	private int currentIndex;
	//是否已经删除了 photo
	private boolean isDeletedPhoto;

	private boolean isReadOnly;
	//是否支持备注 false 不支持 ;true 支持
	private boolean isSupport;
	// 所有的 view
	private List<View> listViews = new ArrayList<View>();
	private List<AbsMediaRenderer> mediaRenderers = new ArrayList<>();

	private MediaPageAdapter adapter;

	/**
	 * Index of the deleted file, -1 until delete runs; it is returned under "deletePostion".
	 */
	private int position = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_renderer);
		// The data must load first, because initUI reads currentIndex and resumes a renderer built
		// here.
		initDataSource();
		initUI();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		// Saves the description of the page being left, pauses its renderer if the page changed,
		// then loads and resumes the new page. When currentIndex lies outside the list, as after
		// the last of three files at index 2 is removed, only the index is taken.
		public void onPageSelected(int arg0) {
			/* 保存前页数据，update界面，更新pre数据 */
			if (currentIndex <= spotFiles.size() - 1 && currentIndex >= 0) {
				SpotFile preSpotFile = spotFiles.get(currentIndex);
				preSpotFile.setDescription(etPhotoDesc.getText().toString());
				// Re-selecting the same page does not pause its renderer.
				if(currentIndex != arg0){
					mediaRenderers.get(currentIndex).pause();
				}
				/* 读取下页数据，更新界面 */
				SpotFile nextSpotFile = spotFiles.get(arg0);
				etPhotoDesc.setText(nextSpotFile.getDescription());
				currentIndex = arg0;
				mediaRenderers.get(currentIndex).resume();
			} // 每次滑动view
			else {
				currentIndex = arg0;
			}
			showPhotoDescription(currentIndex);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// 删除了photo后，显示当前页照片的备注
			if (isDeletedPhoto) {
				// This runs once after a delete to show the description of the page now under the
				// pager, then clears the flag.
				SpotFile preSpotFile = spotFiles.get(arg0);
				etPhotoDesc.setText(preSpotFile.getDescription());
			}
			isDeletedPhoto = false;
		}

		// 不同时滑动，所以不用判断arg0 当前选中哪一个page
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	/**
	 * 点击删除按钮，提示用户是否要删除
	 *
	 * @param view
	 */
	public void onDeleteButtonClicked(View view) {
		if (listViews == null || listViews.size() == 0) {
			return;
		}
		String title = getString(R.string.dialog_title_prompt);
		String msg = getString(R.string.photo_view_confirm_delete_selected_photo);
		CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg,
				customeDialogListener, CustomAlertDialog.DialogStyle.YESNO);
		// The labels are swapped: the positive button reads cancel and the negative reads ok,
		// which is why the listener deletes on back(false).
		dialog.setPositiveButtonTitle(getString(R.string.cancel));
		dialog.setNegativeButtonTitle(getString(R.string.ok));
		dialog.show();
	}

	/**
	 * 点击编辑按钮
	 *
	 * @param view
	 */
	public void onEditDescButtonClicked(View view) {

	}

	/**
	 * 点击完成按钮，把卸载的图片，备注返回给上个页面
	 *
	 * @param view
	 */
	public void onDoneButtonClicked(View view) {
		// Renderers are released first, so video players stop before the activity finishes.
		releaseRenderers();
		if (!ListUtil.isEmpty(spotFiles) && currentIndex < spotFiles.size()) {
			SpotFile spotFile = spotFiles.get(currentIndex);
			spotFile.setDescription(etPhotoDesc.getText().toString());
		}

		Intent intent = new Intent();
		intent.putExtra(INTENT_KEY_SPOT_FILES, (Serializable) spotFiles);
		intent.putExtra("INTENT_KEY_DELETED_SPOT_FILES", (Serializable) deletedspotFiles);
		intent.putExtra("deletePostion", position);

		this.setResult(RESULT_OK, intent);
		finish();
	}

	private void initUI() {
		layoutPhotoActions = findViewById(R.id.layout_photo_actions);
		layoutPhotoActions.setBackgroundColor(0x70000000);
		etPhotoDesc = findViewById(R.id.et_photo_desc);

		pager = findViewById(R.id.viewpager);
		adapter = new MediaPageAdapter(listViews);
		pager.setAdapter(adapter);
		// The listener is attached after the start page is set, so that selection fires no
		// onPageSelected and the first renderer is resumed by hand.
		pager.setCurrentItem(currentIndex);
		pager.setOnPageChangeListener(pageChangeListener);
		mediaRenderers.get(currentIndex).resume();

		if (isReadOnly) {
			layoutPhotoActions.setVisibility(View.GONE);
			etPhotoDesc.setEnabled(false);
		}

		showPhotoDescription(currentIndex);
	}

	private void initDataSource() {
		deletedspotFiles = new ArrayList<SpotFile>();

		spotFiles = (List<SpotFile>) getIntent().getSerializableExtra(
				INTENT_KEY_SPOT_FILES);
		currentIndex = getIntent().getIntExtra(INTENT_KEY_ITEM_POSITION, 0);
		// Missing extras mean read-only and no description support.
		isReadOnly = getIntent().getBooleanExtra(INTENT_KEY_IS_READ_ONLY, true);
		isSupport = getIntent().getBooleanExtra( INTENT_KEY_SUPPORT_DES,false);

		initRenderers();
	}

	private void initRenderers() {
		for (SpotFile spotFile : spotFiles) {
			if (!TextUtils.isEmpty(spotFile.getPath())) {
				AbsMediaRenderer mediaRenderer;
				// The suffix check is case-sensitive: "a.mp4" plays as video, while "a.MP4" or any
				// other path shows as an image. Files with an empty path get no page.
				if(spotFile.getPath().endsWith(".mp4")){
					mediaRenderer = new VideoRenderer();
				}else{
					mediaRenderer = new ImageRenderer();
				}
				View imageView = mediaRenderer.inflate(this, spotFile);
				mediaRenderers.add(mediaRenderer);
				listViews.add(imageView);
			}
		}
	}

	private void releaseRenderers(){
		for(AbsMediaRenderer mediaRenderer : mediaRenderers){
			mediaRenderer.destroy();
		}
	}

	private void showPhotoDescription(int currentIndex){
		// A blank description hides the field only in read-only mode; without description support
		// the field is hidden in every case.
		isDeletedPhoto = false;

		SpotFile spotFile = spotFiles.get(currentIndex);
		String desString = spotFile.getDescription();
		if (StringUtil.isBlank(desString)) {
			if (isReadOnly) {
				etPhotoDesc.setVisibility(View.GONE);
			}
		} else {
			etPhotoDesc.setText(desString);
			etPhotoDesc.setVisibility(View.VISIBLE);
		}

		if (!isSupport) {
			etPhotoDesc.setVisibility(View.GONE);
		}
	}


	private void delete(int currentIndex){
		// Both branches end in onDoneButtonClicked, so a delete always closes the screen with a
		// result.
		MediaRendererActivity.this.position = currentIndex;
		// 当前viewpager只有一张照片的时候
		if (listViews.size() == 1) {
			String path = spotFiles.get(MediaRendererActivity.this.currentIndex).getPath();
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			removeItem(currentIndex);

			// Deleting the last file also clears the app cache directory.
			FileUtil.getInstance(getApplicationContext() ).deleteCacheDir();
		}
		//当前跟滑动有两张或者两张以上的照片
		else {
            String path = spotFiles.get(MediaRendererActivity.this.currentIndex).getPath();
			// This takes the file name without folder or extension, e.g. "/x/IMG_1.jpg" gives
			// "IMG_1", and its ".JPEG" copy is deleted below.
			String newStr=path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
			removeItem(currentIndex);

			pager.removeAllViews();

			// 刷新数据
			adapter.setList(listViews);
			// 删除了图片
			isDeletedPhoto = true;
			adapter.notifyDataSetChanged();

			// 文件真实删除
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			FileUtil.getInstance(getApplicationContext()).delFile(newStr+".JPEG");
		}

		onDoneButtonClicked(null);
	}

	/**
	 * Pause runs before destroy, so a video renderer saves its place and releases its player. All
	 * three lists drop the same index so they stay aligned.
	 */
	private void removeItem(int position){
		/* 缓存删除的图片 */
		deletedspotFiles.add(spotFiles.remove(position));
		// 删除对应的渲染器和视图
		mediaRenderers.get(position).pause();
		mediaRenderers.get(position).destroy();
		mediaRenderers.remove(position);
		listViews.remove(position);
	}

	// 对话框监听
	private CustomAlertDialog.OnCustomDialogListener customeDialogListener = new CustomAlertDialog.OnCustomDialogListener() {

		@Override
		public void back(boolean decside) {
			// false comes from the button labelled ok.
			if (!decside) {
			    delete(currentIndex);
			}
		}
	};

}
