/*
 * Pages through the image URLs passed in the Intent, starting at the given position, and keeps the
 * current page when the activity is recreated.
 */
package com.zenbetia.xinao.ui.photo;

import android.os.Bundle;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryImagePagerAdapter;
import com.zenbetia.xinao.ui.widget.ExtendedViewPager;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

/**
 * 图片预览
 */
public class PhotoHistoryViewerActivity extends BaseActivity {

	public static final String INTENT_KEY_IMAGES = "INTENT_KEY_IMAGES";
	public static final String INTENT_KEY_IMAGE_POSITION = "INTENT_KEY_IMAGE_POSITION";

	private static final String STATE_POSITION = "STATE_POSITION";

	private ExtendedViewPager viewPager;
	private String[] imageUrls;
	private int pagerPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_history_viewer);
		imageUrls = getIntent().getStringArrayExtra(INTENT_KEY_IMAGES);
		// A saved position overrides the Intent position, so a recreated screen returns to the
		// page last shown rather than the one first requested.
		pagerPosition = getIntent().getIntExtra(INTENT_KEY_IMAGE_POSITION, 0);

		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		viewPager = findViewById(R.id.view_pager);
		viewPager.setAdapter(new PhotoHistoryImagePagerAdapter(this, imageUrls));
		viewPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the page the pager currently shows, which onCreate reads back.
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}
}
