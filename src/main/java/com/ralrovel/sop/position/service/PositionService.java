package com.ralrovel.sop.position.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.zenbetia.android.log.LogUtil;
import com.ralrovel.sop.database.classdao.GPSPositionBeanDao;
import com.ralrovel.sop.database.initdb.InitGPSPositionDB;
import com.ralrovel.sop.database.model.GPSPositionData;
import com.ralrovel.sop.global.GlobalFunctionInfo;
import com.ralrovel.sop.position.gps.GpsReceiver;
import com.ralrovel.sop.position.model.DefaultReportPositionDataBuilder;
import com.ralrovel.sop.position.model.EPositionMessageType;
import com.ralrovel.sop.position.model.PositionConfig;
import com.ralrovel.sop.position.service.internal.IRequestCallback;
import com.ralrovel.sop.position.service.internal.RequestParameter;
import com.ralrovel.sop.position.util.CollectGPSTask;
import com.ralrovel.sop.position.util.GPSPositionPackageUtil;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;
import com.melvelin.ecity.android.applibrary.utils.ListUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Location state, the receiver and the wake lock are static, so other classes read and set them
 * through the static accessors even when no service instance is running; the locations are null
 * until something sets them.
 */
public class PositionService extends Service {

    private static final String FILETAG = "logFileTag";

    private static GpsReceiver gpsReceiver;

    private static PowerManager.WakeLock wakeLock;

    private static PowerManager pm;

    private int NOTIFICATION_ID_APP_IS_RUNNING = 2457;

    private static Location latestLocation;

    private static Location lastReportedLocation;

    private static Location lastFilterLocation;

    /**
     * Only stored here; callers read it through isPauseReport().
     */
    private static boolean pauseReport = false;

    /**
     * Cleared at the end of onStartCommand and set in onDestroy; report() and
     * TimerIncreasedRunnable check it before doing any work.
     */
    public static boolean isStop = false;

    private static String currentAddress = null;

    private ScheduledExecutorService executorService;

    private ScheduledExecutorService backgroundService = null;

    private ScheduledExecutorService realTimeReportService = null;

    public static Location getLastFilterLocation() {
        return lastFilterLocation;
    }

    public static void setLastFilterLocation(Location lastFilterLocation) {
        PositionService.lastFilterLocation = lastFilterLocation;
    }

    public static Location getLastLocation() {
        return latestLocation;
    }

    public static boolean isPauseReport() {
        return pauseReport;
    }

    public static void setPauseReport(boolean pauseReport) {
        PositionService.pauseReport = pauseReport;
    }

    /**
     * 进行位置上报；服务已停止时关闭后台任务并结束服务
     */
    private void report() {
        // Once stopped, the next tick shuts down the background executor and stops the service
        // instead of reporting.
        if (isStop) {
            if (backgroundService != null) {
                backgroundService.shutdown();
            }
            backgroundService = null;
            stopSelf();
            return;
        }
        reportPosition();
    }

    /**
     * Synchronized because it is reached both from the timer thread and from mHandler.
     */
    private synchronized void reportPosition() {

        List<GPSPositionData> reportBeanList = getNoReportedGPSPositionData();

        if (!ListUtil.isEmpty(reportBeanList)) {
            uploadPosition(reportBeanList, false);
        }
    }

    /**
     * Rows with status 0 are those not yet marked uploaded; successDeal1 sets status 1. Returns
     * null, not an empty list, when no report user id is configured. The user id must be numeric
     * or parseInt throws.
     */
    public List<GPSPositionData> getNoReportedGPSPositionData() {
        GPSPositionBeanDao gpsPositionBeanDao;
        if (!StringUtil.isBlank(PositionConfig.getReportUserId())) {
            int userid = Integer.parseInt(PositionConfig.getReportUserId());
            gpsPositionBeanDao = InitGPSPositionDB.getInstance(this).getDaoSession().getGPSPositionBeanDao();

            List<GPSPositionData> list = gpsPositionBeanDao.queryBuilder()
                    .where(GPSPositionBeanDao.Properties.Userid.eq(userid), GPSPositionBeanDao.Properties.Status.eq(0))
                    .list();

            return list;
        } else {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on every start request, so each call builds new executors and a new wake lock.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executorService = new ScheduledThreadPoolExecutor(2);
        CollectGPSTask.getInstance().start(executorService);

        if (!StringUtil.isBlank(PositionConfig.getReportPositionBeanBuilderClassName())) {
            PositionReportTask.getInstance(this)
                    .initReportPositionBeanBuilder(PositionConfig.getReportPositionBeanBuilderClassName());
        } else {
            sendPositionBroadcast(EPositionMessageType.POSITIONBEANBUILDERNOTFOUND,
                    "must setup PositionBeanBuilder first");
        }
        try {
            // gpsReceiver is assigned in onCreate, which always runs before the first
            // onStartCommand.
            gpsReceiver.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off so scheduled reports keep
        // firing; it is released in onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
        try {
            wakeLock.acquire();
        } catch (Exception e) {
            LogUtil.e(this, e);
        }

        LogUtil.d("PositionService", "REPORT_LONG_INTERVAL" + PositionConfig.REPORT_LONG_INTERVAL);
        realTimeReportService = Executors.newScheduledThreadPool(2);

        // Raises the trace interval to at least 5 when the configured value is below 5.
        if (PositionConfig.REPORT_LONG_INTERVAL < 5) {
            GlobalFunctionInfo.setTraceReportInterval("5");
        }
        // First tick runs immediately, then every 2 * 60 * 1000 = 120000 ms.
        realTimeReportService.scheduleAtFixedRate(new TimerIncreasedRunnable(), 0, 2 * 60 * 1000,
                TimeUnit.MILLISECONDS);
        isStop = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("NewApi")
    private void startForegroundService() {
        Notification.Builder builder = PositionConfig.getLocationNotificationBuilder();
        if (builder != null) {
            Notification notification;
            // Notification.Builder.build() exists only from API 16; older devices get a bare
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
            } else {
                notification = new Notification();
                notification.tickerText = "greendaotest2";
            }
            startForeground(NOTIFICATION_ID_APP_IS_RUNNING, notification);
        }
    }

    /**
     * A non-empty list is sent as a package; a null or empty list sends only the latest location.
     * Real-time sends mark a stored row as uploaded, while package sends delete the sent rows.
     */
    public void uploadPosition(final List<GPSPositionData> reportBeanList, final boolean isRealTime) {

        IRequestCallback callback = new IRequestCallback() {

            @Override
            public boolean isForComplexResponse() {
                return true;
            }

            @Override
            public boolean isPost() {
                return true;
            }

            @Override
            public String getUrl() {
                return GlobalFunctionInfo.reportPositionUrl;
            }

            @Override
            public String getRequestToken() {
                return GlobalFunctionInfo.getToken();
            }

            @Override
            public RequestParameter.IRequestParameter prepareParameters() {
                return new RequestParameter.IRequestParameter() {
                    @Override
                    public Map<String, String> toMap() {
                        Map<String, String> map = new HashMap<String, String>();

                        String reportData;
                        if (!ListUtil.isEmpty(reportBeanList)) {
                            reportData = GPSPositionPackageUtil.toJSONString(reportBeanList);
                        } else {
                            reportData = getReportData();
                        }
                        map.put("pospackage", reportData);
                        map.put("ecode", GlobalFunctionInfo.getCurrentUser().getEcode());
                        return map;
                    }
                };
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompletion(short flag, JSONObject response) {
                if (response != null) {
                    // optString returns an empty string when the key is missing, so only the
                    // literal "true" counts as success.
                    String success = response.optString("success");
                    if ("true".equals(success)) {
                        if (isRealTime) {
                            successDeal1();
                        } else {
                            // A package of 24, 25 or 26 rows schedules a further report 15 s
                            // later; other sizes only delete.
                            if (reportBeanList.size() == 25 || reportBeanList.size() == 24
                                    || reportBeanList.size() == 26) {
                                successDeal2(reportBeanList, true);
                            } else {
                                successDeal2(reportBeanList, false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCompletion(short flag, String response) {

            }

        };
        PositionRequestExecutor.execute(callback);
    }

    /**
     * Matching is done through the time string at second precision, and only the first matching
     * row is updated. The database work runs on its own thread.
     */
    private void successDeal1() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 将最新位置对应的记录标记为已上报
                GPSPositionBeanDao gpsPositionBeanDao = InitGPSPositionDB.getInstance(PositionService.this)
                        .getDaoSession().getGPSPositionBeanDao();

                String gpsTime = changeLongToString(latestLocation.getTime());
                int userid = Integer.parseInt(PositionConfig.getReportUserId());
                List<GPSPositionData> list = gpsPositionBeanDao.queryBuilder().where(
                        GPSPositionBeanDao.Properties.Userid.eq(userid), GPSPositionBeanDao.Properties.Time.eq(gpsTime))
                        .list();
                if (list.size() > 0) {
                    GPSPositionData g = list.get(0);
                    g.setStatus(1);
                    g.setUploadTime(System.currentTimeMillis());
                    gpsPositionBeanDao.update(g);
                }
                String str = Thread.currentThread().getName().toString();
                Log.v("stoppointreport", str);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            reportPosition();
        }
    };

    /**
     * 删除已上报的数据，需要时延迟继续上报
     */
    private void successDeal2(final List<GPSPositionData> reportBeanList, final boolean isPoint) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (reportBeanList != null) {
                    // 对上报后的离线数据进行删除
                    for (int i = 0; i < reportBeanList.size(); i++) {
                        GPSPositionData g = reportBeanList.get(i);
                        GPSPositionBeanDao gpsPositionBeanDao = InitGPSPositionDB.getInstance(PositionService.this)
                                .getDaoSession().getGPSPositionBeanDao();
                        gpsPositionBeanDao.delete(g);
                    }
                    String str = Thread.currentThread().getName().toString();
                    Log.v("stoppointreport", str);
                }
                if (isPoint) {
                    // 15 * 1000 = 15000 ms before reportPosition runs again on the main thread.
                    mHandler.sendEmptyMessageDelayed(1, 15 * 1000);
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Uses the device default time zone; for example 0 gives "1970-01-01 00:00:00" when the zone
     * is UTC. Returns an empty string if formatting fails.
     */
    public String changeLongToString(long longTime) {
        Date date = new Date(longTime);// 转换成date类型
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = "";
        try {
            // 用格式化方法转换成我们要的类型
            time = formatter.format(date);
        } catch (Exception e) {
            LogUtil.e("PositionTag", e);
        }
        return time;
    }

    /**
     * Catches Throwable because a task scheduled with scheduleAtFixedRate that throws is never run
     * again.
     */
    public class TimerIncreasedRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // 检查标记位
                if (isStop) {
                    return;
                }
                report();
            } catch (Throwable t) {
                LogUtil.e(this, t.getMessage());
            }
        }
    }

    /**
     * The first run only seeds lastReportedLocation; later runs replace it only when the fix time
     * changes.
     */
    public class RealTimeReportRunnable implements Runnable {

        @Override
        public void run() {
            if (latestLocation == null) {
                return;
            }
            if (lastReportedLocation == null) {
                lastReportedLocation = latestLocation;
            } else {
                if (lastReportedLocation.getTime() != latestLocation.getTime()) {
                    // 如果本次的时间和上次的不同，则记录为最近上报的位置
                    lastReportedLocation = latestLocation;
                }
            }
        }
    }

    /**
     * 获取上报的数据
     *
     * @return 最新位置的JSON数据
     */
    private String getReportData() {
        return parser2Json(latestLocation);
    }

    /**
     * Accuracy is sent under "acu" instead of "accuracy", x and y are always "0.0", and the single
     * record is wrapped in a one-element JSON array.
     */
    private String parser2Json(Location l) {
        DefaultReportPositionDataBuilder defaultReportPositionDataBuilder = new DefaultReportPositionDataBuilder();
        GPSPositionData gpsPositionData = defaultReportPositionDataBuilder.buildCustomGPSPositionData(l);
        Map<String, String> map = GPSPositionPackageUtil.toMap(gpsPositionData);
        map.put("acu", String.valueOf(gpsPositionData.getAccuracy()));
        map.put("x", "0.0");
        map.put("y", "0.0");
        if (map.containsKey("accuracy")) {
            map.remove("accuracy");
        }
        JSONObject tmpJsonObj = new JSONObject(map);
        List<JSONObject> json_array = new ArrayList<>();
        json_array.add(tmpJsonObj);
        JSONArray jsonArray = new JSONArray(json_array);
        return jsonArray.toString();
    }

    @Override
    public void onCreate() {
        gpsReceiver = GpsReceiver.getInstance(this);
        super.onCreate();
    }

    /**
     * Setting isStop here makes any timer tick that is still queued return without reporting.
     */
    @Override
    public void onDestroy() {
        gpsReceiver.stop();
        wakeLock.release();
        isStop = true;
        if (backgroundService != null) {
            backgroundService.shutdown();
        }
        backgroundService = null;
        super.onDestroy();
    }

    public static void startInstance(Context context) {
        Intent i = new Intent(context, PositionService.class);
        context.startService(i);
    }

    public static void stopInstance(Context context) {
        Intent i = new Intent(context, PositionService.class);
        context.stopService(i);
    }

    private void sendPositionBroadcast(EPositionMessageType positionMessageType, String message) {
        // Receivers must register for this exact action string to get the message type and text.
        Intent it = new Intent("com.melvelin.ecity.android.applibrary.service.GPSPositionBroadcastReceiver");
        it.putExtra("msg", positionMessageType.getValue());
        it.putExtra("content", message);
        MyApplication.getApplication().sendBroadcast(it);
    }

    public static Location getLatestLocation() {
        return latestLocation;
    }

    public static void setLatestLocation(Location latestLocation) {
        PositionService.latestLocation = latestLocation;
    }

    public static String getCurrentAddress() {
        return currentAddress;
    }

    public static void setCurrentAddress(String currentAddress) {
        PositionService.currentAddress = currentAddress;
    }
}
