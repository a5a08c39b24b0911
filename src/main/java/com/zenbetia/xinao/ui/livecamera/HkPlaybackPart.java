/*
 * Looks up the recorded segments of one camera between two times on a background thread and
 * reports them to a Handler. The constructor reads the login session saved in TempData and the
 * server address from Config, then starts a thread that loads the camera and device details and
 * turns the millisecond bounds into SDK time values. queryRecord tries each recording location of
 * the camera in turn and sends what 2 with the RecordInfo for the first query that succeeds, or
 * what 3 when there are no locations or every query fails. getPart calls servInfo.getSessionID(),
 * so a login must already have stored its session in TempData.
 */
package com.zenbetia.xinao.ui.livecamera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.demo.sdk6x.data.Config;
import com.demo.sdk6x.data.TempData;
import com.hikvision.vmsnetsdk.ABS_TIME;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RecordInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 监控录像部分
 */
public class HkPlaybackPart {
    private Context context;                //上下文
    private String serverAddress;           //服务器地址
    private String cameraId;                         //设备id号
    private long startTimeInMillis;                     //播放开始时间
    private long endTimeInMillis;                       //播放结束时间
    private ServInfo servInfo;
    private CameraInfoEx cameraInfoEx;
    /**
     * For cascaded cameras these hold the first segment's start and the last segment's end from
     * the successful query.
     */
    private String ncg_beginTime;
    private String ncg_endTime;
    private Handler handler = null;
    /**
     * Filled by the query and sent as message.obj; it is reused across locations, so its segment
     * list is cleared before each try.
     */
    private RecordInfo recordInfo;       //录像

    private VMSNetSDK mVmsNetSDK;

    /**
     * 初始化
     */
    public HkPlaybackPart(Context context, String cameraId, long startTimeInMillis, long endTimeInMillis, Handler handler) {
        this.context = context;
        this.cameraId = cameraId;
        this.startTimeInMillis = startTimeInMillis;
        this.endTimeInMillis = endTimeInMillis;
        this.handler = handler;
        // Read on the constructor's thread before the worker starts, so the worker uses the
        // session current at construction.
        servInfo = TempData.getIns().getLoginData();
        serverAddress = Config.getIns().getServerAddr(context);
        mVmsNetSDK = VMSNetSDK.getInstance();
        cameraInfoEx = new CameraInfoEx();
        cameraInfoEx.setId(cameraId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPart();
            }
        }).start();
    }


    /**
     * 获取录像片段
     */
    private void getPart() {
        recordInfo = new RecordInfo();
        DeviceInfo deviceInfo = new DeviceInfo();
        // Fills cameraInfoEx from the server; its record positions and cascade flag decide how
        // queryRecord proceeds.
        mVmsNetSDK.getCameraInfoEx(serverAddress, servInfo.getSessionID(), cameraId, cameraInfoEx);
        mVmsNetSDK.getDeviceInfo(serverAddress, servInfo.getSessionID(), cameraInfoEx.getDeviceId(),
                deviceInfo);
        Calendar mStartCalendar = Calendar.getInstance();
        Calendar mEndCalendar = Calendar.getInstance();
        mStartCalendar.setTimeInMillis(startTimeInMillis);
        mEndCalendar.setTimeInMillis(endTimeInMillis);
        ABS_TIME startTime = new ABS_TIME(mStartCalendar);
        ABS_TIME endTime = new ABS_TIME(mEndCalendar);
        queryRecord(mStartCalendar, mEndCalendar, startTime, endTime);

    }

    /**
     * 查询录像
     */
    private void queryRecord(Calendar mStartCalendar, Calendar mEndCalendar,
                             ABS_TIME startTime, ABS_TIME endTime) {

        Message message = new Message();
        String msgHttpRequestHead = servInfo.getMagServer().getMagHttpRequestAddrHead(true);
        String recordType = "1,2,4,16";
        List<Integer> recordPoses = cameraInfoEx.getRecordPos();
        boolean ret = false;
        // With no recording location there is nothing to query, so what 3 is sent at once.
        if (null == recordPoses || recordPoses.size() == 0) {
            message.what = 3;
            if (handler != null) {
                handler.sendMessage(message);
            }
            return;
        }
        // Stops at the first location whose query succeeds; for positions [1, 2] where 1 fails and
        // 2 succeeds, the segments from 2 are sent.
        for (int i = 0; i != recordPoses.size(); i++) {

            int mPlaybackMedium = recordPoses.get(i);
            // Clearing keeps segments left from an earlier try out of this location's result.
            recordInfo.recSegmentList.clear();
            int cascadeFlag = cameraInfoEx.getCascadeFlag();
            // A cascade flag of 0 uses the plain query with ABS_TIME bounds; any other value uses
            // the NCG query, which takes the bounds as compact text.
            if (0 == cascadeFlag) {
                ret = mVmsNetSDK.queryCameraRecord(msgHttpRequestHead, servInfo.getSessionID(),
                        cameraId, recordType, String.valueOf(mPlaybackMedium),
                        startTime, endTime, recordInfo);
            } else {
                String begin = getPlaybackTime(mStartCalendar);
                String end = getPlaybackTime(mEndCalendar);
                ret = mVmsNetSDK.queryNcgCameraRecord(msgHttpRequestHead, servInfo.getSessionID(),
                        cameraId, 23, mPlaybackMedium, begin, end, recordInfo);
            }
            if (ret) {
                if (null != recordInfo.recSegmentList && !recordInfo.recSegmentList.isEmpty()
                        && 1 == cascadeFlag) {
                    ncg_beginTime = recordInfo.recSegmentList.get(0).getNcg_startTime();
                    ncg_endTime = recordInfo.recSegmentList.get(
                            recordInfo.recSegmentList.size() - 1).getNcg_endTime();
                }
                // what 2 with recordInfo as obj tells the handler that segments were found.
                message.what = 2;
                message.obj = recordInfo;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                return;
            }
        }
        // Reached only when the query failed for every location.
        message.what = 3;
        if (handler != null) {
            handler.sendMessage(message);
        }

    }

    /**
     * Builds year, month, day, "T", hour, minute, second, "Z" from the calendar's own fields; for
     * month 3, day 5, 9:07:03 the part after the year reads 0305T090703Z.
     */
    private String getPlaybackTime(Calendar startCal) {
        int year = startCal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = startCal.get(Calendar.MONTH) + 1;
        int day = startCal.get(Calendar.DAY_OF_MONTH);
        int hour = startCal.get(Calendar.HOUR_OF_DAY);
        int minute = startCal.get(Calendar.MINUTE);
        int second = startCal.get(Calendar.SECOND);

        String format_month = formatDate(month);
        String format_day = formatDate(day);
        String format_hour = formatDate(hour);
        String format_minute = formatDate(minute);
        String format_second = formatDate(second);

        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        buffer.append(format_month);
        buffer.append(format_day);
        buffer.append("T");
        buffer.append(format_hour);
        buffer.append(format_minute);
        buffer.append(format_second);
        buffer.append("Z");

        String time = buffer.toString();

        return time;
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07", while 12 stays "12".
     */
    private String formatDate(int date) {
        String format_date = "" + date;
        if (date < 10) {
            format_date = "0" + date;
        }
        return format_date;
    }


}
