package com.zenbetia.xinao.ui.landcompensate.wdiget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额、数量输入框的过滤器：只允许数字和一个小数点，小数点后最多 digits 位。
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int digits;

    public DecimalDigitsInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder result = new StringBuilder();
        result.append(dest, 0, dstart);
        result.append(source, start, end);
        result.append(dest, dend, dest.length());
        String text = result.toString();
        if (text.isEmpty()) {
            return null;
        }
        int dot = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (dot >= 0 || digits <= 0) {
                    return "";
                }
                dot = i;
            } else if (c < '0' || c > '9') {
                return "";
            }
        }
        if (dot >= 0 && text.length() - dot - 1 > digits) {
            return "";
        }
        // 直接以小数点开头时补 0
        if (dot == 0 && dstart == 0 && source.length() > 0 && source.charAt(start) == '.') {
            return "0.";
        }
        return null;
    }
}
