/*
 * Opens a web page whose address is read from shared preferences under the key "风险管理" and passed
 * to the public web screen as webUrl. Unlike the other menu commands here, it writes no operation
 * log, and execute() returns false.
 */
package com.zenbetia.xinao.menu;

import android.content.Intent;

import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class RiskManagementMenuXtd extends AMenuComand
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

        SharePrefrenceUtil sharePrefrenceUtil =
                new SharePrefrenceUtil(MyApplication.getApplication().getApplicationContext());
        Intent intent =
                new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
        // The URL is whatever was stored earlier under this key. If nothing was stored, the web
        // screen receives whatever getStringData returns for a missing key.
        String baseUrl = sharePrefrenceUtil.getStringData("风险管理");
        intent.putExtra("webUrl", baseUrl);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);

        return returnFlag;
    }
}
