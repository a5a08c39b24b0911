/*
 * Builds the shared form screen for hazardous-operation events, leaving the title and the
 * visibility of the start/authorize button to subclasses. onCreate inflates the layout, then
 * initDataSource reads the current user, the IS_SPECIAL_TABLE and IS_FQ intent flags and the
 * danger-level strings. Only after that does initView bind the views, because it relies on those
 * values. In special-table mode the labels are reworded and five sections are hidden. Every
 * onResume resizes and redraws the photo grid of the embedded photo fragment.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.DangerOperationCommenAdapter;
import com.zenbetia.xinao.adapter.ImageGridAdapter;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.ui.common.photo.ABasePhotoOperationActivity;
import com.zenbetia.xinao.ui.common.photo.DefaultPhotoFragment;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.GridViewHelper;
import com.zenbetia.xinao2.adapter.MultiSelectionAdapter;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

public abstract class DangerOperationEventInitActivity extends
		ABasePhotoOperationActivity {

	public LinearLayout llname;

	private LinearLayout lljffzr;// 监督的负责人

	private LinearLayout llgcjlr;// 工程监理人

	public LinearLayout llxcaqfzr;

	public Spinner spwxdj;

	public EditText etName, etAddress, etzyContent, etzyUnit

	, etxcczy, etxcfzr, etxcaqfzr

	, etjffzr, etgcjlr;

	/**
	 * Defaults to false and is overwritten from the IS_SPECIAL_TABLE intent extra in
	 * initDataSource; when true, initViewVisible switches the form to its alternative labels.
	 */
	public boolean isSpecialTable = false;

	public TextView tvName, tvAddress, tvzyContent, tvzyUnit

	, tvTime, tvxcczy, tvxcfzr

	, tvxcaqfzr, tvjffzr, tvgcjlr;

	protected TextView tvAction;

	protected AutofitTextView atvTitle;

	/**
	 * 隐患区域布局
	 */
	protected LinearLayout llSource, llRisk, llPhoto, llCheckAdvice,
			llAdavice;

	protected Button mSubmit;

	protected ListViewForScrollView mSource, mRisk, mAdvice, mContent;

	/**
	 * adapter
	 */
	public MultiSelectionAdapter sourceAdapter, riskAdapter;

	protected DangerOperationCommenAdapter adapter;

	protected DefaultPhotoFragment fragmentPhoto;

	protected Button btnOperation;//开始作业、申请授权

	protected View fgPhoto;// 照片

	/**
	 * Intent extra keys read by initDataSource; a missing extra leaves the matching flag false.
	 */
	public static final String IS_SPECIAL_TABLE = "isSpecialTable";
	public static final String IS_FQ = "isFq";

	public User user;

	protected Resources res;

	protected EditText etAdvice;

	public Button etTime;
	
	/**
	 * Danger-level labels loaded from R.array.danger_level in initDataSource and used as the
	 * entries of the spwxdj spinner.
	 */
	private String [] items;
	
	protected boolean isFq;//是否是放气点

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danger_operation_init);
		res = getResources();
		// initDataSource must come before initView: initView builds the spinner adapter from items
		// and initViewVisible reads isSpecialTable. Swapping the calls would hand the spinner a
		// null array and always show the normal layout.
		initDataSource();
		initView();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the grid height and thumbnails follow the current
		// photo set.
		refreshGridPhoto();
		super.onResume();
	}

	@Override
	public void onDestroy() {	
		super.onDestroy();
	}

	protected void initView() {
		atvTitle = findViewById(R.id.tv_title);
		tvAction = findViewById(R.id.tv_action);
		tvAction.setText(R.string.startOperation);
		mSubmit = findViewById(R.id.btn_submit);
		mSource = findViewById(R.id.lv_source);
		mRisk = findViewById(R.id.lv_risk);
		llAdavice = findViewById(R.id.ll_advice);
		mAdvice = findViewById(R.id.lv_advice);
		llSource = findViewById(R.id.ll_danger_source);
		llRisk = findViewById(R.id.ll_danger_risk);
		llPhoto = findViewById(R.id.ll_photo);
		btnOperation = findViewById(R.id.btn_start);
		llCheckAdvice = findViewById(R.id.ll_check_advice);
		fgPhoto = findViewById(R.id.fragment_photo);
		etAdvice = findViewById(R.id.et_adavice);
		// getTitleSource is abstract and called here during onCreate, so a subclass's
		// implementation runs before any code the subclass places after super.onCreate.
		atvTitle.setText(getTitleSource());
		sourceAdapter = new MultiSelectionAdapter(this);
		riskAdapter = new MultiSelectionAdapter(this);
		mSource.setAdapter(sourceAdapter);
		mRisk.setAdapter(riskAdapter);
		// Must run before initViewVisible and the spinner setup, since displaySpecialTable uses
		// the label fields and spwxdj is assigned here.
		initProjectContentView();
		initViewVisible();
	   ArrayAdapter<String> adapter=	new ArrayAdapter<String>
	   (this, android.R.layout.simple_spinner_dropdown_item,items);
		spwxdj.setAdapter(adapter);
	}

	private void initViewVisible() {
		// Only the visible case touches the photo and advice areas; when the button is hidden they
		// keep whatever visibility the layout gives them.
		if (isDisplayStarButton()) {
			btnOperation.setVisibility(View.VISIBLE);
			llPhoto.setVisibility(View.VISIBLE);
			llAdavice.setVisibility(View.VISIBLE);
		} else {
			btnOperation.setVisibility(View.GONE);
		}
		if (isSpecialTable) {

			displaySpecialTable();

		}
	}

	/**
	 * Rewords seven labels and hides five sections; nothing in this class restores them, so the
	 * change lasts for the life of the screen.
	 */
	private void displaySpecialTable() {
		tvName.setText(R.string.gctime);
		tvAddress.setText(R.string.gdmc);
		tvzyContent.setText(R.string.gcsqr);
		tvzyUnit.setText(R.string.gctype);
		tvTime.setText(R.string.gckgsj);
		tvxcczy.setText(R.string.gcdgry);
		tvxcfzr.setText(R.string.gcdgss);

		lljffzr.setVisibility(View.GONE);
		llgcjlr.setVisibility(View.GONE);
		llRisk.setVisibility(View.GONE);
		llSource.setVisibility(View.GONE);
		llxcaqfzr.setVisibility(View.GONE);

	}

	private void initProjectContentView() {
		tvName = findViewById(R.id.tv_name);
		etName = findViewById(R.id.et_name);
		tvAddress = findViewById(R.id.tv_zy_address);
		etAddress = findViewById(R.id.et_zy_address);
		tvzyContent = findViewById(R.id.tv_zy_content);
		etzyContent = findViewById(R.id.et_zy_content);
		tvzyUnit = findViewById(R.id.tv_zy_unit);
		etzyUnit = findViewById(R.id.et_zy_unit);
		tvTime = findViewById(R.id.tv_zy_time);
		etTime =  findViewById(R.id.et_zy_time);
		tvxcczy = findViewById(R.id.tv_xcczy);
		etxcczy = findViewById(R.id.et_xcczy);
		tvxcfzr = findViewById(R.id.tv_xcfzr);
		etxcfzr = findViewById(R.id.et_xcfzr);
		tvxcaqfzr = findViewById(R.id.tv_xcaqfzr);
		etxcaqfzr = findViewById(R.id.et_xcaqfzr);
		tvjffzr = findViewById(R.id.tv_jfxcfzr);
		etjffzr = findViewById(R.id.et_jfxcfzr);
		tvgcjlr = findViewById(R.id.tv_gcjlr);
		etgcjlr = findViewById(R.id.et_gcjlr);
		llgcjlr = findViewById(R.id.ll_gcjlr);
		lljffzr = findViewById(R.id.ll_jffzr);
		llname = findViewById(R.id.ll_name);
		spwxdj = findViewById(R.id.et_wxdj);
		llxcaqfzr = findViewById(R.id.ll_xcaqfzr);
	}

	public void initDataSource() {
		user = HostApplication.getApplication().getCurrentUser();
		isSpecialTable = getIntent().getBooleanExtra(IS_SPECIAL_TABLE, false);
		items = getResources().getStringArray(R.array.danger_level);
		isFq = getIntent().getBooleanExtra(IS_FQ, false);
	}

	/**
	 * "开始作业"/"申请授权"是否可见
	 */
	public abstract boolean isDisplayStarButton();

	public abstract String getTitleSource();

	public void onBackButtonClicked(View v) {
		finish();
	}

	private void refreshGridPhoto() {
		// The fragment is looked up again on each resume rather than reused. The grid height is
		// reset through GridViewHelper before the adapter is notified, so the redraw uses the new
		// height. Both casts expect a DefaultPhotoFragment holding an ImageGridAdapter.
		fragmentPhoto = (DefaultPhotoFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_photo);

		GridView gridView = fragmentPhoto.getGridViewPhotos();

		GridViewHelper.setGridViewHeight(gridView);
		ImageGridAdapter myAdapter = (ImageGridAdapter) gridView.getAdapter();
		myAdapter.notifyDataSetChanged();
	}

}
