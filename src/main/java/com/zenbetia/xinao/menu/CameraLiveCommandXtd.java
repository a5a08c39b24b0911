/*
 * Menu command that logs the click and then asks CameraHelper to carry out the Live operation by
 * group level. Two helpers sit beside it: one opens the bound-camera project list with view menus
 * enabled, and one reports whether the user's group level is "1" or "2". Neither helper is reached
 * from execute.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.livecamera.BoundCameraProjectsActivity;
import com.zenbetia.xinao.ui.livecamera.CameraHelper;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class CameraLiveCommandXtd extends AMenuComand {

    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        addOperLog();
        // The same CameraHelper entry point handles Bind and Unbind elsewhere; the operation type
        // decides the action.
        CameraHelper.getInstance().bindByGroupLevel(CameraHelper.OperateType.Live);
        return false;
    }

    private void gotoLiveProjectScreen() {
        Intent intent = new Intent(HostApplication.getApplication().getApplicationContext(),
                BoundCameraProjectsActivity.class);
        // The flag tells BoundCameraProjectsActivity to show its view menus.
        intent.putExtra("INTENT_KEY_SHOW_VIEW_MENUS", true);
        HostApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String operBigType = context.getString(R.string.live_publish_title);
        String operation = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, operBigType, String.format(operation, operBigType));
    }

    private boolean shouldSelectOrganisation() {
        String level = HostApplication.getApplication().getCurrentUser().getGroupLevel();
        // Constant-first equals makes a null group level give false. "1" or "2" give true, and "3"
        // gives false.
        return "1".equals(level) || "2".equals(level);
    }
}
