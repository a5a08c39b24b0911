/*
 * Builds one weather page fragment for each city saved under the "cityinfo" preference key. The
 * cities are stored as a Gson JSON array of CityList.City, and each one is passed to its fragment
 * as a Parcelable argument named "city". WeaFragment later reads that argument back, and
 * WeatherActivity shows the returned list in its pager.
 */
package com.cyralor.weather;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyralor.weather.entity.CityList;
import com.cyralor.weather.util.SharePreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WFManager {

    /**
     * Created eagerly, so getInstance always returns this single instance and holds no state of
     * its own.
     */
    private static WFManager manager = new WFManager();

    private WFManager() {

    }

    public static WFManager getInstance() {

        return manager;
    }

    /**
     * Returns a new list on every call, so callers can replace their own page list without sharing
     * state; with no stored cities the list is empty.
     */
    public List<WeaFragment> getWeaFragments(Context context) {
        List<WeaFragment> fragments = new ArrayList<WeaFragment>();
        String cityList = SharePreferencesHelper.getInstance(context)
                .getString("cityinfo");
        // An empty or missing preference string skips parsing, so Gson is never handed an empty
        // string here.
        if (!TextUtils.isEmpty(cityList)) {// 缓存中有city信息
            List<CityList.City> list = new Gson().fromJson(cityList,
                    new TypeToken<List<CityList.City>>() {
                    }.getType());

            // Every city yields exactly one fragment, in the stored order, so pager position
            // equals index in the saved array.
            if (!list.isEmpty()) {

                for (CityList.City city : list) {
                    WeaFragment fragment = new WeaFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("city", city);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }

        }

        return fragments;
    }
}
