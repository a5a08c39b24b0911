/*
 * Fetches a short text for the device's current location, either a day's forecast or a process
 * reminder, and hands it to the caller's OnWeatherCallback. Each public method starts a new thread
 * that reads the public IP over plain HTTP in getHostIP. It then asks a location service for
 * coordinates for that IP, and asks the app service for the city's info for today's date.
 * getWeatherTips then picks one forecast entry by its day offset from today. getGongXutip instead
 * makes a third request for a reminder keyed by the city's county id, proc and mat. The class
 * keeps no per-call state; everything a step needs is passed down as final parameters.
 */
package com.cyralor.weather.util;

import com.cyralor.weather.entity.CityInfo;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.cyralor.weather.net.response.BaiduCityResponse;
import com.cyralor.weather.net.response.TipResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class TipsUtil {
    /**
     * Eagerly created single instance; it is the only field, so concurrent calls share no mutable
     * data.
     */
    private static TipsUtil tipsUtil = new TipsUtil();

    private TipsUtil() {
    }

    public static TipsUtil getInstance() {
        return tipsUtil;
    }

    /**
     * 获取天气现象等信息
     */
    public void getWeatherTips(final String date, final OnWeatherCallback callback) {
        // The chain runs on a fresh thread because getHostIP does a blocking HTTP read while the
        // observable is being built. date is the target day, later measured against today's date
        // in getCity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The IP is computed synchronously right here and passed to the location lookup
                // with a fixed coordinate type. An empty or null IP is still sent as it is.
                Observable<BaiduCityResponse> observable = RetrofitUtil.getInstance()
                        .getAppService(com.zenbetia.xinao.service.SettingsManager.getInstance().fixedAddress("http://api.map.baidu.com/"))
                        .getLoc("YOUR_BAIDU_MAP_AK", "bd09ll", getHostIP());
                ObservableDecorator.decorate(observable)
                        .subscribe(new SimpleSubscriber<BaiduCityResponse>() {
                            @Override
                            public void onHandleError(String errorInfo) {
                                // A failed location lookup delivers a single space rather than an
                                // error text.
                                callback.setWeather(" ");
                            }

                            @Override
                            public void onNext(BaiduCityResponse baiduCityResponse) {
                                // A null response ends the chain quietly, and the callback is not
                                // invoked at all.
                                if (baiduCityResponse != null)
                                    getCity(baiduCityResponse, callback, date);
                            }
                        });
            }
        }).start();
    }

    /**
     * Reads the coordinates from the location response and requests the city info for today,
     * formatted as yyyyMMdd, through the default app service.
     */
    private void getCity(BaiduCityResponse baiduCityResponse, final OnWeatherCallback callback, final String date) {
        String lng = baiduCityResponse.getContent().getPoint().getX();
        String lat = baiduCityResponse.getContent().getPoint().getY();
        // curDate is final so the subscriber below can measure the requested day's offset from the
        // same date that was sent in the request.
        final String curDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        Observable<CityInfo> observable = RetrofitUtil.getInstance().getAppService().getCityInfo(lng, lat, curDate);

        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<CityInfo>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        callback.setWeather(" ");
                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        try {
                            // The day difference is used directly as an index into the forecast
                            // list. Values of 15 or more give a blank. A negative index, or one
                            // past the end of a shorter list, throws and is caught below, which
                            // also gives a blank.
                            int m = TimeUtil.getDayDifference(curDate, date);
                            if (m < 15) {
                                // The text is the day weather, temperature, wind direction and
                                // wind power, joined by single spaces and all read from the same
                                // forecast entry.
                                callback.setWeather(cityInfo.getData().getWeather().get(m).getDayWeather() + " " +
                                        cityInfo.getData().getWeather().get(m).getTemperature() + " " +
                                        cityInfo.getData().getWeather().get(m).getWindDirection() + " " +
                                        cityInfo.getData().getWeather().get(m).getWindPower());
                            } else {
                                callback.setWeather(" ");
                            }
                        } catch (Exception e) {
                            // Any exception while reading the nested data, including a null along
                            // the getter chain, still reaches the callback as a single space.
                            callback.setWeather(" ");
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Reads the whole HTTP response and extracts the "cip" field from the first JSON object found
     * in it. On a non-200 status or an early exception it returns "". If parsing fails after the
     * read loop, it returns null, because the loop leaves line null when it finishes.
     */
    private String getHostIP() {
        String line = "";
        try {
            URL infoUrl = new URL(com.zenbetia.xinao.service.SettingsManager.getInstance().fixedAddress("http://pv.sohu.com/cityjson?ie=utf-8"));
            URLConnection connection = infoUrl.openConnection();

            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                while ((line = reader.readLine()) != null) strber.append(line + "\n");
                inStream.close();
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("{");
                // Only the text from the first '{' through the first '}' is kept, so the body must
                // hold one flat object. With no '{', indexOf gives -1 and substring throws, which
                // is caught below.
                int end = strber.indexOf("}");
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString yields an empty string when the cip key is absent.
                        line = jsonObject.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return line;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a non-200 status or after any caught exception, with line holding "" or
        // null depending on how far reading got.
        return line;
    }

    /**
     * 获取工序时间提醒
     */
    public void getGongXutip(final String proc, final String mat, final OnWeatherCallback callback) {
        // Follows the same IP and location steps as getWeatherTips. proc and mat are only carried
        // through to the final reminder request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Observable<BaiduCityResponse> observable = RetrofitUtil.getInstance()
                        .getAppService(com.zenbetia.xinao.service.SettingsManager.getInstance().fixedAddress("http://api.map.baidu.com/"))
                        .getLoc("YOUR_BAIDU_MAP_AK", "bd09ll", getHostIP());
                ObservableDecorator.decorate(observable)
                        .subscribe(new SimpleSubscriber<BaiduCityResponse>() {
                            @Override
                            public void onHandleError(String errorInfo) {
                                callback.setWeather(" ");
                            }

                            @Override
                            public void onNext(BaiduCityResponse baiduCityResponse) {
                                if (baiduCityResponse != null)
                                    getCityGongXu(proc, mat, baiduCityResponse, callback);
                            }
                        });
            }
        }).start();
    }

    /**
     * Fetches today's city info and passes it on, with the same curDate, to the reminder request.
     * Unlike getCity, no forecast day is selected here.
     */
    private void getCityGongXu(final String proc, final String mat, BaiduCityResponse baiduCityResponse, final OnWeatherCallback callback) {
        String lng = baiduCityResponse.getContent().getPoint().getX();
        String lat = baiduCityResponse.getContent().getPoint().getY();
        final String curDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        Observable<CityInfo> observable = RetrofitUtil.getInstance().getAppService().getCityInfo(lng, lat, curDate);

        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<CityInfo>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        callback.setWeather(" ");
                    }

                    @Override
                    public void onNext(CityInfo cityInfo) {
                        getGongxutipByCity(callback, cityInfo, curDate, proc, mat);
                    }

                });
    }

    /**
     * Third request: asks for a reminder by county id, today's date, proc and mat, and passes the
     * reminder text through the weather callback. A failure here sends a readable failure message
     * instead of a space.
     */
    private void getGongxutipByCity(final OnWeatherCallback callback, final CityInfo cityInfo, String curDate, final String proc, final String mat) {
        Observable<TipResponse> observable = RetrofitUtil.getInstance().getAppService()
                .getTips(cityInfo.getData().getCountyId(), curDate, proc, mat);
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<TipResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        callback.setWeather("获取天气失败！");
                    }

                    @Override
                    public void onNext(TipResponse tipResponse) {
                        callback.setWeather(tipResponse.getData().getReminder());
                    }
                });
    }

    /**
     * Single-method listener that receives either the result text, a single space, or a failure
     * message, depending on which step ends the chain.
     */
    public interface OnWeatherCallback {
        void setWeather(String weather);
    }

}
