/*
 * Shows the history of one quality-change event read from the launching intent: one section for
 * how the event was opened, then one numbered section per refinement result. initDataSource must
 * run before initUI, because the display methods read the container, event and spot info it fills.
 * Each section is a view built by EventProcessDetailSectionView and appended to layoutSections
 * inside the sticky scroll view.
 */
package com.zenbetia.xinao.ui.qualityChange;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.event.QualityChangeRefineResult;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.view.QualityChangeInfoContainer;
import com.zenbetia.xinao.ui.widget.EventProcessDetailSectionView;
import com.zenbetia.xinao.util.ListUtil;
import com.stickyscrollview.StickyScrollView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

/**
 * 质量整治 处理事件详情页
 */
public class QualityChangeProcessDetailActivity extends BaseActivity {

	/**
	 * Key under which the caller must put a serialized QualityChangeInfoContainer; without it
	 * initDataSource fails on a null container.
	 */
	public static final String INTENT_KEY_INFO_CONTAINER = "INTENT_KEY_INFO_CONTAINER";

	private TextView tvTitle;
	private StickyScrollView scrollView;
	private LinearLayout layoutSections;

	private QualityChangeInfoContainer changeInfoContainer;
	private ThreeChangeEvent currentEvent;
	private SingleSpotInfo spotInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_process_detail);
		initDataSource();
		initUI();
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	private void initUI() {
		scrollView = findViewById(R.id.layout_content);
		scrollView.setShadowHeight(0);
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.quality_change_detail_title);
		layoutSections = findViewById(R.id.layout_sections);
		displayInitInfo();
		displayRefineResults();
	}

	private void initDataSource() {
		changeInfoContainer = (QualityChangeInfoContainer) getIntent()
				.getSerializableExtra(INTENT_KEY_INFO_CONTAINER);
		currentEvent = changeInfoContainer.getEvent();
		// Copies the reason into the comments field, so the section view, which receives the event
		// itself, has the reason available there.
		currentEvent.setComments(currentEvent.getReason());
		// Only the first spot info is shown. The event must carry at least one, or get(0) throws.
		spotInfo = currentEvent.getSpotInfos().get(0);

	}

	private void displayInitInfo() {
		String initTitle = getString(R.string.quality_change_detail_init)
				+ "\n" + currentEvent.getCreatedOn();
		View initInfoSection = EventProcessDetailSectionView.getInstance()
				.getFilledView(this, initTitle, currentEvent, spotInfo);
		layoutSections.addView(initInfoSection);
	}

	private void displayRefineResults() {
		List<QualityChangeRefineResult> refineResults = changeInfoContainer
				.getRefineResults();
		// The list is sorted in place through ListUtil before the loop, so the numbering follows
		// the sorted order.
		ListUtil.sort(refineResults, true);
		String refineResultTitle = getString(R.string.quality_change_detail_refine_record);
		View refineResultSection = null;
		int count = 1;
		for (QualityChangeRefineResult refineResult : refineResults) {
			String title = refineResultTitle + "\n"
					+ refineResult.getCreatedOn();
			refineResultSection = EventProcessDetailSectionView.getInstance()
					.getFilledView(this,
							String.format(title, count),
							refineResult);
			layoutSections.addView(refineResultSection);
			count++;
		}
		
	}
}
