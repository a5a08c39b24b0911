/*
 * Logs each click under the literal 智能识别, then opens FaceRecognitionActivity from the foreground
 * activity, passing no extras.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.face.FaceRecognitionActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class FaceAIMenuXtd extends AMenuComand {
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

        HostApplication.getApplication().getCurrentUser();

        // The intent carries no user data, so the target screen gets nothing from this command
        // beyond being started.
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), FaceRecognitionActivity.class);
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
        String operateType = "智能识别";
        // 操作描述
        String operDescFormat = context.getString(R.string.operation_log_menu_clicked);

        // The same literal is both the log type and the argument formatted into the shared clicked
        // message.
        LogService.getInstance().addOperLog(currentUser, operateType, String.format(operDescFormat, operateType));
    }
}
