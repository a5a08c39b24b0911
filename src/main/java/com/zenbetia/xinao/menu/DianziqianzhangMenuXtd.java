/*
 * Opens PublicWebActivity on the URL stored in shared preferences under the key 资料电签, passing it
 * as the webUrl extra. No operation log is written for this entry.
 */
package com.zenbetia.xinao.menu;

import android.content.Intent;

import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.ui.main.PublicWebActivity;
import com.zenbetia.xinao.util.ResourceUtil;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class DianziqianzhangMenuXtd extends AMenuComand {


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
        // The URL is read on each click, so a value saved to preferences later is picked up on the
        // next click.
        String url = new SharePrefrenceUtil(MyApplication.getApplication().getApplicationContext()).getStringData("资料电签");
        Intent intent = new Intent(MyApplication.getApplication().getApplicationContext(), PublicWebActivity.class);
        intent.putExtra("webUrl", url);
        MyApplication.getApplication().getAppManager().currentActivity().startActivity(intent);
        return false;
    }

}
