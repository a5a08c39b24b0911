package com.cyralor.weather;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * 天气模块页面基类：内容为 getLayout()，顶部工具栏显示 getToolbarTitle()，
 * 工具栏右侧有一个“添加”按钮（add），由子类设置点击动作或隐藏。
 * 布局中有 id 为 toolbar 的 Toolbar 时使用它，否则在内容上方加一个。
 */
public abstract class BaseActivity extends AppCompatActivity {

	/** 工具栏右侧的“添加”按钮 */
	protected TextView add;

	private Toolbar toolbar;

	/**
	 * 工具栏标题
	 */
	public abstract String getToolbarTitle();

	/**
	 * 内容布局
	 */
	public abstract int getLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = getLayoutInflater().inflate(getLayout(), null, false);
		toolbar = content.findViewById(R.id.toolbar);
		if (toolbar == null) {
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			toolbar = new Toolbar(this);
			toolbar.setBackgroundColor(0xFF1E88E5);
			toolbar.setTitleTextColor(Color.WHITE);
			root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			setContentView(root);
		} else {
			setContentView(content);
		}

		add = new TextView(this);
		add.setText("+");
		add.setTextColor(Color.WHITE);
		add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		add.setGravity(Gravity.CENTER);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		add.setPadding(pad, 0, pad, 0);
		toolbar.addView(add, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

		try {
			setSupportActionBar(toolbar);
		} catch (IllegalStateException e) {
			// 主题已带有 ActionBar：工具栏只作普通视图使用
		}
		setToolbarTitle(getToolbarTitle());
	}

	/**
	 * 设置工具栏标题
	 */
	public void setToolbarTitle(String title) {
		toolbar.setTitle(title);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
	}
}
