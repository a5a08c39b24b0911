/*
 * A menu command that records an operation log entry for the welding records menu and then opens
 * the welding records activity from the current activity.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.weldingRecords.WeldingRecordsActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 焊接记录菜单点击监听
 */
public class WeldingRecordsMenu extends AMenuComand {

    @Override
    public int getMenuIconResourceId(String metaName) {
        return ResourceUtil.getDrawableResourceId(metaName);
    }

    @Override
    public boolean execute() {
        // The log entry is written before navigation, so it is already recorded even if starting
        // the activity throws.
        addOperLog();
        Intent i = new Intent(MyApplication.getApplication().getApplicationContext(),WeldingRecordsActivity.class);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(i);
        return false;
    }


    private void addOperLog() {

        final User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();

        String menuName = context.getString(R.string.menu_name_welding_records);
        // The clicked-menu template is a format string. Its placeholder receives the localized
        // menu name, which is also passed on its own as the log's menu name.
        String memo = context.getString(R.string.operation_log_menu_clicked);
        memo = String.format(memo, menuName);

        LogService.getInstance().addOperLog(user, menuName, memo);
    }
}
