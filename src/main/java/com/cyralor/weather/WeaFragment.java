/*
 * Shows one city's weather: it reads the city from its arguments, asks the weather service for
 * that county and today's date, and fills the header views and a horizontal RecyclerView. The
 * first entry of the response drives the current-day views, the second entry drives the tomorrow
 * views, and the full list goes to WeaDataAdapter together with the lowest low and highest high
 * across all entries.
 */
package com.cyralor.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyralor.weather.entity.CityList;
import com.cyralor.weather.entity.WeaDetail;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.cyralor.weather.util.WeatherUtil;
import com.cyralor.weather.view.WeaDataAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class WeaFragment extends Fragment {

    private ImageView img_wea_night_top;// 夜晚天气图标
    private ImageView img_wea_day_top;// 白天天气图标
    private ImageView tomorrow_icon;// 明天天气的图标
    // 天气简要介绍:
    // 白天天气；
    // 夜晚天气；
    // 风向，风速
    // 度数：度数；
    // 明日临近一天的天气，包括温度和天气字眼
    private TextView dayWea, nightWea, wind, degree, tomorrow_wea, tomorrow_temperature;
    /**
     * Set from the "city" argument that WFManager attaches; onCreateView requires that argument to
     * be present.
     */
    private CityList.City city;
    /**
     * Holds the entries in the order the service returned them, which is the order the adapter
     * shows.
     */
    private List<WeaDetail.DataBean.WeatherBean> mWeatherModels = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private WeaDataAdapter mWeaDataAdapter;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather, container,
                false);
        initView(view);
        // Views are bound before the request starts, so the response callback always finds them
        // set.
        city = getArguments().getParcelable("city");
        reqDataFromNet(city);
        return view;
    }


    private void initView(View v) {
        img_wea_night_top = v.findViewById(R.id.img_wea_night_top);
        img_wea_day_top = v.findViewById(R.id.img_wea_day_top);
        tomorrow_icon = v.findViewById(R.id.tomorrow_icon);
        dayWea = v.findViewById(R.id.tv_dayWea);
        nightWea = v.findViewById(R.id.tv_nightWea);
        degree = v.findViewById(R.id.tv_degree);
        wind = v.findViewById(R.id.tv_wind);
        tomorrow_wea = v.findViewById(R.id.tomorrow_wea);
        tomorrow_temperature = v.findViewById(R.id.tomorrow_temperature);

        // Only the layout manager is set here; the adapter is attached once data arrives.
        mRecyclerView = v.findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置水平方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);
    }


    /**
     * 通过城市id请求天气网络数据
     *
     * @param city
     */

    private void reqDataFromNet(final CityList.City city) {
        // Requests by county id plus today's date formatted as an eight-digit year-month-day
        // string.
        Observable<WeaDetail> observable = RetrofitUtil.getInstance()
                .getAppService()
                .getWeatherInfoByCity(
                        city.getCountyId(),
                        new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                                .format(new Date()));

        Observable<WeaDetail> decorate = ObservableDecorator.decorate(observable);
        decorate.subscribe(new SimpleSubscriber<WeaDetail>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(WeaDetail weaDetail) {
                if (weaDetail != null) {
                    // Index 0 fills the current-day views; day icons use flag 1 and night icons
                    // flag 0 in WeatherUtil.getWeatherIcon.
                    WeaDetail.DataBean.WeatherBean w = weaDetail.getData().getWeather().get(0);
                    dayWea.setText("白天：" + w.getDayWeather());
                    nightWea.setText("夜间：" + w.getNightWeather());
                    img_wea_day_top.setImageResource(WeatherUtil.getWeatherIcon(w.getDayWeather(), 1));
                    img_wea_night_top.setImageResource(WeatherUtil.getWeatherIcon(w.getNightWeather(),0));
                    degree.setText(w.getTemperature());
                    wind.setText(w.getWindDirection() + w.getWindPower());
                    // Index 1 fills the tomorrow views despite the variable name.
                    WeaDetail.DataBean.WeatherBean todayWea = weaDetail.getData().getWeather().get(1);
                    tomorrow_wea.setText(todayWea.getDayWeather());
                    tomorrow_temperature.setText(todayWea.getTemperature());
                    tomorrow_icon.setImageResource(WeatherUtil.getWeatherIcon(todayWea.getDayWeather(), 1));
                    fillDatatoRecyclerView(weaDetail.getData().getWeather());
                }
            }
        });
    }

    private void fillDatatoRecyclerView(List<WeaDetail.DataBean.WeatherBean> daily) {
        // Drops every null entry before copying, so the adapter and the temperature parsing see
        // only real entries.
        daily.removeAll(Collections.singleton(null));
        mWeatherModels.clear();
        // The copy is taken before sorting, so the sorts below reorder only the response list and
        // leave the displayed order intact.
        mWeatherModels.addAll(daily);
        // Ascending by low temperature, so element 0 holds the smallest low; for example "3～9℃"
        // and "-1～6℃" put the second first, giving low -1.
        Collections.sort(daily, new Comparator<WeaDetail.DataBean.WeatherBean>() {
            @Override
            public int compare(WeaDetail.DataBean.WeatherBean lhs, WeaDetail.DataBean.WeatherBean rhs) {
                return getLow(lhs) - getLow(rhs);
            }
        });
        int low = getLow(daily.get(0));
        // Descending by high temperature, so element 0 holds the largest high; with the same two
        // entries the high is 9.
        Collections.sort(daily, new Comparator<WeaDetail.DataBean.WeatherBean>() {
            @Override
            public int compare(WeaDetail.DataBean.WeatherBean lhs, WeaDetail.DataBean.WeatherBean rhs) {
                return getHight(rhs) - getHight(lhs);
            }
        });
        int high = getHight(daily.get(0));
        // A new adapter is built per response with the range, so the adapter can scale each entry
        // between these bounds.
        mWeaDataAdapter = new WeaDataAdapter(getActivity(), mWeatherModels, low, high);
        mRecyclerView.setAdapter(mWeaDataAdapter);
    }

    private int getLow(WeaDetail.DataBean.WeatherBean weatherModel) {
        // The text before "～" is taken as an integer, e.g. "3～9℃" gives 3.
        return Integer.parseInt(weatherModel.getTemperature().split("～")[0]);
    }

    private int getHight(WeaDetail.DataBean.WeatherBean weatherModel) {
        // The text after "～" still carries a unit character, which the next line drops: "9℃"
        // becomes "9", then 9.
        String highString = weatherModel.getTemperature().split("～")[1];
        return Integer.parseInt(highString.substring(0, highString.length() - 1));
    }
}
