/*
 * Base screen that shows a paged list with pull-to-refresh and load-more, plus a sliding
 * advanced-search panel whose rows are built from subclass-supplied AdvancedSearchItem data.
 * onCreate wires the views, asks the subclass for its adapter, title and initial data, then stores
 * the search items that SearchAdapter reads on every bind. Refresh and load-more gestures call the
 * abstract onRcvRefresh and onRcvLoadMore, and the subclass feeds each fetched page back through
 * handleList. handleList uses the shared PAGE_NUM and isRefresh fields to decide whether the page
 * replaces or extends the list. Edits and spinner picks in the search panel are written straight
 * back into the datas items, so onSearchButtonClick can read them from there.
 */
package com.zenbetia.xinao2.ui.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.common.ItemLongClickMaskHelper;
import com.zenbetia.xinao.ui.common.ScrollCallbackRecyclerView;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Generic over the row type T that handleList passes to the list adapter.
 */
public abstract class CanMaskRefreshRecycleviewActivity<T> extends AppCompatActivity implements ItemLongClickMaskHelper.ItemMaskClickListener, ScrollCallbackRecyclerView.ScrollCallbackListener {

    protected TextView tvTitle;

    /**
     * Page counters for subclass queries: PAGE_NUM starts at 1 and only handleList advances it, by
     * one per non-empty page.
     */
    protected int PAGE_SIZE = 10;
    protected int PAGE_NUM = 1;


    public ScrollCallbackRecyclerView mRecyclerView;
    public RecyclerView srecyclerview;
    protected RefreshLayout mRefreshLayout;
    /**
     * True means the next page handed to handleList replaces the list, false means it is appended;
     * only handleList changes it, and only to false.
     */
    protected boolean isRefresh = true;
    public ItemLongClickMaskHelper mMaskHelper;
    protected LoadingProgressDialog loadingDialog;
    protected EditText et_gaoji_shebeibianma, shebeibianma, shebeimingcheng;
    protected TextView chaxun, tv_shigongdanewi;
    private BaseRecyclerAdapter<T> mAdpater;
    protected RelativeLayout search_content;
    protected LinearLayout search_root;
    protected View gray_layout;
    protected LinearLayout ll_shigongdanwei, spinner_shigongdanwei;
    protected ClassicsHeader refreshLayout_header;
    BasePopupView popupView;
    protected TextView gaojisousuo;
    protected RelativeLayout listview_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that merely brings an existing instance forward closes this one at once,
        // before any view, event or adapter setup happens.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getMyApplication().getAppManager().addActivity(this);
        this.setContentView(R.layout.activity_mask_refresh_recycleview);
        ImmersionBar.with(this).statusBarColor(com.demo.sdk6x.R.color.bg_new_gray).fitsSystemWindows(true).init();
        EventBusUtil.register(this);
        // initView runs first and calls getListAdapter and getTitleId, so those overrides run
        // before initData.
        initView();
        initData();
        initSearchBar();
        // SearchAdapter reads datas only when the list is laid out, which happens after onCreate,
        // so assigning it after the adapter is attached still fills the panel; a null result
        // leaves the panel empty.
        datas = getSearchData();
    }

    private List<AdvancedSearchItem> datas;

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void scrollChanged() {
        // Any scroll of the main list hides an open long-press mask so it cannot stay over rows
        // that have moved.
        mMaskHelper.dismissMaskLayout();
    }

    /**
     * Hook for subclasses; runs after initView and initData, so all views already exist.
     */
    protected void initSearchBar() {
    }

    public void onEventMainThread(UIEvent event) {
    }

    public void onEventMainThread(ResponseEvent event) {
    }

    public void onBackButtonClicked(View view) {
        this.finish();
    }

    /**
     * Subclasses return the advanced-search rows; each item's getType picks its row layout in
     * SearchAdapter.
     */
    protected List<AdvancedSearchItem> getSearchData() {
        return null;
    }

    protected void onSearchButtonClick() {

    }

    public TextView tvAction;
    protected ClassicsHeader mClassicsHeader;
    protected Drawable mDrawableProgress;
    private CanMaskRefreshRecycleviewActivity.SearchAdapter sAdapter;

    /**
     * Looks up every shared view, sets up the refresh header, both lists and the title bar, and
     * attaches the search-panel click and touch handlers.
     */
    private void initView() {

        refreshLayout_header = findViewById(R.id.refreshLayout_header);
        shebeibianma = findViewById(R.id.et_shebeibianma);
        ll_shigongdanwei = findViewById(R.id.ll_shigongdanwei);
        shebeimingcheng = findViewById(R.id.et_shebeimingcheng);
        et_gaoji_shebeibianma = findViewById(R.id.et_search_content);
        search_root = findViewById(com.demo.sdk6x.R.id.search_bar);
        gray_layout = findViewById(R.id.gray_layout);
        gaojisousuo = findViewById(R.id.gaojisousuo);
        search_content = findViewById(com.demo.sdk6x.R.id.content);
        tv_shigongdanewi = findViewById(R.id.tv_shigongdanewi);
        listview_root = findViewById(R.id.listview_root);
        spinner_shigongdanwei = findViewById(R.id.spinner_shigongdanwei);
        // The gray overlay consumes every touch and closes the search panel, so tapping outside
        // the panel dismisses it.
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search_content.setVisibility(View.GONE);
                return true;
            }
        });
        // Toggles the advanced-search panel between shown and gone.
        gaojisousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                } else {
                    search_content.setVisibility(View.VISIBLE);
                }
            }
        });
        // Returning true swallows touches on the panel itself, so they do not fall through to the
        // overlay behind it and close the panel.
        search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        chaxun = findViewById(R.id.chaxun);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 更新时间格式
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        //可以设置任意时间
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // delta is below 7 days in milliseconds, 604,800,000, which fits in an int, so the header
        // starts with a random last-update time within the past week.
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This later call replaces the SimpleDateFormat set on the line above, so the dynamic
        // format is the one shown.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));//自定义时间显示
        mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
        // When the progress image is layered, only its first layer is kept in mDrawableProgress.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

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
        // Only the main list takes a scroll callback and the long-press mask helper; the search
        // list gets neither.
        mRecyclerView = findViewById(R.id.base_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setScrollCallbackListener(this);
        mMaskHelper = new ItemLongClickMaskHelper(this);
        mMaskHelper.setMaskItemListener(this);
        mAdpater = getListAdapter();
        mRecyclerView.setAdapter(mAdpater);

        srecyclerview = findViewById(R.id.srecyclerview);
        srecyclerview.setLayoutManager(new LinearLayoutManager(this));
        sAdapter = new SearchAdapter();
        srecyclerview.setAdapter(sAdapter);

        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(this.getTitleId());

        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        // The action text is always made visible; the default null from getTvAction leaves it
        // blank.
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(getTvAction());
        // The query button closes the panel first if it is open, then hands off to the subclass
        // search hook.
        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                }
                onSearchButtonClick();
            }
        });

    }

    protected String getTvAction() {
        return null;
    }

    public MyApplication getMyApplication() {
        return MyApplication.getApplication();
    }


    /**
     * Keeps a single dialog for the activity: the first call creates it, later calls reuse it with
     * the new message and cancel settings.
     */
    protected final void showLoadingDialog(String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        if (loadingDialog == null) {
            loadingDialog = creatLoadingDialog(msg, cancelable, canceledOnTouchOutside);
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        loadingDialog.show();
    }

    protected final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // hide rather than dismiss keeps the same dialog object for the next showLoadingDialog
            // call.
            loadingDialog.hide();
        }
    }

    public LoadingProgressDialog creatLoadingDialog(String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        LoadingProgressDialog dialog = LoadingProgressDialog.createDialog(this);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Applies one fetched page; data must not be null, because isEmpty is called on it directly.
     */
    public void handleList(Collection<T> data) {
        if (data.isEmpty()) {
            // An empty first page clears the list with the empty data; an empty later page leaves
            // the loaded rows in place.
            if (isRefresh) {
                mAdpater.refresh(data);
            }
            // Both spinners are stopped on an empty page because either gesture may have asked for
            // it; PAGE_NUM is not advanced.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(this, "没有更多记录了");
        } else {
            // Example: starting from PAGE_NUM 1 and isRefresh true, the first non-empty page
            // replaces the list and sets PAGE_NUM to 2 and isRefresh to false; the next non-empty
            // page is appended and sets PAGE_NUM to 3.
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mAdpater.refresh(data);
            } else {
                mRefreshLayout.finishLoadMore();
                mAdpater.loadMore(data);
            }
            PAGE_NUM++;
            // Resetting isRefresh and PAGE_NUM for a new pull-to-refresh is left to subclass code,
            // since nothing here sets them back.
            isRefresh = false;
        }
    }

    /**
     * Turns off pull-to-refresh, automatic load-more and manual load-more, for screens that show a
     * single page.
     */
    public void disableRefresh() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Builds the advanced-search rows from datas, where view type 1 is a text field and 2 is a
     * dropdown, and writes user input back into the matching item.
     */
    class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View editview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_edit, parent, false);
                    return new CanMaskRefreshRecycleviewActivity.EditViewHolder(editview);
                case 2:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_choose, parent, false);
                    return new CanMaskRefreshRecycleviewActivity.ChooseViewHolder(view);
            }
            return null;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    // A recycled holder may still carry the watcher from its previous position, so
                    // that watcher is removed first; otherwise typing would also write into the
                    // earlier item.
                    CanMaskRefreshRecycleviewActivity.EditViewHolder mHolder = (CanMaskRefreshRecycleviewActivity<T>.EditViewHolder) holder;
                    mHolder.tv_editname.setText(datas.get(position).getName());
                    if (mHolder.watcher != null) {
                        mHolder.et_content.removeTextChangedListener(mHolder.watcher);
                    }
                    mHolder.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // position is captured at bind time, so the trimmed text goes to the
                            // item this holder was last bound to.
                            datas.get(position).setEditContent(editable.toString().trim());
                        }
                    };
                    mHolder.et_content.addTextChangedListener(mHolder.watcher);

                    break;
                case 2:
                    CanMaskRefreshRecycleviewActivity.ChooseViewHolder mHolder2 = (CanMaskRefreshRecycleviewActivity<T>.ChooseViewHolder) holder;
                    mHolder2.tv_choose_name.setText(datas.get(position).getName());
                    // A new spinner is built on every bind with initial selection 0, fed the
                    // item's own option list.
                    new CustomSpinner(CanMaskRefreshRecycleviewActivity.this, mHolder2.spinner_choose, mHolder2.tv_choose_content, new CustomSpinner.OnSpinnerListener() {
                        @Override
                        public void back(int pos) {
                            // Position 0 clears both fields; any other pick stores it twice, for
                            // example pick 3 stores "3" and "4".
                            if (pos != 0) {
                                datas.get(position).setSelectedPosition(pos + "");
                                datas.get(position).setSelectedPositionAddOne(pos + 1 + "");
                            } else {
                                datas.get(position).setSelectedPosition("");
                                datas.get(position).setSelectedPositionAddOne("");
                            }
                        }
                    }, (ArrayList) datas.get(position).getDatas(), 0);
                    break;

                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row type comes straight from the item, so it must match the cases in
            // onCreateViewHolder and onBindViewHolder.
            return datas.get(position).getType();
        }

        @Override
        public int getItemCount() {
            // no search items when getSearchData() is not overridden
            return datas == null ? 0 : datas.size();
        }
    }

    /**
     * Inner class so the adapter can reach its fields; watcher holds the listener attached at the
     * last bind so it can be removed on rebind.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_editname;
        private EditText et_content;
        private TextWatcher watcher;

        public EditViewHolder(View view) {
            super(view);
            this.et_content = view.findViewById(com.demo.sdk6x.R.id.et_content);
            this.tv_editname = view.findViewById(R.id.tv_editname);
        }
    }


    class ChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_choose_name,
                tv_choose_content;
        private LinearLayout spinner_choose;

        public ChooseViewHolder(View view) {
            super(view);
            this.tv_choose_name = view.findViewById(R.id.tv_choose_name);
            this.spinner_choose = view.findViewById(R.id.spinner_choose);
            this.tv_choose_content = view.findViewById(R.id.tv_choose_content);
        }
    }


    /**
     * Called once, from initView; the result becomes the adapter that handleList refreshes or
     * extends.
     */
    protected abstract BaseRecyclerAdapter getListAdapter();

    protected abstract void initData();

    /**
     * Its result is used directly as the title text.
     */
    protected abstract String getTitleId();

    /**
     * Called from the pull-to-refresh gesture; the subclass fetches data and passes it to
     * handleList.
     */
    protected abstract void onRcvRefresh();

    protected abstract void onRcvLoadMore();

    /**
     * Each call builds and shows a new popup and replaces popupView, so dismiss only reaches the
     * most recent one.
     */
    public void loading(String msg) {
        popupView = new XPopup.Builder(this)


                .asLoading(msg);
        popupView.show();
    }

    public void dismiss() {
        // Dismisses only when a popup exists and is currently showing, so calling it with nothing
        // open does nothing.
        if (popupView != null)
            if (popupView.isShow())
                popupView.dismiss();
    }
}
