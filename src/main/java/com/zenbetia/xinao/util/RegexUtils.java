/*
 * Static helpers that check password rules with regular expressions, hide or show the soft
 * keyboard, and turn null or empty text into an empty string.
 */
package com.zenbetia.xinao.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 验证密码
     *
     * @param cardNo
     * @return
     */
    public static boolean checkPwd(String cardNo) {
        // Lookaheads reject input made only of digits, only lowercase, only uppercase or only the
        // listed symbols. Then 8 to 20 class characters must fill the string: "abcdefgh" fails and
        // "abcd1234" passes. Pattern.matches throws on null input.
        String regex = "^(?![\\d]+$)(?![a-z]+$)(?![A-Z]+$)(?![!@#$%^&+]+$)[\\da-zA-z!@#$%^&+]{8,20}$";
        return Pattern.matches(regex, cardNo);
    }


    public static boolean checkPwdNew(String cardNo) {
        // Each lookahead rejects input drawn from just two of the four groups (digits, lowercase,
        // uppercase, symbols), and one-group input falls under them too, so three groups are
        // needed: "abcd1234" fails and "Abcd1234" passes.
        String regex = "^(?![\\da-z]+$)(?![\\dA-Z]+$)(?![\\d!@#$%^&+]+$)(?![a-zA-Z]+$)(?![a-z!@#$%^&+]+$)(?![A-Z!@#$%^&+]+$)[\\da-zA-z!@#$%^&+]{8,20}$$";
        LogUtils.e("TAG", String.valueOf(Pattern.matches(regex, cardNo)));
        return Pattern.matches(regex, cardNo);
    }


    /**
     * 隐藏软键盘
     *
     * @param mActivity
     */
    public static void hintKeyboard(Activity mActivity) {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and a focused view with a window token
        // exists; otherwise nothing happens.
        if (inputMethodManager.isActive()) {
            if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示软键盘
     *
     * @param edtInput
     */
    public static void showInput(AppCompatEditText edtInput) {
        edtInput.requestFocus();
        edtInput.setFocusable(true);
        edtInput.setFocusableInTouchMode(true);
        InputMethodManager manager = (InputMethodManager) edtInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the keyboard attaches to this field. toggleSoftInput flips
        // the current state, so a keyboard that is already showing gets hidden.
        manager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }


    public static String string(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
