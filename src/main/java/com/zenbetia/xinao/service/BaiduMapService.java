/*
 * Shared entry point for Baidu location work. Each method builds a new task object of one of three
 * kinds and passes its argument to that task's execute method. Nothing is returned to the caller.
 */
package com.zenbetia.xinao.service;

import android.location.Location;

import com.zenbetia.xinao.task.BaiduGeometryConversionTask;
import com.zenbetia.xinao.task.BaiduGeometryDecodingByCommitTask;
import com.zenbetia.xinao.task.BaiduGeometryDecodingTask;

public class BaiduMapService
{
    private static BaiduMapService instance;

    private BaiduMapService()
    {

    }

    public static BaiduMapService getInstance()
    {
        // The outer check skips the lock once an instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if(instance == null)
        {
            synchronized(BaiduMapService.class)
            {
                if(instance == null)
                {
                    instance = new BaiduMapService();
                }
            }
        }

        return instance;
    }

    public void convertGeometry(Location location){
        new BaiduGeometryConversionTask().execute(location);
    }

    public void decodeGeometry(String position){
        new BaiduGeometryDecodingTask().execute(position);
    }

    public void decodeGeometryByCommitLocation(String position){
        new BaiduGeometryDecodingByCommitTask().execute(position);
    }

}
