/*
 * Shows a pull-to-refresh, paged list of the current user's notifications and lets the user delete
 * one, several or all of them after a confirmation dialog. Requests go out through
 * NotificationBusinessService, and their results come back as ResponseEvents on the event bus,
 * handled in onEventMainThread. That handler either replaces the list (first page), appends to it
 * (load more) or reloads page one after a delete. Paging state in pageNoOld, isOldLoadMore and
 * oldCount is set before each request and read when its response arrives, so each response is read
 * in the mode of the latest request. Other event ids show or hide the selection checkboxes and
 * button bar, but only while the fragment is started.
 */
package com.zenbetia.xinao.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class NotificationRightFragment extends LazyFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = NotificationRightFragment.class.getName();
    /**
     * pageSize and pageNoOld are static, so every instance of this fragment shares their values
     * and they outlive it; requestDefaultOld resets pageNoOld to 1 before each first-page request.
     */
    private static int pageSize = 10;
    private static int pageNoOld = 1;


    private User user;

    private RefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private RecyclerView mRecyclerView;
    /**
     * isOldLoadMore records whether the request in flight is a load-more. The response handler
     * uses it to choose between replacing and appending, and the error path uses it to undo the
     * page increment.
     */
    private boolean isOldLoadMore;
    /**
     * oldCount is the total item count reported by the first-page response; it decides whether
     * load-more is enabled and how many pages onLoadMore will ask for.
     */
    private int oldCount;
    /**
     * Scratch list of ids, cleared and refilled on every multi-delete click.
     */
    private List<String> listStr = new ArrayList<>();


    private Button bt_cancel, bt_selectedall, bt_delete;
    private NotificationListAdapter adapter;

    private TextView delete;
    private RelativeLayout ll_btn_group1;

    /**
     * Set to false on lazy start and to true on lazy stop; the edit-mode events in
     * onEventMainThread are applied only while it is false.
     */
    private boolean isFragmentStar;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_notification);
        EventBusUtil.register(this);
        // initUI must run before setListeners, because the listeners attach to the adapter and
        // views that initUI creates.
        initUI();
        setListeners();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        LogUtils.e(TAG, " onResumeLazy()");
        // Runs on every lazy resume, so the list is reloaded from page one each time the fragment
        // is shown again and any pending selection is dropped.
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
        // Matches the register call in onCreateViewLazy, so no response event reaches the fragment
        // after its views are destroyed.
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initUI() {
        // The user is read once here and sent with every later list request.
        user = HostApplication.getApplication().getCurrentUser();
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_selectedall = (Button) findViewById(R.id.bt_selecteall);
        bt_delete = (Button) findViewById(R.id.bt_delete);
        bt_delete.setText(R.string.notification_delete);
        ll_btn_group1 = (RelativeLayout) findViewById(R.id.ll_btn_group1);
        cb_right_arrow = (SmoothCheckBox) findViewById(R.id.cb_right_arrow);
        ll_btn_group1 = (RelativeLayout) findViewById(R.id.ll_btn_group1);
        delete = (TextView) findViewById(R.id.delete);

        ll_btn_group = (LinearLayout) findViewById(R.id.ll_btn_group);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.srl_notification);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();

        // The refresh header starts with the current time as its last update time.
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_notification);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets notificationsOld as its first data and deleteItem, the list this
        // fragment later reads the selected notifications from and clears.
        adapter = new NotificationListAdapter(
                R.layout.item_notification_center_layout,
                notificationsOld,
                deleteItem);
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void setListeners() {
        // Item clicks are split by the id of the clicked child view: the delete button asks to
        // delete just that notification, and the item body posts a NOTIFICATION_VIEWED UI event
        // carrying it.
        adapter.setItemListener(new OnAdapterItemListener() {
            @Override
            public void onItemClickListener(View v, int position, Object object) {
                Notification notification = (Notification) object;
                LogUtils.e(TAG, "adapter.setOnItemChildClickListener");
                switch (v.getId()) {
                    case R.id.btnDelete:
                        String notificationId = String.valueOf(notification.getId());
                        deleteNotificationDialog(notificationId);
                        break;
                    case R.id.cl_item_notification:
                        if (!adapter.getData().isEmpty()) {
                            UIEvent event = new UIEvent(
                                    UIEventStatus.NOTIFICATION_VIEWED,
                                    getActivity());
                            event.setData(notification);
                            EventBusUtil.post(event);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Multi-delete collects the ids of every notification in deleteItem into listStr and joins
        // them with StringUtil.listConvertStr into the single argument for the dialog; with
        // nothing selected only a short toast is shown.
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isEmpty(deleteItem)) {
                    ToastUtil.show(getActivity(), "请选择删除项", Toast.LENGTH_SHORT);
                    return;
                }
                listStr.clear();
                for (Notification notification : deleteItem) {
                    listStr.add(String.valueOf(notification.getId()));
                }
                String notificationId = StringUtil.listConvertStr(listStr);
                deleteNotificationDialog(notificationId);
            }
        });

        // Cancel clears the display flag on every loaded notification, redraws the list and hides
        // the lower button bar.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Checking and unchecking the arrow box both call selectedAll.
        cb_right_arrow.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                adapter.selectedAll();
            }
        });

        // Repeats the bt_delete logic, so both controls must be changed together.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ListUtil.isEmpty(deleteItem)) {
                    ToastUtil.show(getActivity(), "请选择删除项", Toast.LENGTH_SHORT);
                    return;
                }
                listStr.clear();
                for (Notification notification : deleteItem) {
                    listStr.add(String.valueOf(notification.getId()));
                }
                String notificationId = StringUtil.listConvertStr(listStr);
                deleteNotificationDialog(notificationId);
            }
        });

    }

    private void requestGetMsgByUser() {
        // Clearing deleteItem first keeps a reload from holding selections that point at items of
        // the old list.
        deleteItem.clear();
        LoadingDialogUtil.show(getActivity(), R.string.notification_getting);
        requestDefaultOld();
    }

    private void requestDefaultOld() {
        // Page number and load-more flag are reset before sending, so the response replaces the
        // list instead of appending to it.
        pageNoOld = 1;
        isOldLoadMore = false;
        NotificationBusinessService.getInstance().getNoticeMsgOldByUser(
                user,
                "1",
                pageNoOld,
                pageSize,
                2);
    }

    private void requestLoadMoreOld() {
        // The page number is advanced before the request; if the request fails, onEventMainThread
        // steps it back so the next attempt asks for the same page.
        pageNoOld++;
        isOldLoadMore = true;
        NotificationBusinessService.getInstance().getNoticeMsgOldByUser(
                user,
                "1",
                pageNoOld,
                pageSize,
                2);
    }

    /**
     * Stops only the indicator that is running, so one call ends either a pull-to-refresh or a
     * load-more.
     */
    private void finishLoad() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void handleGetMsgOldByUser(ResponseEvent event) {
        finishLoad();
        // The data is cast without a check, so a successful GET_MESSAGE_OLD_BY_USER event must
        // carry a GetNotificationByUserResponse.
        GetNotificationByUserResponse data = (GetNotificationByUserResponse) event.getData();
        if (!isOldLoadMore) {

            oldCount = data.getCount();
            adapter.setNewData(NotificationAdapter.getInstance().adaptMsgResponse(data));

            // With 10 items per page, load-more is enabled only when the total exceeds one page: a
            // count of 10 turns it off, 11 turns it on.
            if(oldCount > 10){
                 mRefreshLayout.setEnableLoadMore(true);
            }else {
                mRefreshLayout.setEnableLoadMore(false);
            }

        } else {
            loadMoreAddData(data);
        }
        // A fresh all-false checks array sized to the whole list is set after both replace and
        // append, so checkbox state is reset on every load.
        adapter.setChecks(new boolean[adapter.getData().size()]);

    }

    private void loadMoreAddData(GetNotificationByUserResponse data) {
        List<Notification> notifications = NotificationAdapter.getInstance().adaptMsgResponse(data);
        // Unlike the first page, this path judges further pages by the size of the returned page,
        // not by oldCount: 10 items keep load-more on, while 7 or 0 turn it off.
        adapter.addData(notifications);

        // a full page means there may be more to load
        if(!notifications.isEmpty() && notifications.size() == 10){
            mRefreshLayout.setEnableLoadMore(true);
        }else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.e(TAG, "onRefresh");
        // A pull-to-refresh reloads page one without the loading dialog that requestGetMsgByUser
        // shows.
        requestDefaultOld();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pages are requested only while pageNoOld is below oldCount / 10 + 1 (integer division).
        // With oldCount 25 the bound is 3, so no request is sent once page 3 has been loaded.
        if (pageNoOld < (oldCount / 10) + 1) {
            requestLoadMoreOld();
        }
    }

    private void deleteNotificationDialog(String notificationId) {
        // Only a positive answer in the yes/no dialog starts the delete; the id string, single or
        // joined, is passed on unchanged.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                this.getContext(), "提示", "确定要删除消息么？",
                new CustomAlertDialog.OnCustomDialogListener() {
                    @Override
                    public void back(boolean result) {
                        if (result) {
                            deleteNotification(notificationId);
                        }
                    }
                }, CustomAlertDialog.DialogStyle.YESNO);
        customAlertDialog.setIsback(false);
        customAlertDialog.setNegativeButtonTitle("取消");
        customAlertDialog.setPositiveButtonTitle("确定");
        customAlertDialog.show();
    }

    private void deleteNotification(String gids) {
        LoadingDialogUtil.show(getActivity(), R.string.notification_delete_going);
        // DELETE_MESSAGE_OLD tags the response, which onEventMainThread handles by clearing the
        // selection and reloading page one.
        NotificationBusinessService.getInstance().deleteMsgs(gids, ResponseEventStatus.DELETE_MESSAGE_OLD);
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, closes the loading dialog and shows the server
        // message. A failed list request also stops the indicator and restores the page number.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            if (event.getId() == ResponseEventStatus.GET_MESSAGE_OLD_BY_USER) {
                finishLoad();
                if (isOldLoadMore) {
                    pageNoOld--;
                }
            }
            ToastUtil.showShort(getActivity(), event.getMessage());
            return;
        }
        switch (event.getId()) {
            case ResponseEventStatus.DELETE_MESSAGE_OLD:
                //1.清空选中列表
                LoadingDialogUtil.dismiss();
                deleteItem.clear();
                //2.重新请求已读列表
                LogUtils.e(TAG, "UIEventStatus.DELETE_MESSAGE_OLD");
                // requestDefaultOld shows no loading dialog, so the reload after a delete runs
                // without one.
                requestDefaultOld();
                //3.隐藏按钮层
                ll_btn_group.setVisibility(View.GONE);
                break;
            case ResponseEventStatus.GET_MESSAGE_OLD_BY_USER:
                LogUtils.e(TAG, "UIEventStatus.GET_MESSAGE_OLD_BY_USER");
                LoadingDialogUtil.dismiss();
                // The dialog is dismissed before handling, for both first-page and load-more
                // responses.
                handleGetMsgOldByUser(event);
                break;
            case ResponseEventStatus.EDIT_DELETE_OK:
                // Edit-mode events apply only while the fragment is started and its adapter and
                // ll_btn_group1 exist. ll_btn_group1 is the bar toggled here, separate from
                // ll_btn_group, which is hidden after a delete or cancel.
                if (!isFragmentStar && adapter != null && ll_btn_group1 != null) {
                    adapter.showCheckBox();
                    ll_btn_group1.setVisibility(View.VISIBLE);
                }
                break;
            case ResponseEventStatus.EDIT_DELETE_CANCLEW:
                if (!isFragmentStar && adapter != null && ll_btn_group1 != null) {
                    adapter.hideCheckBox();
                    ll_btn_group1.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Only the starting data given to the adapter; later loads go through the adapter's setNewData
     * and addData.
     */
    private List<Notification> notificationsOld = new ArrayList<>();
    private LinearLayout ll_btn_group;
    private SmoothCheckBox cb_right_arrow;

    /**
     * Notifications selected for deletion, handed to the adapter at construction; cleared on every
     * full reload and after a successful delete.
     */
    private List<Notification> deleteItem = new ArrayList<>();
}
