/*
 * Hosts a ViewPager with one WeaFragment per saved city and keeps the toolbar title in step with
 * the shown city. On each resume it first rebuilds pages from the stored city list, then on a
 * background thread looks up the device's public IP, asks the map service for a location from that
 * IP, turns the coordinates into a city through the weather service, and adds that city to the
 * stored list before rebuilding pages again. The add button opens city search, and returning from
 * it triggers the same resume path.
 */
package com.cyralor.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyralor.weather.entity.CityInfo;
import com.cyralor.weather.entity.CityList;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.cyralor.weather.net.response.BaiduCityResponse;
import com.cyralor.weather.search.SearchCityActivity;
import com.cyralor.weather.util.SharePreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class WeatherActivity extends BaseActivity {

    private ViewPager pager;


    private WeaAdapter adapter;
    /**
     * Shared by the pager adapter and the page listener; initData replaces its contents in place
     * so the adapter keeps reading this same list.
     */
    private List<WeaFragment> fragments = new ArrayList<>();

    @Override
    public String getToolbarTitle() {

        // A blank title string leaves the toolbar title empty until a city is known.
        return " ";// 将toolbar上title显示设置为空格
    }

    @Override
    public int getLayout() {

        return R.layout.activity_weather_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = findViewById(R.id.pager);
        adapter = new WeaAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        initListener();
    }

    /**
     * 通过网络服务获取本机的公网IP
     */
    public String getHostIP() {
        // The same variable carries each read line and then the result, so the value returned
        // depends on how far the steps got; a non-OK response or an exception before reading
        // returns the empty string.
        String line = "";
        try {
            // The lookup address is passed through SettingsManager.fixedAddress before the
            // connection opens.
            URL infoUrl = new URL(com.zenbetia.xinao.service.SettingsManager.getInstance().fixedAddress("http://pv.sohu.com/cityjson?ie=utf-8"));
            URLConnection connection = infoUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                inStream.close();
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("{");
                int end = strber.indexOf("}");
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString yields an empty string when "cip" is absent instead of
                        // throwing.
                        line = jsonObject.optString("cip");
                        return line;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    private void addDefaultCity() { // 默认定位到当前用户地址的  城市；
        // A separate thread is used because getHostIP performs blocking network I/O, which Android
        // forbids on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sends the access key, the literal coordinate-type argument and the public IP
                // from getHostIP to the map service's location endpoint.
                Observable<BaiduCityResponse> observable = RetrofitUtil
                        .getInstance().getAppService(com.zenbetia.xinao.service.SettingsManager.getInstance().fixedAddress("http://api.map.baidu.com/"))
                        .getLoc(Cons.BAIDU_AK, "bd09ll", getHostIP());

                Observable<BaiduCityResponse> decorate = ObservableDecorator.decorate(observable);
                decorate.subscribe(new SimpleSubscriber<BaiduCityResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        Toast.makeText(WeatherActivity.this,
                                "获取经纬度出错", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaiduCityResponse baiduCityResponse) {
                        if (baiduCityResponse != null) {
                            getCity(baiduCityResponse);
                        }
                    }
                });
            }
        }).start();

    }

    private void getCity(final BaiduCityResponse baiduCityResponse) {
        // The point's x value is used as longitude and y as latitude for the city lookup.
        String lng = baiduCityResponse.getContent().getPoint().getX();
        String lat = baiduCityResponse.getContent().getPoint().getY();
        Observable<CityInfo> observable = RetrofitUtil
                .getInstance()
                .getAppService()
                .getCityInfo(lng, lat,
                        new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                                .format(new Date()));
        Observable<CityInfo> decorate = ObservableDecorator.decorate(observable);
        decorate.subscribe(new SimpleSubscriber<CityInfo>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(WeatherActivity.this, "获取城市出错", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(CityInfo cityInfo) {
                // Gson returns null for a missing preference string, which is why list is
                // null-checked below.
                String cityList = SharePreferencesHelper.getInstance(
                        WeatherActivity.this).getString("cityinfo");
                List<CityList.City> list = new Gson().fromJson(
                        cityList, new TypeToken<List<CityList.City>>() {
                        }.getType());

                if (cityInfo != null) {
                    if (list != null && !list.isEmpty()) {
                        // Uses CityList.City equality to avoid a duplicate entry; a located city
                        // not yet present goes to the front so it becomes the first page.
                        if (!list.contains(getNewCity(cityInfo))) {
                            list.add(0, getNewCity(cityInfo));
                        }
                    } else {
                        list = new ArrayList<CityList.City>();
                        list.add(getNewCity(cityInfo));
                        // Only in this branch, where no cities were stored, is the new one-city
                        // list written back under "cityinfo".
                        SharePreferencesHelper.getInstance(WeatherActivity.this)
                                .putString("cityinfo", new Gson().toJson(list));
                    }
                }
                // Rebuilds pages from the stored list whether or not a city was found.
                initData();
            }
        });

    }

    /**
     * Copies ids and times unchanged but prefixes city, county and province names with two spaces.
     */
    private CityList.City getNewCity(CityInfo cityInfo) {
        CityList.City city = new CityList.City();
        city.setCity("  " + cityInfo.getData().getCity());
        city.setCityId(cityInfo.getData().getCityId());
        city.setCounty("  " + cityInfo.getData().getCounty());
        city.setCountyId(cityInfo.getData().getCountyId());
        city.setId(cityInfo.getData().getId());
        city.setProvince("  " + cityInfo.getData().getProvince());
        city.setProvinceId(cityInfo.getData().getProvinceId());
        city.setUpdateTime(cityInfo.getData().getUpdateTime());
        return city;

    }

    /**
     * The add view opens SearchCityActivity to pick more cities.
     */
    private void initListener() {
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeatherActivity.this,
                        SearchCityActivity.class);
                startActivity(intent);

            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager position indexes the same list the adapter serves, so the fragment here is
                // the one on screen.
                WeaFragment fragment = fragments.get(position);
                CityList.City city = fragment.getArguments().getParcelable("city");
                if (city != null) {
                    // Drops the first character of the county name, so "  X" shows as " X".
                    setToolbarTitle(city.getCounty().substring(1));
                }

            }
        });

    }

    /**
     * Stored cities are shown at once, and the location lookup may then add one and call initData
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        addDefaultCity();
    }

    /**
     * Clearing and refilling, rather than reassigning, keeps the list instance the adapter reads
     * from.
     */
    private void initData() {
        fragments.clear();
        fragments.addAll(WFManager.getInstance().getWeaFragments(WeatherActivity.this));
        adapter.notifyDataSetChanged();
        if (fragments.size() > 0) {
            CityList.City city = fragments.get(0).getArguments()
                    .getParcelable("city");
            if (city != null) {
                // The first page's county is shown unchanged, without the trimming onPageSelected
                // applies.
                setToolbarTitle(city.getCounty());
            }
        }
    }

    /**
     * Inner class so both methods read the activity's fragments list directly; its count and items
     * follow every change initData makes.
     */
    public class WeaAdapter extends FragmentPagerAdapter {

        public WeaAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override

        public int getCount() {
            return fragments.size();
        }

    }
}
