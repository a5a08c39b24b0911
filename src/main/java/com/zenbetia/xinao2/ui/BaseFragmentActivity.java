package com.zenbetia.xinao2.ui;

import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

/**
 * 带 Fragment 支持的页面基类（AppCompat / FragmentActivity），创建与销毁时登记到应用的 Activity 栈。
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
