package com.ralrovel.sop.position.util;

import com.ralrovel.sop.position.fourparamcoortrans.CoorTrans;
import com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ;
import com.ralrovel.sop.position.fourparamcoortrans.TransParams;

/**
 * Converts between longitude/latitude and local planar coordinates, either through WGS2Google or
 * through a four-parameter transform.
 */
public class MyCoordTransfer {

    /**
     * 转换本地坐标系到经纬度坐标系
     * @param x 本地x坐标
     * @param y 本地y坐标
     * @return 返回值： double[0] 经度 X
     *                double[1] 纬度 Y
     */
    public static double[] transToLatlon(double x,double y){
        // Result is [longitude, latitude].
        return WGS2Google.mercator2GpsLonLat(x, y);
    }

    /**
     * 转换经纬度坐标系到本地坐标系,Google算法
     * @param lat 纬度 Y
     * @param lon 经度 X
     * @return  返回值： double[0] 本地x坐标
     *                  double[1] 本地y坐标
     */
    public static double[] transToLocal(double lat,double lon){
        // This method takes latitude first, while WGS2Google takes longitude first.
        return WGS2Google.gpsLonLat2Mercator(lon, lat);
    }

    /**
     * 转换经纬度坐标系到本地坐标系,四参数方法
     * @param lat 纬度
     * @param lon 经度
     * @return  返回值： double[0] 本地x坐标
     *                  double[1] 本地y坐标
     */
    public static double[] transToLocal1(double lat,double lon){
        double[] xy = new double[]{0,0};
        GpsXYZ gps = new GpsXYZ(lon,lat);
        GpsXYZ xyz = CoorTrans.BL2XY(getTransParams(),gps);
        // BL2XY's axes are swapped here: xy[0] takes the result's Y and xy[1] its X.
        xy[0]=xyz.getY();
        xy[1]=xyz.getX();
        return xy;
    }

    /**
     * 转换参数
     */
    private static TransParams getTransParams(){
        // Fixed parameters, built anew on each call. Changing any of them moves every result of
        // transToLocal1.
        TransParams transparams=new TransParams();
        transparams.fourParam.x_off=14.555526;
        transparams.fourParam.y_off=-57.710745;
        transparams.fourParam.angle=0.343748;
        transparams.fourParam.m=0.999989203195035;
        transparams.mTransType =1; //四参数转换
        transparams.mEllipseType = 1;
        transparams.mMiddleLine = 117;

        return transparams;
    }
}
