/*
 * Runs one live-publish session. connectToServer makes a timestamped recording folder and opens
 * the camera publish screen; the helper then reacts to that screen's event-bus events and to
 * network responses. A successful start-record response gives the recording id and starts a
 * LiveStatusChecker that polls about once a second, turning each reply's viewer count into
 * start-live or stop-live events. When local recording finishes, polling stops, the stop status is
 * queued for upload, and the recorded files are cached and announced. All state sits in one shared
 * instance whose context is the Activity last passed to getInstance.
 */
package com.zenbetia.xinao.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.livepublisher.LivePublishUIEvent;
import com.zenbetia.livepublisher.SimpleCameraPublishActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.network.response.model.LivePublish.StartRecordVideoResponse;
import com.zenbetia.xinao.recordmanager.UploadRecord;
import com.zenbetia.xinao.recordmanager.UploadRecordOperator;
import com.zenbetia.xinao.service.FilesCacheHelper;
import com.zenbetia.xinao.service.LivePublishService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.ui.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class LiveVideoHelper {

    /**
     * Created eagerly; getInstance hands out this same object and only swaps its context.
     */
    private static final LiveVideoHelper instance = new LiveVideoHelper();
    private static final String TAG = "LiveVideoHelper";

    /**
     * These values go to LivePublishService.updateStatus as the state argument;
     * updateStartPublishLiveStatus treats 0 and 1 specially.
     */
    public static final int STATUS_LOCAL_RECORD_ONGOING = 0;
    public static final int STATUS_LOCAL_RECORD_DONE = 1;
    public static final int STATUS_RECORD_COMMAND_SENT = 2;
    public static final int STATUS_LIVE_ONGOING = 3;

    //没制定间隔的话，默认为5000ms
    public class LiveStatusChecker {

        /**
         * The no-argument Handler binds to the Looper of the thread that builds the checker, so
         * the poll runnable runs on that thread.
         */
        private Handler checkLiveStatusHandler = new Handler();
        private CheckRecordStatusRunnable checkRecordStatusRunnable = new CheckRecordStatusRunnable();
        private String recordingId;
        private CheckLiveStatusResultListener checkLiveStatusResultListener;
        private long startTime;
        /**
         * isBusy is true while one status request is out, so at most one poll is pending;
         * isStopped is never reset, so a stopped checker cannot be restarted and a new one is
         * built instead.
         */
        private boolean isBusy;
        private boolean isStopped;
        /**
         * The delay is counted from each response, not from each request. With 1000 ms and a 300
         * ms reply, polls run about 1.3 s apart.
         */
        private int interval = 5000;

        public LiveStatusChecker(String recordingId, CheckLiveStatusResultListener checkLiveStatusResultListener) {
            this.recordingId = recordingId;
            this.checkLiveStatusResultListener = checkLiveStatusResultListener;
        }

        /**
         * It registers before posting, so the reply to the first poll reaches this checker.
         * startTime marks the start of the whole run, not of each request.
         */
        public void startCheckingLiveStatus() {
            EventBusUtil.register(this);
            checkLiveStatusHandler.post(checkRecordStatusRunnable);
            startTime = System.currentTimeMillis();
        }

        public void startCheckingLiveStatus(int interval) {
            this.interval = interval;
            startCheckingLiveStatus();
        }

        /**
         * A delayed runnable that is still queued will fire but do nothing, because isStopped is
         * now true. Replies that arrive later are dropped by the early return in the event
         * handler.
         */
        public void stopCheckingLiveStatus() {
            EventBusUtil.unregister(this);
            isBusy = false;
            isStopped = true;
            checkLiveStatusResultListener = null;
        }

        private class CheckRecordStatusRunnable implements Runnable {

            @Override
            public void run() {
                // A skipped run does not reschedule itself. Polling only continues from the
                // postDelayed in the response handler.
                if (isBusy || isStopped) {
                    LogUtil.v(TAG, "isBusy=" + isBusy + ", isStopped=" + isStopped);

                } else {
                    LivePublishService.getInstance().loopRecordStatus(recordingId);
                    isBusy = true;
                    LogUtil.v(TAG, "isBusy set to true");
                }
            }
        }

        /**
         * Every LIVE_PUBLISH_LOOP_RECORD_STATUS response drives the loop; it is not matched
         * against recordingId. The elapsed time is measured from startTime. A start at 10000 ms
         * and a reply at 12500 ms gives 2500.
         */
        public void onEventBackgroundThread(ResponseEvent responseEvent) {
            if (isStopped) {
                return;
            }

            switch (responseEvent.getId()) {
                case ResponseEventStatus.LIVE_PUBLISH_LOOP_RECORD_STATUS:
                    // The listener is copied to a local first, because stopCheckingLiveStatus can
                    // null the field between the check and the call.
                    CheckLiveStatusResultListener listener = checkLiveStatusResultListener;
                    if (null != listener) {
                        JSONObject content = (JSONObject) responseEvent.getData();
                        if (!isStopped) {
                            long responseTimeMillSeconds = System.currentTimeMillis() - startTime;
                            listener.onReceivedCheckLiveStatusResponse(responseEvent.isOK(), content, responseTimeMillSeconds);
                        }
                    }
                    // Failed replies also clear isBusy and schedule the next poll, so polling
                    // keeps going after errors until it is stopped.
                    isBusy = false;
                    LogUtil.v(TAG, "isBusy set to false");
                    checkLiveStatusHandler.postDelayed(checkRecordStatusRunnable, interval);
                    break;
            }
        }
    }

    //====================
    // common vars
    //====================

    private Activity context;

    //====================
    // live publish vars
    //====================

    private String videosPath;

    /**
     * This is the gid from the start-record response. It is turned into a string for the checker
     * and for the stop-status upload.
     */
    private int recordingId;
    private String liveId;
    private int currentStatus;
    private long startRecordingTimeMillSeconds;
    private long startLiveTimeMillSeconds;

    private LiveStatusChecker liveStatusChecker;
    /**
     * Set by UI events 1 and 2. It decides whether a viewer-count reply may start live (true) or
     * may stop it (false).
     */
    private boolean isProcessingStartLiveRequest;
    /**
     * Written by the poll callback, which is delivered on a background thread, and by main-thread
     * handlers; volatile makes each side see the other's writes.
     */
    private volatile boolean isLiveStarted;

    /**
     * Each call replaces the stored Activity and registers the instance with the event bus again
     * before returning it.
     */
    public static LiveVideoHelper getInstance(Activity activity) {
        instance.context = activity;
        EventBusUtil.register(instance);
        return instance;
    }

    //====================
    // live publish logic
    //====================

    public void connectToServer() {
        //Create dir
        this.videosPath = FileHelper.getInstance().getMediaPath() + "/" + System.currentTimeMillis();
        // If the folder cannot be made, a toast is shown and no screen is opened. videosPath still
        // keeps the new path, and saveVideos later reads whatever path is stored.
        if (!FileHelper.getInstance().hasFileDir(this.videosPath)) {
            ToastUtil.showShort(context, R.string.live_publish_create_cache_path_fail);
            return;
        }

        //Goto first activity
        Intent intent = new Intent(context, SimpleCameraPublishActivity.class);
        // The live server root URL and the recording folder are passed to the camera screen as
        // extras.
        intent.putExtra("INTENT_KEY_LIVE_SERVER", ServiceUrlManager.getLivePublishServerRootUrl());
        intent.putExtra("INTENT_KEY_RECORD_DIRECTORY", this.videosPath);
        context.startActivity(intent);
    }

    //====================
    // status checking
    //====================

    public interface CheckLiveStatusResultListener {
        void onReceivedCheckLiveStatusResponse(boolean isOK, JSONObject jsonObject, long responseTimeMSeconds);
    }

    /**
     * Replaces liveStatusChecker with a new checker at the default 5000 ms interval.
     * stopCheckingLiveStatus is the matching call.
     */
    public void startCheckingLiveStatus(String recordingId, CheckLiveStatusResultListener callback) {
        liveStatusChecker = new LiveStatusChecker(recordingId, callback);
        liveStatusChecker.startCheckingLiveStatus();
    }

    public void startCheckingLiveStatus(String recordingId, CheckLiveStatusResultListener callback, int interval) {
        liveStatusChecker = new LiveStatusChecker(recordingId, callback);
        liveStatusChecker.startCheckingLiveStatus(interval);
    }

    /**
     * Clearing the field makes repeat calls do nothing.
     */
    public void stopCheckingLiveStatus() {
        if (liveStatusChecker != null) {
            liveStatusChecker.stopCheckingLiveStatus();
            liveStatusChecker = null;
        }
    }

    //====================
    // watcher number
    //====================

    //Looping per 1 seconds
    private static final int VIEWER_COUNT_LOOPING_INTERVAL_MILL_SECONDS = 1 * 1000;

    /**
     * The flag is reset first, so the first reply that has viewers starts live.
     */
    private void startLoopingViewerCount() {
        LogUtil.v(TAG, "will start looping viewer count");
        isLiveStarted = false;

        // Runs on every poll response, about once a second: viewers post a start-live event
        // with a fresh live id only when the live is not started, and none posts a stop.
        startCheckingLiveStatus(String.valueOf(this.recordingId), new CheckLiveStatusResultListener() {
            @Override
            public void onReceivedCheckLiveStatusResponse(boolean isOK, JSONObject jsonObject, long responseTimeMSeconds) {
                // optInt gives 0 when "count" is missing, so such a reply takes the stop branch.
                int viewerCount = jsonObject.optInt("count");
                if (viewerCount > 0) {
                    if (!isLiveStarted) {
                        LogUtil.v(TAG, viewerCount + " viewer(s), will start live");
                        startLive();
                    }

                } else {
                    // This branch does not check isLiveStarted. Every zero-count reply, about once
                    // a second, clears the flag and posts event 8 again, while a start is posted
                    // only once until a stop happens.
                    LogUtil.v(TAG, "no viewer, will stop live");
                    stopLive();
                }
            }
        }, VIEWER_COUNT_LOOPING_INTERVAL_MILL_SECONDS);
    }

    private void stopLoopingViewerCount() {
        LogUtil.v(TAG, "will stop looping viewer count");

        stopCheckingLiveStatus();
    }

    //====================
    // event things
    //====================

    public void onEventMainThread(ResponseEvent responseEvent) {
        // Runs on the main thread. Any other response id is ignored, and the update-status handler
        // is empty.
        switch (responseEvent.getId()) {
            case ResponseEventStatus.LIVE_PUBLISH_START_RECORD:
                handleStartRecordResponse(responseEvent);
                break;
            case ResponseEventStatus.LIVE_PUBLISH_UPDATE_STATUS:
                handleUpdateLiveStatusResponse(responseEvent);
                break;
            case ResponseEventStatus.LIVE_PUBLISH_GET_VIEWER_COUNT:
                handleGetViewerCountResponse(responseEvent);
                break;
        }
    }

    public void onEventMainThread(LivePublishUIEvent uiEvent) {
        switch (uiEvent.getId()) {
            // Cases 1 and 2 both ask for the viewer count. The flag set just before picks the
            // branch that handleGetViewerCountResponse takes.
            case 1:
                isProcessingStartLiveRequest = true;
                LivePublishService.getInstance().getViewerCount(recordingId);
                break;
            case 2:
                isProcessingStartLiveRequest = false;
                LivePublishService.getInstance().getViewerCount(recordingId);
                break;
            case 3:
                sendStartRecordRequest(uiEvent);
                break;
            case 6:
                updateStartPublishLiveStatus(STATUS_LOCAL_RECORD_ONGOING);
                break;
            // The done status goes first, which also stops polling, so no start or stop event
            // follows once the files are collected.
            case 4:
                updateStartPublishLiveStatus(STATUS_LOCAL_RECORD_DONE);
                List<String> filePaths = saveVideos();
                // RECORD_VIDEO_DONE is posted only when saveVideos returned a non-empty list.
                if (!ListUtil.isEmpty(filePaths)) {
                    UIEvent event = new UIEvent(UIEventStatus.RECORD_VIDEO_DONE);
                    event.setData(filePaths);
                    EventBusUtil.post(event);
                }
                break;
            case 5:
                updateStartPublishLiveStatus(STATUS_LIVE_ONGOING);
                // This time is the base for the time cost that updateStartPublishLiveStatus sends
                // with status 0.
                startLiveTimeMillSeconds = System.currentTimeMillis();
                break;
        }
    }

    /**
     * Returns null when ListUtil.isEmpty finds no files. Otherwise it caches each file under the
     * current project, procedure, check application, user and recording id, and returns the paths
     * in listFiles order.
     */
    private List<String> saveVideos() {
        File mediaPath = new File(this.videosPath);
        File[] files = mediaPath.listFiles();
        if (ListUtil.isEmpty(files)) {
            return null;
        }

        List<String> filePaths = new ArrayList<>();
        Project project = HostApplication.getApplication().getCurrentProject();
        AProcedure2 procedure = HostApplication.getApplication().getCurrentProcedure();
        ProcedureCheckApplication checkApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        for (File file : files) {
            FilesCacheHelper.getInstance().cacheProcedureFiles(file.getAbsolutePath(), project, procedure, checkApplication, currentUser, String.valueOf(this.recordingId));
            filePaths.add(file.getAbsolutePath());
        }
        return filePaths;
    }

    private void sendStartRecordRequest(LivePublishUIEvent uiEvent) {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        AProcedure2 procedure = HostApplication.getApplication().getCurrentProcedure();
        LivePublishService.getInstance().startRecord(currentUser, procedure);
        // The clock starts when the request is sent, not when the response comes back;
        // updateStopStatus measures totaltime from here.
        startRecordingTimeMillSeconds = System.currentTimeMillis();
    }

    private void handleStartRecordResponse(ResponseEvent responseEvent) {
        // The dialog is closed before the result is checked, so it goes away on both success and
        // failure.
        LoadingDialogUtil.dismiss();
        if (!responseEvent.isOK()) {
            // On failure the server message goes out as a toast and polling never starts.
            showMessage(responseEvent.getMessage());
            return;
        } else {
            StartRecordVideoResponse response = (StartRecordVideoResponse) responseEvent.getData();
            this.recordingId = response.getGid();
        }

        //Start looping view count
        startLoopingViewerCount();
    }

    private void handleUpdateLiveStatusResponse(ResponseEvent responseEvent) {

    }

    private void handleGetViewerCountResponse(ResponseEvent responseEvent) {
        // optInt gives 0 for a missing count. On the stop path that counts as no viewers, so live
        // stops.
        JSONObject jsonObject = (JSONObject) responseEvent.getData();
        int viewerCount = jsonObject.optInt("count");
        if (this.isProcessingStartLiveRequest) { //if, start live
            LogUtil.i(TAG, "Check viewer count before starting live. viewerCount=" + viewerCount);
            if (viewerCount > 0) {
                startLive();
            }

        } else { //else, stop live
            LogUtil.i(TAG, "Check viewer count before stopping live. viewerCount=" + viewerCount);
            if (viewerCount <= 0) {
                stopLive();
            }
        }
    }

    private void startLive() {
        // The flag is set before posting, so the poll callback does not start live twice. Each
        // start gets a new random liveId, which later status updates send.
        isLiveStarted = true;
        liveId = UUID.randomUUID().toString();
        LivePublishUIEvent event = new LivePublishUIEvent(7);
        event.setData(liveId);
        EventBusUtil.post(event);
    }

    private void stopLive() {
        isLiveStarted = false;
        LivePublishUIEvent event = new LivePublishUIEvent(8);
        EventBusUtil.post(event);
    }

    //状态为1时先上报停止状态并停止轮询观看人数
    private void updateStartPublishLiveStatus(int statusValue) {
        // In this branch the stop status is queued for upload first, then polling ends, and then
        // the regular status update is sent.
        if (statusValue == STATUS_LOCAL_RECORD_DONE) {
            updateStopStatus(statusValue);
            stopLoopingViewerCount();
            this.currentStatus = statusValue;
            // statusValue is always 1 here, so this cost is always 0.
            long timeCostInMilliSeconds = statusValue == STATUS_LOCAL_RECORD_ONGOING ? System.currentTimeMillis() - startLiveTimeMillSeconds : 0;
            LivePublishService.getInstance().updateStatus(this.recordingId, this.liveId, statusValue, timeCostInMilliSeconds);

        } else {
            this.currentStatus = statusValue;
            // A time cost is sent only for status 0. If live started at 100000 ms and status 0
            // comes at 160000 ms, it sends 60000; status 3 sends 0.
            long timeCostInMilliSeconds = statusValue == STATUS_LOCAL_RECORD_ONGOING ? System.currentTimeMillis() - startLiveTimeMillSeconds : 0;
            LivePublishService.getInstance().updateStatus(this.recordingId, this.liveId, statusValue, timeCostInMilliSeconds);
        }
    }

    private void showMessage(String message) {
        // The toast is sent over the event bus to MainActivity, not shown through the stored
        // context.
        UIEvent event = new UIEvent(UIEventStatus.TOAST);
        event.setMessage(message);
        event.setTargetClass(MainActivity.class);
        EventBusUtil.post(event);
    }

    private void updateStopStatus(int status) {
        // Example: a request sent at 1000 ms and done at 61000 ms gives totaltime "60000". All
        // three parameters are sent as strings.
        long totalTime = System.currentTimeMillis() - startRecordingTimeMillSeconds;
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(recordingId));
        params.put("state", String.valueOf(status));
        params.put("totaltime", String.valueOf(totalTime));

        User user = HostApplication.getApplication().getCurrentUser();
        // The current time in milliseconds, as a string, is used as the record id.
        String id = String.valueOf(System.currentTimeMillis());
        // Integer.valueOf throws NumberFormatException if the user id is not numeric, and then
        // nothing is queued.
        UploadRecord record = new UploadRecord(id, Integer.valueOf(user.getId()), DateUtil.getCurrentTime(), "", params, 0
            , ServiceUrlManager.getUpdateRecordVideoStatusUrl(), ResponseEventStatus.LIVE_PUBLISH_UPDATE_STATUS, false);

        UploadRecordOperator.getInstance(this.context).processRecord(record);
    }
}
