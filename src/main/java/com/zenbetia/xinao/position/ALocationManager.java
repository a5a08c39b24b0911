/*
 * Keeps one AMap location client behind a lazily created instance. init builds the client with
 * continuous high-accuracy options (15 s interval, address lookup). start applies the stored
 * option and begins updates. stop halts and destroys the client and clears both fields, so init
 * must run again before another start. The listener keeps the newest successful fix in
 * lastLocation and logs a text report for every callback. getLastLocation turns that fix into an
 * android Location through WGS2Google, and getLastAddress returns its address.
 */
package com.zenbetia.xinao.position;

import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.util.DateUtil;
import com.esri.core.geometry.Point;

/**
 *
 * @ClassName: ALocationManager
 * @Description: 高德定位管理类
 *
 */
public final class ALocationManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ALocationManager INSTANCE;

    /**
     * Registered on the client in initLocation; it is called once for each fix or failure the
     * client reports.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        /**
         * 接收返回的定位信息
         */
        public void onLocationChanged(AMapLocation loc) {

            // A null callback only logs; lastLocation keeps whatever it held before.
            if (null == loc) {
                LogUtil.i(this, "定位失败，loc is null");
                return;
            }
            StringBuffer sb = new StringBuffer();
            // errCode等于0代表定位成功，其他的为定位失败
            if (loc.getErrorCode() == 0) {
                // Only error code 0 replaces lastLocation. Failed fixes leave the previous one in
                // place, so the getters can return an older position.
                lastLocation = loc;
                sb.append("定位成功\n");
                sb.append("定位类型: " + loc.getLocationType() + "\n");
                sb.append("经    度    : " + loc.getLongitude() + "\n");
                sb.append("纬    度    : " + loc.getLatitude() + "\n");
                sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + loc.getProvider() + "\n");
                sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + loc.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + loc.getSatellites() + "\n");

                sb.append("国    家    : " + loc.getCountry() + "\n");
                sb.append("省            : " + loc.getProvince() + "\n");
                sb.append("市            : " + loc.getCity() + "\n");
                sb.append("城市编码 : " + loc.getCityCode() + "\n");
                sb.append("区            : " + loc.getDistrict() + "\n");
                sb.append("区域 码   : " + loc.getAdCode() + "\n");
                sb.append("地    址    : " + loc.getAddress() + "\n");
                sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                // 定位完成的时间
                sb.append("定位时间: " + DateUtil.formatUTC(loc.getTime()) + "\n");
            } else {
                // 定位失败
                sb.append("定位失败" + "\n");
                // The error code, info and detail from the failed fix go into the same report
                // text.
                sb.append("错误码:" + loc.getErrorCode() + "\n");
                sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                sb.append("错误描述:" + loc.getLocationDetail() + "\n");
            }
            // The quality report is added for both successful and failed fixes.
            sb.append("***定位质量报告***").append("\n");
            sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
            sb.append("* GPS状态：").append(getGPSStatusString(loc.getLocationQualityReport().getGPSStatus()))
                    .append("\n");
            sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
            sb.append("****************").append("\n");
            // 定位之后的回调时间
            sb.append("回调时间: " + DateUtil.getCurrentTime() + "\n");
            // The whole report is logged at info level; nothing else uses it.
            String result = sb.toString();
            LogUtil.i(this, result);
        }
    };
    /**
     * 定位客户端
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位参数
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * 获取单例
     *
     * @return
     */
    public static final ALocationManager getInstance() {
        // The check and the creation are not synchronized; the first caller creates the instance.
        if (INSTANCE == null) {
            INSTANCE = new ALocationManager();
        }
        return INSTANCE;
    }

    /**
     * @throws Exception
     * @Title: init
     * @Description: 初始化
     */
    public void init() throws Exception {
        // 初始化定位
        initLocation();
    }

    /**
     * @Title: start
     * @Description: 启动服务
     */
    public void start() {
        // start does not check that init ran; startLocation uses locationClient, which only
        // initLocation creates.
        LogUtil.i(ALocationManager.this, "开启了ALocation服务");
        // 开始定位
        startLocation();
    }

    /**
     * @Title: stop
     * @Description: 停止服务
     */
    public void stop() {
        LogUtil.i(ALocationManager.this, "停止了ALocation服务");
        // The stop comes before the destroy. Both check for null, so a second stop does nothing.
        stopLocation();// 停止定位
        destroyLocation();// 销毁定位
    }

    /**
     * @throws Exception
     * @Title: initLocation
     * @Description: 初始化定位客户端并设置定位回调监听
     */
    private void initLocation() throws Exception {
        // 初始化client
        locationClient = new AMapLocationClient(HostApplication.getApplication().getApplicationContext());
        // Kept in locationOption so startLocation can apply it again on each start.
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * @Title: getDefaultOption
     * @Description: 默认配置
     * @return
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        /*******连续定位，15秒定位一次，定位模式选择高精度***********/
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度
        mOption.setGpsFirst(true);// 设置gps优先
        // 20000 ms network timeout and 15000 ms interval. With once-location off, the client keeps
        // reporting about every 15 s.
        mOption.setHttpTimeOut(20000); // 设置网络请求超时时间
        mOption.setInterval(15000); // 设置定位间隔
        mOption.setNeedAddress(true); // 设置返回逆地理地址信息
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false); // 设置不等待wifi刷新
        // This is a static setter, so it sets the protocol at class level, not only on this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS); // 设置网络请求的协议为https
        mOption.setSensorEnable(false); // 设置不使用传感器
        mOption.setWifiScan(true); // 设置开启wifi扫描
        mOption.setLocationCacheEnable(true); // 设置使用缓存定位
        return mOption;
    }

    /**
     * @Title: resetOption
     * @Description: 重置定位配置
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(true);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
        // 设置是否单次定位
        locationOption.setOnceLocation(true);
        // 设置是否等待WiFi刷新
        locationOption.setOnceLocationLatest(true);
        // 设置是否使用传感器
        locationOption.setSensorEnable(false);

        // 设置发送定位请求的时间间隔
        String strInterval = "3000";
        // "3000" is parsed with Long.valueOf. If parsing ever fails, the error is printed and the
        // interval already set stays.
        if (!TextUtils.isEmpty(strInterval)) {
            try {
                locationOption.setInterval(Long.valueOf(strInterval));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // 设置网络请求超时时间
        String strTimeout = "15000";
        // Same parsing path for the 15000 ms timeout; a failure leaves the existing timeout in
        // place.
        if (!TextUtils.isEmpty(strTimeout)) {
            try {
                locationOption.setHttpTimeOut(Long.valueOf(strTimeout));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return void
     * @Title: startLocation
     * @Description: 开始定位
     */
    private void startLocation() {
        // The option is applied again before every start, so changes made to locationOption since
        // init take effect at the next start.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * @Title: stopLocation
     * @Description: 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * @Title: destroyLocation
     * @Description: 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            // After destroy both fields are null, so start cannot be used until init builds a new
            // client.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * @param gpsStatus : 数字标示：
     *                  0 GPS状态正常 ;
     *                  1 手机中没有GPS Provider,无法进行GPS定位 ;
     *                  2 GPS关闭,建议开启GPS,提高定位质量 ;
     *                  3 选择的定位模式中不包含GPS定位,建议选择包含GPS定位的模式,提高定位质量 ;
     *                  4 没有GPS定位权限,建议开启gps定位权限 ;
     * @return
     * @Title: getGPSStatusString
     * @Description: Gps状态
     */
    private String getGPSStatusString(int gpsStatus) {
        // Any status outside 0 to 4 falls to default and returns the empty string.
        String str = "";
        switch (gpsStatus) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
            default:
                break;
        }
        return str;
    }

    // 上次一定位的信息
    private AMapLocation lastLocation;

    /**
     * @return
     * @Title: getLastAMapLocation
     * @Description: 获取定位信息
     */
    public AMapLocation getLastAMapLocation() {
        return lastLocation;
    }

    /**
     * Returns null until a successful fix arrives; otherwise it builds a new Location on each
     * call.
     */
    public Location getLastLocation() {
        if (lastLocation == null) return null;

        // 高德坐标 转 WGS坐标
        Point p = new Point(lastLocation.getLongitude(), lastLocation.getLatitude());
        // The point is built as (longitude, latitude), so X is read back as longitude and Y as
        // latitude below.
        Point bd_p = WGS2Google.google2WGS(p);

        // Only the coordinates are converted; accuracy, altitude, bearing, speed, time and extras
        // are copied unchanged from the AMap fix.
        Location location = new Location(lastLocation.getProvider());
        location.setAccuracy(lastLocation.getAccuracy());
        location.setAltitude(lastLocation.getAltitude());
        location.setBearing(lastLocation.getBearing());
        location.setExtras(lastLocation.getExtras());
        location.setLongitude(bd_p.getX());
        location.setLatitude(bd_p.getY());
        location.setProvider(lastLocation.getProvider());
        location.setSpeed(lastLocation.getSpeed());
        location.setTime(lastLocation.getTime());
        // setElapsedRealtimeNanos exists only from API 17 (JELLY_BEAN_MR1), so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            location.setElapsedRealtimeNanos(lastLocation.getElapsedRealtimeNanos());
        }

        return location;
    }

    /**
     * @return
     * @Title: getLastAddress
     * @Description: 获取地址信息
     */
    public String getLastAddress() {
        // Returns null before the first successful fix, and after that the address from the newest
        // successful fix.
        if (lastLocation == null)
            return null;
        return lastLocation.getAddress();
    }
}
