/*
 * Builds a menu screen with a row of up to nine common apps on top and, below it, every app
 * grouped by category in a vertical list that stays in step with a tab bar. Menus passed through
 * setMenus are split into groups and scene entries when the lazy view is created. The user's
 * common apps are then fetched into apps, and copyapps keeps the last confirmed set. Edit mode,
 * entered by the edit button or a long press, flips canAdd and canDel flags on shared AppMenu
 * objects so both grids show add or delete badges; saving sends the ids in order, and cancelling
 * copies the snapshot back. A search collects apps by name and opens another screen with them.
 */
package com.zenbetia.xinao.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AppMenu;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.main.response.AddMenuResponse;
import com.zenbetia.xinao.ui.main.response.MyMenuBean;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.android.material.tabs.TabLayout;
import com.shizhefei.fragment.LazyFragment;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * 功能菜单页.
 */
public class MainMenuSceneWorkFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Groups built from menus. Index i is both tab i and row i of the lower list, so the scroll
     * listener and the tab listener can map positions one to one.
     */
    private List<AppGroup> listAppGroup = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private TabLayout mTabLayout;
    /**
     * True while the lower list is being dragged or is settling. It stops a tab that was selected
     * by scrolling from starting a second smooth scroll to that same group.
     */
    private boolean isScroll;
    private RecyclerView.SmoothScroller mSmoothScroller;
    /**
     * Height of the lower list, captured after each nested grid finishes layout. It is used with
     * itemHeight to size the footer row.
     */
    private int mRecyclerViewHeight;
    private boolean isInit = true;
    private EditText etSearch;
    private TextView tvSearch;
    private android.widget.RelativeLayout reSearch;
    private android.widget.ImageView ivCancel;
    private boolean isSearch;
    private android.widget.TextView tvEdit;
    /**
     * Sections built from menus. Tapping an app outside edit mode runs execute on every section
     * entry whose name equals that app's name.
     */
    private List<SceneWorkSection> scene;
    /**
     * Live common-app list. After the first fetch or the first add, it is the same list object the
     * top adapter shows, so adds, removes and swaps on it change the grid after a notify.
     */
    private List<AppMenu> apps = new ArrayList<>();
    private RecyclerView topRecycle;
    private TopAdapter topAdapter;
    private TextView tvKe;
    /**
     * Must be set through setMenus before the lazy view is created, because findViews reads its
     * size straight away.
     */
    private List<AppMenu> menus;
    private TextView tvAllmenu;
    private RecyclerView mRecyclerView;
    private AppGroupAdapter appGroupAdapter;
    private LinearLayout linZhanwei;
    private TextView tvCancel;
    /**
     * Last confirmed common list. It is filled by the fetch, replaced after a successful save, and
     * copied back into apps when an edit is abandoned.
     */
    private List<AppMenu> copyapps = new ArrayList<>();
    /**
     * Matches from the last search; cleared and rebuilt on each search.
     */
    private List<AppMenu> goneapps = new ArrayList<>();
    /**
     * True between entering edit mode and saving, cancelling or pressing back. Item taps, drag
     * reordering and the back key all branch on it.
     */
    private boolean isedit = false;
    private LinearLayout linVisi;
    /**
     * Time of the last back key event outside edit mode, used by the exit check in getFocus.
     */
    private long exitTime = 0;

    /**
     * Inflates the layout, registers the host activity (not this fragment) with the event bus,
     * then wires up every view.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain_scene_work);
        EventBusUtil.register(getActivity());
        findViews();
    }

    /**
     * Order matters here. The layout manager and smooth scroller are created before any tab is
     * added, because adding the first tab selects it and fires the tab listener, which uses both.
     * Groups and scene are built before the adapters that read them. getMyMenu runs after
     * topAdapter exists, so its callback can bind data.
     */
    private void findViews() {
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        reSearch = (android.widget.RelativeLayout) findViewById(R.id.re_search);
        ivCancel = (android.widget.ImageView) findViewById(R.id.iv_cancel);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvKe = (TextView) findViewById(R.id.tv_ke);
        tvAllmenu = (TextView) findViewById(R.id.tv_allmenu);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        linZhanwei = (LinearLayout) findViewById(R.id.li_zhanwei);
        linVisi = (LinearLayout) findViewById(R.id.lin_visi);
        mTabLayout = (TabLayout) findViewById(R.id.tab_app_group);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_all);
        // The count is the size of the raw menus list, not the sum of the group sizes.
        tvAllmenu.setText("全部应用（" + menus.size() + "）");
        initRecyclerView();
        initTabLayout();
        listAppGroup = DataServer.getListAppGroup(menus);
        scene = DataServer.getScene(menus);
        // One tab per group, added in list order so that tab positions equal row positions in the
        // lower list.
        for (AppGroup g : listAppGroup) {
            mTabLayout.addTab(mTabLayout.newTab().setText(g.getName()));
        }
        appGroupAdapter = new AppGroupAdapter(listAppGroup, getActivity());
        mRecyclerView.setAdapter(appGroupAdapter);
        topRecycle = (RecyclerView) findViewById(R.id.top_recycle);
        // Five columns, the same as the group grids.
        topRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        topAdapter = new TopAdapter();
        topRecycle.setAdapter(topAdapter);
        // 常用应用支持拖拽排序
        DefaultItemCallback callback = new DefaultItemCallback(topAdapter);


        // Dragging in the top grid reaches TopAdapter.onItemMove, which reorders apps only while
        // editing.
        final DefaultItemTouchHelper helper = new DefaultItemTouchHelper(callback);
        helper.attachToRecyclerView(topRecycle);

        tvEdit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        // The request is asynchronous. Until it answers, apps is an empty list that is not bound
        // to topAdapter.
        getMyMenu();

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getAction();
                }
                // Returning false leaves every key, back included, to the default handling.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edtText) {

                // The clear icon shows only while the box holds text, so clearing the text also
                // hides it.
                ivCancel.setVisibility(TextUtils.isEmpty(edtText) ? View.GONE : View.VISIBLE);
            }
        });


    }

    /**
     * Hides the soft keyboard of the window that holds the given view, using that view's window
     * token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initTabLayout() {
        // A tab tap scrolls the lower list so the chosen group snaps to the top. When the
        // selection came from the list's own scrolling, isScroll is true and no scroll is started,
        // so the list and the tabs do not keep driving each other.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isInit) {
                    isInit = false;
                }
                int postion = tab.getPosition();
                if (!isScroll) {
                    mSmoothScroller.setTargetPosition(postion);
                    mLinearLayoutManager.startSmoothScroll(mSmoothScroller);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Loads the user's saved common apps. On code "00000", the returned list replaces apps and is
     * appended to copyapps. The placeholder shows when that list is empty, and the grid is rebound
     * only when it is not. Other codes are ignored, and a failed request is only logged.
     */
    private void getMyMenu() {
        final User user = HostApplication.getApplication().getCurrentUser();

        Observable<MyMenuBean> publishEntity = RetrofitUtil.getInstance().getService(
                ApiService.class, Constants.BASEURL_LOGIN)
                .getMyMenu(user.getId());
        ObservableDecorator.decorate(publishEntity).subscribe(new SimpleSubscriber<MyMenuBean>() {


            @Override
            public void onHandleError(String errorInfo) {

                LogUtils.e("TAG", "获取施工动态总计数失败");
            }

            @Override
            public void onNext(MyMenuBean myMenuBean) {
                if (myMenuBean.getCode().equals("00000")) {
                    apps = myMenuBean.getData();
                    // addAll appends, so copyapps ends up holding the server list added after
                    // whatever it already held.
                    copyapps.addAll(apps);
                    if (ListUtil.isEmpty(apps)) {
                        linZhanwei.setVisibility(View.VISIBLE);
                    } else {
                        linZhanwei.setVisibility(View.GONE);
                    }
                    if (!ListUtil.isEmpty(apps)) {
                        // Hands the same list object to the adapter, so later changes to apps show
                        // after a notify.
                        topAdapter.setNewData(apps);
                        topAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }

    /**
     * SNAP_TO_START makes a target group's header land at the top of the list rather than at the
     * nearest edge. The scroll listener records whether the list is moving and selects the tab
     * that matches the first visible row. The footer row has no tab, so getTabAt returns null
     * there and nothing changes.
     */
    private void initRecyclerView() {
        mSmoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroller knows whether it has to move up
                // or down to reach the target.
                return mLinearLayoutManager.computeScrollVectorForPosition(targetPosition);
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // For example, when row 3 is the first visible row, tab 3 is selected. Nothing
                // happens if it is already selected.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                TabLayout.Tab tab = mTabLayout.getTabAt(firstPosition);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }

            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    /**
     * Must be called once the view exists. It makes the root view focusable and takes focus so
     * back key events reach this listener. In edit mode, back throws away unsaved changes the same
     * way the cancel button does. Otherwise, a back key event that comes within 2000 ms of the
     * previous one finishes the activity.
     */
    public void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {


                    //按返回键执行的操作
                    if (isedit) {
                        isedit = false;
                        reSearch.setVisibility(View.VISIBLE);
                        tvKe.setVisibility(View.GONE);
                        tvEdit.setText("编辑");
                        tvCancel.setVisibility(View.GONE);
                        // Restores apps from the snapshot. Because the top adapter holds this same
                        // list, the grid shows the confirmed set again.
                        apps.clear();
                        apps.addAll(copyapps);
                        // Add badges are cleared on every group app, and delete badges are cleared
                        // on the restored common apps.
                        for (AppGroup appGroup : listAppGroup) {
                            List<AppMenu> appsgroup = appGroup.getApps();
                            for (AppMenu app : appsgroup) {
                                app.setCanAdd(false);
                            }
                        }
                        if (!ListUtil.isEmpty(apps)) {
                            for (AppMenu app : apps) {
                                app.setCanDel(false);
                            }

                        }
                        appGroupAdapter.notifyDataSetChanged();
                        topAdapter.notifyDataSetChanged();
                    } else {
                        // For example, an event at 10000 ms only stores the time. A next one at
                        // 11500 ms (a gap of 1500) finishes the activity, while one at 12500 ms (a
                        // gap of 2500) just starts a new window.
                        if (System.currentTimeMillis() - exitTime > 2000) {
                            exitTime = System.currentTimeMillis();
                        } else {
                            getActivity().finish();
                        }
                    }


                    // Back is consumed here in both branches, so the activity's own back handling
                    // does not see it.
                    return true;
                }
                return false;

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Setting empty text also hides this icon through the text watcher.
                isSearch = false;
                hideKeyboard(etSearch);
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                // Cancel abandons the edit, doing the same restore as the back key in getFocus.
                isedit = false;
                reSearch.setVisibility(View.VISIBLE);
                tvKe.setVisibility(View.GONE);
                tvEdit.setText("编辑");
                tvCancel.setVisibility(View.GONE);
                apps.clear();
                apps.addAll(copyapps);
                for (AppGroup appGroup : listAppGroup) {
                    List<AppMenu> appsgroup = appGroup.getApps();
                    for (AppMenu app : appsgroup) {
                        app.setCanAdd(false);
                    }
                }
                if (!ListUtil.isEmpty(apps)) {
                    for (AppMenu app : apps) {
                        app.setCanDel(false);
                    }

                }
                appGroupAdapter.notifyDataSetChanged();
                topAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_edit:
                // Save branch. It leaves edit mode, clears the badges, shows the placeholder if
                // the list was emptied, and then sends the current order. The screen is reset
                // before the request, so it is already out of edit mode whatever the server
                // answers.
                if (isedit) {
                    reSearch.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvKe.setVisibility(View.GONE);
                    isedit = false;
                    tvEdit.setText("编辑");
                    for (AppGroup appGroup : listAppGroup) {
                        List<AppMenu> appsgroup = appGroup.getApps();
                        for (AppMenu app : appsgroup) {
                            app.setCanAdd(false);
                        }
                    }
                    if (!ListUtil.isEmpty(apps)) {
                        for (AppMenu app : apps) {
                            app.setCanDel(false);
                        }

                    }
                    appGroupAdapter.notifyDataSetChanged();
                    topAdapter.notifyDataSetChanged();

                    if (ListUtil.isEmpty(apps)) {
                        linZhanwei.setVisibility(View.VISIBLE);
                    }
                    saveMenu();
                } else {
                    // Enters edit mode: hides the search bar and the placeholder, shows cancel and
                    // the hint, then sets the badges through editMenu.
                    reSearch.setVisibility(View.GONE);
                    linZhanwei.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    isedit = true;
                    tvKe.setVisibility(View.VISIBLE);
                    tvEdit.setText("保存");
                    editMenu();
                }

                break;
            case R.id.tv_search:

                // Empty text does nothing. Otherwise, every group app whose name contains the text
                // as a case-sensitive substring is collected, so an app listed in two groups is
                // collected twice.
                String searchContent = etSearch.getText().toString();
                if (!TextUtils.isEmpty(searchContent)) {
                    goneapps.clear();
                    for (AppGroup appGroup : listAppGroup) {
                        List<AppMenu> apps = appGroup.getApps();
                        for (AppMenu app : apps) {
                            if (app.getName().contains(searchContent)) {
                                goneapps.add(app);
                            }
                        }
                    }
                    if (!ListUtil.isEmpty(goneapps)) {
                        //收起键盘
                        hideKeyboard(etSearch);

                        // The query text is put into the intent before the box is cleared, and the
                        // full menus list goes along with it.
                        Intent intent = new Intent(getActivity(), SceneWorkActivity.class);
                        intent.putExtra("data", (Serializable) goneapps);
                        intent.putExtra("search", etSearch.getText().toString());
                        intent.putExtra("menus", (Serializable) menus);
                        etSearch.setText("");
                        startActivity(intent);

                    } else {

                        ToastUtil.showShort(getActivity(), "没有搜索到匹配应用");
                    }


                }
                break;
        }
    }

    /**
     * Sends the ids of apps in their current order, together with the user id. On code "00000",
     * the snapshot is replaced with apps and an event carrying apps is posted on the bus. Any
     * other code shows the server's hint message, and a failed request shows a toast.
     */
    private void saveMenu() {
        final User user = HostApplication.getApplication().getCurrentUser();

        AddMenuResponse addMenuResponse = new AddMenuResponse();
        ArrayList<String> strings = new ArrayList<>();
        for (AppMenu app : apps) {
            strings.add(app.getId());
        }
        addMenuResponse.setMenuIds(strings);
        addMenuResponse.setUserId(user.getId());
        Observable<MyMenuBean> publishEntity = RetrofitUtil.getInstance().getService(
                ApiService.class, Constants.BASEURL_LOGIN)
                .saveMyMenu(addMenuResponse);
        ObservableDecorator.decorate(publishEntity).subscribe(new SimpleSubscriber<MyMenuBean>() {


            @Override
            public void onHandleError(String errorInfo) {
                LogUtils.e("TAG", "保存失败" + errorInfo);
                ToastUtil.showShort(getActivity(), "保存失败");
            }

            @Override
            public void onNext(MyMenuBean myMenuBean) {
                if (myMenuBean.getCode().equals("00000")) {
                    copyapps.clear();
                    copyapps.addAll(apps);
                    ResponseEvent fragment = new ResponseEvent(10300000);
                    fragment.setData(apps);
                    EventBusUtil.post(fragment);
                } else {
                    ToastUtil.showShort(getActivity(), myMenuBean.getHintMessage());
                }
            }
        });
    }

    /**
     * Shows an add badge on every group app except those already in the common list, which are
     * matched by name rather than id. Common apps get a delete badge and have jumping turned off.
     * For example, with common apps A and B, group apps A, B and C end up with only C showing add.
     * Both adapters are then fully refreshed so the new flags are drawn.
     */
    public void editMenu() {

        for (AppGroup appGroup : listAppGroup) {
            List<AppMenu> appsgroup = appGroup.getApps();
            for (AppMenu app : appsgroup) {
                app.setCanAdd(true);
            }
        }

        if (!ListUtil.isEmpty(apps)) {
            for (AppMenu a : apps

                    ) {
                a.setCanJump(false);
                a.setCanDel(true);
            }
            for (AppMenu ap : apps

                    ) {
                for (AppGroup g : listAppGroup

                        ) {
                    List<AppMenu> appsgroup = g.getApps();
                    for (AppMenu appgroup : appsgroup) {
                        if (ap.getName().equals(appgroup.getName())) {
                            appgroup.setCanAdd(false);
                        }
                    }
                }


            }

        }


        appGroupAdapter.notifyDataSetChanged();
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Cell for one app inside a group grid. The add badge follows canAdd, so it changes on the
     * next bind after the flags are set.
     */
    class MyAdapter extends BaseQuickAdapter<AppMenu, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.app_grid_item);
        }


        @Override
        protected void convert(BaseViewHolder helper, final AppMenu appmenu) {

            ImageView iv_icon = (ImageView) helper.getView(R.id.img_icon);
            if (!TextUtils.isEmpty(appmenu.getImgUrl())) {
                Glide.with(getActivity()).load(appmenu.getImgUrl()).into(iv_icon);
            }

            final ImageView add = (ImageView) helper.getView(R.id.menuadd);

            TextView tvName = (TextView) helper.getView(com.zenbetia.xinao.pre.R.id.tv_name);
            tvName.setText(appmenu.getName());
            add.setVisibility(appmenu.isCanAdd() ? View.VISIBLE : View.GONE);

            // A long press enters edit mode in the same way as the edit button, except that the
            // placeholder is left as it is.
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isedit = true;
                    reSearch.setVisibility(View.GONE);
                    tvKe.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvEdit.setText("保存");
                    editMenu();
                    return true;
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode, a tap runs every scene entry with the same name, then
                    // logs it and sends an analytics event with the menu name and a fixed product
                    // name. In edit mode, taps do nothing here.
                    if (!isedit) {
                        for (SceneWorkSection t : scene) {
                            AppMenu menu = t.t;
                            if (menu.getName().equals(appmenu.getName())) {
                                menu.execute();
                            }
                        }
                        LogUtil.e("TAG", appmenu.getName());
                        //埋点
                        JSONObject propertys = new JSONObject();
                        try {

                            propertys.put("菜单名称", appmenu.getName());
                            propertys.put("产品名称", "工程数字化");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ZhugeSDK.getInstance().track(getActivity(), "工程_点击菜单_Android", propertys);
                    }
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Limit of nine. With 8 apps the add goes through and makes 9; with 9, a toast
                    // explains the limit instead.
                    if (apps.size() < 9) {

                        appmenu.setCanDel(true);
                        appmenu.setCanAdd(false);

                        apps.add(appmenu);
                        // When the fetch returned nothing, topAdapter never received apps. The
                        // first add binds the list so that later changes to it show.
                        if (apps.size() == 1) {
                            linZhanwei.setVisibility(View.GONE);
                            topAdapter.setNewData(apps);

                        }

                        topAdapter.notifyDataSetChanged();
                        String id1 = appmenu.getId();
                        // This cell is not rebound here, so its badge is hidden directly.
                        add.setVisibility(View.GONE);

                    } else {
                        ToastUtil.showShort(getActivity(), "常用应用最多添加9个应用，超出的部分请先移除后再添加");
                    }
                }
            });

        }
    }

    /**
     * Cell for one common app, and also the drag target through ItemTouchHelperAdapter. The delete
     * badge follows canDel.
     */
    class TopAdapter extends BaseQuickAdapter<AppMenu, BaseViewHolder> implements ItemTouchHelperAdapter {

        public TopAdapter() {
            super(R.layout.app_grid_item);
        }


        @Override
        protected void convert(final BaseViewHolder helper, final AppMenu appmenu) {
            ImageView iv_icon = (ImageView) helper.getView(R.id.img_icon);
            if (!TextUtils.isEmpty(appmenu.getImgUrl())) {
                Glide.with(getActivity()).load(appmenu.getImgUrl()).into(iv_icon);
            }
            final ImageView delete = (ImageView) helper.getView(R.id.menudelete);
            TextView tvName = (TextView) helper.getView(com.zenbetia.xinao.pre.R.id.tv_name);
            tvName.setText(appmenu.getName());

            delete.setVisibility(appmenu.isCanDel() ? View.VISIBLE : View.GONE);


            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    isedit = true;
                    reSearch.setVisibility(View.GONE);
                    tvKe.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvEdit.setText("保存");
                    editMenu();
                    return true;
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isedit) {
                        for (SceneWorkSection t : scene) {
                            AppMenu menu = t.t;
                            if (menu.getName().equals(appmenu.getName())) {
                                menu.execute();
                            }
                        }
                        LogUtil.e("TAG", appmenu.getName());
                        //埋点
                        JSONObject propertys = new JSONObject();
                        try {

                            propertys.put("菜单名称", appmenu.getName());
                            propertys.put("产品名称", "工程数字化");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ZhugeSDK.getInstance().track(getActivity(), "工程_点击菜单_Android", propertys);
                    }
                }
            });
            // Restores the add badge on every group app with the same name, then removes the item
            // at its adapter position from apps. No header is added to this adapter, so that
            // position is the list index.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (AppGroup appGroup : listAppGroup
                            ) {
                        List<AppMenu> appsgroup = appGroup.getApps();
                        for (AppMenu a : appsgroup

                                ) {
                            if (a.getName().equals(appmenu.getName())) {
                                a.setCanAdd(true);
                            }
                        }

                    }

                    int i = helper.getAdapterPosition();

                    apps.remove(i);
                    // The lower list is fully rebound so that the restored add badges show.
                    appGroupAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();

                }
            });


        }

        /**
         * Swaps two entries in apps while editing and tells the adapter, and this order is what
         * saveMenu later sends. Positions outside apps are ignored. For example, dragging from 0
         * to 1 in [A, B, C] gives [B, A, C].
         */
        @Override
        public void onItemMove(RecyclerView.ViewHolder source, int fromPosition, int toPosition) {

            if (isedit) {
                if (fromPosition < apps.size() && toPosition < apps.size()) {
                    Collections.swap(apps, fromPosition, toPosition);
                    notifyItemMoved(fromPosition, toPosition);
                }
            }

        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder source) {

        }

        @Override
        public void onItemSelect(RecyclerView.ViewHolder source) {
            source.itemView.setScaleX(1.2f); //选中拖拽之后放大1.2倍
            source.itemView.setScaleY(1.2f);
        }

        @Override
        public void onItemClear(RecyclerView.ViewHolder source) {
            source.itemView.setScaleX(1f); //放大倍数还原回去
            source.itemView.setScaleY(1f);

            // Logs how many common apps remain once a drag ends.
            Log.e(TAG, "onItemClear: " + apps.size());
        }

    }

    /**
     * Lower list: one row per group, each holding a non-scrolling five-column grid, plus one blank
     * footer row at the end. The footer lets the last group still be scrolled up to the top when
     * its tab snaps to it.
     */
    class AppGroupAdapter extends RecyclerView.Adapter {

        private Context context;

        protected List<AppGroup> mData;

        /**
         * Shared by every group's inner grid, so item views are reused across groups.
         */
        private RecyclerView.RecycledViewPool mRecycledViewPool;

        //item类型
        public static final int VIEW_TYPE_ITEM = 1;

        //底部item类型
        public static final int VIEW_TYPE_FOOTER = 2;

        public AppGroupAdapter(List<AppGroup> data, Context context) {
            mData = data;
            this.context = context;
            mRecycledViewPool = new RecyclerView.RecycledViewPool();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
                return new ItemVH(view);
            } else {
                // 底部占位，高度为列表高度减去最后一项的高度
                View view = new View(context);
                // For example, a 1200 px list with a 400 px measured group row gives an 800 px
                // footer. The height is fixed when the footer view is created; if no grid has
                // finished layout by then, both values are 0 and the footer gets no height.
                Log.e("footer", "parentHeight: " + mRecyclerViewHeight + "--itemHeight: " + itemHeight);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRecyclerViewHeight - itemHeight));
                return new FootVH(view);
            }
        }

        /**
         * Height of whichever group row most recently finished laying out its grid, which is not
         * always the last group.
         */
        private int itemHeight;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
                final ItemVH vh = (ItemVH) holder;
                // The header shows the group name followed by its app count.
                final int i = mData.get(position).getApps().size();
                vh.tvGroup.setText(mData.get(position).getName() + "（" + i + "）");
                vh.recyclerView.setRecycledViewPool(mRecycledViewPool);
                vh.recyclerView.setHasFixedSize(false);
                vh.recyclerView.setNestedScrollingEnabled(false);
                // Turning off vertical scrolling leaves all vertical movement to the outer list.
                // onLayoutCompleted records both heights for the footer.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        super.onLayoutCompleted(state);
                        mRecyclerViewHeight = mRecyclerView.getHeight();
                        itemHeight = vh.itemView.getHeight();
                    }
                };

                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                vh.recyclerView.setLayoutManager(gridLayoutManager);
                // A new inner adapter is created on each bind and fed the group's own AppMenu
                // objects, so flag changes made elsewhere appear after the outer notify.
                MyAdapter myAdapter = new MyAdapter();
                vh.recyclerView.setAdapter(myAdapter);
                myAdapter.setNewData(mData.get(position).getApps());
            }
        }

        @Override
        public int getItemCount() {
            // One extra position for the footer. For example, 4 groups give 5 items, with the
            // footer at position 4.
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mData.size()) {
                return VIEW_TYPE_FOOTER;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        class ItemVH extends RecyclerView.ViewHolder {
            private TextView tvGroup;
            private RecyclerView recyclerView;

            public ItemVH(View itemView) {

                super(itemView);
                tvGroup = itemView.findViewById(com.zenbetia.xinao.pre.R.id.tv_name);
                recyclerView = itemView.findViewById(R.id.recycler);
            }
        }

        class FootVH extends RecyclerView.ViewHolder {

            public FootVH(View itemView) {
                super(itemView);
            }


        }

    }

    /**
     * Keeps a reference to the caller's list. Call it before the lazy view is created, since
     * findViews builds the groups, the scene and the count from it.
     */
    public void setMenus(List<AppMenu> menus1) {
        menus = menus1;
    }

}
