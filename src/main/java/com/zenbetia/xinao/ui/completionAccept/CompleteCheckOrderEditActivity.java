/*
 * Hosts the check-order editing screen. It requests the check order for the current project and
 * user, and only when the response event arrives does it store the header items, group items and
 * default values and build the tab pager. The tab fragments read this data through the public
 * getters. Network results arrive through the event bus, which is registered in onCreate and
 * unregistered in onDestroy. Save and submit responses dismiss the loading dialog, show a message
 * chosen by the save flag the head fragment sets, and close the screen.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.CompleteCheckOrderEditTabAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.tab.CompleteCheckOrderEditTabMenu;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderDefaultValue;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderHeaderItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.GetCheckOrderResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Desc:竣工验收单编辑tab页面
 */
public class CompleteCheckOrderEditActivity extends BaseFragmentActivity {

    /**
     * Intent extra key; when the extra is absent, the value read defaults to false.
     */
    public static final String INTENT_KEY_ALLOW_EDIT = "INTENT_KEY_ALLOW_EDIT";

    private IndicatorViewPager indicatorViewPager;
    private CompleteCheckOrderEditTabAdapter adapter;

    /**
     * Null until the get-check-order response is handled. isAllowEdit and the data the getters
     * return depend on it.
     */
    private GetCheckOrderResponse checkOrderResponse;
    private List<CheckOrderHeaderItem> params;
    private List<CheckOrderGroupItem> items;
    private CheckOrderDefaultValue defaultValue;
    private boolean isAllowEdit;
    private boolean isChooseSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_check_order_edit);

        // Registering before the request is sent means the activity is subscribed when the
        // response event is posted.
        EventBusUtil.register(this);
        requestCheckOrder();
        isAllowEdit = getIntent().getBooleanExtra(INTENT_KEY_ALLOW_EDIT, false);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 请求获取竣工验收单信息
     */
    private void requestCheckOrder() {
        Project project = HostApplication.getApplication().getCurrentProject();
        LoadingDialogUtil.show(this, R.string.getting_history_info);
        User user = HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance().getCompletionAcceptCheckOrder(project, user);
    }

    private void initDataSource() {
        // The header items are exposed to the head fragment through getParams_2; the default
        // values come from getParam4first.
        items = checkOrderResponse.getItems();
        params = checkOrderResponse.getParams();
        defaultValue=checkOrderResponse.getParam4first();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.check_order_write);

        // Hidden by default; the body fragment makes it visible when isAllowEdit() returns false.
        TextView tvAction = findViewById(R.id.tv_action);
        tvAction.setVisibility(View.GONE);
        tvAction.setText(R.string.check_order_screen);

        initTabs();
        // When isAllowEdit() returns true, the title action and the ll_btn_group container are
        // both hidden.
        if (isAllowEdit()) {
            tvAction.setVisibility(View.GONE);
            findViewById(R.id.ll_btn_group).setVisibility(View.GONE);
        }
    }

    private void initTabs() {
        SViewPager viewPager = findViewById(R.id.view_pager_content);
        List<CompleteCheckOrderEditTabMenu> tabs = getTabMenus();

        Indicator indicator = findViewById(R.id.indicator_tabs);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        adapter = new CompleteCheckOrderEditTabAdapter(this, getSupportFragmentManager(), tabs);
        indicatorViewPager.setAdapter(adapter);
        // Swiping between pages is disabled, so tabs change only through the indicator.
        viewPager.setCanScroll(false);

        // An offscreen limit equal to the tab count keeps the pages of all tabs in memory instead
        // of destroying them when the user switches tabs.
        viewPager.setOffscreenPageLimit(tabs.size());
    }

    private List<CompleteCheckOrderEditTabMenu> getTabMenus() {
        List<CompleteCheckOrderEditTabMenu> tabs = new ArrayList<>();

        List<String> tabNames = getTabNames();
        for (String tabName : tabNames) {
            // One tab per entry of the string array, all with the same icon.
            CompleteCheckOrderEditTabMenu tabMenu = new CompleteCheckOrderEditTabMenu(tabName, R.drawable.ic_launcher);
            tabs.add(tabMenu);
        }
        return tabs;
    }

    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();
        String[] tabs = getResources().getStringArray(R.array.complete_check_order_edit);
        tabNames.addAll(Arrays.asList(tabs));
        return tabNames;
    }

    public void onEventMainThread(ResponseEvent event) {
        // On any failed response the loading dialog is dismissed and a toast is shown if a message
        // is present, and the event-id switch is skipped.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            if (!TextUtils.isEmpty(event.getMessage())) {
                ToastUtil.showShort(this, event.getMessage());
            }
            return;
        }
        switch (event.getId()) {
            // 获取验收单
            case ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER:
                handleGetCompletionAcceptCheckOrderDoneEvent(event);
                break;
            // 保存或提交验收单
            case ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_SAVE:
                LoadingDialogUtil.dismiss();
                // The head fragment sets this flag: true after a save, false after a confirmed
                // submit.
                if (isChooseSave) {
                    ToastUtil.show(this, getString(R.string.check_order_form_save_success), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(this, getString(R.string.check_order_form_submit_success), Toast.LENGTH_SHORT);
                }
                finish();
                break;

            // A separate submit event id is also handled; it always shows the submit-success
            // message and closes the screen.
            case ResponseEventStatus.THREE_FUNCTION_GET_COMPLETION_ACCEPT_CHECK_ORDER_SUBMIT:
                LoadingDialogUtil.dismiss();
                ToastUtil.show(this, getString(R.string.check_order_form_submit_success), Toast.LENGTH_SHORT);
                finish();
                break;
        }
    }

    public List<CheckOrderHeaderItem> getParams_2() {
        return params;
    }

    public List<CheckOrderGroupItem> getItems() {
        return items;
    }

    public CheckOrderDefaultValue getDefaultValue() {
        return defaultValue;
    }

    public boolean isChooseSave() {
        return isChooseSave;
    }

    public void setChooseSave(boolean isChooseSave) {
        this.isChooseSave = isChooseSave;
    }

    public boolean isAllowEdit() {
        // Returns true only when the order is finished and the intent extra is false. For example,
        // a finished order opened without the extra returns true, which hides the buttons and the
        // bulk action. This reads checkOrderResponse, so it may be called only after the response
        // is handled.
        return checkOrderResponse.isFinished() && !isAllowEdit;
    }

    private void handleGetCompletionAcceptCheckOrderDoneEvent(ResponseEvent event) {
        // The order matters: data first, then views, because the tab fragments read the getters;
        // the loading dialog is dismissed last.
        checkOrderResponse = (GetCheckOrderResponse) event.getData();
        initDataSource();
        initView();
        LoadingDialogUtil.dismiss();
    }
}
