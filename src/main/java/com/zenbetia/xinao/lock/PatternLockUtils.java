package com.zenbetia.xinao.lock;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * 手势密码：只保存手势的 SHA1 摘要（PreferenceContract.KEY_PATTERN_SHA1），校验时比较摘要。
 */
public class PatternLockUtils {

	private PatternLockUtils() {
	}

	public static void setPattern(List<PatternView.Cell> pattern, Context context) {
		PreferenceUtils.putString(PreferenceContract.KEY_PATTERN_SHA1, PatternUtils.patternToSha1String(pattern), context);
	}

	private static String getPatternSha1(Context context) {
		return PreferenceUtils.getString(PreferenceContract.KEY_PATTERN_SHA1, PreferenceContract.DEFAULT_PATTERN_SHA1, context);
	}

	/** 是否设置了手势密码 */
	public static boolean hasPattern(Context context) {
		return !TextUtils.isEmpty(getPatternSha1(context));
	}

	/** 手势是否与保存的一致；没有设置手势时为 false */
	public static boolean isPatternCorrect(List<PatternView.Cell> pattern, Context context) {
		String saved = getPatternSha1(context);
		return !TextUtils.isEmpty(saved) && pattern != null
				&& TextUtils.equals(PatternUtils.patternToSha1String(pattern), saved);
	}

	public static void clearPattern(Context context) {
		PreferenceUtils.remove(PreferenceContract.KEY_PATTERN_SHA1, context);
	}
}
