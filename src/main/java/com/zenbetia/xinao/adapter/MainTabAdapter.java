/*
 * Builds the main bottom-tab pager from MenuFactory's tab definitions, keeping only the tabs and
 * menus the logged-in user may see. The constructor runs parseAvailableTabs once. It fills
 * availableTabMenus, which sets the tab order, and availableTabs, which holds menus keyed by tab
 * name. getCount, getViewForTab and getFragmentForPage then read both. The inbox tab is found by
 * comparing its name with a string resource. It gets a notification page fragment and an unread
 * badge, which setPonitNums updates once getViewForTab has captured it.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.EventNotificationRefresh;
import com.zenbetia.xinao.menu.MenuFactory;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AppMenu;
import com.zenbetia.xinao.model.view.NotificationCountHolder;
import com.zenbetia.xinao.model.view.tab.TabMenu;
import com.zenbetia.xinao.service.UserService;
import com.zenbetia.xinao.tuoluoyi.ui.AnQuanFragment;
import com.zenbetia.xinao.ui.login.LoginBean;
import com.zenbetia.xinao.ui.main.MainMenuInfoViewFragment;
import com.zenbetia.xinao.ui.main.MainMenuSceneWorkFragment;
import com.zenbetia.xinao.ui.notification.NotificationWebViewFragment;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tab主页适配器
 */
public class MainTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String TAG = MainTabAdapter.class.getName();
    /**
     * Tabs shown, in pager order; getCount and every lookup by position index into this list.
     */
    private List<TabMenu> availableTabMenus;
    private Context context;
    private TextView tvred;

    private LayoutInflater inflater;
    /**
     * Menus of each shown tab keyed by tab name, filled in parseAvailableTabs and read when page
     * fragments are built.
     */
    private Map<String, List<AppMenu>> availableTabs = new HashMap<>();
    private User user;
    private Map<Integer, View> viewMap = new HashMap<>();
    private int mapKey;

    public MainTabAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        availableTabMenus = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
        parseAvailableTabs();
        user = HostApplication.getApplication().getCurrentUser();
        viewMap.clear();
    }

    @Override
    public int getCount() {
        return availableTabMenus.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_bottom, container, false);
        }

        TabMenu tabMenu = availableTabMenus.get(position);
        TextView textView = convertView.findViewById(R.id.tv_tab_name);
        // tvred holds the badge of the inbox tab. setPonitNums writes to that view.
        if (isNotificationTab(position)) {
            tvred = convertView.findViewById(R.id.tv_red);
        }
        ImageView imageView = convertView.findViewById(R.id.tv_tab_img);
        LinearLayout llNothing = convertView.findViewById(R.id.nothing);

        textView.setText(availableTabMenus.get(position).getName());
        // Only a positive icon id is applied; otherwise the image from the layout stays.
        if (tabMenu.getIconId() > 0) {
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(availableTabMenus.get(position).getIconId()));
        }
        if (isNotificationTab(position)) {
            // Registers a listener on the shared count holder. A new count above zero posts
            // EventNotificationRefresh on the event bus, while zero or less posts nothing.
            NotificationCountHolder.getInstance().addPropertyChangeListener(event -> {
                int count = (int) event.getNewValue();
                if (count > 0) {
                    EventBusUtil.post(new EventNotificationRefresh());
                }
            });
        }
        return convertView;
    }

    public void setPonitNums(int ponitNums) {
        // Does nothing until getViewForTab has built the inbox tab view. Counts from 1 to 99 show
        // the number itself, so 42 shows "42". Anything above 99 shows "99+", and zero or less
        // hides the badge.
        if(tvred!=null) {
            if (ponitNums > 0 && ponitNums <= 99) {
                tvred.setVisibility(View.VISIBLE);
                tvred.setText(ponitNums + "");
            } else if (ponitNums > 99) {
                tvred.setVisibility(View.VISIBLE);
                tvred.setText("99+");
            } else {
                tvred.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment;
        String tabName = availableTabMenus.get(position).getName();
        // The inbox check comes first, so the inbox tab gets its notification fragment even at
        // position 0 or 1; lazy loading is turned off through the fragment's arguments.
        if (isNotificationTab(position)) {
            fragment = new NotificationWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_boolean_lazyLoad", false);
            fragment.setArguments(bundle);
        } else if (position == 0) {
            if ("工作台".equals(tabName)) {
                fragment = new MainMenuSceneWorkFragment();
                ((MainMenuSceneWorkFragment) fragment).setMenus(availableTabs.get(tabName));
            } else {
                fragment = new MainMenuInfoViewFragment();
                ((MainMenuInfoViewFragment) fragment).setMenus(availableTabs.get("工作台"));
            }
        } else if(position == 1){
            // Position 1 shows its own tab's menus, looked up by its name, in a scene-work
            // fragment.
            fragment = new MainMenuSceneWorkFragment();
            ((MainMenuSceneWorkFragment) fragment).setMenus(availableTabs.get(tabName));
        }else {
            // Every position from 2 on that is not the inbox gets AnQuanFragment, whatever its
            // name.
            fragment = new AnQuanFragment();
        }
        return fragment;
    }

    private void parseAvailableTabs() {
        List<TabMenu> tabMenus = MenuFactory.getTabMenus();
        for (TabMenu tabMenu : tabMenus) {
            List<AppMenu> allMenus = MenuFactory.getTabMenu2Menus().get(tabMenu);
            List<AppMenu> availableMenus = getAvailableMenus(allMenus);
            // A configurable tab is kept only if the user can see at least one of its menus; a
            // non-configurable tab is always kept, even with an empty menu list.
            if (tabMenu.isConfigurable()) {
                if (!ListUtil.isEmpty(availableMenus)) {
                    availableTabMenus.add(tabMenu);
                    availableTabs.put(tabMenu.getName(), availableMenus);
                }
            } else {
                availableTabMenus.add(tabMenu);
                availableTabs.put(tabMenu.getName(), availableMenus);
            }
        }
    }

    private List<AppMenu> getAvailableMenus(List<AppMenu> allMenus) {
        List<AppMenu> availableMenus = new ArrayList<>();
        // A configurable menu passes only when its name occurs as a substring of the JSON text of
        // the user's available menus, lowercased in the default locale; a non-configurable menu
        // always passes.
        List<LoginBean.Data.Menus> menus = UserService.getInstance().getMenus();
        String roleMenu = GsonUtil.toJson(UserService.getInstance().getAvailableMenus()).toLowerCase(Locale
                .getDefault());
        for (AppMenu menu : allMenus) {
            if (menu.isConfigurable()) {
                if (roleMenu.contains(menu.getName())) {
                    // The id and image URL are copied onto the AppMenu object from MenuFactory
                    // from each login menu whose node name equals its name, so when several match,
                    // the last one wins.
                    for (LoginBean.Data.Menus menu1 : menus) {
                        if (menu.getName().equals(menu1.getNodeName())) {
                            menu.setId(menu1.getId());
                            menu.setImgUrl(menu1.getImgUrl());
                        }
                    }
                    availableMenus.add(menu);
                }
            } else {
                availableMenus.add(menu);
            }
        }
        return availableMenus;
    }

    /**
     * 判断该位置的TAB是否为消息TAB
     */
    private boolean isNotificationTab(int position) {
        // Case-insensitive match against the inbox tab's string resource.
        String tabName = availableTabMenus.get(position).getName();
        return tabName.equalsIgnoreCase(context.getString(R.string.tab_menu_inbox));
    }
}
