/*
 * Base list screen that registers with the application's activity manager and inflates a fixed
 * layout with a vertical RecyclerView, a title and an action text. It then asks the subclass for
 * the adapter, title and action label before calling its initData. It also keeps one reusable
 * loading dialog, which is built on the first show and reconfigured on later ones.
 */
package com.zenbetia.xinao2.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.R;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.dialog.LoadingProgressDialog;

public abstract class BaseRecycleviewActivity extends Activity {
    private TextView tvTitle;
    public RecyclerView mRecyclerView;
    private LoadingProgressDialog loadingDialog;
    protected abstract String getTitleId();

    protected abstract RecyclerView.Adapter getListAdapter();

    protected abstract void initData();

    public TextView tvAction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被带到前台时直接关闭
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        getMyApplication().getAppManager().addActivity(this);
        setContentView(R.layout.activity_base_recycleview);
        // initView runs before initData, so the adapter is already attached when the subclass
        // starts loading data.
        initView();
        initData();
    }

    //默认连接返回键
    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.base_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(getListAdapter());
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getTitleId());
        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        // The action view is always made visible; with the default getTvAction it shows empty
        // text, because TextView treats null as an empty string.
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(getTvAction());
    }

    /**
     * Override to give the action view a label; the default returns null.
     */
    protected String getTvAction() {
        return null;
    }

    //获取自定义Application对象
    public MyApplication getMyApplication() {
        return MyApplication.getApplication();
    }

    /**
     * The first call builds the dialog through creatLoadingDialog; later calls only update the
     * message and the two cancel flags on that same instance before showing it.
     */
    protected final void showLoadingDialog(String message, boolean cancelable, boolean canceledOutside) {
        if (loadingDialog == null) {
            loadingDialog =creatLoadingDialog(message, cancelable, canceledOutside);
        } else {
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOutside);
        }
        loadingDialog.show();
    }
    protected final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // hide rather than dismiss keeps the dialog instance so the next showLoadingDialog can
            // reuse it.
            loadingDialog.hide();
        }
    }
    public LoadingProgressDialog creatLoadingDialog(String msgContent, boolean cancelable, boolean canceledOutside) {
        LoadingProgressDialog loadingDialog = LoadingProgressDialog.createDialog(this);
        loadingDialog.setMessage(msgContent);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(canceledOutside);
        return loadingDialog;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
