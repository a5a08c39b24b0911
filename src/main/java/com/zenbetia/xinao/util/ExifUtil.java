/*
 * Writes a Location's coordinates and time into a picture's EXIF GPS and date tags, and reads them
 * back into a new Location. Coordinates are stored as absolute degree/minute/second rationals
 * built by dec2Tag, and the sign goes into the N/S and E/W reference tags. Dates use the
 * "yyyy:MM:dd HH:mm:ss" layout in both directions, and exceptions are logged rather than thrown.
 */
package com.zenbetia.xinao.util;

import android.location.Location;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.zenbetia.android.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExifUtil {
    private static final String TAG = "ExifUtil";

    public static void saveLocation2Pic(String pictureFile, Location location) {
        // A null, empty or whitespace-only path, or a null location, leaves the file untouched.
        if (TextUtils.isEmpty(pictureFile) || TextUtils.isEmpty(pictureFile.trim())) {
            return;
        }
        if (location == null) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(pictureFile);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dec2Tag(location.getLatitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dec2Tag(location.getLongitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.getLatitude() >= 0 ? "N" : "S");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.getLongitude() >= 0 ? "E" : "W");
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy:MM:dd HH:mm:ss", Locale.getDefault());
            exif.setAttribute(ExifInterface.TAG_DATETIME, formatter.format((new Date(location.getTime()))));
            // Only this call writes the tags to the file, so if an earlier step throws, nothing is
            // saved.
            exif.saveAttributes();
        } catch (Exception e) {
            LogUtil.e(TAG, "saveLocation2Pic", e);
        }
    }

    public static Location readLocationFromPic(String pictureFile) {
        // Returned even when reading fails, and fields that were never set keep their defaults,
        // e.g. 0,0 when the picture has no GPS tags.
        Location location = new Location("");
        try {
            ExifInterface exif = new ExifInterface(pictureFile);
            float[] latlong = new float[2];
            if (exif.getLatLong(latlong)) {
                location.setLatitude(latlong[0]);
                location.setLongitude(latlong[1]);
            }
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy:MM:dd HH:mm:ss", Locale.getDefault());
            // A missing or malformed date makes this line throw, so the time stays at its default
            // while any coordinates already set are kept.
            location.setTime(formatter.parse(date).getTime());
        } catch (Exception e) {
            LogUtil.e(TAG, "readLocationFromPic", e);
        }
        return location;
    }

    // Converts decimal degrees to the EXIF rational form "deg/1,min/1,sec*1000/1000"
    private static String dec2Tag(double coordinate) {
        // The sign is dropped here because the reference tags carry it.
        coordinate = Math.abs(coordinate);
        // E.g. 30.515625 gives "30/1," then 0.515625*60=30.9375 gives "30/1," then
        // 0.9375*60000=56250 gives "56250/1000", which is 30°30'56.25". Every part is truncated,
        // not rounded.
        String r = Integer.toString((int) coordinate);
        r += "/1,";
        coordinate = (coordinate % 1) * 60;
        r += Integer.toString((int) coordinate);
        r += "/1,";
        coordinate = (coordinate % 1) * 60000;
        r += Integer.toString((int) coordinate);
        r += "/1000";
        return r;
    }

}
