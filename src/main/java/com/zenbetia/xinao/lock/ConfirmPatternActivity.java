/*
 * Shows the patternlock library's confirm-pattern screen with the app's theme, a visibility
 * setting read from preferences, and a hand-off to LoginActivity. When the library asks whether a
 * drawn pattern is right and PatternLockUtils accepts it, the login screen opens with a "Lock"
 * flag.
 */
package com.zenbetia.xinao.lock;

import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.xinao.ui.login.LoginActivity;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

/**
 * Extends from {@link me.zhanghai.android.patternlock.ConfirmPatternActivity} and applies the theme.
 */
public class ConfirmPatternActivity extends me.zhanghai.android.patternlock.ConfirmPatternActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the library's views are inflated with it.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isStealthModeEnabled() {
        // Stealth is the inverse of the "pattern visible" preference, so with its default of true
        // the drawn path stays visible.
        return !PreferenceUtils.getBoolean(PreferenceContract.KEY_PATTERN_VISIBLE,PreferenceContract.DEFAULT_PATTERN_VISIBLE,ConfirmPatternActivity.this);
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // Only a matching pattern starts the login screen. The match is checked again on the
        // return line, and that result is what the library receives.
        if (PatternLockUtils.isPatternCorrect(pattern,this)){
            Intent intent = new Intent(ConfirmPatternActivity.this, LoginActivity.class);
            intent.putExtra("Lock",true);
            startActivity(intent);
        }
        return PatternLockUtils.isPatternCorrect(pattern,this);
    }

    @Override
    protected void onForgotPassword() {
        // The login screen is started without the "Lock" extra, then the base class handles the
        // forgotten-password case.
        startActivity(new Intent(ConfirmPatternActivity.this, LoginActivity.class));
        super.onForgotPassword();
    }
}
