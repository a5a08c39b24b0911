/*
 * Menu command that offers a choice between binding and unbinding a live camera in an ActionSheet
 * shown on MainActivity. The chosen position is turned into a CameraHelper operation type, and the
 * binding is done by user group level.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.livecamera.CameraHelper;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public class BindCameraCommandXtd extends AMenuComand {
    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        showActions();
        return false;
    }

    private void showActions() {
        Context context = HostApplication.getApplication().getApplicationContext();
        // The order of this list sets the positions the click handler reads: 0 is bind and 1 is
        // unbind.
        List<String> resSelections = new ArrayList<String>();
        resSelections.add(context.getString(R.string.live_camera_action_bind));
        resSelections.add(context.getString(R.string.live_camera_action_unbind));
        
        String[] actionSelections = new String[]{};
        // The empty array is passed as the target type, and the returned array is what gets shown.
        actionSelections = ListUtil.toArray(resSelections, actionSelections);
        showSelections(actionSelections);
    }
    
    private void showSelections(String[] selections) {
        Context context = HostApplication.getApplication().getApplicationContext();
        String title = HostApplication.getApplication().getApplicationContext().getString(R.string.please_select);
        // The sheet is shown on MainActivity's instance rather than the app manager's current
        // activity.
        ActionSheet.show(MainActivity.getInstance(), title, selections, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is closed before the camera operation starts.
                ActionSheet.dismiss();
                // Position 0 maps to Bind. Every other position, here only 1, maps to Unbind.
                CameraHelper.OperateType action = position == 0? CameraHelper.OperateType.Bind:CameraHelper.OperateType.Unbind;
                CameraHelper.getInstance().bindByGroupLevel(action);
            }

        });
    }

    /**
     * Uses the live-camera title as the log category and fills it into the "menu clicked"
     * template.
     */
    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String operBigType = context.getString(R.string.live_camera_title);
        String operation = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, operBigType, String.format(operation, operBigType));
    }
}
