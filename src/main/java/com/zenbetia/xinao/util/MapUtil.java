/*
 * Asks for the device location once through the AMap location SDK and keeps the last good fix in a
 * static field for getLocation. getMLocagionCLient builds a client on the application context,
 * attaches the shared listener and starts locating. The listener saves latitude and longitude only
 * when the error code is 0, and it stops the client after every callback. getLocation returns null
 * until a fix succeeds, and a later failed attempt keeps the earlier fix.
 */
package com.zenbetia.xinao.util;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenbetia.xinao.HostApplication;

public class MapUtil {

    public static AMapLocationClient mLocationClient = null;

    public static AMapLocationClientOption mLocationOption = null;
     static AMapLocationClientOption option;

   private static Location location;
    static {
        option=new AMapLocationClientOption();
    }

    public static AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A non-zero error code leaves the stored location as it was.
            if (aMapLocation.getErrorCode() == 0) {
                location=new Location("");
                location.setLongitude(aMapLocation.getLongitude());
                location.setLatitude(aMapLocation.getLatitude());
            }
            // Stopping after every callback makes each request one-shot, whether or not it
            // succeeded.
            mLocationClient.stopLocation();
        }
    };
    /**
     * The client is started twice. First it uses the shared option, which only sets the sign-in
     * purpose; then it switches to mLocationOption with high accuracy and caching off and starts
     * again.
     */
    public static void getMLocagionCLient(){
        try {
            mLocationClient = new AMapLocationClient(HostApplication.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
            // If the client cannot be built, nothing is started and the stored location stays as
            // it was.
            return;
        }
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //选择高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public static Location getLocation(){
        return location;
    }

}
