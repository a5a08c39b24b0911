/*
 * Maps a Chinese weather description to a mipmap icon resource id, picking a day or night picture
 * where both exist. getWeatherIcon reduces a transition such as "小雨转多云" to its first part, "小雨",
 * and getIcon matches that exact text. Empty input or any unmatched text gives the no-weather
 * icon.
 */
package com.cyralor.weather.util;

import android.text.TextUtils;

import com.cyralor.weather.R;

public class WeatherUtil {

    /**
     * type 1 asks for the day variant and any other value gives the night one, though only sunny
     * and cloudy have separate night pictures.
     */
    public static int getWeatherIcon(String weather, int type) {
        if (TextUtils.isEmpty(weather)) return R.mipmap.ic_weather_no;

        String wea;
        // Only the text before the first 转 counts, so a changing forecast is shown by its starting
        // condition.
        if (weather.contains("转")) wea = weather.split("转")[0];
        else wea = weather;
        return getIcon(wea, type);
    }

    private static int getIcon(String wea, int type) {
        int id;
        // Matching is exact string equality, so descriptions not listed here, such as 阵雪, fall to
        // default. Some texts share one icon, for example 雨 and 小雨, or 雪 and 小雪.
        switch (wea) {
            case "晴":
                if (type == 1) id = R.mipmap.ic_weather_sunny_day;
                else id = R.mipmap.ic_weather_sunny_night;
                break;
            case "多云":
                if (type == 1) id = R.mipmap.ic_weather_cloudy_day;
                else id = R.mipmap.ic_weather_cloudy_night;
                break;
            case "雨":
                id = R.mipmap.ic_weather_light_rain_or_shower;
                break;
            case "小雨":
                id = R.mipmap.ic_weather_light_rain_or_shower;
                break;
            case "中雨":
                id = R.mipmap.ic_weather_moderate_rain;
                break;
            case "阵雨":
                id = R.mipmap.ic_weather_zhenyu;
                break;
            case "雷阵雨":
                id = R.mipmap.ic_weather_thunder_shower;
                break;
            case "大雨":
                id = R.mipmap.ic_weather_heavy_rain;
                break;
            case "大暴雨":
                id = R.mipmap.ic_weather_storm;
                break;
            case "雨夹雪":
                id = R.mipmap.ic_weather_sleet;
                break;
            case "雪":
                id = R.mipmap.ic_weather_light_snow;
                break;
            case "小雪":
                id = R.mipmap.ic_weather_light_snow;
                break;
            case "中雪":
                id = R.mipmap.ic_weather_moderate_snow;
                break;
            case "大雪":
                id = R.mipmap.ic_weather_heavy_snow;
                break;
            case "暴雪":
                id = R.mipmap.ic_weather_snowstrom;
                break;
            case "雾":
                id = R.mipmap.ic_weather_foggy;
                break;
            case "阴":
                id = R.mipmap.ic_weather_overcast;
                break;
            default:
                id = R.mipmap.ic_weather_no;
                break;
        }
        return id;
    }
}
