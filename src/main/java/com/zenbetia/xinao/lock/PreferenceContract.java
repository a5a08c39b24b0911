/*
 * Preference keys, each paired with the default used when nothing is stored under it.
 */
package com.zenbetia.xinao.lock;

/**
 * 配置表
 */
public class PreferenceContract {
    public static final String KEY_THEME = "pref_key_theme";
    public static final String DEFAULT_THEME = "0";

    public static final String KEY_PATTERN_SHA1 = "pref_key_pattern_sha1";
    /**
     * A null default means no pattern hash is stored until one is saved.
     */
    public static final String DEFAULT_PATTERN_SHA1 = null;

    public static final String KEY_PATTERN_VISIBLE = "pref_key_pattern_visible";
    public static final Boolean DEFAULT_PATTERN_VISIBLE = true;
}
