package com.zenbetia.xinao.util;

import com.zenbetia.xinao.model.business.User;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按姓名的中文（拼音）顺序比较人员：先比拼音首字母，再按中文排序规则比较；姓名为 null 的排在前面。
 */
public class AssortLanguageComparator_CN implements Comparator<User> {

	private final Collator collator = Collator.getInstance(Locale.CHINA);
	private final AssortPinyinList pinyin = new AssortPinyinList();

	@Override
	public int compare(User u1, User u2) {
		String n1 = u1 == null ? null : u1.getRealName();
		String n2 = u2 == null ? null : u2.getRealName();
		if (n1 == null) {
			return n2 == null ? 0 : -1;
		}
		if (n2 == null) {
			return 1;
		}
		int byLetter = pinyin.getFirstChar(n1).compareTo(pinyin.getFirstChar(n2));
		if (byLetter != 0) {
			return byLetter;
		}
		return collator.compare(n1, n2);
	}
}
