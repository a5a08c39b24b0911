/*
 * Abstract base activity that shows a paged list in a RecyclerView inside a pull-to-refresh
 * layout, with a title bar, an action text, search-bar views and loading dialogs. onCreate sets
 * the layout and status bar, registers with the event bus, then runs initView, which binds the
 * views, wires the refresh header and installs the subclass adapter, followed by initData and
 * initSearchBar. Subclasses fetch pages in onRcvRefresh and onRcvLoadMore and pass each result to
 * handleList, which uses isRefresh and PAGE_NUM to replace or append rows and advance the page.
 * Touches outside a focused EditText hide the soft keyboard.
 */
package com.zenbetia.xinao2.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.sdk6x.R;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.dialog.LoadingProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * T is the row type given to the adapter and to handleList.
 */
public abstract class BaseRefreshRecycleviewActivity3<T> extends AppCompatActivity {
	private BaseRecyclerAdapter<T> mAdpater;
	public RecyclerView mRecyclerView;

	// 步长
	protected int PAGE_SIZE = 10;
	// 当前页码
	protected int PAGE_NUM = 1;
	/**
	 * Decides in handleList whether a page replaces or appends rows; it becomes false after the
	 * first non-empty page and is never set back to true here, so a refresh path must reset it,
	 * and PAGE_NUM, before fetching.
	 */
	protected boolean isRefresh = true;

	protected ClassicsHeader mClassicsHeader;
	protected Drawable mDrawableProgress;
	protected RefreshLayout mRefreshLayout;
	protected LoadingProgressDialog loadingDialog;
	protected TextView tvTitle;
	public TextView tvAction;

	/**
	 * Called once from initView, before initData, and the result is kept for every later refresh
	 * and loadMore.
	 */
	protected abstract BaseRecyclerAdapter getListAdapter();

	protected abstract void initData();

	protected abstract void onRcvRefresh();

	protected abstract void onRcvLoadMore();

	protected abstract String getTitleId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 以 BROUGHT_TO_FRONT 方式启动时直接结束
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			// Returning here skips all view setup, so no view fields are bound for this instance.
			return;
		}
		// 软键盘不弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getMyApplication().getAppManager().addActivity(this);
		setContentView(getLayoutId());
		ImmersionBar.with(this).statusBarColor(R.color.bg_new_gray).fitsSystemWindows(true).init();
		// Paired with the unregister in onDestroy.
		EventBusUtil.register(this);
		initView();
		// initView runs first so the adapter and refresh layout already exist when the subclass
		// starts loading data.
		initData();
		initSearchBar();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}


	public int getLayoutId() {
		return com.zenbetia.xinao.R.layout.activity_base_refresh_recycleview3;
	}

	protected void initSearchBar() {

	}

	/**
	 * Empty hooks that subclasses override to handle UI and response events from the event bus
	 * registered in onCreate.
	 */
	public void onEventMainThread(UIEvent event) {
	}

	public void onEventMainThread(ResponseEvent event) {
	};

	/**
	 * 返回
	 */
	public void onBackButtonClicked(View view) {
		finish();
	}


	//隐藏的搜索bar
	public LinearLayout search_root;
	public LinearLayout ll_search;
	public EditText tvAddressSearch;


	protected List<AdvancedSearchItem> getSearchData() {
		return null;
	}

	protected void onSearchButtonClick() {

	}

	//高级搜索的布局
	protected RelativeLayout search_content;

	protected MaterialSpinner leftSpinner;
	protected MaterialSpinner rightSpinner;

	/** 筛选条件的根布局 */
	protected RelativeLayout rl_tab;
	public LinearLayout ll_tab;

	protected View extra_fengexian;
	protected RelativeLayout listview_root;
	protected View vDivider;

	protected ClassicsHeader refreshLayout_header;

	private void initView() {
		leftSpinner = findViewById(com.zenbetia.xinao.R.id.spinner_left);
		rightSpinner = findViewById(com.zenbetia.xinao.R.id.spinner_right);

		tvAddressSearch = findViewById(com.zenbetia.xinao.R.id.tvAddressSearch);

		refreshLayout_header = findViewById(com.zenbetia.xinao.R.id.refreshLayout_header);

		search_root = findViewById(R.id.search_bar);
		rl_tab = findViewById(com.zenbetia.xinao.R.id.rl_tab);
		ll_tab = findViewById(com.zenbetia.xinao.R.id.ll_tab);
		ll_search = findViewById(com.zenbetia.xinao.R.id.ll_search);
		extra_fengexian = findViewById(com.zenbetia.xinao.R.id.extra_fengexian);
		vDivider = findViewById(com.zenbetia.xinao.R.id.vDivider);
		search_content = findViewById(R.id.content);
		listview_root = findViewById(com.zenbetia.xinao.R.id.listview_root);

		mRefreshLayout = findViewById(com.zenbetia.xinao.R.id.refreshLayout);
		Random random = new Random();
		int timeNum = random.nextInt(7 * 24 * 60 * 60 * 1000);
		mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
		mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
		mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
		mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
		// The header's progress image may be a LayerDrawable; if so, only its first layer is kept.
		mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
		if (mDrawableProgress instanceof LayerDrawable) {
			mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
		}
		// A pull-down calls onRcvRefresh and a pull-up calls onRcvLoadMore; the subclass must hand
		// the result to handleList so the matching finish call stops the animation.
		mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				onRcvLoadMore();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				onRcvRefresh();
			}
		});
		mRecyclerView = findViewById(com.zenbetia.xinao.R.id.base_recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdpater = getListAdapter();
		mRecyclerView.setAdapter(mAdpater);

		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(getTitleId());

		tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		// getTvAction returns null by default, which TextView shows as empty text.
		tvAction.setText(getTvAction());

	}

	protected String getTvAction() {
		return null;
	}

	public MyApplication getMyApplication() {
		return MyApplication.getApplication();
	}



	/**
	 * 显示正常加载的ProgressDialog
	 */
	protected final void showLoadingDialog(String msg, boolean isCancelable,
										   boolean isCanceledOnTouchOutside) {

		// The dialog is built once and reused; later calls only update its message and cancel
		// flags before showing it.
		if (loadingDialog == null) {
			loadingDialog = creatLoadingDialog(msg, isCancelable,
					isCanceledOnTouchOutside);
		} else {
			loadingDialog.setMessage(msg);
			loadingDialog.setCancelable(isCancelable);
			loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		}
		loadingDialog.show();
	}

	/**
	 * 关闭正常加载的ProgressDialog
	 */
	protected final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			// hide rather than dismiss keeps the instance, so showLoadingDialog can show it again.
			loadingDialog.hide();
		}
	}

	/**
	 * 创建正常加载的ProgressDialog
	 */
	public LoadingProgressDialog creatLoadingDialog(String msg,
												  boolean isCancelable, boolean isCanceledOnTouchOutside) {
		LoadingProgressDialog LoadingProgressDialog = com.melvelin.ecity.android.applibrary.dialog.LoadingProgressDialog.createDialog(this);
		LoadingProgressDialog.setMessage(msg);
		LoadingProgressDialog.setCancelable(isCancelable);
		LoadingProgressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);

		return LoadingProgressDialog;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}



	/**
	 * Example: with PAGE_NUM 1 and isRefresh true, a 10-item page ends the refresh, replaces the
	 * rows, sets PAGE_NUM to 2 and isRefresh to false; a later empty load-more page ends both
	 * animations, shows the toast and leaves PAGE_NUM at 2. A null list throws at isEmpty.
	 */
	public void handleList(Collection<T> list) {
		if (list.isEmpty()) {
			// An empty refresh still replaces the rows, so stale items are cleared.
			if (isRefresh) {
				mAdpater.refresh(list);
			}
			// Both finish calls run because an empty result can come from either a refresh or a
			// load-more.
			mRefreshLayout.finishRefresh();
			mRefreshLayout.finishLoadMore();
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(BaseRefreshRecycleviewActivity3.this, "没有更多记录了");
		} else {
			if (isRefresh) {
				mRefreshLayout.finishRefresh();
				mAdpater.refresh(list);

			} else {
				mRefreshLayout.finishLoadMore();
				mAdpater.loadMore(list);
			}
			PAGE_NUM++;
			isRefresh = false;

		}
	}

	/**
	 * Turns off pull-down refresh and both manual and automatic load-more, so onRcvRefresh and
	 * onRcvLoadMore are no longer triggered by gestures.
	 */
	public void disableRefresh() {
		mRefreshLayout.setEnableRefresh(false);//禁用刷新
		mRefreshLayout.setEnableAutoLoadMore(false);
		mRefreshLayout.setEnableLoadMore(false);//禁用加载
	}

	/**
	 * 加载loading...
	 * @param msg 提示消息
	 */
	public void loading(String msg) {
		LoadingDialogUtil.show(this, msg);
	}

	/**
	 * 取消loading...
	 */
	public void dismiss() {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on the initial press, so a drag that starts inside the input does not hide
		// the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否点击了当前输入框以外的区域
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// True only when the focused view is an EditText and the touch falls outside its window
		// bounds. Example: left 100 and width 200 give right 300; x 350 hides the keyboard, and x
		// exactly 100 also counts as outside because the comparisons are strict.
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
			// 输入框失去焦点并隐藏光标
			tvAddressSearch.clearFocus();
			tvAddressSearch.setCursorVisible(false);
		}
	}
}
