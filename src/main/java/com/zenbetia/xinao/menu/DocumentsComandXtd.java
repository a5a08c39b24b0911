/*
 * Records an operation log entry under the document menu name on each click, then opens
 * DocumentsActivity from the foreground activity with no extras.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.document.DocumentsActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class DocumentsComandXtd extends AMenuComand {
    /**
     * 获取icon的资源id号
     *
     * @param iconName icon名称
     * @return icon的资源id号
     */
    @Override
    public int getMenuIconResourceId(String iconName) {
        return ResourceUtil.getDrawableResourceId(iconName);
    }

    /**
     * 点击事件
     *
     */
    @Override
    public boolean execute() {
        // 保存操作日志
        addOperLog();

        // Logging comes before the start, so the entry is written even if the activity launch
        // fails.
        Intent intent = new Intent(MyApplication.getApplication()
                .getApplicationContext(), DocumentsActivity.class);
        // Starting from the app manager's current activity avoids the new-task flag that a start
        // from the application context would require.
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

        // False is returned on every path.
        return false;
    }

    /**
     * 保存操作日志
     */
    private void addOperLog() {

        User currentUser = HostApplication.getApplication().getCurrentUser();

        Context context = MyApplication.getApplication().getApplicationContext();
        // 操作类型
        String operateType = context.getString(R.string.menu_name_document);
        // 操作描述
        String operDescFormat = context.getString(R.string.operation_log_menu_clicked);

        // The description is the clicked-message format with the document menu name substituted
        // in.
        LogService.getInstance().addOperLog(currentUser, operateType, String.format(operDescFormat, operateType));
    }
}
