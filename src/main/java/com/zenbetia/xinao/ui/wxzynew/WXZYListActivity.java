/*
 * Shows a two-tab list of hazardous-operation records for one danger item and lets the user start
 * a new operation on that item. onCreate reads the item from the "wxzyapplydetail" intent extra
 * and builds the tabs. Every onResume refetches the operation list, stores the response and posts
 * it as a WXZYLISTDONE UI event, from which the tab fragments refill themselves. The action button
 * loads base data for a new operation and opens WXZYFeedbackActivity with it. Fragments read the
 * item's gid and the last response through the public getters.
 */
package com.zenbetia.xinao.ui.wxzynew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.network.response.GetDangerListByProidResponse;
import com.zenbetia.xinao.network.response.GetDangerOperBaseResponse;
import com.zenbetia.xinao.network.response.GetDangerOperationListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class WXZYListActivity extends SlidingFragmentActivity {
    private TextView tvAction;
    private SViewPager viewPager;
    private WXZYApplyHistoryTabAdapter adapter;
    /**
     * Danger item taken from the launching intent. getDangerOperationList, getDangerOperBase and
     * getFeedBackGid all dereference it, so the activity needs that extra to be present.
     */
    private GetDangerListByProidResponse.ItemsBean model;
    /**
     * Last successful list response. It is null until the first fetch succeeds, so
     * getOperationListResponse can return null.
     */
    private GetDangerOperationListResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_three_tabs);
        setBehindContentView(R.layout.content_leftmenu);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Must be read before onResume runs, because the list request built there uses this item's
        // gid and proid.
        model = (GetDangerListByProidResponse.ItemsBean) getIntent().getSerializableExtra("wxzyapplydetail");
        initView();
    }

    public String getFeedBackGid() {
        return model.getGid();
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate reloads both tabs each time the user comes back to
        // this screen from another one.
        getDangerOperationList();
        super.onResume();
    }

    /**
     * tvAction is only made visible by getDangerOperationList when the server reports isCanFq.
     * This handler then loads the data that a new operation starts from.
     */
    public void onActionButtonClicked(View view) {
        // 发起
        getDangerOperBase();

    }

    public GetDangerOperationListResponse getOperationListResponse() {
        return response;
    }


    private void initView() {
        TextView title_text = findViewById(R.id.tv_title);
        title_text.setText("危险作业列表");
        tvAction = findViewById(R.id.tv_action);
        tvAction.setText("发起");
        viewPager = findViewById(R.id.view_pager_content);
        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.yiqueren), 2, ScrollBar.Gravity.BOTTOM));
        adapter = new WXZYApplyHistoryTabAdapter(this, getSupportFragmentManager(), getTabMenus());
        new TopIndicatorViewPager(this, indicator, viewPager, adapter);
        viewPager.setCanScroll(true);
        // The offscreen limit equals the page count (two), so both tab pages are kept alive and
        // each can take its list from the event posted after a fetch.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // TOUCHMODE_NONE keeps swipes over the content from opening the sliding menu, so
        // horizontal swipes reach the view pager.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        viewPager.setCurrentItem(0);
    }


    private List<ATabMenu> getTabMenus() {
        List<ATabMenu> tabs = new ArrayList<ATabMenu>();
        List<String> tabNames = getTabNames();
        for (String tabName : tabNames) {
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(tabName, -1);
            tabs.add(tabMenu);
        }
        return tabs;
    }

    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<String>();
        // This order fixes the tabs: index 0 is unfinished and index 1 is finished.
        String[] tabs = {"未完成", "已完成"};
        tabNames.addAll(Arrays.asList(tabs));
        return tabNames;
    }


    public void onBackButtonClicked(View view) {
        this.finish();
    }



    /**
     * Shows a loading dialog and requests base data for the item's gid. Both callbacks dismiss the
     * dialog.
     */
    private void getDangerOperBase() {
        LoadingDialogUtil.show(this, "正在获取发起内容...");
        Observable<GetDangerOperBaseResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getDangerOperBase(model.getGid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperBaseResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYListActivity.this, "获取发起内容失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperBaseResponse response) {
                LoadingDialogUtil.dismiss();
                // When isSuccess is false, the dialog closes with no message and no navigation.
                if (response.isSuccess()) {
                    Intent intent = new Intent(WXZYListActivity.this, WXZYFeedbackActivity.class);
                    // The whole response object goes into the intent. This putExtra overload
                    // requires it to be Serializable or Parcelable.
                    intent.putExtra("getDangerOperBaseResponse", response);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * The request is keyed by the item's gid and proid plus the current user's id and group id, so
     * a current user must already be set in HostApplication.
     */
    private void getDangerOperationList() {
        LoadingDialogUtil.show(this, "正在获取列表...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetDangerOperationListResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
                Constants.BASEURL).getDangerOperationList(model.getGid(), user.getId(), user.getGroupId(), model.getProid());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetDangerOperationListResponse>() {
            @Override
            public void onHandleError(String errorInfo) {

                LoadingDialogUtil.dismiss();
                Toast.makeText(WXZYListActivity.this, "获取申请记录失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetDangerOperationListResponse operationListResponse) {
                LoadingDialogUtil.dismiss();
                if (operationListResponse.isSuccess()) {
                    // The field is replaced only on success, so a failed refresh leaves the
                    // earlier list in place.
                    response = operationListResponse;
                    // The button is made visible here but never hidden again. Once shown, it stays
                    // visible for the rest of the activity's life even if a later response
                    // disallows it.
                    if (response.isCanFq()) {
                        tvAction.setVisibility(View.VISIBLE);
                    }
                    // 通知列表页刷新
                    UIEvent event = new UIEvent(UIEventStatus.WXZYLISTDONE, null);
                    event.setData(response);
                    EventBusUtil.post(event);
                }

            }
        });


    }


}
