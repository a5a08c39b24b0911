/*
 * Full-screen pager over an array of image URLs passed in the intent, opened at a requested page.
 * The current page is written when state is saved and read back on recreation, so a rotation keeps
 * the user on the same image.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.os.Bundle;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryImagePagerAdapter;
import com.zenbetia.xinao.ui.widget.ExtendedViewPager;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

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
        pagerPosition = getIntent().getIntExtra(INTENT_KEY_IMAGE_POSITION, 0);
        // Saved state wins over the intent position, so recreation reopens the page last shown
        // rather than the one first requested.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PhotoHistoryImagePagerAdapter(this, imageUrls));
        // Called after the adapter is set so the pager has pages to move to.
        viewPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the page actually showing, not the page that was first requested.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }
}
