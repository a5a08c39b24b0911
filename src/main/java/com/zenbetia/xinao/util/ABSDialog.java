/*
 * Base dialog that keeps its context for toast helpers. Only the themed constructor inflates the
 * subclass's layout. The one-argument constructor uses theme 0 and sets no content view.
 */
package com.zenbetia.xinao.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class ABSDialog extends Dialog {
    public Context mContext;

    public ABSDialog(Context context) {
        super(context, 0);
        mContext = context;
    }

    public ABSDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // This abstract call runs before subclass field initialisers, so getLayoutResId must not
        // depend on subclass fields.
        setContentView(getLayoutResId());
    }

    public void showToast(String msg) {
        ToastUtil.showLong(mContext, msg);
    }

    protected void showToast(int resId) {
        showToast(getContext().getResources().getString(resId));
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected <T extends View> T getViewById(int id) {
        return findViewById(id);
    }
}
