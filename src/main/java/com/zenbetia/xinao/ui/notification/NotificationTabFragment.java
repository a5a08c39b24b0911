/*
 * Hosts the notification tabs: a view pager with a top indicator, whose tab titles come from a
 * string array resource and whose pages come from NotificationTabAdapter. On each lazy start it
 * posts an UPDATE_MESSAGE_FRAGMENT_START response event. When an UPDATE_MESSAGE_STATE_NEW event
 * arrives, it switches both pager and indicator to the second tab.
 */
package com.zenbetia.xinao.ui.notification;

import android.os.Bundle;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.NotificationTabAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.view.tab.ATabMenu;
import com.zenbetia.xinao.model.view.tab.ProcedureFeedbackTabMenu;
import com.zenbetia.xinao.ui.widget.TopIndicatorViewPager;
import com.zenbetia.xinao.util.LogUtils;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationTabFragment extends LazyFragment {
    private static final String TAG = NotificationTabFragment.class.getName();
    private Indicator indicator;
    private SViewPager viewPager;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Unregistered in onDestroyViewLazy, so the fragment receives events only while its view
        // exists.
        EventBusUtil.register(this);
        setContentView(R.layout.fragment_common_two_tabs);
        initTabs();
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }


    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Each lazy start is announced to other subscribers as a successful
        // UPDATE_MESSAGE_FRAGMENT_START event.
        ResponseEvent responseEvent = new ResponseEvent(ResponseEventStatus.UPDATE_MESSAGE_FRAGMENT_START,ResponseEventStatus.OK,"UPDATE_MESSAGE_STATE_NEW");
        EventBusUtil.post(responseEvent);

    }

    private void initTabs() {
        viewPager = (SViewPager) findViewById(R.id.view_pager_content);
        indicator = (Indicator) findViewById(R.id.indicator_tabs);
        IndicatorViewPager.IndicatorFragmentPagerAdapter adapter;
        // Pages live in the child fragment manager; the TopIndicatorViewPager built below links
        // indicator and pager, and its instance is not stored.
        adapter = new NotificationTabAdapter(getActivity(), getChildFragmentManager(), getTabMenus());
        new TopIndicatorViewPager(getActivity(), indicator,
                viewPager, adapter);
    }

    private List<ATabMenu> getTabMenus() {
        List<ATabMenu> tabs = new ArrayList<>();
        final List<String> tabNames = getTabNames();
        for (String name : tabNames) {
            // One tab menu per resource name, in array order, each built from its title and the
            // same -1 second argument.
            ProcedureFeedbackTabMenu tabMenu = new ProcedureFeedbackTabMenu(name, -1);
            tabs.add(tabMenu);
        }
        return tabs;
    }

    private List<String> getTabNames() {
        List<String> tabNames = new ArrayList<>();
        String[] notifications = getResources().getStringArray(R.array.main_notification_status);
        tabNames.addAll(Arrays.asList(notifications));
        return tabNames;
    }

    public void onEventMainThread(ResponseEvent event) {
        if(event.getId() == ResponseEventStatus.UPDATE_MESSAGE_STATE_NEW){
            LogUtils.e(NotificationTabFragment.class.getName(),"ResponseEventStatus.UPDATE_MESSAGE_STATE_UNTREATED:收到消息正在做更新！");
            // viewPager is assigned only in initTabs, so this check skips the switch until then;
            // index 1 is the second tab, and pager and indicator are both moved so they stay in
            // step.
            if(viewPager != null){
                viewPager.setCurrentItem(1);
                indicator.setCurrentItem(1,true);
            }

        }
    }
}
