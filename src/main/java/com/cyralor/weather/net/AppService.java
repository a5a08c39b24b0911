/*
 * Declares the weather app's HTTP endpoints as a Retrofit interface: Retrofit builds the
 * implementation at runtime, and each @Query argument becomes a query-string parameter on the
 * relative path. Most methods return an RxJava Observable that sends its request when subscribed.
 * getLocByIp instead returns a Retrofit Call, which the caller must execute or enqueue. The two
 * weather/info methods send the same request and differ only in the type the response body is
 * converted into.
 */
package com.cyralor.weather.net;

import com.cyralor.weather.entity.CityInfo;
import com.cyralor.weather.entity.CityList;
import com.cyralor.weather.entity.WeaDetail;
import com.cyralor.weather.net.response.BaiduCityResponse;
import com.cyralor.weather.net.response.LocByIpResponse;
import com.cyralor.weather.net.response.TipResponse;
import com.cyralor.weather.view.WeaModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AppService {

    // 实况天气
    @GET("weather/info")
    Observable<WeaDetail> getWeatherInfo(@Query("lng") String lng,
                                         @Query("lat") String lat,
                                         @Query("ycDate") String ycDate);

    // 实况天气
    @GET("weather/info")
    Observable<CityInfo> getCityInfo(@Query("lng") String lng,
                                     @Query("lat") String lat,
                                     @Query("ycDate") String ycDate);

    // 获取城市列表
    @GET("city/list")
    Observable<CityList> getCityList();

    // 定位
    @GET("location/ip")
    Observable<BaiduCityResponse> getLoc(@Query("ak") String k,
                                         @Query("coor") String coor,
                                         @Query("ip") String ip);

    // 定位
    @GET("location/ip")
    Call<LocByIpResponse> getLocByIp(@Query("ak") String k,
                                            @Query("coor") String coor);

    /**
     * Looks up weather by county identifier instead of coordinates, passing the same ycDate
     * parameter as the coordinate lookups.
     */
    @GET("weather/city")
    Observable<WeaDetail> getWeatherInfoByCity(@Query("countyId") String countyId,
                                               @Query("ycDate") String ycDate);

    // 获取各种天气生活提醒
    @GET("weather/remin")
    Observable<TipResponse> getTips(@Query("countyId") String countyId,
                                    @Query("ycDate") String ycDate,
                                    @Query("proc") String proc,
                                    @Query("mat") String mat);

    /**
     * The relative path ends in daily.json, all six string arguments are sent as query parameters,
     * and the body is converted into WeaModel.
     */
    @GET("daily.json")
    Observable<WeaModel> getWeather(@Query("key") String key,
                                    @Query("location") String location,
                                    @Query("language") String language,
                                    @Query("unit") String unit,
                                    @Query("start") String start,
                                    @Query("days") String days);
}
