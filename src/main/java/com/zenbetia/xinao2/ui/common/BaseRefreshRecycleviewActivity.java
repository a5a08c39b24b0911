/*
 * Base screen for a paged list with pull-to-refresh, load-more and an advanced-search panel.
 * onCreate inflates the layout, then initView wires the widgets, then the subclass's initData
 * runs, and only then is the advanced-search field list taken from getSearchData. Refresh and
 * load-more gestures go to the subclass, which fetches a page and hands the rows to handleList;
 * PAGE_NUM and isRefresh carry the paging state between those calls. Search terms are saved to and
 * read from a Room history table on worker threads, and the handler brings the results back to the
 * UI thread to show them in a drop-down under the search bar.
 */
package com.zenbetia.xinao2.ui.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.room.RoomManager;
import com.zenbetia.xinao.room.entity.HistorycalInfo;
import com.zenbetia.xinao.ui.common.ProjectHistoryListWindow;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.SoftKeyBoardListener;
import com.zenbetia.xinao.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.popup.TimePickerPopup;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.dialog.LoadingProgressDialog;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * @param <T> 绑定数据的bean
 * 说明: 下拉刷新框架  基于SmartRefreshLayout
 */
public abstract class BaseRefreshRecycleviewActivity<T> extends AppCompatActivity {

    public RecyclerView mRecyclerView;
    public RecyclerView srecyclerview;
    protected RefreshLayout mRefreshLayout;
    /**
     * Rows per page; nothing in this class reads it, so it is only for subclasses to use when they
     * build a request.
     */
    protected int PAGE_SIZE = 10;
    /**
     * Next page to ask for; handleList adds one after each non-empty page, so it reads 2 after the
     * first page, 3 after the second, and so on.
     */
    protected int PAGE_NUM = 1;
    /**
     * True while the next page should replace the list rather than add to it; handleList sets it
     * to false after the first non-empty page.
     */
    protected boolean isRefresh = true;
    protected ClassicsHeader mClassicsHeader;
    protected Drawable mDrawableProgress;
    public TextView tvAction;
    protected TextView tvTitle;
    protected MaterialSpinner leftSpinner, rightSpinner;
    protected EditText shebeibianma, shebeimingcheng;
    protected LinearLayout ll_shigongdanwei;
    protected ClassicsHeader refreshLayout_header;
    protected LinearLayout spinner_shigongdanwei;
    protected View gray_layout;
    protected LinearLayout ll_high_search;
    protected TextView tv_shigongdanewi;
    protected TextView cancel;
    protected TextView chaxun;
    protected LinearLayout search_root;
    protected LinearLayout spinner_root;
    protected RelativeLayout listview_root;
    protected EditText et_gaoji_shebeibianma;
    protected TextView gaojisousuo;
    private User user;
    protected LoadingProgressDialog loadingDialog;
    protected RelativeLayout search_content;

    /**
     * Advanced-search fields, each with a type of 1 (text), 2 (choice) or 3 (date); the search
     * adapter reads their types from it and writes what the user enters back into it.
     */
    private List<AdvancedSearchItem> datas;


    /**
     * List adapter returned by getListAdapter; handleList calls its refresh or loadMore.
     */
    private BaseRecyclerAdapter<T> mAdpater;
    /**
     * Adapter for the advanced-search fields in srecyclerview, backed by datas.
     */
    private SearchAdapter sAdapter;
   
    /**
     * Its returned string is set directly as the title text, so it is text, not a resource id.
     */
    protected abstract String getTitleId();

    /**
     * Text for the action view in the title bar; the view is made visible even when this default
     * returns null.
     */
    protected String getTvAction() {
        return null;
    }


    /**
     * Called after initView, so a subclass can use every view that has been looked up.
     */
    protected abstract void initData();

    /**
     * Returned as a raw type and stored as the typed mAdpater; it must hold rows of type T, or
     * handleList's refresh and loadMore calls will get the wrong row type.
     */
    protected abstract BaseRecyclerAdapter getListAdapter();

    /**
     * 刷新加载回调
     */
    protected abstract void onRcvRefresh();

    /**
     * Called on the load-more gesture; the subclass should request page PAGE_NUM and pass the rows
     * to handleList.
     */
    protected abstract void onRcvLoadMore();

    /**
     * Message code for the history query result, whose obj is the reversed list for the current
     * user.
     */
    private static final int HANDLER_HISTORY_FIND_ALL = 17;
    /**
     * Message code that runs the history query again.
     */
    private static final int HANDLER_HISTORY_INSERT = 18;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is only being brought to the front of its task, this new instance
        // closes at once and skips all setup, so none of the fields below get set.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Captured once; the history code reads its id, and onSearchButtonClick parses that id as
        // an int.
        user = HostApplication.getApplication().getCurrentUser();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getMyApplication().getAppManager().addActivity(this);
        // Must come before initView, because every findViewById there depends on this layout; an
        // override of getLayoutId must hold all the ids initView looks up, or the listener calls
        // throw on a null view.
        setContentView(getLayoutId());

        ImmersionBar.with(this)
                .statusBarColor(com.demo.sdk6x.R.color.bg_new_gray)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .init();


        // Paired with the unregister in onDestroy, so events are delivered to onEventMainThread
        // for the life of the activity.
        EventBusUtil.register(this);
        initView();
        initData();
        // Set up after initView because the keyboard listener uses search_root.
        initSearchBar();
        //高级搜索初始化数据
        datas = getSearchData();
    }

    /**
     * Subclasses may override this to use another layout, as long as it keeps the same view ids.
     */
    public int getLayoutId() {
        return R.layout.activity_base_refresh_recycleview2;
    }

    /**
     * When the soft keyboard closes, focus moves to the search bar container. The search edit text
     * then loses focus, and the history drop-down is closed as well.
     */
    protected void initSearchBar() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                search_root.setFocusable(true);
                search_root.setFocusableInTouchMode(true);
                search_root.requestFocus();
                closeAllWindow();
            }
        });

    }


    /**
     * Empty event hooks so that subclasses can override only the ones they need.
     */
    public void onEventMainThread(UIEvent event) {
    }

    public void onEventMainThread(ResponseEvent event) {
    }


    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Default of null leaves the advanced-search list empty, since SearchAdapter counts a null
     * list as zero items.
     */
    protected List<AdvancedSearchItem> getSearchData() {
        return null;
    }

    /**
     * Closes the history drop-down, then on a worker thread saves the typed term as a type-1
     * history entry for the current user; a blank term is not saved. The actual search is left to
     * overrides.
     */
    protected void onSearchButtonClick() {
        closeAllWindow();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sreach = et_gaoji_shebeibianma.getText().toString();
                if (!TextUtils.isEmpty(sreach)) {

                    HistorycalInfo newHistorycalInfo = new HistorycalInfo();
                    newHistorycalInfo.setHisName(sreach);
                    // Integer.parseInt throws NumberFormatException if the user id is not numeric,
                    // which ends only this worker thread.
                    newHistorycalInfo.setUserId(Integer.parseInt(user.getId()));
                    newHistorycalInfo.setHisType(1);
                    //先查一下，如果不在数据库中在插入,不需要返回
                    List<HistorycalInfo> historycalInfos = RoomManager.getInstance(BaseRefreshRecycleviewActivity.this).getHistorycalDao().loadAllByIds(user.getId(), 1);

                    // Relies on HistorycalInfo's equals, so whether a term already saved counts as
                    // a duplicate depends on how that class compares entries.
                    if (historycalInfos.contains(newHistorycalInfo)) {
                        return;
                    }
                    // Caps stored entries: with three or more stored, the entry at index 0 of the
                    // DAO's list is deleted before the insert, so three stored terms plus a new
                    // one leave three.
                    if (historycalInfos != null && historycalInfos.size() >= 3) {
                        RoomManager.getInstance(BaseRefreshRecycleviewActivity.this).getHistorycalDao().delete(historycalInfos.get(0));
                    }
                    RoomManager.getInstance(BaseRefreshRecycleviewActivity.this).getHistorycalDao().insertAll(newHistorycalInfo);


                }
            }
        }).start();
    }

    /**
     * Looks up every view from the layout, then attaches the listeners that open and close the
     * advanced-search panel, run the search, and show history on focus.
     */
    private void initView() {
        cancel = findViewById(com.demo.sdk6x.R.id.cancel);
        leftSpinner = findViewById(R.id.spinner_left);
        rightSpinner = findViewById(R.id.spinner_right);
        refreshLayout_header = findViewById(R.id.refreshLayout_header);
        shebeibianma = findViewById(R.id.et_shebeibianma);
        ll_shigongdanwei = findViewById(R.id.ll_shigongdanwei);
        shebeimingcheng = findViewById(R.id.et_shebeimingcheng);
        et_gaoji_shebeibianma = findViewById(R.id.et_search_content);
        search_root = findViewById(com.demo.sdk6x.R.id.search_bar);
        spinner_root = findViewById(R.id.spinner_bar);
        gray_layout = findViewById(R.id.gray_layout);
        gaojisousuo = findViewById(R.id.gaojisousuo);
        ll_high_search = findViewById(R.id.ll_high_search);
        search_content = findViewById(com.demo.sdk6x.R.id.content);
        tv_shigongdanewi = findViewById(R.id.tv_shigongdanewi);
        listview_root = findViewById(R.id.listview_root);
        spinner_shigongdanwei = findViewById(R.id.spinner_shigongdanwei);

        // A touch on the gray backdrop hides the panel, and returning true consumes the touch so
        // it does not reach the list beneath.
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search_content.setVisibility(View.GONE);
                return true;
            }
        });
        // The advanced-search link and the gaojisousuo view both toggle the panel between visible
        // and gone.
        ll_high_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                } else {
                    search_content.setVisibility(View.VISIBLE);
                }

            }
        });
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
        // Consuming touches on the panel itself stops them from reaching the gray backdrop, which
        // would otherwise hide the panel on any tap inside it.
        if (search_content != null) {
            //这里点击什么都不做，解决点击灰色区域，触发popwindow消失
            search_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        chaxun = findViewById(R.id.chaxun);

        //getViewById
        mRefreshLayout = findViewById(R.id.refreshLayout);

        // The header's last-update time is set to a random moment within the past week;
        // 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int, so nextInt accepts it.
        Random random = new Random();
        int delta = random.nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));//修改显示的刷新时间
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));//修改时间文本

        // Keeps the header's progress drawable; when it is layered, only the first layer is kept.
        mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        // Both gestures are passed straight to the subclass, which must finish them through
        // handleList or the header and footer keep spinning.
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


        //初始化recyclerview
        mRecyclerView = findViewById(R.id.base_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must be assigned before handleList runs, because handleList calls the adapter without a
        // null check.
        mAdpater = getListAdapter();

        mRecyclerView.setAdapter(mAdpater);

        //搜索
        srecyclerview = findViewById(R.id.srecyclerview);
        srecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // At this point datas is still null, since getSearchData runs only after initView returns.
        sAdapter = new SearchAdapter();
        srecyclerview.setAdapter(sAdapter);
        //设置标题
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());

        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        // Always shown; its text comes from getTvAction.
        tvAction.setVisibility(View.VISIBLE);

        tvAction.setText(getTvAction());


        // The query button hides the panel if it is open, then runs the search.
        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                }

                onSearchButtonClick();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_content.setVisibility(View.GONE);
            }
        });

        /**
         * 监听焦点变化，如果获取到了焦点，则进行历史查询
         * 如果失去焦点，则关闭窗口
         */
        et_gaoji_shebeibianma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Gaining focus starts a history query, whose result opens the drop-down; losing focus
            // closes the drop-down.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findHistoryData();
                } else {
                    closeAllWindow();
                }
            }
        });
        /**
         * 点击搜索按钮的时候将数据保存到历史数据中
         */
        et_gaoji_shebeibianma.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled; returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                }
                onSearchButtonClick();
                return true;
            }
            return false;
        });
    }

    public MyApplication getMyApplication() {
        return MyApplication.getApplication();
    }


    /**
     * Builds the dialog on first use and reuses it afterwards, updating its message and cancel
     * flags each time before showing it.
     */
    protected final void showLoadingDialog(String msg, boolean cancelable,
                                           boolean canceledOnTouchOutside) {
        if (loadingDialog == null) {
            loadingDialog = creatLoadingDialog(msg, cancelable,
                    canceledOnTouchOutside);
        } else {
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        loadingDialog.show();
    }

    /**
     * Hides rather than dismisses, so the same dialog can be shown again by showLoadingDialog.
     */
    protected final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    public LoadingProgressDialog creatLoadingDialog(String msg,
                                                    boolean cancelable, boolean canceledOnTouchOutside) {
        LoadingProgressDialog dialog = LoadingProgressDialog.createDialog(this);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }


    @Override
    public void onBackPressed() {
        // The finish after super.onBackPressed closes this activity even when the default back
        // handling would not.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Ends the pending refresh or load-more and applies a page. An empty page clears the list only
     * during a refresh and shows a "no more records" toast. A non-empty page replaces the list on
     * refresh or appends on load-more, then moves PAGE_NUM on and sets isRefresh to false.
     * Example: with PAGE_NUM 1 and isRefresh true, 10 rows replace the list, then PAGE_NUM is 2
     * and the next call appends. Only this method changes these two fields, so a new refresh must
     * first put them back as the caller needs.
     */
    public void handleList(Collection<T> items) {
        if (items.isEmpty()) {
            if (isRefresh) {
                mAdpater.refresh(items);
            }
            // Both finish calls are made because an empty page can end either gesture.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // Also closes any dialog shown through LoadingDialogUtil, such as the one opened when
            // a history entry is picked.
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(this, "没有更多记录了");
        } else {
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mAdpater.refresh(items);
            } else {
                mRefreshLayout.finishLoadMore();
                mAdpater.loadMore(items);
            }

            PAGE_NUM++;
            isRefresh = false;
        }

    }


    /**
     * Holder for a type-1 field: a label and a free-text input.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {
        private EditText et_content;
        private TextView tv_editname;

        public EditViewHolder(View itemView) {
            super(itemView);
            et_content = itemView.findViewById(com.demo.sdk6x.R.id.et_content);
            tv_editname = itemView.findViewById(R.id.tv_editname);

        }
    }

    /**
     * Holder for a type-2 field: a label, a clickable area that opens the choice list, and the
     * text showing the chosen value.
     */
    class ChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_choose_name;
        private LinearLayout spinner_choose;
        private TextView tv_choose_content;

        public ChooseViewHolder(View itemView) {
            super(itemView);
            tv_choose_name = itemView.findViewById(R.id.tv_choose_name);
            spinner_choose = itemView.findViewById(R.id.spinner_choose);
            tv_choose_content = itemView.findViewById(R.id.tv_choose_content);
        }
    }

    /**
     * Holder for a type-3 field: a label, the picked date text, and the row that opens the date
     * picker.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date_name;
        private TextView tv_date_content;
        private LinearLayout ll_date;

        public DateViewHolder(View itemView) {
            super(itemView);
            tv_date_name = itemView.findViewById(R.id.tv_datename);
            tv_date_content = itemView.findViewById(R.id.tv_date_content);
            ll_date = itemView.findViewById(R.id.ll_date);
        }
    }

    class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Picks the layout by field type 1, 2 or 3; any other type gives a null holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            View view = null;
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_edit, parent, false);
                    vh = new EditViewHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_choose, parent, false);
                    vh = new ChooseViewHolder(view);
                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_date, parent, false);
                    vh = new DateViewHolder(view);
                    break;
                default:
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Each field writes what the user enters back into its AdvancedSearchItem at this
            // position, so later code can read the values from datas.
            switch (getItemViewType(position)) {
                case 1:
                    ((EditViewHolder) holder).tv_editname.setText(datas.get(position).getName());
                    // A recycled EditText still has the watcher from its last position in its tag.
                    // Removing it stops typing here from writing into that other item, and the new
                    // watcher is stored in the tag for the next bind.
                    Object oldWatcher = ((EditViewHolder) holder).et_content.getTag();
                    if (oldWatcher instanceof TextWatcher) {
                        ((EditViewHolder) holder).et_content.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            /**
                             * 使用paostion，用于确定就是当前的ViewHolder的postion
                             */
                            datas.get(position).setEditContent(s.toString().trim());
                        }
                    };
                    ((EditViewHolder) holder).et_content.addTextChangedListener(watcher);
                    ((EditViewHolder) holder).et_content.setTag(watcher);
                    break;
                case 2:
                    ChooseViewHolder mHolder = (ChooseViewHolder) holder;
                    mHolder.tv_choose_name.setText(datas.get(position).getName());
                    new CustomSpinner(BaseRefreshRecycleviewActivity.this, mHolder.spinner_choose,
                            mHolder.tv_choose_content, new CustomSpinner.OnSpinnerListener() {
                        @Override
                        public void back(int p) {
                            // Index 0 counts as no choice and clears both values; otherwise the
                            // index is stored as-is and plus one, so index 2 gives "2" and "3".
                            if (p != 0) {
                                datas.get(position).setSelectedPosition(p + "");
                                datas.get(position).setSelectedPositionAddOne(p + 1 + "");
                            } else {
                                //点击第一项的时候，不传数据
                                datas.get(position).setSelectedPosition("");
                                datas.get(position).setSelectedPositionAddOne("");
                            }

                        }
                    }, (ArrayList) datas.get(position).getDatas(), 0);
                    break;
                case 3:
                    DateViewHolder mDHolder = (DateViewHolder) holder;
                    mDHolder.tv_date_name.setText(datas.get(position).getName());
                    datas.get(position).setEditContent(datas.get(position).getEditContent());
                    // Hooks up the date picker with this field's position, so the confirmed date
                    // is written back to the right item.
                    setListenerForDateField(mDHolder.ll_date, mDHolder.tv_date_content, position);
                    break;
            }
        }

        /**
         * The type stored in each search field picks its layout.
         */
        @Override
        public int getItemViewType(int position) {
            // 根据条目的类型加载不同的布局
            return datas.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    /**
     * A click on the date row opens a time picker popup. On confirm the formatted date is shown
     * and saved as the field's content. The chosen position is captured when the listener is
     * attached.
     */
    private void setListenerForDateField(LinearLayout ll_date, final TextView tv_date_content, final int position) {
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerPopup popup = new TimePickerPopup(BaseRefreshRecycleviewActivity.this)
                        .setTimePickerListener(new TimePickerListener() {
                            @Override
                            public void onTimeChanged(Date date) {
                            }

                            @Override
                            public void onTimeConfirm(Date date, View view) {
                                tv_date_content.setText(DateUtil.getDateStr(date));
                                datas.get(position).setEditContent(DateUtil.getDateStr(date));
                            }
                        });
                new XPopup.Builder(BaseRefreshRecycleviewActivity.this).asCustom(popup).show();
            }
        });
    }

    /**
     * Turns off pull-to-refresh, load-more and automatic load-more together, for screens that show
     * a single fixed list.
     */
    public void disableRefresh() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
    }


    /**
     * Uses LoadingDialogUtil, which is separate from the loadingDialog field, so it must be closed
     * with dismiss rather than dismissLoadingDialog.
     */
    public void loading(String msg) {
        LoadingDialogUtil.show(this, msg);
    }

    public void dismiss() {
        LoadingDialogUtil.dismiss();
    }

    ProjectHistoryListWindow projectHistoryListWindow;
    BasePopupView popupView;
    List<HistorycalInfo> historycalInfos;
    /**
     * Looper.myLooper() is read when the activity is constructed, which is on the UI thread, so
     * messages from the worker threads are handled there.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The first result creates the drop-down and later ones replace its data. If the
                // drop-down is already open when a result arrives, it is closed rather than shown
                // again.
                case HANDLER_HISTORY_FIND_ALL:
                    historycalInfos = (List<HistorycalInfo>) msg.obj;
                    if (projectHistoryListWindow == null) {
                        projectHistoryListWindow = new ProjectHistoryListWindow(BaseRefreshRecycleviewActivity.this, historycalInfos, onListSelectLintener);
                    } else {
                        projectHistoryListWindow.setData(historycalInfos);
                    }
                    if (!projectHistoryListWindow.isShowing()) {
                        projectHistoryListWindow.showDodnView(search_root);
                    } else {
                        closeAllWindow();
                    }
                    break;
                case HANDLER_HISTORY_INSERT:
                    findHistoryData();
                    break;
            }
        }
    };

    /**
     * Safe to call at any time; it does nothing before the drop-down exists or while it is hidden.
     */
    void closeAllWindow() {
        if (projectHistoryListWindow != null && projectHistoryListWindow.isShowing()) {
            projectHistoryListWindow.dismiss();
        }
    }

    /**
     * On a worker thread, loads the current user's type-1 history and reverses the order the DAO
     * returns, so the entry at index 0, the one deleted first when the cap is hit, is listed last.
     * An empty result sends no message, so the drop-down does not open.
     */
    private void findHistoryData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (user != null && !TextUtils.isEmpty(user.getId())) {
                    List<HistorycalInfo> historycalInfos = RoomManager.getInstance(BaseRefreshRecycleviewActivity.this).getHistorycalDao().loadAllByIds(user.getId(), 1);
                    Collections.reverse(historycalInfos);

                    if (!historycalInfos.isEmpty()) {
                        Message message = Message.obtain();
                        message.what = HANDLER_HISTORY_FIND_ALL;
                        message.obj = historycalInfos;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                }

            }
        }).start();


    }

    /**
     * Handles the drop-down's two actions: picking an entry fills the search field and runs the
     * search, and delete-all clears the table.
     */
    private ProjectHistoryListWindow.OnListSelectLintener onListSelectLintener = new ProjectHistoryListWindow.OnListSelectLintener() {

        @Override
        public void onlistSelect(HistorycalInfo bean) {
            closeAllWindow();
            // This dialog stays open until something calls LoadingDialogUtil.dismiss, such as
            // handleList or dismiss.
            LoadingDialogUtil.show(BaseRefreshRecycleviewActivity.this, R.string.project_getting_project_list);
            et_gaoji_shebeibianma.setText(bean.getHisName());
            // Searching saves the picked term again, but the duplicate check there skips the
            // insert if the term is already stored.
            onSearchButtonClick();
        }

        @Override
        public void onDeleteAll() {
            // The DAO call runs off the UI thread. The drop-down is closed right away, without
            // waiting for the delete to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RoomManager.getInstance(BaseRefreshRecycleviewActivity.this).getHistorycalDao().deleteAll();
                }
            }).start();
            closeAllWindow();
        }
    };

}
