/*
 * Picks the activity theme from the stored theme preference and applies it.
 */
package com.zenbetia.xinao.lock;

import android.app.Activity;
import android.content.Context;

import com.zenbetia.xinao.R;

public class ThemeUtils {
    private static final int[] THEME_IDS = new int[]{ R.style.AppTheme_G, R.style.AppTheme_Dark_G };

    private ThemeUtils() {
    }

    public static int getThemeId(Context context) {
        // The stored string is parsed as an index into THEME_IDS. The default "0" gives AppTheme_G
        // and "1" gives AppTheme_Dark_G; any other value has no slot in the array.
        int index = Integer.valueOf(PreferenceUtils.getString(PreferenceContract.KEY_THEME, PreferenceContract.DEFAULT_THEME, context));
        return THEME_IDS[index];
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(getThemeId(activity));
    }
}
