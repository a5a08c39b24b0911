package com.zenbetia.xinao.util;

import com.zenbetia.xinao.model.business.User;

import java.text.Collator;
import java.util.Locale;

/**
 * 按姓名拼音首字母（A-Z，其它为 #）给人员分组。
 */
public class AssortPinyinList {

	/** 拼音排序中每个声母段的第一个汉字，对应 A B C D E F G H J K L M N O P Q R S T W X Y Z */
	private static final String BOUNDARIES = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥仨他穵夕丫帀";
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	private final Collator collator = Collator.getInstance(Locale.CHINA);

	private final HashList<String, User> hashList = new HashList<String, User>(new KeySort<String, User>() {
		@Override
		public String getKey(User user) {
			return getFirstChar(user == null ? null : user.getRealName());
		}
	});

	public HashList<String, User> getHashList() {
		return hashList;
	}

	/**
	 * 文字首字的拼音首字母（大写）；英文字母取其大写，其它字符为 "#"。
	 */
	public String getFirstChar(String value) {
		if (value == null || value.trim().length() == 0) {
			return "#";
		}
		char c = value.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		if (c < '\u4e00' || c > '\u9fa5') {
			return "#";
		}
		String s = String.valueOf(c);
		if (collator.compare(s, String.valueOf(BOUNDARIES.charAt(0))) < 0) {
			return "#";
		}
		for (int i = BOUNDARIES.length() - 1; i >= 0; i--) {
			if (collator.compare(s, String.valueOf(BOUNDARIES.charAt(i))) >= 0) {
				return String.valueOf(LETTERS.charAt(i));
			}
		}
		return "#";
	}
}
