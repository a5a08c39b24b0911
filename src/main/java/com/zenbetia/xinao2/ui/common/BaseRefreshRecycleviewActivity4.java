/*
 * Base screen for paged lists: a pull-to-refresh list, a keyword search box with a per-user search
 * history, and a collapsible advanced-search panel built from subclass-supplied items. onCreate
 * wires views in a fixed order, and subclasses supply the list adapter, title and data loading
 * through the abstract methods, the refresh callbacks and handleList. Search history is read and
 * written on background threads through the Room DAO, and reads come back to the UI thread through
 * the Handler so the history popup can be built or toggled. The advanced-search adapter writes
 * each edit, choice or picked date back into the shared datas list, which subclasses can read when
 * they run a query.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
 * 带下拉刷新、加载更多及高级搜索的RecyclerView列表基类
 *
 */
public abstract class BaseRefreshRecycleviewActivity4<T> extends AppCompatActivity {
    private User user;
    protected LoadingProgressDialog loadingDialog;
    public RecyclerView mRecyclerView;
    public RecyclerView srecyclerview;
    public TextView tvAction;

    /**
     * Paging state: PAGE_NUM starts at 1 and handleList increments it after each non-empty page,
     * so with PAGE_SIZE 10 the second request can ask for page 2 of ten rows.
     */
    protected int PAGE_SIZE = 10;
    protected int PAGE_NUM = 1;

    /**
     * Starts true so the first handleList call replaces the adapter contents; handleList sets it
     * to false after any non-empty page and nothing in this class sets it back, so a caller that
     * wants to replace the list again must set it true first.
     */
    protected boolean isRefresh = true;
    protected BaseRecyclerAdapter<T> mAdpater;
    protected RefreshLayout mRefreshLayout;
    protected ClassicsHeader mClassicsHeader;
    protected Drawable mDrawableProgress;
    protected ClassicsHeader refreshLayout_header;
    protected EditText et_search_content;
    protected TextView tvTitle;
    protected EditText shebeibianma;
    protected EditText shebeimingcheng;
    protected TextView tv_shigongdanewi;
    protected LinearLayout ll_shigongdanwei;
    protected LinearLayout spinner_shigongdanwei;
    protected LinearLayout search_root;
    protected RelativeLayout listview_root;
    protected LinearLayout spinner_root;
    protected View gray_layout;
    protected TextView gaojisousuo;
    protected LinearLayout ll_high_search;
    protected RelativeLayout search_content;
    protected TextView chaxun;
    protected TextView cancel;
    protected RelativeLayout rlNoData;
    protected  MaterialSpinner leftSpinner;
    protected  MaterialSpinner rightSpinner;
    private TextView tvNoData;

    /**
     * Advanced-search items from getSearchData; SearchAdapter reads them by position and its
     * listeners write user input back into them.
     */
    private List<AdvancedSearchItem> datas;
    private SearchAdapter sAdapter;

    /**
     * Message codes the history Handler switches on.
     */
    private static final int HANDLER_HISTORY_FIND_ALL = 17;
    private static final int HANDLER_HISTORY_INSERT = 18 ;

    //记录列表
    ProjectHistoryListWindow projectHistoryListWindow;
    //历史记录数据
    List<HistorycalInfo> historycalInfos;

    /**
     * Created during construction, so it binds to the creating thread's looper (the UI thread for
     * an Activity); background threads post history results here because the popup window must be
     * touched on that thread.
     */
    private Handler handler =new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Builds the popup on first use and only swaps its data afterwards; if it is
                // already showing, the same message closes it instead, so a repeated trigger
                // toggles the list.
                case HANDLER_HISTORY_FIND_ALL:
                    historycalInfos = (List<HistorycalInfo>) msg.obj;
                    if(projectHistoryListWindow == null){
                        projectHistoryListWindow = new ProjectHistoryListWindow(BaseRefreshRecycleviewActivity4.this,historycalInfos,onListSelectLintener);
                    }else {
                        projectHistoryListWindow.setData(historycalInfos);
                    }
                    if(!projectHistoryListWindow.isShowing()){
                        projectHistoryListWindow.showDodnView(search_root);
                    }else {
                        closeAllWindow();
                    }
                    break;
                case HANDLER_HISTORY_INSERT:
                    // Reloads history so the popup shows the current stored entries.
                    findHistoryData();
                    break;
                default:
                    break;
            }
        }
    };

    //历史记录点击监听
    private ProjectHistoryListWindow.OnListSelectLintener onListSelectLintener = new ProjectHistoryListWindow.OnListSelectLintener() {
        @Override
        public void  onlistSelect(HistorycalInfo bean) {
            closeAllWindow();
            LoadingDialogUtil.show(BaseRefreshRecycleviewActivity4.this,R.string.project_getting_project_list);
            et_search_content.setText(bean.getHisName());
            onSearchButtonClick();
        }

        @Override
        public void onDeleteAll() {
            // The delete runs on its own thread because Room rejects queries on the main thread by
            // default; the popup is closed at once without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RoomManager.getInstance(BaseRefreshRecycleviewActivity4.this).getHistorycalDao().deleteAll();
                }
            }).start();

            closeAllWindow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this new instance closes
        // immediately and skips all setup, including the EventBus registration.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        user=HostApplication.getApplication().getCurrentUser();

        //进入页面时始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registered with the shared app manager before the layout is set.
        getMyApplication().getAppManager().addActivity(this);
        setContentView(getLayoutId());

        ImmersionBar.with(this).statusBarColor(com.demo.sdk6x.R.color.bg_new_gray)
                .fitsSystemWindows(true).init();
        EventBusUtil.register(this);

        // datas must be set before initView, because initView attaches the SearchAdapter that
        // reads it; initView also calls getListAdapter and getTitleId, so subclass overrides run
        // while super.onCreate is still executing, before any code the subclass places after it.
        datas = getSearchData();
        initView();
        initData();
        // Runs after initView because the keyboard listener uses search_root.
        initSearchBar();

        //预填首页传入的搜索内容，传入type时展开高级搜索
        String type= getIntent().getStringExtra("type");
        String homepage=getIntent().getStringExtra("homepage");
        // A missing or empty homepage extra leaves the search box empty.
        et_search_content.setText(TextUtils.isEmpty(homepage)?"":homepage);
        // Any non-empty type extra opens the advanced-search panel on entry.
        if (!TextUtils.isEmpty(type))
            search_content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public int getLayoutId() {
        return R.layout.activity_base_refresh_recycleview4;
    }

    /**
     * Called once from initView; the result becomes mAdpater, which handleList fills.
     */
    protected abstract BaseRecyclerAdapter getListAdapter();

    protected abstract String getTitleId();


    protected abstract void initData();

    protected void initSearchBar() {
        // When the soft keyboard closes, focus moves to the search bar container; the search box
        // then loses focus, which also closes the history popup through its focus listener.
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
     * Empty EventBus hooks for subclasses to override.
     */
    public void onEventMainThread(UIEvent event) {

    }


    public void onEventMainThread(ResponseEvent event) {

    }

    public void onBackButtonClicked(View view) {
        this.finish();
    }

    /**
     * Default has no advanced-search items, so SearchAdapter reports zero rows.
     */
    protected List<AdvancedSearchItem> getSearchData(){
        return null;
    }

    /**
     * Collapses the advanced panel, closes the history popup and stores the current keyword in
     * history on a background thread.
     */
    protected void onSearchButtonClick(){
        if (search_content.getVisibility() == View.VISIBLE)
            search_content.setVisibility(View.GONE);
        closeAllWindow();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The text is read on the worker thread; an empty keyword is not stored.
                String sreach = et_search_content.getText().toString();
                if (TextUtils.isEmpty(sreach)) return;
                HistorycalInfo newHistorycalInfo = new HistorycalInfo();
                newHistorycalInfo.setHisName(sreach);
                newHistorycalInfo.setUserId(Integer.parseInt(user.getId()));
                // History type 1 is the same value findHistoryData reads back, so only entries
                // saved here appear in this screen's popup.
                newHistorycalInfo.setHisType(1);
                //查询库中是否存在如果存在直接返回
                List<HistorycalInfo> historycalInfos = RoomManager.getInstance(BaseRefreshRecycleviewActivity4.this).getHistorycalDao().loadAllByIds(user.getId(), 1);
                // A term already stored is not added again; this depends on how HistorycalInfo
                // defines equality.
                if (historycalInfos.contains(newHistorycalInfo)) return;
                //最多保留3条，超出时删除最早的一条
                if (historycalInfos != null && historycalInfos.size() >= 3) {
                    RoomManager.getInstance(BaseRefreshRecycleviewActivity4.this).getHistorycalDao().delete(historycalInfos.get(0));
                }
                RoomManager.getInstance(BaseRefreshRecycleviewActivity4.this).getHistorycalDao().insertAll(newHistorycalInfo);
            }
        }).start();
    }

    private void initView() {
        leftSpinner = findViewById(R.id.spinner_left);
        rightSpinner = findViewById(R.id.spinner_right);
        refreshLayout_header = findViewById(R.id.refreshLayout_header);

        shebeibianma = findViewById(R.id.et_shebeibianma);
        ll_shigongdanwei = findViewById(R.id.ll_shigongdanwei);
        shebeimingcheng = findViewById(R.id.et_shebeimingcheng);
        et_search_content = findViewById(R.id.et_search_content);
        search_root = findViewById(com.demo.sdk6x.R.id.search_bar);
        spinner_root = findViewById(R.id.spinner_bar);
        gray_layout = findViewById(R.id.gray_layout);
        gaojisousuo = findViewById(R.id.gaojisousuo);
        ll_high_search = findViewById(R.id.ll_high_search);
        search_content = findViewById(com.demo.sdk6x.R.id.content);
        tv_shigongdanewi = findViewById(R.id.tv_shigongdanewi);
        listview_root = findViewById(R.id.listview_root);
        spinner_shigongdanwei = findViewById(R.id.spinner_shigongdanwei);
        rlNoData = findViewById(R.id.rl_no_data);
        tvNoData = findViewById(R.id.tv_no_data);
        // The keyboard's search action collapses the panel and runs the same search as the query
        // button; returning false lets the default editor handling continue.
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    if (search_content.getVisibility()==View.VISIBLE)
                        search_content.setVisibility(View.GONE);
                    onSearchButtonClick();
                }
                return false;
            }
        });
        // The gray overlay consumes every touch and uses it to close the advanced-search panel.
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search_content.setVisibility(View.GONE);
                return true;
            }
        });

        // Both the advanced-search row and its label toggle the same panel between shown and gone.
        ll_high_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_content.getVisibility() == View.VISIBLE)
                    search_content.setVisibility(View.GONE);
                else
                    search_content.setVisibility(View.VISIBLE);
            }
        });
        gaojisousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (search_content.getVisibility() == View.VISIBLE)
                    search_content.setVisibility(View.GONE);
                else
                    search_content.setVisibility(View.VISIBLE);
            }
        });
        // Touches inside the panel are consumed so they do not fall through to the overlay or the
        // list beneath.
        search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        chaxun = findViewById(R.id.chaxun);
        cancel = findViewById(com.demo.sdk6x.R.id.cancel);
        mRefreshLayout =  findViewById(R.id.refreshLayout);
        // Random offset below 7*24*60*60*1000 = 604,800,000 ms, so the header's last-update time
        // lands somewhere in the past seven days.
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // The time format set last is the one the header ends up with.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
        // The progress image may be a layer stack; only its first layer is kept in
        // mDrawableProgress.
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        // Pull-down and pull-up gestures go straight to the subclass callbacks, which are expected
        // to fetch data and hand it to handleList.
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
        mAdpater = getListAdapter();
        mRecyclerView.setAdapter(mAdpater);
        srecyclerview = findViewById(R.id.srecyclerview);
        srecyclerview.setLayoutManager(new LinearLayoutManager(this));
        sAdapter = new SearchAdapter();
        srecyclerview.setAdapter(sAdapter);

        // Title and action views come from ids in other resource packages, so the layout must
        // include views with those ids.
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setVisibility(View.VISIBLE);
        // With the default null from getTvAction the action view is visible but shows no text.
        tvAction.setText(getTvAction());
        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchButtonClick();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_content.setVisibility(View.GONE);
            }
        });

        et_search_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus loads history and shows the popup; losing focus closes it.
                if (hasFocus){
                    //显示历史记录
                    findHistoryData();
                }else {
                    closeAllWindow();
                }
            }
        });

    }

    protected String getTvAction() {
        return null;
    }

    public MyApplication getMyApplication() {
        return MyApplication.getApplication();
    }

    protected abstract void onRcvLoadMore();

    protected abstract void onRcvRefresh();


    /**
     * Reuses one dialog instance, creating it on first call and otherwise only updating its
     * message and cancel flags before showing it.
     */
    protected final void showLoadingDialog(String text, boolean isCancelable,
                                           boolean isCanceledOnTouchOutside) {
        if (loadingDialog == null) {
            loadingDialog = creatLoadingDialog(text, isCancelable,
                    isCanceledOnTouchOutside);
        } else {
            loadingDialog.setMessage(text);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        }

        loadingDialog.show();

    }

    protected final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Hides instead of dismissing, so the same dialog can be shown again by
            // showLoadingDialog.
            loadingDialog.hide();
        }

    }


    /**
     * Builds a fresh progress dialog with the given message and cancel behaviour;
     * showLoadingDialog calls it only when no dialog exists yet.
     */
    public LoadingProgressDialog creatLoadingDialog(String text,
                                                    boolean isCancelable, boolean isCanceledOnTouchOutside) {

        LoadingProgressDialog progressDialog = LoadingProgressDialog
                .createDialog(this);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);

        return progressDialog;
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling.
        super.onBackPressed();
        this.finish();
    }

    protected void setNoData(String noData){
        // An empty or null message keeps the text the layout already has.
        if (!TextUtils.isEmpty(noData))
            tvNoData.setText(noData);
    }

    /**
     * Call with each fetched page: it replaces or appends rows depending on isRefresh and closes
     * both refresh indicators.
     */
    public void handleList(Collection<T> items) {
        // An empty page on a refresh clears the list by refreshing with no items; on a load-more
        // the rows stay. Either way PAGE_NUM is unchanged and a "no more records" toast is shown.
        if (items.isEmpty()) {
            if (isRefresh) {
                // 需要刷新
                mAdpater.refresh(items);
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(this, "没有更多记录了");
        } else {
            if (isRefresh) {// 刷新
                mRefreshLayout.finishRefresh();
                mAdpater.refresh(items);
            } else {
                mRefreshLayout.finishLoadMore();
                mAdpater.loadMore(items);
            }
            // After page 1 is shown PAGE_NUM becomes 2 and isRefresh false, so the next non-empty
            // call appends through loadMore.
            PAGE_NUM++;
            isRefresh = false;
        }
    }

    /**
     * Opens a date picker for one advanced-search row and writes the chosen date, formatted by
     * DateUtil, both to the row's text and to the matching item in datas.
     */
    private void setListenerForDateField(LinearLayout ll_date, TextView tv_date_content, int position) {
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerPopup popup = new TimePickerPopup(BaseRefreshRecycleviewActivity4.this)
                        .setTimePickerListener(new TimePickerListener() {
                            @Override
                            public void onTimeConfirm(Date date, View view) {
                                tv_date_content.setText(DateUtil.getDateStr(date));
                                datas.get(position).setEditContent(DateUtil.getDateStr(date));

                            }

                            @Override
                            public void onTimeChanged(Date date) {

                            }
                        });
                XPopup.Builder builder = new XPopup.Builder(BaseRefreshRecycleviewActivity4.this);

                builder.asCustom(popup).show();
            }
        });
    }

    /**
     * Turns off pull-to-refresh, automatic load-more and manual load-more together.
     */
    public void disableRefresh() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
    }
    /**
     * Uses the shared LoadingDialogUtil indicator, separate from loadingDialog above.
     */
    public void loading(String msg) {
        LoadingDialogUtil.show(this, msg);
    }
    public void dismiss() {
        LoadingDialogUtil.dismiss();
    }

    /**
     * Renders datas as form rows, choosing the row layout from each item's type: 1 is a text
     * field, 2 a choice list, 3 a date field.
     */
    class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_edit, parent, false);
                    return new EditViewHolder(view0);
                case 2:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_choose, parent, false);
                    return new ChooseViewHolder(view);
                case 3:
                    View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_date, parent, false);
                    return new DateViewHolder(view1);
                default:
                    break;
            }
            // Any other type gets no holder.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case 1://edit
                    EditViewHolder mHolder0 = (EditViewHolder) holder;
                    mHolder0.tv_editname.setText(datas.get(position).getName());
                    // Only the row with this exact name is limited to four characters.
                    if ("公司代码".equals(datas.get(position).getName())){
                        mHolder0.et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    }
                    // A recycled holder still carries the watcher from its previous row; removing
                    // it first stops edits here from being written into that other item.
                    if (mHolder0.watcher != null) {
                        mHolder0.et_content.removeTextChangedListener(mHolder0.watcher);
                    }
                    mHolder0.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Trimmed text is stored on every change, so datas always matches what
                            // the field shows.
                            datas.get(position).setEditContent(s.toString().trim());
                        }
                    };
                    mHolder0.et_content.addTextChangedListener(mHolder0.watcher);
                    break;
                case 2://choose
                    ChooseViewHolder mHolder = (ChooseViewHolder) holder;
                    mHolder.tv_choose_name.setText(datas.get(position).getName());
                    new CustomSpinner(BaseRefreshRecycleviewActivity4.this, mHolder.spinner_choose, mHolder.tv_choose_content, new CustomSpinner.OnSpinnerListener() {
                        @Override
                        public void back(int pos) {
                            // Choice 0 clears the selection; any other choice stores the index and
                            // the index plus one as strings, so choosing 2 stores "2" and "3".
                            if (pos != 0) {
                                datas.get(position).setSelectedPosition("" + pos);
                                datas.get(position).setSelectedPositionAddOne("" + (pos + 1));
                            } else {
                                datas.get(position).setSelectedPosition("");
                                datas.get(position).setSelectedPositionAddOne("");
                            }

                        }
                    }, (ArrayList) datas.get(position).getDatas(), 0);
                    break;
                case 3://date
                    DateViewHolder mDHolder = (DateViewHolder) holder;
                    mDHolder.tv_date_name.setText(datas.get(position).getName());

                    setListenerForDateField(mDHolder.ll_date, mDHolder.tv_date_content, position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The item's own type decides the row layout, so it must be 1, 2 or 3.
            return datas.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    class EditViewHolder extends RecyclerView.ViewHolder {
        private EditText et_content;
        private TextView tv_editname;
        /**
         * Kept so onBindViewHolder can detach it when the holder is rebound.
         */
        private TextWatcher watcher;

        public EditViewHolder(View itemView) {
            super(itemView);
            et_content = itemView.findViewById(com.demo.sdk6x.R.id.et_content);
            tv_editname = itemView.findViewById(R.id.tv_editname);
        }
    }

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

    /**
     * Closes the history popup only if it exists and is visible, so it can be called at any time.
     */
    void closeAllWindow(){
        if(projectHistoryListWindow !=null && projectHistoryListWindow.isShowing()){
            projectHistoryListWindow.dismiss();
        }
    }

    /**
     * Loads this user's type-1 history on a worker thread and posts it to the Handler, which shows
     * or toggles the popup.
     */
    private void findHistoryData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a logged-in user id there is nothing to load and no popup appears.
                if(user == null || TextUtils.isEmpty(user.getId()))return;
                List<HistorycalInfo> historycalInfos = RoomManager.getInstance(BaseRefreshRecycleviewActivity4.this).getHistorycalDao().loadAllByIds(user.getId(),1);
                // The list is reversed, so the popup shows entries in the opposite order to the
                // DAO's result.
                Collections.reverse(historycalInfos);
                // An empty history sends no message, so the popup is neither shown nor updated.
                if(historycalInfos.isEmpty())return ;
                Message message = Message.obtain();
                message.what = HANDLER_HISTORY_FIND_ALL;
                message.obj = historycalInfos;
                if(handler !=null)handler.sendMessage(message);

            }
        }).start();
    }
}
