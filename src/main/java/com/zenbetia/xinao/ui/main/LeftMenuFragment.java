/*
 * Shows the side menu: the user's real name, company, and a list of menu entries that each run
 * their own action when tapped. The constructor filters the entries once, checking MenuFactory's
 * left-side menus against the menus the user may access. The view is inflated and bound once and
 * then reused.
 */
package com.zenbetia.xinao.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.LeftMenuAdapter;
import com.zenbetia.xinao.menu.MenuFactory;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AppMenu;
import com.zenbetia.xinao.service.UserService;
import com.zenbetia.xinao.util.GsonUtil;
import com.melvelin.ecity.android.applibrary.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeftMenuFragment extends Fragment {

    /**
     * Filled by the constructor and read by both the adapter and the click listener, so list
     * positions index straight into it.
     */
    public List<AppMenu> menus;
    private View mView;
    private ListView listView;
    private TextView tvUsername;
    private TextView tvUserCompany;
    private CircleImageView imgUserIcon;
    private Context mContext;

    public LeftMenuFragment() {
        menus = new ArrayList<>();
        parseAvailableTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mView, so later calls return it without inflating or binding again.
        // Setup runs in this order because bindData and initListener use the views found by
        // initView.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_left_menu, container, false);

            mContext = mView.getContext();

            initView();
            bindData();
            initListener();
        }

        return mView;
    }

    private void initView() {
        listView = mView.findViewById(R.id.list_rightmenu);

        tvUsername = mView.findViewById(R.id.txt_username);
        tvUserCompany = mView.findViewById(R.id.txt_usercompany);

        imgUserIcon = mView.findViewById(R.id.imgv_avatar);
    }

    private void bindData() {
        listView.setAdapter(new LeftMenuAdapter(mContext, menus));

        User user = HostApplication.getApplication().getCurrentUser();

        tvUsername.setText(user.getRealName());
        // Shows the company, or the group name when the company is null or empty.
        tvUserCompany.setText(TextUtils.isEmpty(user.getCompany()) ? user.getGroupName() : user.getCompany());
    }

    private void initListener() {
        listView.setOnItemClickListener(new MyOnItemClickListener());
    }

    private void parseAvailableTabs() {
        List<AppMenu> appMenus = MenuFactory.getLeftSideMenus();

        // The available menus become lowercased JSON text. A configurable menu is kept if its name
        // occurs anywhere in that text, as a plain substring test. Menus that are not configurable
        // are always kept, in factory order.
        String avaliableMenus = GsonUtil.toJson(UserService.getInstance().getAvailableMenus()).toLowerCase(Locale.getDefault());

        for (AppMenu menu : appMenus) {
            if (menu.isConfigurable()) {
                if (avaliableMenus.contains(menu.getName())) {
                    menus.add(menu);
                }
            } else
                menus.add(menu);
        }
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {
                // Any exception from the menu action is logged and does not leave the listener.
                menus.get(position).execute();
            } catch (Exception e) {
                LogUtil.e(LeftMenuFragment.this, e);
            }
        }
    }
}
