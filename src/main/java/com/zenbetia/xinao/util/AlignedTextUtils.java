package com.zenbetia.xinao.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;

/**
 * 两端对齐的标签文字：把文字撑到 size 个汉字的宽度（字间插入按比例缩放的全角空格）。
 */
public class AlignedTextUtils {

	public static SpannableStringBuilder justifyString(String content, int size) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (content == null || content.length() == 0) {
			return builder;
		}
		String text = content.trim();
		int length = text.length();
		if (length <= 1 || length >= size) {
			builder.append(text);
			return builder;
		}
		// 还需补足的宽度（以汉字宽为单位），平均分到 length - 1 个字间
		float gap = (float) (size - length) / (length - 1);
		for (int i = 0; i < length; i++) {
			builder.append(text.charAt(i));
			if (i < length - 1) {
				int start = builder.length();
				builder.append('\u3000');
				builder.setSpan(new ScaleXSpan(gap), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}
}
