/*
 * Displays one notice. It reads a title and an HTML body from the Intent extras NOTICE_TITLE and
 * NOTICE_DETAIL, puts the title in the header and renders the body in a WebView. The layout must
 * be inflated before initUI looks up the views, and initUI must run before initDataSource, which
 * writes into those views.
 */
package com.zenbetia.xinao.ui.notice;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

public class NoticeDetailActivity extends BaseActivity{

	public static final String NOTICE_TITLE = "NOTICE_TITLE";
	public static final String NOTICE_DETAIL = "NOTICE_DETAIL";
	
	private TextView tvTitle;
	private WebView wbNotice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		initUI();
		initDataSource();
	}
	
	private void initUI() {
		wbNotice = (WebView) findView(R.id.wv_notice);
		tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		// This fixed title is shown only briefly, because initDataSource replaces it with the
		// title extra right after.
		tvTitle.setText(R.string.notices_detail_title);
	}
	
	public void onBackButtonClicked(View v){
		finish();
	}
	
	private void initDataSource(){
		String title = getIntent().getStringExtra(NOTICE_TITLE);
		String detail = getIntent().getStringExtra(NOTICE_DETAIL);
		tvTitle.setText(title);
		// A null base URL means the markup is loaded without an origin; the body is treated as
		// UTF-8 HTML.
		wbNotice.loadDataWithBaseURL(null, detail,"text/html", "utf-8",null);

	}
}
