/*
 * Logs a click under the check-audit menu name, then opens the check audit records screen. No
 * user-based branching is done. Navigation uses the host application's context and app manager,
 * while the log reads strings through the library application's context. execute() always returns
 * false.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.spotCheck.CheckAuditRecordsActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class SpotCheckMenuXtd extends AMenuComand
{
    @Override
    public int getMenuIconResourceId(String iconNameString)
    {
        // Resolves the icon by drawable name through ResourceUtil.
        return ResourceUtil.getDrawableResourceId(iconNameString);
    }

    @Override
    public boolean execute()
    {
        boolean returnFlag = false;
        // Logging runs before navigation, so every call of execute() leaves a log entry.
        addOperLog();
        Intent intent =
                new Intent(HostApplication.getApplication().getApplicationContext(), CheckAuditRecordsActivity.class);
        // Launches through whatever activity the host application's app manager reports as
        // current.
        HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return returnFlag;
    }
    
    /**
     * 添加操作日志
     */
    private void addOperLog()
    {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_check_audit);
        String memo = context.getString(R.string.operation_log_menu_clicked);
        // The memo is the clicked template formatted with the check-audit menu name, which is also
        // the category.
        LogService.getInstance().addOperLog(user, bigType, memo = String.format(memo, bigType));
    }
}
