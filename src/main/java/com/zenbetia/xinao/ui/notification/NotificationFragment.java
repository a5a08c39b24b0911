/*
 * Shows one of two paged notification lists for the current user, the unhandled list (status "0")
 * or the handled list (status "1"), chosen by the isShow argument, with pull-to-refresh, load
 * more, single delete and batch delete. Requests go out through NotificationBusinessService, and
 * their results come back later as ResponseEvents on the event bus, where onEventMainThread sends
 * them to handlers that replace or append the adapter's data. The cached lists, the server totals
 * and isRequest carry state from those handlers to onFragmentStartLazy, which puts this tab's list
 * back when the fragment starts again. The fragment registers on the bus when its view is built
 * and unregisters when the view is destroyed.
 */
package com.zenbetia.xinao.ui.notification;

import android.widget.Toast;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.model.view.NotificationCountHolder;
import com.zenbetia.xinao.network.response.adapter.NotificationAdapter;
import com.zenbetia.xinao.network.response.model.notification.GetNotificationByUserResponse;
import com.zenbetia.xinao.service.NotificationBusinessService;
import com.zenbetia.xinao.ui.widget.picture.OnAdapterItemListener;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationFragment extends LazyFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = NotificationFragment.class.getName();
    /**
     * The page counters are static, so every instance of this fragment shares them. A first-page
     * request resets its counter to 1, and each load more raises it by one.
     */
    private static int pageNoOld = 1;
    /**
     * Used both as the request's page size and as the divisor in onLoadMore's page limit.
     */
    private static int pageSize = 10;
    private static int pageNoNew = 1;
    private TextView delete;
    private User user;
    private boolean isShowNew;
    private RecyclerView mRecyclerView;
    private NotificationListAdapter adapter;
    /**
     * 全选按钮
     */
    private Button bt_selectedall;
    private Button bt_delete, bt_cancel;
    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    /**
     * Set to true in onLoadMore just before a next-page request, so the response handler appends
     * instead of replacing. Cleared after the response is handled, or cleared by a failed list
     * response.
     */
    private boolean isNewLoadMore;
    private boolean isOldLoadMore;
    private RelativeLayout ll_btn_group1;
    private SmoothCheckBox cb_right_arrow;
    /**
     * Each holds the adapter's list as last set by a response handler. onFragmentStartLazy puts it
     * back into the adapter. Both are null until the first response for their tab.
     */
    private List<Notification> notificationsNew;
    private List<Notification> notificationsOld;
    /**
     * Handed to the adapter when it is built, and read by both delete controls. Cleared before
     * each first request and after each successful delete.
     */
    private List<Notification> deleteItem = new ArrayList<>();

    private List<String> listStr = new ArrayList<>();
    /**
     * Stays false until initUI sends the first request, and until then onFragmentStartLazy
     * restores nothing.
     */
    private boolean isRequest;
    private LinearLayout ll_btn_group;
    /**
     * Server totals from the last first-page response of each tab. They decide whether load more
     * is enabled and how many pages onLoadMore may fetch.
     */
    private int newCount = 0;
    private int oldCount = 0;
    /**
     * 是否是删除之后的请求
     */
    private boolean isDeleteRequest;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (adapter == null || ll_btn_group1 == null) return;
                    adapter.showCheckBox();
                    ll_btn_group1.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    if (adapter == null || ll_btn_group1 == null) return;
                    adapter.hideCheckBox();
                    ll_btn_group1.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    public NotificationFragment() {
    }

    /**
     * isShow true makes this the unhandled ("0") list, and false makes it the handled ("1") list.
     * It is kept in the arguments too, so a fragment that the system re-creates through the
     * no-argument constructor reads it back in initUI.
     */
    public NotificationFragment(boolean isShow) {
        isShowNew = isShow;
        Bundle args = new Bundle();
        args.putBoolean("isShow", isShow);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        LogUtils.e(TAG, "onFragmentStartLazy()");
        // 设置是否加入加载更多
        if (isRequest) {
            if (isShowNew) {
                adapter.setNewData(notificationsNew);
                mRefreshLayout.setEnableLoadMore(newCount > 10);
            } else {
                adapter.setNewData(notificationsOld);
                mRefreshLayout.setEnableLoadMore(oldCount > 10);
            }
            // A new array sized to the data starts every row unselected and keeps the flags lined
            // up with the rows.
            adapter.setChecks(new boolean[adapter.getData().size()]);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_notification);
        EventBusUtil.register(this);
        initUI();
        setListeners();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        LogUtils.e(TAG, "onResumeLazy()");
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        LogUtils.e(TAG, "onPauseLazy()");
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initUI() {
        // Requires arguments to be set. A fragment built with the no-argument constructor and no
        // arguments would fail here on a null Bundle.
        isShowNew = getArguments().getBoolean("isShow");
        user = HostApplication.getApplication().getCurrentUser();

        delete = (TextView) findViewById(R.id.delete);

        ll_btn_group1 = (RelativeLayout) findViewById(R.id.ll_btn_group1);

        cb_right_arrow = (SmoothCheckBox) findViewById(R.id.cb_right_arrow);
        // bt_delete gets its label here. bt_selectedall and cb_right_arrow both trigger select-all
        // later.
        ll_btn_group1 = (RelativeLayout) findViewById(R.id.ll_btn_group1);
        bt_delete = (Button) findViewById(R.id.bt_delete);
        bt_delete.setText(R.string.notification_delete);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_selectedall = (Button) findViewById(R.id.bt_selecteall);
        ll_btn_group = (LinearLayout) findViewById(R.id.ll_btn_group);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.srl_notification);

        // The cast requires the refresh layout's header to be a ClassicsHeader.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // 刷新头中最后的刷新时间(根据刷新的动作显示最后刷新的时间)
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // 刷新头中第一次刷新时间(设置参数)
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));

        // This call replaces the SimpleDateFormat set just above, so the DynamicTimeFormat pattern
        // is the one that takes effect.
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_notification);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // On first creation notificationsNew is still null. The first response fills the adapter
        // through setNewData.
        adapter = new NotificationListAdapter(R.layout.item_notification_center_layout,
                notificationsNew, deleteItem);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        requestGetMsgByUser();
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);// 是否启用下拉刷新功能
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void setListeners() {
        // The clicked view's id tells the row's delete button apart from the row itself.
        adapter.setItemListener(new OnAdapterItemListener() {
            @Override
            public void onItemClickListener(View view, int position, Object o) {
                Notification item = (Notification) o;
                LogUtils.e(TAG, "adapter.setOnItemChildClickListener");
                String notificationId;
                // 是否是处理过的消息，处理过的消息直接跳转到详情中，未处理的消息要先进行处理状态的更改。
                isDeleteRequest = false;

                switch (view.getId()) {
                    case R.id.btnDelete:
                        notificationId = String.valueOf(item.getId());
                        deleteNotificationDialog(notificationId);
                        break;
                    case R.id.cl_item_notification:
                        // 处理过。直接跳转到详情中
                        if (!isShowNew) {
                            if (!adapter.getData().isEmpty()) {
                                UIEvent event = new UIEvent(UIEventStatus.NOTIFICATION_VIEWED, getActivity());
                                event.setData(item);
                                EventBusUtil.post(event);
                            }
                            // 未处理过。
                        } else {
                            // 点击更改未已处理。然后再执行重新请求未处理的消息列表，刷新处理中列表页面,处理详情
                            if (!adapter.getData().isEmpty()) {
                                notificationId = String.valueOf(item.getId());
                                // UPDATE_MESSAGE_STATE_NEW is passed as the response id, so
                                // success reaches the UPDATE case in onEventMainThread, which
                                // reloads both lists. The viewed event below is posted right away
                                // and does not wait for that response.
                                NotificationBusinessService.getInstance().updateMsgState(notificationId, ResponseEventStatus.UPDATE_MESSAGE_STATE_NEW);
                                UIEvent event = new UIEvent(UIEventStatus.NOTIFICATION_VIEWED, getActivity());
                                event.setData(item);
                                EventBusUtil.post(event);
                            }
                        }
                        break;

                }
            }
        });

        // 批量删除按钮
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isEmpty(deleteItem)) {
                    ToastUtil.show(getActivity(), "请选择删除项", Toast.LENGTH_SHORT);
                } else {
                    // listStr is reused on every click, so it is cleared before the ids of the
                    // current selection are added.
                    listStr.clear();
                    for (Notification notification : deleteItem) {
                        listStr.add(String.valueOf(notification.getId()));
                    }
                    String notificationId = StringUtil.listConvertStr(listStr);
                    deleteNotificationDialog(notificationId);
                }
            }
        });
        // 取消号按钮
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            // In either tab, clears the display flag on every row, redraws the list and hides the
            // ll_btn_group bar.
            @Override
            public void onClick(View v) {
                if (isShowNew) {
                    for (Notification entity : adapter.getData()) {
                        entity.setDisplay(false);
                    }
                } else {
                    for (Notification entity : adapter.getData()) {
                        entity.setDisplay(false);
                    }
                }
                adapter.notifyDataSetChanged();
                ll_btn_group.setVisibility(View.GONE);
            }
        });
        bt_selectedall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.selectedAll();
            }
        });
        // 全选按钮
        cb_right_arrow.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                adapter.selectedAll();
            }
        });
        // Behaves the same as the bt_delete listener: an empty selection shows a toast, otherwise
        // the joined ids go to the dialog.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isEmpty(deleteItem)) {
                    ToastUtil.show(getActivity(), "请选择删除项", Toast.LENGTH_SHORT);
                } else {
                    listStr.clear();
                    for (Notification notification : deleteItem) {
                        listStr.add(String.valueOf(notification.getId()));
                    }
                    String notificationId = StringUtil.listConvertStr(listStr);
                    deleteNotificationDialog(notificationId);
                }
            }
        });
    }

    /*-------------------------------------下面是请求数据的相关方法---------------------------------------------------*/

    /**
     * 进行首次网络请求
     */
    private void requestGetMsgByUser() {
        // Set before the request, so onFragmentStartLazy starts restoring the cached list from now
        // on.
        isRequest = true;
        // 开始进行请求,必须先清空
        deleteItem.clear();
        if (isShowNew) {
            LoadingDialogUtil.show(getActivity(), R.string.notification_getting);
            requestDefaultNew();
        } else {
            LoadingDialogUtil.show(getActivity(), R.string.notification_getting);
            requestDefaultOld();
        }
    }

    /**
     * Resets the shared unhandled page to 1. This is used by first load, pull-to-refresh and
     * reloads after a state change or delete.
     */
    private void requestDefaultNew() {
        LogUtils.e(TAG, "requestDefaultNew()");
        pageNoNew = 1;
        NotificationBusinessService.getInstance().getNoticeMsgNewByUser(user, "0", pageNoNew, pageSize, 2);
    }

    private void requestDefaultOld() {
        pageNoOld = 1;
        LogUtils.e(TAG, "requestDefaultOld()");
        NotificationBusinessService.getInstance().getNoticeMsgOldByUser(user, "1", pageNoOld, pageSize, 2);
    }

    /**
     * The page is raised before the request. If the response fails, onEventMainThread lowers it
     * again so the same page can be asked for once more.
     */
    private void requestLoadMoreNew() {
        pageNoNew++;
        NotificationBusinessService.getInstance().getNoticeMsgNewByUser(user, "0", pageNoNew, pageSize, 2);
    }

    private void requestLoadMoreOld() {
        pageNoOld++;
        NotificationBusinessService.getInstance().getNoticeMsgOldByUser(user, "1", pageNoOld, pageSize, 2);

    }

    /*-------------------------------------下面是响应数据的相关方法---------------------------------------------------*/
    private void handleGetMsgNewByUser(ResponseEvent event) {
        // A first-page response posts NOTIFICATION_POINT with the unread count. It stores the
        // total in newCount and the total in NotificationCountHolder, replaces the rows, and
        // enables load more only for a total over 10. A load-more response is appended instead. In
        // both cases the list is then cached and the selection flags are rebuilt.
        finishLoad();
        GetNotificationByUserResponse response = (GetNotificationByUserResponse) event.getData();
        if (!isNewLoadMore) {
            isNewLoadMore = false;
            UIEvent e = new UIEvent(UIEventStatus.NOTIFICATION_POINT);
            e.setData(response.getUnreadcount());
            EventBusUtil.post(e);
            newCount = response.getCount();
            NotificationCountHolder.getInstance().setUnreadCount(response.getCount());
            adapter.setNewData(NotificationAdapter.getInstance().adaptMsgResponse(response));
            mRefreshLayout.setEnableLoadMore(newCount > 10);
        } else {
            loadMoreAddData(response);
            isNewLoadMore = false;
        }

        notificationsNew = adapter.getData();
        adapter.setChecks(new boolean[adapter.getData().size()]);
    }

    private void finishLoad() {
        // Both checks are needed because the response may answer either a pull-to-refresh or a
        // load more.
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.finishRefresh();
        if (mRefreshLayout.isLoading()) mRefreshLayout.finishLoadMore();
    }

    /**
     * Same steps as the unhandled handler, except no unread-count event is posted and nothing is
     * written to NotificationCountHolder.
     */
    private void handleGetMsgOldByUser(ResponseEvent event) {
        finishLoad();
        GetNotificationByUserResponse response = (GetNotificationByUserResponse) event.getData();
        if (!isOldLoadMore) {
            oldCount = response.getCount();
            isOldLoadMore = false;
            adapter.setNewData(NotificationAdapter.getInstance().adaptMsgResponse(response));
            mRefreshLayout.setEnableLoadMore(oldCount > 10);
        } else {
            loadMoreAddData(response);
            isOldLoadMore = false;
        }

        notificationsOld = adapter.getData();
        adapter.setChecks(new boolean[adapter.getData().size()]);
    }

    /**
     * Appends the page and keeps load more on only for a full page. With pageSize 10, a page of 10
     * keeps it on, while a page of 4 or an empty page turns it off.
     */
    private void loadMoreAddData(GetNotificationByUserResponse response) {
        List<Notification> data = NotificationAdapter.getInstance().adaptMsgResponse(response);
        // 加入的数据
        adapter.addData(data);
        mRefreshLayout.setEnableLoadMore(!data.isEmpty() && data.size() == pageSize);
    }

    // 刷新论理，第一页
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.e(TAG, "onRefresh");
        if (isShowNew) requestDefaultNew();
        else requestDefaultOld();
    }

    // 加载更多，多页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (isShowNew) {
            // Load more is requested only while the current page is below count / pageSize, rounded
            // up so that a last partial page is fetched too. With newCount 25 and pageSize 10 the
            // limit is 3, so pages 2 and 3 are fetched, and once pageNoNew is 3 no request is sent
            // and the spinner is finished. isNewLoadMore is set first so the response is appended
            // rather than replacing the list.
            if (pageNoNew < (newCount + pageSize - 1) / pageSize) {
                isNewLoadMore = true;
                requestLoadMoreNew();
            } else refreshLayout.finishLoadMore();
        } else {
            if (pageNoOld < (oldCount + pageSize - 1) / pageSize) {
                isOldLoadMore = true;
                requestLoadMoreOld();
            } else refreshLayout.finishLoadMore();
        }
    }

    /*-------------------------------------下面是删除的相关方法---------------------------------------------------*/
    private void deleteNotification(String notificationId) {
        isDeleteRequest = false;
        LoadingDialogUtil.show(getActivity(), R.string.notification_delete_going);
        NotificationBusinessService.getInstance().deleteMsgs(notificationId,
                isShowNew ? ResponseEventStatus.DELETE_MESSAGE_NEW : ResponseEventStatus.DELETE_MESSAGE_OLD);
    }

    private void deleteNotificationDialog(final String notificationId) {
        // Only the confirm choice runs the delete. Cancelling leaves the selection as it is.
        CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "提示", "确定要删除消息么？", new CustomAlertDialog.OnCustomDialogListener() {
            @Override
            public void back(boolean ifConfirm) {
                if (ifConfirm) {
                    deleteNotification(notificationId);
                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        dialog.setIsback(false);
        dialog.setNegativeButtonTitle("取消");
        dialog.setPositiveButtonTitle("确定");
        dialog.show();
    }

    /*-------------------------------------下面是eventbus的处理-------------------------------*/
    public void onEventMainThread(UIEvent event) {
        // Only the unhandled tab reacts. It puts the new notification at the top and rebuilds the
        // flags so they stay the same length as the data.
        if (event.getId() == UIEventStatus.NOTIFICATION_RELOAD_DATA) {
            LogUtils.e(TAG, "UIEventStatus.NOTIFICATION_RELOAD_DATA");
            if (isShowNew) {
                Notification data = (Notification) event.getData();
                adapter.addData(0, data);
                adapter.setChecks(new boolean[adapter.getData().size()]);
            }

        }
    }

    /**
     * A failed response dismisses the loading dialog and shows its message. A failed list request
     * of this page also ends its spinner and takes back the page that load more asked for.
     */
    public void onEventMainThread(ResponseEvent event) {
        // 状态
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(getActivity(), event.getMessage());
            // Only a failure of this tab's own list request touches the spinner and page counters.
            // Other failures just show their message.
            if (event.getId() == (isShowNew ? ResponseEventStatus.GET_MESSAGE_NEW_BY_USER : ResponseEventStatus.GET_MESSAGE_OLD_BY_USER)) {
                finishLoad();
                // Only the flag set by the failed load more is true, so one counter is lowered and
                // both flags are cleared.
                if (isNewLoadMore) pageNoNew--;
                if (isOldLoadMore) pageNoOld--;
                isNewLoadMore = isOldLoadMore = false;
            }
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.GET_MESSAGE_NEW_BY_USER:
                LogUtils.e(TAG, "UIEventStatus.GET_MESSAGE_NEW_BY_USER");
                LoadingDialogUtil.dismiss();
                // Both pages are on the bus, so each one takes only its own list.
                if (isShowNew) handleGetMsgNewByUser(event);
                break;
            case ResponseEventStatus.GET_MESSAGE_OLD_BY_USER:
                LogUtils.e(TAG, "UIEventStatus.GET_MESSAGE_OLD_BY_USER");
                LoadingDialogUtil.dismiss();
                if (!isShowNew) handleGetMsgOldByUser(event);
                break;
            // Marking an item handled moves it from one list to the other, so the first success
            // after a tap reloads both lists.
            case ResponseEventStatus.UPDATE_MESSAGE_STATE_NEW:
                // 未处理消息迁移到 已处理
                if (!isDeleteRequest) {
                    LogUtils.e(TAG, "UIEventStatus.UPDATE_MESSAGE_STATE_UNTREATED");
                    // Both calls reset their shared page counters. This instance applies only its
                    // own tab's response, as the GET cases above show.
                    requestDefaultNew();
                    requestDefaultOld();
                    isDeleteRequest = true;
                }
                break;
            case ResponseEventStatus.DELETE_MESSAGE_NEW:
                // 删除未处理消息
                LoadingDialogUtil.dismiss();
                // The deleted rows are gone, so the selection is emptied before the reload
                // replaces the list.
                deleteItem.clear();
                if (!isDeleteRequest) {
                    LogUtils.e(TAG, "UIEventStatus.DELETE_MESSAGE_UNTREATED");
                    requestDefaultNew();
                    isDeleteRequest = true;
                }
                // The batch bar is hidden on every DELETE_MESSAGE_NEW success, even when the guard
                // skips the reload.
                ll_btn_group.setVisibility(View.GONE);

                break;
            // Same as the unhandled delete, but it reloads the handled list.
            case ResponseEventStatus.DELETE_MESSAGE_OLD:
                LoadingDialogUtil.dismiss();
                deleteItem.clear();
                if (!isDeleteRequest) {
                    LogUtils.e(TAG, "UIEventStatus.DELETE_MESSAGE_PROCESSED");
                    requestDefaultOld();
                    isDeleteRequest = true;
                }
                ll_btn_group.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

}
