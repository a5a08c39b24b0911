/*
 * Logs the click under the literal 赔偿申请, then opens ProjectFineListActivity with INTENT_KEY_FROM
 * set to 13.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.projectfine.ProjectFineListActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class FineMenuXtd extends AMenuComand {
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

        // Logging happens first, so the entry is recorded even if the start fails. The start uses
        // the foreground activity, so no new-task flag is needed.
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), ProjectFineListActivity.class);
        intent.putExtra("INTENT_KEY_FROM", 13);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        // False is returned on every click.
        return false;
    }

    /**
     * 保存操作日志
     */
    private void addOperLog() {

        User currentUser = HostApplication.getApplication().getCurrentUser();

        Context context = MyApplication.getApplication().getApplicationContext();
        // 操作类型
        String operateType = "赔偿申请";
        // 操作描述
        String operDescFormat = context.getString(R.string.operation_log_menu_clicked);

        // The description is the clicked-message format with the literal substituted in.
        LogService.getInstance().addOperLog(currentUser, operateType, String.format(operDescFormat, operateType));
    }
}
