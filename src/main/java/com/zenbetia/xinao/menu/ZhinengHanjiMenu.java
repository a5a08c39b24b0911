/*
 * A menu command whose execute only shows an action sheet of operator types on the main activity.
 * Picking an entry writes an operation log, opens the welding detail list with the chosen index as
 * "type", and then closes the sheet. Logging therefore happens only after a choice is made, not
 * when the menu is tapped.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.zhinenghanji.HJDetailListActivity;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

/**
 * 智能焊机
 */
public class ZhinengHanjiMenu extends AMenuComand {


    @Override
    public int getMenuIconResourceId(String metaName) {
        return ResourceUtil.getDrawableResourceId(metaName);
    }

    @Override
    public boolean execute() {
        showOperatorTypeSelector();
        return false;
    }

    private void addOperLog() {

        final User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();

        String menuName = context.getString(R.string.menu_name_zhineng_hanji);
        String memo = context.getString(R.string.operation_log_menu_clicked);
        memo = String.format(memo, menuName);

        LogService.getInstance().addOperLog(user, menuName, memo);
    }


    private void showOperatorTypeSelector() {

        // The sheet is built on the main activity instance, while the detail screen is started
        // from whatever activity the app manager reports as current.
        final Context context = MainActivity.getInstance();
        ActionSheet.show(context, context.getString(R.string.zhineng_hanji_please_select_operator),
                context.getResources().getStringArray(R.array.zhineng_hanji_operator_type),
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                        addOperLog();
                        Intent i = new Intent();
                        i.setClass(MyApplication.getApplication().getApplicationContext(), HJDetailListActivity.class);
                        // position is the zero-based index into the operator type array, so the
                        // first entry sends 0 and the third sends 2.
                        i.putExtra("type", position);
                        MyApplication.getApplication().getAppManager().currentActivity().startActivity(i);
                        // The sheet is closed only after the activity start has been issued.
                        ActionSheet.dismiss();
                    }
                });
    }
}
