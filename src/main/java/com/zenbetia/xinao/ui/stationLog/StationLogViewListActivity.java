/*
 * Lists the current user's station logs and opens the add and detail screens. Each onResume sends
 * a list request carrying the user id, page number and page size. onEventMainThread routes the
 * STATION_LOG_VIEW_LIST response to handleGetLogList. That method rebuilds the list adapter and
 * shows or hides the add button according to the parsed canAdd flag. Tapping an item passes the
 * log to the detail screen with flag "VIEW", and the add button starts the update screen with flag
 * "NEW" and no log.
 */
package com.zenbetia.xinao.ui.stationLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.StationLogViewListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.stationLog.StationLogAllModel;
import com.zenbetia.xinao.model.business.stationLog.StationLogModel;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StationLogViewListActivity extends BaseActivity {

    public final static String INTENT_KEY_CLICK_ITEM = "INTENT_KEY_CLICK_ITEM";
    public static final String INTENT_KEY_FLAG        = "INTENT_KEY_FLAG";

    /**
     * Page size sent with every list request.
     */
    public static final int       PAGE_SIZE      = 15;//每页加载项

    private StationLogAllModel stationLogAllModel;

    /**
     * Replaced wholesale by each response and indexed by item clicks, so positions match the
     * adapter built from the same list.
     */
    private List<StationLogModel> logList;//日志记录
    private LoadMoreListView      lvLoglist;
    /**
     * Page number sent with each request; with 1 and PAGE_SIZE 15 the request carries pageno "1"
     * and pagesize "15".
     */
    public  int                   PAGE_NO        = 1;
    private TextView              tvAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_log_view);
        EventBusUtil.register(this);
        initDataSource();
        initUI();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate reloads the list whenever the user returns,
        // for example after adding a log in the update screen.
        requestLogInfo();
    }


    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    private void requestLogInfo() {
        LoadingDialogUtil.show(this, "正在查询日志记录");
        ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getStationViewList(), ResponseEventStatus.STATION_LOG_VIEW_LIST, getViewLogListParameter(), false);

    }

    private Map<String, String> getViewLogListParameter() {
        // Requires a logged-in user, whose id is sent as userid.
        User currentUser = HostApplication.getApplication().getCurrentUser();
        Map<String, String> map = new HashMap<>();

        map.put("userid", currentUser.getId());
        map.put("pageno", String.valueOf(PAGE_NO));
        map.put("pagesize", String.valueOf(PAGE_SIZE));

        return map;
    }


    private void initDataSource() {

    }

    public void onBackButtonClicked(View view) {
        finish();
    }


    public void onFinishBtnClick(View view) {
        CustomAlertDialog.OnCustomDialogListener listener = dialogListener;
        CustomAlertDialog.DialogStyle dialogStyle = CustomAlertDialog.DialogStyle.YESNO;
        String title = getString(R.string.dialog_title_prompt);
        String msg = getString(R.string.stuff_cancelation_finish_prompt);
        CustomAlertDialog dialog = new CustomAlertDialog(this, title, msg, listener, dialogStyle);
        dialog.setPositiveButtonTitle(getString(R.string.cancel));
        dialog.setNegativeButtonTitle(getString(R.string.ok));

        dialog.show();
    }

    private void setListeners() {
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(StationLogViewListActivity.this,StationLogUpdateActivity.class);
                // Only the flag is passed, so the update screen has no existing log and its
                // detailData starts null.
                intent.putExtra(INTENT_KEY_FLAG, "NEW");
                startActivity(intent);
            }
        });
        lvLoglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes logList directly, which holds because the adapter was built
                // from that same list.
                StationLogModel model=logList.get(position);

                Intent intent=new Intent(StationLogViewListActivity.this,StationLogDetailActivity.class);
                // The model travels as a Serializable extra, which StationLogUpdateActivity reads
                // back with getSerializableExtra and a cast.
                intent.putExtra(INTENT_KEY_CLICK_ITEM, model);
                intent.putExtra(INTENT_KEY_FLAG, "VIEW");
                startActivity(intent);
            }
        });

    }

    private View.OnClickListener tvClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private CustomAlertDialog.OnCustomDialogListener dialogListener   = new CustomAlertDialog.OnCustomDialogListener() {
        @Override
        public void back(boolean isOK) {

        }
    };



    private void handleGetStuffCancelHisList(ResponseEvent event) {

        LoadingDialogUtil.dismiss();
    }

    private void initUI() {
        tvAction = (TextView) findView(R.id.tv_action);
        tvAction.setText("添加");
        TextView tv_title = (TextView) findView(R.id.tv_title);
        tv_title.setText(R.string.station_log_view_title);
        lvLoglist = findViewById(R.id.lv_log_records);
    }

    private void handleGetLogList(ResponseEvent event) {
        JSONObject data = (JSONObject) (event.getData());
        // parseLogViewLists turns the response JSON into the log list plus the permission to add.
        stationLogAllModel = JsonAdapterUtil.parseLogViewLists(data);
        logList=stationLogAllModel.getLogModels();
        // An empty result replaces the adapter with an empty one.
        if (!ListUtil.isEmpty(logList)){
            StationLogViewListAdapter adapter=new StationLogViewListAdapter(StationLogViewListActivity.this,logList);
            lvLoglist.setAdapter(adapter);
        } else {
            lvLoglist.setAdapter(new StationLogViewListAdapter(StationLogViewListActivity.this, new ArrayList<StationLogModel>()));
        }
        // The add button is visible only when the parsed model allows adding.
        if (stationLogAllModel.isCanAdd()){
            tvAction.setVisibility(View.VISIBLE);
        }else {
            tvAction.setVisibility(View.GONE);
        }

    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts targeted at this activity are shown; other UI events are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }

    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, dismisses the loading dialog and shows its
        // message.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        // Only the list response is handled; successful events with other ids are ignored.
        switch (event.getId()) {
            case ResponseEventStatus.STATION_LOG_VIEW_LIST:
                LoadingDialogUtil.dismiss();
                handleGetLogList(event);
                break;

        }
    }


}
