/*
 * Logs the click, reads the current user and picks a screen by role. A user whose role contains
 * the initiator role goes to DesignTaskProjectActivity. Otherwise, a user whose role contains the
 * accept role or the literal sjry goes to DesignTaskprojectSJActivity. A user matching neither
 * sees nothing open, though the log entry is still written.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ServiceKeys;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.designTask.DesignTaskProjectActivity;
import com.zenbetia.xinao.ui.designTask.DesignTaskprojectSJActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class DesignTaskMenuXtd extends AMenuComand {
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

        // A current user must be set, because getRole is called on it with no null check.
        User user = HostApplication.getApplication().getCurrentUser();

        String faqiRole = ServiceKeys.OperationRoles.getRoles("sjrw_faqi");
        String accptRole = ServiceKeys.OperationRoles.getRoles("sjrw_accept");
        ServiceKeys.OperationRoles.getRoles("sjrw_finish");

        // The initiator check runs first, so a user holding both the initiator and accept roles
        // lands on DesignTaskProjectActivity.
        if (user.getRole().contains(faqiRole)) {
            Intent intent = new Intent(MyApplication.getApplication()
                    .getApplicationContext(), DesignTaskProjectActivity.class);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        } else if (user.getRole().contains(accptRole) || user.getRole().contains("sjry")) {
            Intent intent = new Intent(MyApplication.getApplication()
                    .getApplicationContext(), DesignTaskprojectSJActivity.class);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        }

        // False is returned whichever branch ran, including when no screen opened.
        return false;
    }

    /**
     * 保存操作日志
     */
    private void addOperLog() {

        User currentUser = HostApplication.getApplication().getCurrentUser();

        Context context = MyApplication.getApplication().getApplicationContext();
        // 操作类型
        String operateType = context.getString(R.string.menu_name_design_task);
        // 操作描述
        String operDescFormat = context.getString(R.string.operation_log_menu_clicked);

        // The design-task menu name is both the log type and the argument formatted into the
        // clicked message.
        LogService.getInstance().addOperLog(currentUser, operateType, String.format(operDescFormat, operateType));
    }
}
