/*
 * Base screen that inflates the layout a subclass supplies, tints the status bar and registers
 * itself with the application's activity manager when it is created. It removes itself from that
 * manager in both finish and onDestroy. An instance that was started only to bring an existing
 * task to the front closes at once, before any setup.
 */
package com.zenbetia.xinao2.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.sdk6x.R;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.melvelin.ecity.android.applibrary.MyApplication;

public abstract class BaseAppcompatActivity extends AppCompatActivity  {

    protected abstract int getLayoutId();
    public Context mContext;
    //默认打开页面方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;

        //被带到前台时直接finish
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        //初始化全局状态栏管理
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_new_gray)
                .fitsSystemWindows(true).init();
        //添加全局Activity管理
        getMyApplication().getAppManager().addActivity(this);
    }

    @Override
    public void finish() {
        // Removal runs here as well as in onDestroy, so a normal close calls removeActivity twice
        // for the same activity.
        getMyApplication().getAppManager().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        getMyApplication().getAppManager().removeActivity(this);
        super.onDestroy();
    }

    //默认连接返回键
    public void onBackButtonClicked(View view) {
        finish();
    }
    //获取自定义Application对象
    public MyApplication getMyApplication() {
        return MyApplication.getApplication();
    }
    //显示Loading弹窗
    public void showLoading(String message){
        LoadingDialogUtil.show(this,message);
    }

    //显示Toast
    public void showToast(String message){
        ToastUtil.showLong(this,message);
    }

}
