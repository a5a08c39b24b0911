/*
 * Logs the click under the project menu name, then routes by the current user's group code. Codes
 * starting with 1-2 open DigitalSupervisorProListActivity with INTENTKEY set to 3. All others open
 * MyProjectScreenActivity with INTENT_KEY_FROM set to 10.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.digitalsupervisor.DigitalSupervisorProListActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class DigitalSupervisorMenuXtd extends AMenuComand {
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

        User u = HostApplication.getApplication().getCurrentUser();
        // 按单位编码前缀选择跳转页面
        if(u.getGroupCode().startsWith("1-2")) {
            Intent it = new Intent();
            it.setClass(MyApplication.getApplication().getApplicationContext(),DigitalSupervisorProListActivity.class);
            // The extra key differs between the branches: INTENTKEY here, INTENT_KEY_FROM in the
            // other branch.
            it.putExtra("INTENTKEY", 3);

            MyApplication.getApplication().getAppManager().currentActivity().startActivity(it);
        } else {
            Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
            intent.putExtra("INTENT_KEY_FROM", 10);
            MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        }
        // False is returned on both paths.
        return false;
    }

    /**
     * 保存操作日志
     */
    private void addOperLog() {

        User currentUser = HostApplication.getApplication().getCurrentUser();

        Context context = MyApplication.getApplication().getApplicationContext();
        // 操作类型
        String operateType = context.getString(R.string.menu_name_project);
        // 操作描述
        String operDescFormat = context.getString(R.string.operation_log_menu_clicked);

        LogService.getInstance().addOperLog(currentUser, operateType, String.format(operDescFormat, operateType));
    }
}
