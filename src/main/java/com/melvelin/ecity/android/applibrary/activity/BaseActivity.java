package com.melvelin.ecity.android.applibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvelin.ecity.android.applibrary.MyApplication;

/**
 * Activity 基类：创建时加入应用的 Activity 栈，销毁时移出
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication app = getMyApplication();
		if (app != null) {
			app.getAppManager().addActivity(this);
		}
	}

	@Override
	protected void onDestroy() {
		MyApplication app = getMyApplication();
		if (app != null) {
			app.getAppManager().removeActivity(this);
		}
		super.onDestroy();
	}

	/**
	 * 按 id 取视图
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * 显示一条短提示
	 */
	public void showToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 应用实例
	 */
	public MyApplication getMyApplication() {
		return MyApplication.getApplication();
	}
}
