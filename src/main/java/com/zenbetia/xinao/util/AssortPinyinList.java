package com.zenbetia.xinao.util;

import com.zenbetia.xinao.model.business.User;

import java.nio.charset.Charset;
import java.text.Collator;
import java.util.Locale;

/**
 * 按姓名拼音首字母（A-Z，其它为 #）给人员分组。
 */
public class AssortPinyinList {

	/** GB2312 一级汉字（按拼音排列）各声母段起点的区位码，最后一个为一级汉字的结尾 */
	private static final int[] GB2312_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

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
		// 常用字（GB2312 一级汉字）按区位码查表
		try {
			byte[] bytes = s.getBytes(Charset.forName("GB2312"));
			if (bytes.length == 2) {
				int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
				for (int i = 0; i < LETTERS.length(); i++) {
					if (code >= GB2312_CODES[i] && code < GB2312_CODES[i + 1]) {
						return String.valueOf(LETTERS.charAt(i));
					}
				}
			}
		} catch (RuntimeException e) {
			// 没有 GB2312 编码时改用拼音排序比较
		}
		// 其它汉字按拼音排序与各声母段的第一个字比较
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
