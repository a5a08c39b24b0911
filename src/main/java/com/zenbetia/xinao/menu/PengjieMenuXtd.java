package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * 碰接：打开项目筛选页的碰接分支（INTENT_KEY_FROM 15）。
 */
public class PengjieMenuXtd extends AMenuComand {
    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        addOperLog();
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), MyProjectScreenActivity.class);
        intent.putExtra("INTENT_KEY_FROM", MyProjectScreenActivity.INTENT_KEY_FROM_PENGJIE);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return false;
    }

    private void addOperLog() {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String operBigType = "碰接";
        String operation = context.getString(R.string.operation_log_menu_clicked);
        LogService.getInstance().addOperLog(user, operBigType, String.format(operation, operBigType));
    }
}
