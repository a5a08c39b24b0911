/*
 * Shows a list of SingleSpotInfo records taken from the launching Intent and sorted in place by
 * ListUtil.sort. The title comes from the Intent, or falls back to the photo history string when
 * blank. The Intent's canDeleteImg flag is passed to the adapter. onCreate loads the data before
 * initUI builds the adapter from it.
 */
package com.zenbetia.xinao.ui.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryListAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.view.HistorySpotInfoContainer;
import com.zenbetia.xinao.util.ListUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class PhotoHistoryListActivity extends BaseActivity {

	public static final String INTENT_KEY_SCREEN_TITLE = "INTENT_KEY_SCREEN_TITLE";
	public static final String INTENT_KEY_SPOT_INFOS = "INTENT_KEY_SPOT_INFOS";

	private TextView tvTitle;
	private ListView lvPhotos;

	private PhotoHistoryListAdapter adapter;
	private String screenTitle;
	private List<SingleSpotInfo> spotInfos;
	/**
	 * Overwritten in initDataSource from the canDeleteImg extra, which defaults to false.
	 */
	private boolean canDel=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_history);

		// initDataSource must run first, because initUI reads screenTitle, canDel and spotInfos.
		initDataSource();
		initUI();
	}

	public void onMoreButtonClicked(View view) {
	}

	public void onActionButtonClicked(View view) {
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	private void initUI() {
		// The title id is taken from com.tallalix.zxing.R, not from this app's R.
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		if(StringUtil.isBlank(screenTitle)){
			tvTitle.setText(R.string.photo_history);
		}else{
			tvTitle.setText(screenTitle);
		}

		lvPhotos = findView(R.id.lv_records);
		adapter = new PhotoHistoryListAdapter(this,canDel);
		adapter.setList(spotInfos);
		lvPhotos.setAdapter(adapter);
	}

	private void initDataSource() {
		screenTitle = getIntent().getStringExtra(INTENT_KEY_SCREEN_TITLE);

		HistorySpotInfoContainer spotInfoContainer =
				(HistorySpotInfoContainer) getIntent().getSerializableExtra(INTENT_KEY_SPOT_INFOS);
		// The launcher must put a HistorySpotInfoContainer under INTENT_KEY_SPOT_INFOS, because
		// the cast and the getSpotInfos call assume it is present.
		spotInfos = spotInfoContainer.getSpotInfos();

		canDel = getIntent().getBooleanExtra("canDeleteImg", false);

		// The list is sorted in place, so the adapter receives it already ordered.
		ListUtil.sort(spotInfos, true);
	}
}
