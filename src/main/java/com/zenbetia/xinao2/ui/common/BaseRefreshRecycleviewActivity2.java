/*
 * Generic paged list screen with pull-to-refresh, load-more and a collapsible search panel.
 * onCreate finishes early when the activity is brought to the front. Otherwise it hides the soft
 * keyboard, registers with the activity manager and an event bus, wires the views in initView, and
 * then lets the subclass start loading in initData. Refresh and load-more gestures call the
 * subclass's onRcvRefresh and onRcvLoadMore. Results go back through handleList, which uses
 * isRefresh to choose between replacing and appending the adapter data, advances PAGE_NUM and ends
 * the spinner.
 */
package com.zenbetia.xinao2.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.dialog.LoadingProgressDialog;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public abstract class BaseRefreshRecycleviewActivity2<T> extends Activity {
    protected TextView tvTitle;
    public RecyclerView mRecyclerView;
    protected LinearLayout spinner_shigongdanwei, ll_shigongdanwei;
    protected RefreshLayout mRefreshLayout;
    protected ClassicsHeader mClassicsHeader;
    protected LoadingProgressDialog loadingDialog;
    protected EditText shebeibianma, et_gaoji_shebeibianma, shebeimingcheng;
    protected LinearLayout ll_high_search;
    protected RelativeLayout listview_root, search_content;
    protected TextView chaxun, gaojisousuo, cancel, tv_shigongdanewi;
    protected View gray_layout;
    protected ClassicsHeader refreshLayout_header;//下拉刷新控件
    protected CustomSpinner spinnerSGDW;
    protected ArrayList<String> arraySGDW;
    protected LinearLayout search_root;

    /**
     * The adapter returned here is stored in mAdpater and is the one that handleList refreshes or
     * extends.
     */
    protected abstract BaseRecyclerAdapter getListAdapter();
    private BaseRecyclerAdapter<T> mAdpater;
    protected abstract String getTitleId();
    protected abstract void initData();
    protected abstract void onRcvRefresh();
    protected abstract void onRcvLoadMore();
    /**
     * handleList only increments PAGE_NUM; nothing in this class resets it to 1 or sets isRefresh
     * back to true.
     */
    protected int PAGE_SIZE = 10;
    protected int PAGE_NUM = 1;
    public TextView tvAction;
    /**
     * Starts true, so the first non-empty result replaces the adapter contents; handleList sets it
     * to false after each non-empty result, so later results are appended.
     */
    protected boolean isRefresh = true;
    protected Drawable mDrawableProgress;//下拉刷新默认图标
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getMyApplication().getAppManager().addActivity(this);
        setContentView(R.layout.activity_base_refresh_recycleview);
        ImmersionBar.with(this)
            .statusBarColor(com.demo.sdk6x.R.color.bg_new_gray)
            .fitsSystemWindows(true).init();
        // The two onEventMainThread methods below are the no-op handlers that this registration
        // reaches unless a subclass overrides them.
        EventBusUtil.register(this);
        
        initView();
        initData();
    }

    /**
     * UI 事件回调，默认不处理
     *
     * @param event
     */
    public void onEventMainThread(UIEvent event) {
    }

    /**
     * 响应事件回调，默认不处理
     *
     * @param event
     */
    public void onEventMainThread(ResponseEvent event) {
    }

    //默认连接返回键
    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initView() {


        refreshLayout_header = findViewById(R.id.refreshLayout_header);
        shebeibianma = findViewById(R.id.et_shebeibianma);
        ll_shigongdanwei = findViewById(R.id.ll_shigongdanwei);
        shebeimingcheng = findViewById(R.id.et_shebeimingcheng);
        et_gaoji_shebeibianma = findViewById(R.id.et_search_content);
        search_root = findViewById(com.demo.sdk6x.R.id.search_bar);
        gray_layout = findViewById(R.id.gray_layout);
        gaojisousuo = findViewById(R.id.gaojisousuo);
        ll_high_search = findViewById(R.id.ll_high_search);
        search_content = findViewById(com.demo.sdk6x.R.id.content);
        tv_shigongdanewi = findViewById(R.id.tv_shigongdanewi);
        listview_root = findViewById(R.id.listview_root);
        spinner_shigongdanwei = findViewById(R.id.spinner_shigongdanwei);

        // Touching the dimmed overlay hides the advanced search panel and consumes the touch, so
        // the touch goes no further.
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                search_content.setVisibility(View.GONE);

                return true;
            }
        });
        // This row and gaojisousuo run the same toggle, switching the panel between VISIBLE and
        // GONE.
        ll_high_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                } else {
                    search_content.setVisibility(View.VISIBLE);
                }
            }
        });
        gaojisousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                } else {
                    search_content.setVisibility(View.VISIBLE);
                }
            }
        });
        // Consuming every touch on the panel keeps those touches from reaching views beneath it.
        search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        chaxun = findViewById(R.id.chaxun);
        cancel = findViewById(com.demo.sdk6x.R.id.cancel);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // delta is drawn from 0 up to WEEK_IN_MILLIS (604,800,000 ms, which fits in an int), so
        // the header's last-update time shows a moment up to seven days before now.
        Random random = new Random();
        int delta = random.nextInt(((int) DateUtils.WEEK_IN_MILLIS));
        mClassicsHeader = ((ClassicsHeader) mRefreshLayout.getRefreshHeader());
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This call replaces the SimpleDateFormat set on the line above, so the DynamicTimeFormat
        // pattern is the one displayed.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));//修改显示的字

        // Keeps the header's progress drawable; if it is a LayerDrawable, the first layer is kept
        // instead.
        mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        // Pulling down calls onRcvRefresh and pulling up calls onRcvLoadMore. In this class, only
        // handleList calls finishRefresh and finishLoadMore to stop the spinner.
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

        mRecyclerView = findViewById(R.id.base_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mAdpater is set here, before initData runs, so handleList has an adapter to update.
        mAdpater = getListAdapter();
        mRecyclerView.setAdapter(mAdpater);
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        // The action view is always shown; with the default null label it displays empty text.
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(getTvAction());
    }

    protected String getTvAction() {
        return null;
    }

    //获取自定义Application对象
    public MyApplication getMyApplication() {
        return MyApplication.getApplication();
    }

    /**
     * The first call creates the dialog; later calls reuse it and only change its message and
     * cancel flags.
     */
    protected final void showLoadingDialog(String message, boolean cancelable, boolean canceledOutside) {
        if (loadingDialog == null) {
            loadingDialog = creatLoadingDialog(message, cancelable, canceledOutside);
        } else {
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOutside);
        }
        loadingDialog.show();
    }

    protected final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // hide keeps the instance for the next showLoadingDialog.
            loadingDialog.hide();
        }
    }

    public LoadingProgressDialog creatLoadingDialog(String msgContent, boolean cancelable, boolean canceledOutside) {
        LoadingProgressDialog loadingDialog = LoadingProgressDialog.createDialog(this);
        loadingDialog.setMessage(msgContent);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(canceledOutside);
        return loadingDialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // This undoes the event bus registration made in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Feeds one loaded page into the list. For example, starting at PAGE_NUM 1 with isRefresh
     * true, a first list of 10 items replaces the contents and leaves PAGE_NUM at 2 and isRefresh
     * false. A second list of 10 items is then appended and PAGE_NUM becomes 3.
     */
    public void handleList(Collection<T> list) {
        // list must not be null, because isEmpty is called on it unconditionally. An empty page
        // leaves PAGE_NUM and isRefresh unchanged.
        if (list.isEmpty()) {
            // On a refresh, the adapter is still handed the empty list, so old rows do not stay on
            // screen after a refresh that returns nothing.
            if (isRefresh) {
                mAdpater.refresh(list);
            }
            // Both finishers are called because this branch does not know which gesture is
            // pending; it also dismisses the shared loading dialog and shows a no-more-records
            // toast.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(BaseRefreshRecycleviewActivity2.this, "没有更多记录了");
        } else {
            // This branch calls only the finisher for the current mode and does not dismiss the
            // loading dialog.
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
}
