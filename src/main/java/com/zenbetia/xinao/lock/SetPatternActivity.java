package com.zenbetia.xinao.lock;

import android.os.Bundle;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

/**
 * 设置手势密码：界面和两次绘制确认由 patternlock 库完成，确认后保存手势（见 PatternLockUtils）。
 */
public class SetPatternActivity extends me.zhanghai.android.patternlock.SetPatternActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSetPattern(List<PatternView.Cell> pattern) {
		PatternLockUtils.setPattern(pattern, this);
	}
}
