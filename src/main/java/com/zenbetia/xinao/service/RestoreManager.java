/*
 * Keeps login-related data as JSON strings through PreferencesUtil: the last user, the available
 * menu names, the mobile configs and the map config model. Each save method serializes with
 * GsonUtil and writes under its own key, and the matching restore method reads that key back and
 * deserializes it.
 */
package com.zenbetia.xinao.service;

import android.content.Context;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.config.MobileMapConfigModel;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.LoginResponse.MobileConfig;
import com.zenbetia.xinao.util.GsonUtil;
import com.z3app.android.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     desc   : 缓存管理.
 * </pre>
 */
public class RestoreManager {

    /**
     * Preference keys; each save and restore pair must use the same one, and renaming a key leaves
     * data already stored under the old name unread.
     */
    private static final String KEY_LAST_USER_JSON = "KEY_LAST_USER_JSON";
    private static final String KEY_AVAILABLE_MENUS = "KEY_AVAILABLE_MENUS";
    private static final String KEY_MOBILE_CONFIGS = "KEY_MOBILE_CONFIGS";
    private static final String KEY_MOBILE_MAP_CONFIG = "KEY_MOBILE_MAP_CONFIG";

    private static RestoreManager instance;

    /**
     * Application context captured when the class is initialized and used for every preference
     * access.
     */
    private static Context context = HostApplication.getApplication();

    private RestoreManager() {
    }

    public static RestoreManager getInstance() {
        if (instance == null) {
            instance = new RestoreManager();
        }

        return instance;
    }

    /**
     * 保存最新一个被登录用户.
     *
     * @param user 用户.
     */
    public void saveLastUser(User user) {
        PreferencesUtil.putString(context, KEY_LAST_USER_JSON, GsonUtil.toJson(user));
    }

    /**
     * 获取上一个被登录用户.
     *
     * @return User 用户.
     */
    public User restoreLastUser() {
        String json = PreferencesUtil.getString(context, KEY_LAST_USER_JSON, "");
        return GsonUtil.toObject(json, User.class);
    }

    /**
     * 保存可用Menus
     *
     * @param menus 菜单名称集合.
     */
    public void saveAvailableMenus(List<String> menus) {
        PreferencesUtil.putString(context, KEY_AVAILABLE_MENUS, GsonUtil.toJson(menus));
    }

    /**
     * 获取可用Menus
     */
    public List<String> restoreAvailableMenus() {
        String json = PreferencesUtil.getString(context, KEY_AVAILABLE_MENUS, "");
        // Parsed with the raw List class, so no element type is given to the parser.
        return GsonUtil.toObject(json, List.class);
    }

    /**
     * 保存手机地图配置
     *
     * @param mobileConfigs 手机配置集合.
     */
    public void saveMobileConfigs(List<MobileConfig> mobileConfigs) {
        PreferencesUtil.putString(context, KEY_MOBILE_CONFIGS, GsonUtil.toJson(mobileConfigs));
    }

    /**
     * 获取手机地图配置
     */
    public List<MobileConfig> restoreMobileConfigs() {
        String json = PreferencesUtil.getString(context, KEY_MOBILE_CONFIGS, "");
        // Parsed as an array so the element type MobileConfig is known, then copied into a new
        // ArrayList that the caller can modify. A null parse result is returned as null.
        MobileConfig[] configs = GsonUtil.toObject(json, MobileConfig[].class);
        return configs == null ? null : new ArrayList<>(Arrays.asList(configs));
    }

    /**
     * 保存手机地图配置模型
     *
     * @param mobileMapConfigModel 地图配置模型.
     */
    public void saveMobileMapConfig(MobileMapConfigModel mobileMapConfigModel) {
        PreferencesUtil.putString(context, KEY_MOBILE_MAP_CONFIG, GsonUtil.toJson(mobileMapConfigModel));
    }

    /**
     * 获取地图配置参数
     */
    public MobileMapConfigModel restoreMobileMapConfigs() {
        // Unlike the other restore methods, this read passes no fallback value.
        String json = PreferencesUtil.getString(context, KEY_MOBILE_MAP_CONFIG);
        return GsonUtil.toObject(json, MobileMapConfigModel.class);
    }
}
