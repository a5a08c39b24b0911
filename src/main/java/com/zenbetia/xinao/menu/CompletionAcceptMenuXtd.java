/*
 * Menu command that opens the completion-acceptance screen in its full process mode, then closes
 * any open ActionSheet.
 */
package com.zenbetia.xinao.menu;

import android.content.Intent;

import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

/**
 * 竣工验收命令
 */

public class CompletionAcceptMenuXtd extends AMenuComand {

    @Override
    public int getMenuIconResourceId(String resName) {
        return ResourceUtil.getDrawableResourceId(resName);
    }

    @Override
    public boolean execute() {
        showProcessSelections();
        return false;
    }

    private void showProcessSelections() {
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(),
                CompletionAcceptActivity.class);
        // false selects the non-simple process mode in CompletionAcceptActivity.
        intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", false);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        // The sheet is dismissed after the launch, so a sheet still open on the current activity
        // does not remain over it.
        ActionSheet.dismiss();
    }
}
