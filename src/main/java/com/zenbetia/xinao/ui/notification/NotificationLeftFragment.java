/*
 * Shows the current user's notifications in a pull-to-refresh list, pages them in from
 * NotificationBusinessService, and lets the user delete one notification or a whole selection
 * after a confirmation dialog. Requests go out through the service and their results come back as
 * ResponseEvents on the main thread, so the fragment registers on the event bus when its view is
 * created and unregisters when the view is destroyed. The page number and the load-more flag are
 * set before each request so the response handler knows whether to replace the list or append to
 * it. The deleteItem list is shared with NotificationListAdapter: the adapter fills it as boxes
 * are checked, and this fragment reads and clears it.
 */
package com.zenbetia.xinao.ui.notification;

import android.widget.Toast;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

/**
 * 消息列表页面
 */
public class NotificationLeftFragment extends LazyFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = NotificationLeftFragment.class.getName();
    private NotificationListAdapter adapter;
    private ClassicsHeader mClassicsHeader;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Static, like pageNoNew, so the value is shared by every instance of this fragment and
     * outlives any one of them; the literal 10 in the load-more checks below stands for this page
     * size.
     */
    private static int pageSize = 10;
    //未读页码
    private static int pageNoNew = 1;
    /**
     * True while the request in flight is for a next page. The response handler uses it to append
     * rather than replace, and a failed next page uses it to roll back pageNoNew.
     */
    private boolean isNewLoadMore;
    private User user;
    private List<Notification> notificationsNew = new ArrayList<>();
    /**
     * The same list object the adapter adds to and removes from as checkboxes change; it holds the
     * notifications marked for bulk deletion.
     */
    private List<Notification> deleteItem = new ArrayList<>();
    private Button bt_delete;
    private Button bt_cancel;
    private Button bt_selectedall;
    private LinearLayout ll_btn_group;
    private RelativeLayout ll_btn_group1;
    private TextView delete;
    private SmoothCheckBox cb_right_arrow;
    /**
     * False after the fragment starts and true after it stops; edit-mode events are ignored while
     * it is true.
     */
    private boolean isFragmentStar;
    /**
     * Scratch list reused to collect ids for a bulk delete; it is cleared before each use.
     */
    private List<String> listStr = new ArrayList<>();
    /**
     * Total count from the last first-page response, used to decide whether more pages exist.
     */
    private int newCount = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_notification);
        // Registered here and unregistered in onDestroyViewLazy, so both onEventMainThread methods
        // receive events only while the view exists.
        EventBusUtil.register(this);
        initUI();
        setListeners();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        LogUtils.e(TAG, " onResumeLazy()");
        // Reloads from page one every time the fragment resumes, dropping earlier pages and any
        // pending selection.
        requestGetMsgByUser();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        isFragmentStar = false;
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        isFragmentStar = true;
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initUI() {
        // Read once here; every later request uses this cached user.
        user = HostApplication.getApplication().getCurrentUser();
        delete = (TextView) findViewById(R.id.delete);
        ll_btn_group1 = (RelativeLayout) findViewById(R.id.ll_btn_group1);
        cb_right_arrow = (SmoothCheckBox) findViewById(R.id.cb_right_arrow);
        ll_btn_group1 = (RelativeLayout) findViewById(R.id.ll_btn_group1);
        bt_delete = (Button) findViewById(R.id.bt_delete);
        bt_delete.setText(R.string.notification_delete);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_selectedall = (Button) findViewById(R.id.bt_selecteall);
        ll_btn_group = (LinearLayout) findViewById(R.id.ll_btn_group);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.srl_notification);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_notification);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this deleteItem list by reference, so selections made in rows show up
        // here without any copying step.
        adapter = new NotificationListAdapter(R.layout.item_notification_center_layout, notificationsNew, deleteItem);

        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        // This fragment handles both pull-down refresh and pull-up load-more through onRefresh and
        // onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void setListeners() {
        adapter.setItemListener(new OnAdapterItemListener() {
            @Override
            public void onItemClickListener(View v, int position, Object object) {
                // Both row views that forward clicks hand over the row's Notification as the
                // object, so this cast holds for them.
                Notification notification = (Notification) object;
                LogUtils.e(TAG, "adapter.setOnItemChildClickListener");
                switch (v.getId()) {
                    case R.id.cl_item_notification://（未读）跳转
                        if (!adapter.getData().isEmpty()) {
                            String msgId = String.valueOf(notification.getId());

                            // Marks the message through the service with the tag
                            // UPDATE_MESSAGE_STATE_NEW. When that response arrives, the list
                            // reloads from page one so the rows reflect the new state.
                            NotificationBusinessService.getInstance().updateMsgState(msgId, ResponseEventStatus.UPDATE_MESSAGE_STATE_NEW);
                            // Separately tells other listeners which notification was opened,
                            // passing the activity in the event.
                            UIEvent event = new UIEvent(UIEventStatus.NOTIFICATION_VIEWED, getActivity());
                            event.setData(notification);
                            EventBusUtil.post(event);
                        }
                        break;
                    case R.id.btnDelete://（未读）删除
                        String notificationId = String.valueOf(notification.getId());
                        // A single row's delete sends just that one id through the same
                        // confirmation dialog as a bulk delete.
                        deleteNotificationDialog(notificationId);
                        break;
                    default:
                        break;
                }
            }
        });
//点击删除dialog
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast; nothing is sent.
                if (ListUtil.isEmpty(deleteItem)) {
                    ToastUtil.show(getActivity(), "请选择删除项", Toast.LENGTH_SHORT);
                } else {
                    listStr.clear();
                    for (Notification notification : deleteItem) {
                        listStr.add(String.valueOf(notification.getId()));
                    }
                    // All selected ids are joined by StringUtil into one string, so a single
                    // delete request covers the whole selection.
                    String str = StringUtil.listConvertStr(listStr);
                    deleteNotificationDialog(str);
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears each item's display flag and hides the bottom button group; the checked
                // state and deleteItem are left as they are.
                for (Notification notification : adapter.getData()) {
                    notification.setDisplay(false);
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
        // Any change of this header checkbox runs the same toggle as the select-all button. The
        // new isChecked value is not consulted; the adapter decides from its own checks array.
        cb_right_arrow.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                adapter.selectedAll();
            }
        });
        // Works like bt_delete: it builds the id string from deleteItem and asks for confirmation.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ListUtil.isEmpty(deleteItem)) {
                    ToastUtil.show(getActivity(), "请选择删除项", Toast.LENGTH_SHORT);
                } else {
                    listStr.clear();
                    for (Notification notification : deleteItem) {
                        listStr.add(String.valueOf(notification.getId()));
                    }
                    String str = StringUtil.listConvertStr(listStr);
                    deleteNotificationDialog(str);
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void requestGetMsgByUser() {
        // 显示加载框
        deleteItem.clear();
        LoadingDialogUtil.show(getActivity(), R.string.notification_getting);
        // The loading dialog shown here is dismissed when the response arrives, whether the
        // request succeeds or fails.
        requestDefaultNew();
    }

    /**
     * 请求获取默认第一页未读消息
     */
    private void requestDefaultNew() {
        // 获取未读数据
        isNewLoadMore = false;
        // Resets to the first page; onLoadMore advances from here.
        pageNoNew = 1;
        NotificationBusinessService.getInstance().getNoticeMsgNewByUser(user, "0", pageNoNew, pageSize, 2);
    }

    /**
     * 加载下一页未读消息
     */
    private void requestLoadMoreNew() {
        // 获取未读数据
        pageNoNew += 1;
        // Set so the response is appended. If the request fails, the error path subtracts the page
        // increment again.
        isNewLoadMore = true;
        NotificationBusinessService.getInstance().getNoticeMsgNewByUser(user, "0", pageNoNew, pageSize, 2);
    }

    /**
     * 处理新消息
     */
    private void handleGetMsgNewByUser(ResponseEvent event) {
        // Ends the pull-to-refresh or load-more animation, whichever one is running.
        finishLoad();
        GetNotificationByUserResponse data = (GetNotificationByUserResponse) event.getData();
        if (!isNewLoadMore) {
            // 设置未读消息数量
            UIEvent uiEvent = new UIEvent(UIEventStatus.NOTIFICATION_POINT);
            // The NOTIFICATION_POINT event carries the unread count, while newCount and
            // NotificationCountHolder both take the total count.
            uiEvent.setData(data.getUnreadcount());
            EventBusUtil.post(uiEvent);
            //未读数据
            newCount = data.getCount();
            NotificationCountHolder.getInstance().setUnreadCount(data.getCount());
            adapter.setNewData(NotificationAdapter.getInstance().adaptMsgResponse(data));
            // Load-more is offered only when the total exceeds one page: a total of 25 turns it
            // on, and a total of 10 turns it off.
            mRefreshLayout.setEnableLoadMore(newCount > 10);
        } else {
            loadMoreAddData(data);
        }
        // After every load, a fresh all-false array sized to the new list replaces the old checks,
        // so each position has a slot. Rows still in deleteItem are checked again by id when the
        // adapter binds them.
        adapter.setChecks(new boolean[adapter.getData().size()]);

    }

    private void finishLoad() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 新加载更多数据
     *
     * @param data 消息响应
     */
    private void loadMoreAddData(GetNotificationByUserResponse data) {
        List<Notification> loadMore = NotificationAdapter.getInstance().adaptMsgResponse(data);
        adapter.addData(loadMore);
        // Load-more stays on only when this page came back full: 10 items keep it on, and 4 or 0
        // items turn it off.
        mRefreshLayout.setEnableLoadMore(!loadMore.isEmpty() && loadMore.size() == 10);
    }

    //---------------------------------------下拉刷新，上拉加载---------------------------------
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.e(TAG, "onRefresh");
        // A pull-down refresh reloads page one without the loading dialog and without clearing
        // deleteItem.
        requestDefaultNew();
    }

    /**
     * Asks for another page only while pageNoNew is below newCount / 10 + 1. With newCount 25 the
     * limit is 3, so pages 2 and 3 are fetched and a further pull sends nothing.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //未读数据
        if (pageNoNew < (newCount / 10 + 1)) {
            requestLoadMoreNew();
        }
    }

    /**
     * 删除消息交互
     */
    private void deleteNotification(String gids) {
        // 显示加载框
        LoadingDialogUtil.show(getActivity(), R.string.notification_delete_going);
        // The DELETE_MESSAGE_NEW tag routes the response to the case that clears the selection and
        // reloads page one.
        NotificationBusinessService.getInstance().deleteMsgs(gids, ResponseEventStatus.DELETE_MESSAGE_NEW);
    }

    /*
     * 删除消息
     */
    private void deleteNotificationDialog(final String notificationId) {
        // notificationId may be one id or the joined ids of a bulk selection; the delete runs only
        // when the user confirms.
        CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "提示", "确定要删除消息么？",
                new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean result) {
                        if (result) {
                            deleteNotification(notificationId);
                        }
                    }
                }, CustomAlertDialog.DialogStyle.YESNO);
        dialog.setIsback(false);
        dialog.setNegativeButtonTitle("取消");
        dialog.setPositiveButtonTitle("确定");
        dialog.show();
    }

    //---------------------------------------------------------------------------------
    public void onEventMainThread(UIEvent event) {
        // Puts the received notification at the top of the list without a server round trip. It
        // then resizes checks so the extra row has a slot, which also unchecks every position
        // apart from rows found in deleteItem.
        if (event.getId() == UIEventStatus.NOTIFICATION_RELOAD_DATA) {
            LogUtils.e(TAG, "UIEventStatus.NOTIFICATION_RELOAD_DATA");
            Notification notification = (Notification) event.getData();
            adapter.addData(0, notification);
            adapter.setChecks(new boolean[adapter.getData().size()]);
        }
    }

    /**
     * 接收ResponseEvent事件
     */
    public void onEventMainThread(ResponseEvent event) {
        // A failed response of any id only dismisses the loading dialog, ends any refresh or
        // load-more in progress and shows its message; a failed next page also restores the page
        // number. No case below runs.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            // Only a failed next page rolls the page number back, so the next pull asks for the
            // same page again.
            if (event.getId() == ResponseEventStatus.GET_MESSAGE_NEW_BY_USER && isNewLoadMore) {
                pageNoNew -= 1;
            }
            finishLoad();
            ToastUtil.showShort(getActivity(), event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.GET_MESSAGE_NEW_BY_USER:
                LogUtils.e(TAG, "UIEventStatus.GET_MESSAGE_NEW_BY_USER");
                LoadingDialogUtil.dismiss();
                handleGetMsgNewByUser(event);
                break;
            case ResponseEventStatus.UPDATE_MESSAGE_STATE_NEW:
            // A read-state update and UPDATE_MESSAGE_FRAGMENT_START both reload page one, and this
            // reload shows no loading dialog.
            case ResponseEventStatus.UPDATE_MESSAGE_FRAGMENT_START:
                LogUtils.e(TAG, "UIEventStatus.UPDATE_MESSAGE_STATE_NEW");
                requestDefaultNew();
                break;
            case ResponseEventStatus.DELETE_MESSAGE_NEW:// 删除消息
                LoadingDialogUtil.dismiss();
                // The selection is emptied before reloading, since the deleted items are gone from
                // the server list.
                deleteItem.clear();
                LogUtils.e(TAG, "UIEventStatus.DELETE_MESSAGE_NEW");
                requestDefaultNew();
                ll_btn_group.setVisibility(View.GONE);
                break;
            case ResponseEventStatus.EDIT_DELETE_OK: {// 编辑
                // Edit mode is entered only while the fragment is not stopped and its views exist;
                // otherwise the event is ignored.
                if (!isFragmentStar && adapter != null && ll_btn_group1 != null) {
                    adapter.showCheckBox();
                    ll_btn_group1.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                break;
            }
            case ResponseEventStatus.EDIT_DELETE_CANCLEW:// 完成编辑
                // Leaving edit mode follows the same guard as entering it.
                if (!isFragmentStar && adapter != null && ll_btn_group1 != null) {
                    adapter.hideCheckBox();
                    ll_btn_group1.setVisibility(View.GONE);
                } else {
                    return;
                }
                break;
        }
    }
}
