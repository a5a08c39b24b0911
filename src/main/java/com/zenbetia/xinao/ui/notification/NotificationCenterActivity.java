/*
 * Shows the current user's notifications as a paged list with pull-to-refresh and load-more. Each
 * list request goes through NotificationBusinessService, and its result comes back as a
 * ResponseEvent to onEventMainThread, which hands list pages to handleGetMsgNewByUser. Refresh and
 * load-more set pageNo and isReFresh before each request, and the response handlers read them
 * again. A row click stores itemPosition, which the later mark-read and delete responses use to
 * find the row. Clearing all unread calls the Retrofit service directly and then reloads from the
 * first page.
 */
package com.zenbetia.xinao.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.notification.Notification;
import com.zenbetia.xinao.network.response.SaveSecurityInfoResponse;
import com.zenbetia.xinao.network.response.adapter.NotificationAdapter;
import com.zenbetia.xinao.network.response.model.notification.GetNotificationByUserResponse;
import com.zenbetia.xinao.service.INotificationApiService;
import com.zenbetia.xinao.service.NotificationBusinessService;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.ui.widget.picture.OnAdapterItemListener;
import com.zenbetia.xinao.util.DynamicTimeFormat;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.NotificationUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Registered on the event bus for its whole life from onCreate to onDestroy, so service responses
 * only reach it while it exists.
 */
public class NotificationCenterActivity extends BaseAppcompatActivity implements OnRefreshLoadMoreListener {
    private static final String TAG = NotificationCenterActivity.class.getName();

    private TextView tvTitle;
    private TextView tvAction;

    private List<Notification> notificationList;
    private NotificationListAdapter adapter;
    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private RecyclerView mRecyclerView;
    /**
     * Passed to the adapter at construction; this class never adds to or reads it.
     */
    private List<Notification> deleteItem = new ArrayList<>();

    /**
     * One-based page index sent with every list request; refresh resets it to 1 and load-more
     * increments it.
     */
    private int pageNo = 1;
    /**
     * True while the pending list request appends a further page (load-more); false when it
     * replaces the list (first load, refresh, after clear-all). It decides whether the loading
     * dialog is shown, whether a failed request rolls pageNo back, and whether results replace or
     * extend the adapter data.
     */
    private boolean isReFresh;
    /**
     * Read once in initView; every later request, including clear-all, uses this same user.
     */
    private User user;
    //点击的item
    private int itemPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusUtil.register(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        // The user must be set before requestEmpowerHome below, which passes it to the service.
        user = HostApplication.getApplication().getCurrentUser();
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("消息中心");
        tvAction = findViewById(R.id.tv_action);
        tvAction.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvAction.setText("清除未读");


        mRefreshLayout = findViewById(R.id.srl_center);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        // The first page is requested before the adapter exists, but its response arrives later
        // through the event bus, after adapter is assigned.
        requestEmpowerHome();

        mRecyclerView = findViewById(R.id.rv_center);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationListAdapter(R.layout.item_notification_center_layout, notificationList,deleteItem);
        mRecyclerView.setAdapter(adapter);
        // 1: 渐显动画
        adapter.openLoadAnimation(1);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);


        tvAction.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MessageDialog.show(NotificationCenterActivity.this, "提示", "确定要清除所有未读消息么？",
                        "确定", "取消").setCancelable(false)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                //调用接口清除所有消息
                                requestDeleteAllNotification();
                                return false;
                            }
                        });
            }
        });
        findViewById(R.id.img_btn_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        adapter.setItemListener(new OnAdapterItemListener() {
            @Override
            public void onItemClickListener(View v, int position, Object object) {
                // Only the two row views below are handled; other view ids do nothing except
                // record itemPosition.
                Notification notification = (Notification)object;
                // Kept so that the asynchronous state-update or delete response can find the row
                // again. This relies on the list not being reordered or reloaded between the click
                // and the response.
                itemPosition = position;
                switch (v.getId()) {
                    case R.id.btnDelete: {
                        String notificationId = String.valueOf(notification.getId());
                        deleteNotificationDialog(notificationId);
                    }
                    break;
                    case R.id.cl_item_notification: {
                        String msgId = String.valueOf(notification.getId());
                        // Marks the message read on the server; the local state flips only when
                        // NOTIFICATION_CENTER_UPDATE_MESSAGE_STATE comes back successfully.
                        NotificationBusinessService.getInstance().updateMsgState(msgId, ResponseEventStatus.NOTIFICATION_CENTER_UPDATE_MESSAGE_STATE);

                        // Messages that have text and whose type does not contain "ctz" are shown
                        // as a text prompt. All others are posted as NOTIFICATION_VIEWED for other
                        // subscribers. Only one line-break tag kind is replaced: if the text
                        // contains "<br>", "</br>" is left as it is.
                        if (notification.getmPCMsg() != null&&!notification.getType().contains("ctz")){
                            if (notification.getmPCMsg().contains("<br>")) {
                                String content = notification.getmPCMsg().replace("<br>", "\n");
                                NotificationUtil.showNoFunctionNotificationPromptInMainActivity(NotificationCenterActivity.this, content);
                            } else if (notification.getmPCMsg().contains("</br>")) {
                                String content = notification.getmPCMsg().replace("</br>", "\n");
                                NotificationUtil.showNoFunctionNotificationPromptInMainActivity(NotificationCenterActivity.this, content);
                            } else {
                                NotificationUtil.showNoFunctionNotificationPromptInMainActivity(NotificationCenterActivity.this, notification.getmPCMsg());
                            }
                        }else {
                            // Inside this anonymous listener, `this` is the listener object, not
                            // the activity.
                            UIEvent event = new UIEvent(UIEventStatus.NOTIFICATION_VIEWED, this);
                            event.setData(notification);
                            EventBusUtil.post(event);
                        }
                        // Posted after every row click, whichever branch ran above.
                        ResponseEvent responseEvent = new ResponseEvent(ResponseEventStatus.MAIN_TAB_ONE);
                        EventBusUtil.post(responseEvent);
                    }
                    break;
                }
            }
        });
    }

    private void deleteNotificationDialog(final String notificationId) {


        MessageDialog.show(this, "提示", "确定要删除消息么？",
                "确定", "取消").setCancelable(false)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        LoadingDialogUtil.show(NotificationCenterActivity.this, R.string.notification_delete_going);
                        // The row to remove is not passed here; the DELETE_MESSAGE_CENTER response
                        // removes the adapter item at itemPosition.
                        NotificationBusinessService.getInstance().deleteMsgs(notificationId, ResponseEventStatus.DELETE_MESSAGE_CENTER);
                        return false;
                    }
                });

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        isReFresh = false;
        requestEmpowerHome();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNo++;
        isReFresh = true;
        requestEmpowerHome();
    }


    /**
     * 处理业务层返回的事件：消息列表、消息状态更新、消息删除
     */

    public void onEventMainThread(ResponseEvent event) {

        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            // Only an append request rolls back its page increment, so a retried load-more asks
            // for the same page. For example, pageNo 3 fails and returns to 2, and the next
            // load-more requests 3 again.
            if (event.getId() == ResponseEventStatus.GET_MESSAGE_NOTIFICATION_CENTER && isReFresh) {
                pageNo--;
            }
            // Both indicators are stopped on every failure, so a spinner never stays up after an
            // error, whatever the request was.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadMore();
            }
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        switch (event.getId()) {

            case ResponseEventStatus.GET_MESSAGE_NOTIFICATION_CENTER: {
                LoadingDialogUtil.dismiss();
                handleGetMsgNewByUser(event);
            }
            break;
            case ResponseEventStatus.NOTIFICATION_CENTER_UPDATE_MESSAGE_STATE: {
                // itemPosition stays -1 until the first row click, so a response that arrives
                // before any click changes nothing.
                if (itemPosition != -1) {

                    Notification notification = adapter.getItem(itemPosition);
                    // Only state "0" is turned into "1"; rows already in another state are not
                    // redrawn. The notification object is passed as the change payload.
                    if (notification.getState().equals("0")) {
                        notification.setState("1");
                        adapter.notifyItemChanged(itemPosition, notification);
                    }
                }


            }
            break;
            case ResponseEventStatus.DELETE_MESSAGE_CENTER: {
                LoadingDialogUtil.dismiss();
                if (itemPosition != -1) {
                    adapter.remove(itemPosition);
                }

            }
            break;
        }
    }

    /**
     * Stops any running refresh or load-more animation, then either replaces or extends the
     * adapter data, depending on isReFresh.
     */
    private void handleGetMsgNewByUser(ResponseEvent event) {

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        GetNotificationByUserResponse response = (GetNotificationByUserResponse) event.getData();
        if (!isReFresh) {
            notificationList = NotificationAdapter.getInstance().adaptMsgResponse(response);
            adapter.setNewData(notificationList);
            // The clear-unread action is hidden when the reloaded list is empty. It is updated
            // only on replacement, not on appended pages.
            tvAction.setVisibility(adapter.getData().size() <= 0 ? View.GONE : View.VISIBLE);
        } else {
            List<Notification> notificationList = NotificationAdapter.getInstance().adaptMsgResponse(response);
            adapter.addData(notificationList);
            // Ten matches the page size sent in requestEmpowerHome. A partial page of 1 to 9 items
            // means there are no more, so load-more is turned off. For example, with 23 messages
            // the third page returns 3 and disables it. An empty page does not disable it here.
            if (!notificationList.isEmpty() && notificationList.size() < 10) {
                adapter.setEnableLoadMore(false);
            }
        }
        // The check-state array is rebuilt at the full data size after every page. For example,
        // after two full pages it has 20 entries, all false, so earlier check states are
        // discarded.
        adapter.setChecks(new boolean[adapter.getData().size()]);
    }

    private void requestEmpowerHome() {

        // The loading dialog appears only for first loads and refreshes. Load-more relies on the
        // refresh layout's own footer indicator.
        if (!isReFresh) {
            LoadingDialogUtil.show(this, "数据获取中...");
        }
        //消息列表获取
        NotificationBusinessService.getInstance().getNoticeMsgCenter(user, "", pageNo, 10, 1);


    }




    private void requestDeleteAllNotification() {
        LoadingDialogUtil.show(this, "数据提交中...");
        // On success, event 10000257 is posted with 0 as its data, and the list is requested again
        // from the first page.
        Observable<SaveSecurityInfoResponse> saveOb = RetrofitUtil.getInstance().getService(INotificationApiService.class, Constants.BASEURL).requestDeleteAllNotification(user.getId(), String.valueOf(1));
        // Unlike the other requests, the result arrives in this subscriber rather than through
        // onEventMainThread, so the list is updated only when requestEmpowerHome runs on success.
        ObservableDecorator.decorate(saveOb).subscribe(new SimpleSubscriber<SaveSecurityInfoResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(NotificationCenterActivity.this, "提交失败:" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(SaveSecurityInfoResponse response) {
                LoadingDialogUtil.dismiss();
                if (response.isSuccess()) {
                    UIEvent event = new UIEvent(UIEventStatus.NOTIFICATION_POINT);
                    event.setData(0);
                    EventBusUtil.post(event);

                    pageNo = 1;
                    isReFresh = false;
                    requestEmpowerHome();

                } else {

                    // A response that arrives but reports failure is shown with its server error
                    // message; no reload happens, so the unread markers stay visible.
                    Toast.makeText(NotificationCenterActivity.this, "提交失败:" + response.getError().getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }
}
