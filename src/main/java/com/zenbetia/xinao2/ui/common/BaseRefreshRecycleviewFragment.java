/*
 * Base fragment that combines a pull-to-refresh, load-more list with a collapsible advanced-search
 * panel, and leaves data loading to subclasses. onCreateView inflates the layout, registers with
 * the event bus, wires views and listeners in initView, then calls the subclass's initData and
 * initSearchBar before reading the search rows from getSearchData. Refresh and load-more gestures
 * call the abstract onRcvRefresh and onRcvLoadMore; the subclass then passes results back to
 * handleList, which uses isRefresh and PAGE_NUM to choose between replacing and appending and to
 * move to the next page. SearchAdapter draws one row per AdvancedSearchItem in datas, and each row
 * writes the user's input back into its item for onSearchButtonClick to read.
 */
package com.zenbetia.xinao2.ui.common;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * T is the element type of the list; subclasses supply the adapter, the initial load, the refresh
 * and load-more handlers, and a title.
 */
public abstract class BaseRefreshRecycleviewFragment<T> extends Fragment {


    protected RefreshLayout mRefreshLayout;
    protected Drawable mDrawableProgress;
    protected ClassicsHeader mClassicsHeader;
    public RecyclerView mRecyclerView;
    public RecyclerView srecyclerview;
    //页码
    protected int PAGE_SIZE = 10;
    /**
     * Page to request next; handleList adds one after each non-empty batch, so a first batch of
     * page 1 leaves it at 2.
     */
    protected int PAGE_NUM = 1; // 初始化
    /**
     * True means the next non-empty batch replaces the list; handleList sets it to false after any
     * non-empty batch, so later batches are appended unless a subclass sets it back to true.
     */
    protected boolean isRefresh = true;
    protected LoadingProgressDialog loadingDialog;
    protected LinearLayout ll_shigongdanwei;
    protected EditText et_gaoji_shebeibianma; // 高级查询设备编码
    protected EditText shebeimingcheng;
    protected EditText shebeibianma;
    protected ClassicsHeader refreshLayout_header;
    protected LinearLayout spinner_shigongdanwei;
    protected TextView tv_shigongdanewi;
    protected LinearLayout search_root;
    /**
     * Rows of the advanced-search panel; null when getSearchData is not overridden, and each row's
     * input is stored back into its item.
     */
    private List<AdvancedSearchItem> datas;
    protected TextView gaojisousuo;
    protected View gray_layout;
    protected RelativeLayout search_content;
    private SearchAdapter sAdapter;
    protected RelativeLayout listview_root;
    /**
     * Set once in initView from getListAdapter; handleList and handleListRefresh always update
     * this instance.
     */
    private BaseRecyclerAdapter<T> mAdpater;
    protected TextView chaxun;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // container.
        View view = inflater.inflate(getlayoutId(), null);
        //软键盘始终隐藏
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Paired with the unregister in onDestroy so the onEventMainThread overloads receive
        // events for the fragment's lifetime.
        EventBusUtil.register(this);
        // initView runs first so the refresh layout, list adapter and search views exist before
        // initData and initSearchBar run; datas is assigned last.
        initView(view);
        initData();
        initSearchBar();
        datas = getSearchData();
        return view;
    }

    /**
     * Default has no search rows; getItemCount turns the null into an empty panel.
     */
    protected List<AdvancedSearchItem> getSearchData() {
        return null;
    }


    /**
     * 设置布局文件
     */
    public int getlayoutId() {

        // An overriding layout must still contain every id initView looks up, because most of
        // those views are used without a null check.
        return R.layout.fragment_base_refresh_recycleview;
    }

    protected void initSearchBar() {

    }

    ;


    @Override
    public void onDestroy() {
        // Balances the register call in onCreateView.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * Empty handlers for the event types; subclasses override the ones they need.
     */
    public void onEventMainThread(UIEvent event) {
    }

    public void onEventMainThread(ResponseEvent event) {
    }

    /**
     * 返回按钮
     */
    public void onBackButtonClicked(View view) {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }


    public void initView(View view) {
        refreshLayout_header = view.findViewById(R.id.refreshLayout_header);
        shebeibianma = view.findViewById(R.id.et_shebeibianma);
        ll_shigongdanwei = view.findViewById(R.id.ll_shigongdanwei);
        shebeimingcheng = view.findViewById(R.id.et_shebeimingcheng);
        et_gaoji_shebeibianma = view.findViewById(R.id.et_search_content);
        search_root = view.findViewById(com.demo.sdk6x.R.id.search_bar);
        gray_layout = view.findViewById(R.id.gray_layout);
        gaojisousuo = view.findViewById(R.id.gaojisousuo);
        search_content = view.findViewById(com.demo.sdk6x.R.id.content);
        tv_shigongdanewi = view.findViewById(R.id.tv_shigongdanewi);
        listview_root = view.findViewById(R.id.listview_root);
        spinner_shigongdanwei = view.findViewById(R.id.spinner_shigongdanwei);
        // Touching the dimmed overlay hides the search panel, and returning true consumes the
        // touch so it goes no further.
        gray_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                search_content.setVisibility(View.GONE);
                return true;
            }
        });
        // The advanced-search button toggles the panel between shown and gone.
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
        // Every touch on the panel is consumed, so it is not passed on to views behind it.
        search_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        chaxun = view.findViewById(R.id.chaxun);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Random offset below seven days in milliseconds (7*24*60*60*1000 = 604,800,000, which
        // fits in an int); the header's last-update time is set to now minus this offset.
        int delta = new Random().nextInt(7 * 24 * 60 * 60 * 1000);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - delta));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // The header's timestamp is shown through a DynamicTimeFormat with the pattern "更新于 %s".
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        // Keeps the header's progress drawable, using its first layer when it is a LayerDrawable.
        mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(ClassicsHeader.ID_IMAGE_PROGRESS)).getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }

        // Both gestures only delegate; the subclass must later call handleList or
        // handleListRefresh, which stop the header and footer animations.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                onRcvLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                onRcvRefresh();
            }
        });
        //列表
        mRecyclerView = view.findViewById(R.id.base_recyclerview);
        // Vertical linear layout for the main list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Subclass adapter is fetched once and reused for every later refresh and append.
        mAdpater = getListAdapter();
        mRecyclerView.setAdapter(mAdpater);
        srecyclerview = view.findViewById(R.id.srecyclerview);
        srecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // SearchAdapter reads the datas field on each call instead of keeping a copy, so rows
        // assigned after this line still show up.
        sAdapter = new SearchAdapter();
        srecyclerview.setAdapter(sAdapter);
        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel before running the subclass's search so the results list is
                // visible.
                if (search_content.getVisibility() == View.VISIBLE) {
                    search_content.setVisibility(View.GONE);
                }
                onSearchButtonClick();

            }
        });
    }


    /**
     * No-op by default; subclasses read the values stored in the search items here.
     */
    protected void onSearchButtonClick() {

    }

    protected abstract void onRcvRefresh();

    /**
     * Adapter for the main list; it must support refresh and loadMore, which handleList calls.
     */
    protected abstract BaseRecyclerAdapter getListAdapter();

    protected abstract void onRcvLoadMore();

    protected abstract void initData();

    protected abstract String getTitleId();

    /**
     * Optional hook with a null default.
     */
    protected String getTvAction() {
        return null;
    }

    public MyApplication getMyApplication() {
        return MyApplication.getApplication();
    }


    /**
     * A single dialog is reused: the first call creates it, and later calls only update its
     * message and cancel flags before showing it again.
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

    protected final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // hide() leaves the instance in place so showLoadingDialog can show it again.
            loadingDialog.hide();
        }
    }


    public LoadingProgressDialog creatLoadingDialog(String msg, boolean cancelable,
                                                    boolean canceledOnTouchOutside) {
        // Built with the host activity as context, so this needs the fragment to be attached.
        LoadingProgressDialog dialog = LoadingProgressDialog
                .createDialog(getActivity());
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }


    /**
     * Applies one loaded batch: for example, with PAGE_NUM 1 and isRefresh true, ten items replace
     * the list and leave PAGE_NUM 2 and isRefresh false; a following batch of ten is appended and
     * leaves PAGE_NUM 3; an empty batch then shows a toast and leaves both values unchanged.
     */
    public void handleList(Collection<T> items) {
        // items must not be null. An empty batch clears the list only during a refresh, stops both
        // animations and dismisses the shared loading dialog.
        if (items.isEmpty()) {
            if (isRefresh) {
                mAdpater.refresh(items);
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(getActivity(), "没有更多记录了");
        } else {
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
                mAdpater.refresh(items);
            } else {
                mRefreshLayout.finishLoadMore();
                mAdpater.loadMore(items);

            }
            PAGE_NUM += 1;
            isRefresh = false;
        }
    }

    /**
     * Replaces the list and stops only the refresh animation; PAGE_NUM and isRefresh are not
     * touched.
     */
    public void handleListRefresh(Collection<T> items) {
        mRefreshLayout.finishRefresh();
        mAdpater.refresh(items);
    }

    /**
     * 设置日期控件
     */
    private void setListenerForDateField(LinearLayout ll_date, final TextView tv_date_content, final int position) {
        // The listener is set again on each bind with the current position, so a recycled row
        // writes its picked date to the item it now shows.
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日期选择
                TimePickerPopup popup = new TimePickerPopup(getActivity())
                        .setTimePickerListener(new TimePickerListener() {
                            @Override
                            public void onTimeChanged(Date date) {
                            }

                            @Override
                            public void onTimeConfirm(Date date, View view) {
                                // The confirmed date goes into the row's text view and into the
                                // row's item in datas, like the edit and choose rows.
                                tv_date_content.setText(DateUtil.getDateStr(date));
                                datas.get(position).setEditContent(DateUtil.getDateStr(date));
                            }
                        });
                new XPopup.Builder(getActivity())
                        .asCustom(popup)
                        .show();
            }
        });
    }

    /**
     * Chooses a row layout from each item's getType: 1 for a text field, 2 for a dropdown choice,
     * 3 for a date picker.
     */
    class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 3: { // 日期选择
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_date, parent, false);
                    return new DateViewHolder(view);
                }
                case 2: {
                    //选择哪个类型
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_choose, parent, false);
                    return new ChooseViewHolder(view);
                }
                case 1: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_search_edit, parent, false);
                    return new EditViewHolder(view);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 3:
                    DateViewHolder mDHolder = (DateViewHolder) holder;
                    mDHolder.tv_date_name.setText(datas.get(position).getName());
                    // The name comes from the item; the picked date is shown only after the user
                    // confirms one.
                    setListenerForDateField(mDHolder.ll_date, mDHolder.tv_date_content, position);
                    break;
                case 2: {
                    final ChooseViewHolder mHolder = (ChooseViewHolder) holder;
                    mHolder.tv_choose_name.setText(datas.get(position).getName());
                    // A new spinner is built on each bind from the item's option list, with
                    // position 0 preselected.
                    new CustomSpinner(getActivity(), mHolder.spinner_choose, mHolder.tv_choose_content, new CustomSpinner.OnSpinnerListener() {

                        @Override
                        public void back(int pos) { // 选择项的位置，0代表请选择，其它代表对应的数据项
                            // Position 0 is the placeholder; picking position 2 stores "2" and
                            // "3", and going back to 0 stores empty strings in both.
                            if (pos != 0) {
                                datas.get(position).setSelectedPosition(pos + "");
                                datas.get(position).setSelectedPositionAddOne((pos + 1) + "");
                            } else {
                                datas.get(position).setSelectedPosition("");
                                datas.get(position).setSelectedPositionAddOne("");
                            }

                        }
                    }, (ArrayList)datas.get(position).getDatas(), 0);
                    break;
                }
                case 1:
                    ((EditViewHolder) holder).tv_editname.setText(datas.get(position).getName());
                    EditViewHolder eHolder = (EditViewHolder) holder;
                    // The watcher from an earlier bind is removed first; otherwise a recycled
                    // field would keep writing text into the item it showed before.
                    if (eHolder.watcher != null) {
                        eHolder.et_content.removeTextChangedListener(eHolder.watcher);
                    }
                    eHolder.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Trimmed text is stored, so "  abc " is saved as "abc".
                            datas.get(position).setEditContent(s.toString().trim());
                        }
                    };
                    eHolder.et_content.addTextChangedListener(eHolder.watcher);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Called only when getItemCount is above zero, so datas is not null here.
            return datas.get(position).getType();
        }

        @Override
        public int getItemCount() {
            // 未提供高级查询项时列表为空
            return datas == null ? 0 : datas.size();
        }
    }

    class EditViewHolder extends RecyclerView.ViewHolder {
        private EditText et_content;
        private TextView tv_editname;
        /**
         * Holds the watcher attached at the last bind so that the next bind can remove it.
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
     * Turns off pull-to-refresh, automatic load-more and manual load-more together.
     */
    public void disableRefresh() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
    }


    public void loading(String msg) {
        // Keeps the popup so dismiss can close it later.
        popupView = new XPopup.Builder(getActivity()).asLoading(msg).show();
    }

    public void dismiss() {
        // Does nothing if no popup was shown or it has already closed.
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
    }

    /**
     * Shared by loading and dismiss.
     */
    BasePopupView popupView;


}
