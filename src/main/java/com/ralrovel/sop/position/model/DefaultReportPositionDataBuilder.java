/*
 * Builds a GPSPositionData from a Location after repeating the validity check. It fills in the
 * user id, local x/y, raw latitude and longitude, accuracy, battery level, speed in km/h and a
 * normalised time, and sets status 0.
 */
package com.ralrovel.sop.position.model;

import android.location.Location;

import com.zenbetia.android.log.LogUtil;
import com.ralrovel.sop.database.model.GPSPositionData;
import com.ralrovel.sop.position.util.DateUtilExt;
import com.ralrovel.sop.position.util.MyCoordTransfer;
import com.z3app.android.util.DateUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

public class DefaultReportPositionDataBuilder extends AbstractReportPositionDataBuilder {

    @Override
    public GPSPositionData buildCustomGPSPositionData(Location location) {

        if (!isVialidLocation(location))
            return null;

        GPSPositionData bean = new GPSPositionData();

        try {
            // A missing or non-numeric configured user id is only logged, and the record is still
            // built with the user id left unset.
            bean.setUserid(Integer.parseInt(PositionConfig.getReportUserId()));
        } catch (Exception e) {
            LogUtil.e(this, e);
        }

        try {
            double[] mercatorxy = MyCoordTransfer.transToLocal(location.getLatitude(), location.getLongitude());
            // Only a two-element result is used as x/y. Any other result stores 0,0, while an
            // exception leaves x and y untouched.
            if (mercatorxy != null && 2 == mercatorxy.length) {
                bean.setX(mercatorxy[0]);
                bean.setY(mercatorxy[1]);
            } else {
                bean.setX(0);
                bean.setY(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        bean.setLat(location.getLatitude());
        bean.setLon(location.getLongitude());
        bean.setAccuracy(location.getAccuracy());
        bean.setBattery(MyApplication.getApplication().getBatteryLevelPercent());
        // Location speed is in metres per second, and multiplying by 3.6 gives km/h, so 10 m/s
        // becomes 36.
        double updatedSpeed = location.getSpeed() * 3.6;
        bean.setSpeed(updatedSpeed);

        // 定位时间为无效值（为空或含1970关键字）时，改用 DateUtilExt 提供的时间，仍为空则取当前日期时间
        String time = DateUtil.changeLongToString(location.getTime());
        if (StringUtil.isEmpty(time) || time.contains("1970")) {
            time = DateUtilExt.getOffsetToServiceTime();
        }
        if (StringUtil.isEmpty(time)) {
            time = DateUtil.getDateEN();
        }

        // Everything from the first dot on is dropped, so a time ending in 12:30:45.678 keeps only
        // 12:30:45.
        if (time.contains(".")) {
            String[] strs = time.split("\\.");
            time = strs[0];
        }
        bean.setTime(time);
        // The raw fix time in milliseconds is stored even when the text time was replaced by a
        // fallback.
        bean.setUploadTime(location.getTime());
        bean.setStatus(0);
        return bean;
    }

}
