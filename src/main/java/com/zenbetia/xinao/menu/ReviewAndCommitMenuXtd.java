/*
 * Shows an action sheet offering a regular and a simple process, then opens the review-and-commit
 * screen in the chosen mode. execute() only shows the sheet and returns false at once. Logging and
 * navigation happen later, in the sheet's item callback. The chosen entry's label is appended to
 * the log memo, so each record names the process that was picked.
 */
package com.zenbetia.xinao.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

public class ReviewAndCommitMenuXtd extends AMenuComand
{
    @Override
    public int getMenuIconResourceId(String iconNameString)
    {
        return ResourceUtil.getDrawableResourceId(iconNameString);
    }

    @Override
    public boolean execute()
    {
        boolean returnFlag = false;

        // Returns before any choice is made; the screen is opened later from the item listener.
        showProcessSelections();

        return returnFlag;
    }

    /**
     * 添加操作日志
     */
    private void addOperLog(String processTypeName)
    {
        User user = HostApplication.getApplication().getCurrentUser();
        Context context = MyApplication.getApplication().getApplicationContext();
        String bigType = context.getString(R.string.menu_name_review_commit);
        // The selected label is joined with "->" before formatting, so the memo reads as the
        // clicked message followed by the process name.
        String memo = context.getString(R.string.operation_log_menu_clicked) + "->" + processTypeName;
        LogService.getInstance().addOperLog(user, bigType, memo = String.format(memo, bigType));
    }

    /**
     * ActionSheet显示流程选择
     */
    private void showProcessSelections()
    {
        // The sheet and its strings use the main activity instance rather than the application
        // context.
        final Context context = MainActivity.getInstance();
        String title = context.getString(R.string.please_select);

        // Order matters: index 0 is the regular process and index 1 the simple one, matching the
        // boolean extra set below.
        final String selections[] =
        {
            context.getString(R.string.three_function_regular_process),
            context.getString(R.string.three_function_simple_process)
        };

        // Closing the sheet without choosing writes no log entry and opens nothing, since both
        // happen only in this listener.
        ActionSheet.show(context, title, selections, new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 添加操作日志
                addOperLog(selections[position]);
                // Tapping the second entry (position 1) sends true in the simple-process extra;
                // the first entry sends false.
                Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(),
                        SpotReviewAndCommitActivity.class);
                // 0 : 常规流程；1 : 简单流程
                intent.putExtra("INTENT_KEY_IS_SIMPLE_PROCESS", position == 1);
                MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
                // The sheet is closed only after the new screen has been started.
                ActionSheet.dismiss();
            }
        });
    }
}
