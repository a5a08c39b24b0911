package com.zenbetia.xinao2.ui;

import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;

/**
 * 带 Fragment 支持的页面基类（AppCompat / FragmentActivity），创建与销毁时登记到应用的 Activity 栈。
 * 子类自行注册事件总线；销毁时这里统一注销。菜单事件默认不处理，由子类覆盖。
 */
public abstract class BaseFragmentActivity extends BaseActivity {

	/** 操作菜单（ActionSheetMenu）发出的事件；默认不处理 */
	public void onEventMainThread(MenuEvent event) {
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
}
