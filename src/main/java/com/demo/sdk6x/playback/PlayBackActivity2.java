/*
 * Plays back recorded video for the time range passed in the launching intent, rendering into a
 * TextureView through the SDK player. onCreate reads the range, wires the views and posts a
 * delayed message that starts playback. Playback starts and seeks run on short-lived worker
 * threads, and every outcome comes back through onPlayerStatus, which switches to the UI thread
 * and updates mPlayerStatus. That status field gates pause, sound, capture and zoom. It also
 * drives the restart path: destroying the surface moves it to STOPPING, and a later
 * onSurfaceTextureAvailable starts playback again from the stored start and end calendars.
 */
package com.demo.sdk6x.playback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.demo.sdk6x.R;
import com.demo.sdk6x.openapi.CalendarUtil;
import com.demo.sdk6x.openapi.PlayerStatus;
import com.demo.sdk6x.openapi.RecordSegment;
import com.demo.sdk6x.openapi.TimeBarView;
import com.demo.sdk6x.utils.TimerUtil;
import com.demo.sdk6x.widget.AutoHideView;
import com.demo.sdk6x.widget.PlayWindowContainer;
import com.hikvision.open.hikvideoplayer.CustomRect;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.z3app.android.util.DateUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PlayBackActivity2 extends Activity implements View.OnClickListener, HikVideoPlayerCallback,
        TextureView.SurfaceTextureListener {
    /**
     * Log tag for every message in this screen.
     */
    private static final String TAG = "PlayBackActivity";
    /**
     * Set by the pause button and by startPlayback's resume branch, and read by the timer task so
     * the seek bar stops advancing while playback is paused.
     */
    private boolean mIsPause;

    private Button mStopButton;
    private Button mAudioButton;
    private Button mPauseButton;
    private Button mCaptureButton;
    private Button mRecordButton;
    protected TextureView textureView;
    protected PlayWindowContainer frameLayout;
    protected ProgressBar progressBar;
    protected TextView playHintText;
    protected TextView digitalScaleText;
    protected AutoHideView autoHideView;
    private Button mStartButton;

    protected TimeBarView timeBar;
    private HikVideoPlayer mPlayer;
    private boolean mSoundOpen = false;
    private String playbackUri = "";
    /**
     * Written on the UI thread inside onPlayerStatus and in onSurfaceTextureDestroyed; nearly
     * every control checks it against SUCCESS before acting.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    private DecimalFormat decimalFormat;
    private boolean mDigitalZooming = false;
    /**
     * Shared scratch calendar: both the seek bar and the time bar load their chosen instant into
     * it before formatting it for seekAbsPlayback.
     */
    private Calendar mSeekCalendar = Calendar.getInstance();
    /**
     * Built lazily from startTimeInMillis and endTimeInMillis on the first start, then reused when
     * playback restarts after the surface comes back.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    /**
     * Epoch milliseconds of the range start; seek bar progress is an offset in milliseconds from
     * this value.
     */
    private long startTimeInMillis;
    private long endTimeInMillis;

    private SeekBar time_seekBar;
    private TextView time_left, time_right;
    private String mStarttime, mEndtime;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPlayerStatus != PlayerStatus.SUCCESS) {
                startPlayback();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_activity2);
        getPlayBackInfo();
        setUpView();
        initTimeBarView();
        initPlayWindowContainer();
        // The player is created and configured before the delayed message fires, since
        // startPlayback uses it directly.
        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
        mPlayer.setHardDecodePlay(false);
        mPlayer.setSmartDetect(true);
        // The surface texture is read from textureView only when this message runs, one second
        // after creation.
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * TitleBar返回键监听
     *
     * @param view view
     */
    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initPlayWindowContainer() {

        frameLayout = findViewById(R.id.frame_layout);

        // A single tap on the play window toggles the auto-hiding control overlay.
        frameLayout.setOnClickListener(new PlayWindowContainer.OnClickListener() {
            @Override
            public void onSingleClick() {
                if (autoHideView.isVisible()) {
                    autoHideView.hide();
                } else {
                    autoHideView.show();
                }
            }

        });

        // A zoom gesture on the window toggles digital zoom through executeDigitalZoom.
        frameLayout.setOnDigitalListener(new PlayWindowContainer.OnDigitalZoomListener() {
            @Override
            public void onDigitalZoomOpen() {
                // 电子放大的开关
                executeDigitalZoom();
            }
        });
    }

    /**
     * 获取 playback信息
     */
    private void getPlayBackInfo() {
        // 获取播放地址;
        playbackUri = getIntent().getStringExtra("url");
        // Both times arrive as strings and are normalised by TimerUtil before parsing.
        mStarttime = getIntent().getStringExtra("starttime");
        mEndtime = getIntent().getStringExtra("endtime");

        final String historyStartTime = TimerUtil.formatSQLDate(mStarttime);
        String historyEndTime = TimerUtil.formatSQLDate(mEndtime);

        startTimeInMillis = DateUtil.changeStringToLong(historyStartTime);
        endTimeInMillis = DateUtil.changeStringToLong(historyEndTime);

        // A zero end time falls back to a 24-hour window, so a start at 08:00 gives an end at
        // 08:00 the next day, 86,400,000 ms later, and the right label shows that computed time.
        if (endTimeInMillis == 0) {
            endTimeInMillis = startTimeInMillis + (1000 * 60 * 60 * 24);
            historyEndTime = DateUtil.changeLongToString(endTimeInMillis);
        }

        timeBar = findViewById(R.id.time_bar);
        time_left = findViewById(R.id.time_left);
        time_right = findViewById(R.id.time_right);
        time_seekBar = findViewById(R.id.time_seekBar);

        // The seek bar works in milliseconds relative to startTimeInMillis, so progress 0 is the
        // range start and the maximum is the range end.
        time_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 90,000 shows the start time plus 90 seconds in the left
                // label while dragging.
                long start_time = startTimeInMillis + progress;
                String time = DateUtil.changeLongToString(start_time);
                time_left.setText(time);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the drag ends, not on every progress change.
                int progress = seekBar.getProgress();
                long start_time = startTimeInMillis + progress;
                mSeekCalendar.setTimeInMillis(start_time);
                // Keeps the timer's counter in step with the new position so the bar keeps
                // advancing from where the user let go.
                tempStartTime = progress;
                // 将跳转时间mSeekCalendar转换为播放API需要的格式
                String start = CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mSeekCalendar);
                // The seek runs off the UI thread; a false return is turned into a FAILED status,
                // which onPlayerStatus then shows on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mPlayer.seekAbsPlayback(start, PlayBackActivity2.this)) {
                            onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, mPlayer.getLastError());
                        }
                    }
                }).start();
            }
        });
        time_left.setText(historyStartTime);
        time_right.setText(historyEndTime);
        // Progress must fit in an int, so the span holds only while it stays under
        // Integer.MAX_VALUE ms, about 24.8 days; the 24-hour default is 86,400,000.
        time_seekBar.setMax((int) (endTimeInMillis - startTimeInMillis));

    }

    /**
     * Schedules one OSD-time poll 400 ms ahead on the hint text's handler; the task calls this
     * again, forming a repeating loop.
     */
    private void startUpdateTime() {
        final long delay = 400;
        playHintText.getHandler().postDelayed(mGetOSDTimeTask, delay);
    }

    /**
     * Stops the poll loop by removing any pending run of the task.
     */
    private void cancelUpdateTime() {
        playHintText.getHandler().removeCallbacks(mGetOSDTimeTask);
    }

    /**
     * Moves the time bar to the player's on-screen-display time; a negative result is skipped, and
     * the task always reschedules itself until cancelUpdateTime removes it.
     */
    private final Runnable mGetOSDTimeTask = new Runnable() {
        @Override
        public void run() {
            long osdTime = mPlayer.getOSDTime();
            if (osdTime > -1) {
                timeBar.setCurrentTime(osdTime);
            }
            startUpdateTime();
        }
    };

    /**
     * Gives the time bar one fixed recording segment and wires its pick callback to absolute
     * seeks.
     */
    private void initTimeBarView() {
        //模拟解析time并格式化
        RecordSegment recordSegment = new RecordSegment();
        recordSegment.setBeginTime("2019-12-25T00:00:00.000+08:00");
        recordSegment.setEndTime("2019-12-25T16:41:04.000+08:00");
        timeBar.addFileInfoList(Arrays.asList(recordSegment));
        timeBar.setTimeBarCallback(new TimeBarView.TimePickedCallBack() {

            @Override
            public void onTimePickedCallback(long currentTime) {
                // A picked time is converted to the player's timestamp format and sent as an
                // absolute seek, with the spinner shown until the status callback hides it.
                mSeekCalendar.setTimeInMillis(currentTime);
                Log.e(TAG, "onTimePickedCallback: currentTime = " + CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mSeekCalendar));
                final String start = CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mSeekCalendar);
                progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The OSD poll is stopped before seeking so the bar is not moved back to
                        // the old playback time.
                        cancelUpdateTime();
                        if (!mPlayer.seekAbsPlayback(start, PlayBackActivity2.this)) {
                            onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, mPlayer.getLastError());
                        }
                    }
                }).start();

            }

            @Override
            public void onBarMoving(long currentTime) {
                // 滑动中
            }

            @Override
            public void onMoveTimeCallback(long currentTime) {
                // 移动到当前时间,scrollbar 拉动时候当前时间
            }

            @Override
            public void onMinScale() {
                //  到达时间轴最小缩放比例
            }

            @Override
            public void onMaxScale() {
                // 到达时间轴最大缩放比例
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Stops the seek bar timer before starting or resuming; it is started again only when a
        // SUCCESS status arrives.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        // Anything other than an active stream starts a new playback; an active stream is only
        // resumed.
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            startPlayBackonClick(surfaceTexture);

        } else {
            //5.1暂停播放，恢复播放
            if (mPlayer.resume()) {
                mIsPause = false;
            }
        }

    }

    /**
     * 开始播放
     */
    private void startPlayBackonClick(final SurfaceTexture surfaceTexture) {
        // Shows the loading spinner and hides any earlier error text; onPlayerStatus hides the
        // spinner again for every status.
        progressBar.setVisibility(View.VISIBLE);
        playHintText.setVisibility(View.GONE);
        mPlayer.setSurfaceTexture(surfaceTexture);

        //获取录像片段的开始时间 和结束时间；
        long searchStartTime = CalendarUtil.getDefaultStartCalendar().getTimeInMillis();
        long searchEndTime = CalendarUtil.getCurDayEndTime(searchStartTime);
        //3.2、根据播放视频的开始时间mStartCalendar 和结束时间mEndCalendar  转换为播放API需要的格式

        if (mStartCalendar == null) {
            mStartCalendar = Calendar.getInstance();
            mStartCalendar.setTimeInMillis(startTimeInMillis);
        }

        if (mEndCalendar == null) {
            mEndCalendar = Calendar.getInstance();
            mEndCalendar.setTimeInMillis(endTimeInMillis);
        }

        final String startTime = CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mStartCalendar);
        final String stopTime = CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(mEndCalendar);

        // startPlayback runs on a worker thread and reports later through this activity's
        // callback; only an immediate false return is reported here as FAILED.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //5、开始播放
                if (!mPlayer.startPlayback(playbackUri, startTime, stopTime, PlayBackActivity2.this)) {
                    //5.5 开始播放失败回调
                    onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, mPlayer.getLastError());
                }
            }
        }).start();
    }

    /**
     * Advances the seek bar once per second while playback runs; replaced by startTimer and
     * cancelled by startPlayback and onDestroy.
     */
    private Timer timer;
    /**
     * Milliseconds from the range start that mirror the seek bar position; set on seek and
     * advanced by the timer.
     */
    private long tempStartTime;
    /**
     * 开放平台sdk使用方法5.4、HikVideoPlayerCallback 的实现的回调，返回状态码 和错误码
     *
     * @param status    播放状态
     * @param errorCode 错误码
     */
    @Override
    @WorkerThread
    public void onPlayerStatus(@NonNull final Status status, final int errorCode) {
        Log.d(TAG, "onPlayerStatus: 画面回调回来了");
        // The SDK calls back on a worker thread, so all view and state changes are posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                // Digital zoom gestures are allowed only while a stream has succeeded; every other
                // status turns them off.
                frameLayout.setAllowOpenDigitalZoom(status == Status.SUCCESS);
                //5.1、根据返回的状态status处理播放回调信息。
                switch (status) {
                    case SUCCESS:
                        mPlayerStatus = PlayerStatus.SUCCESS;
                        playHintText.setVisibility(View.GONE);
                        textureView.setKeepScreenOn(true);
                        //开启定时更新时间轴
                        timeBar.setCurrentTime(mPlayer.getOSDTime());
                        startTimer();
                        break;
                    case FAILED:
                        mPlayerStatus = PlayerStatus.FAILED;
                        playHintText.setVisibility(View.VISIBLE);
                        // The error code is compared as lowercase hex text; one value gets the
                        // out-of-range message and every other value is shown in hex, so code 255
                        // appears as "ff".
                        if ("180fcd4".equals(Integer.toHexString(errorCode))) {
                            playHintText.setText("回放失败，超出时间范围");
                        } else {
                            playHintText.setText(MessageFormat.format("回放失败，错误码：{0}", Integer.toHexString(errorCode)));
                        }
                        break;
                    case EXCEPTION:
                        //5.3、取流异常回调，停止播放
                        mPlayerStatus = PlayerStatus.EXCEPTION;
                        Log.d(TAG, "onPlayerStatus: 取流出现异常了");
                        // On a stream exception the player is stopped here, and the status stays
                        // EXCEPTION until a new start.
                        mPlayer.stopPlay();
                        playHintText.setVisibility(View.VISIBLE);
                        playHintText.setText(MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    // FINISH only shows a toast; the player is left as is.
                    case FINISH:
                        mPlayerStatus = PlayerStatus.FINISH;
                        ToastUtils.showShort("没有录像片段了");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void setUpView() {
        textureView = findViewById(R.id.texture_view);
        progressBar = findViewById(R.id.progress_bar);
        playHintText = findViewById(R.id.result_hint_text);
        digitalScaleText = findViewById(R.id.digital_scale_text);
        autoHideView = findViewById(R.id.auto_hide_view);

        mStopButton = findViewById(R.id.playBackStop);
        mStopButton.setOnClickListener(this);

        mPauseButton = findViewById(R.id.playBackPause);
        mPauseButton.setOnClickListener(this);

        mCaptureButton = findViewById(R.id.playBackCapture);
        mCaptureButton.setOnClickListener(this);

        mRecordButton = findViewById(R.id.playBackRecord);
        mRecordButton.setOnClickListener(this);

        mAudioButton = findViewById(R.id.playBackRadio);
        mAudioButton.setOnClickListener(this);

        // The texture listener drives the stop and restart path through onSurfaceTextureDestroyed
        // and onSurfaceTextureAvailable.
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * 视频控制按钮点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.playBackStart) {
            startPlayback();
        } else if (v.getId() == R.id.playBackStop) {
            // Stop leaves the screen; onDestroy then stops the player when the status is SUCCESS.
            stopBtnOnClick();
            finish();
        } else if (v.getId() == R.id.playBackPause) {
            pauseBtnOnClick();
        } else if (v.getId() == R.id.playBackCapture) {
            captureBtnOnClick();
        } else if (v.getId() == R.id.playBackRecord) {
            recordBtnOnClick();
        } else if (v.getId() == R.id.playBackRadio) {
            audioBtnOnClick();
        }
    }

    /**
     * 音频播放按钮点击事件
     */
    private void audioBtnOnClick() {
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            ToastUtils.showShort("没有视频在播放");
        }
        // Toggles sound; the flag and button label change only when enableSound returns true, so a
        // failed call leaves the state as it was.
        if (!mSoundOpen) {
            //5.12、开启声音
            if (mPlayer.enableSound(true)) {
                ToastUtils.showShort("声音开");
                mSoundOpen = true;
                mAudioButton.setText(R.string.sound_close);
            }
        } else {
            //5.12、关闭声音
            if (mPlayer.enableSound(false)) {
                ToastUtils.showShort("声音关");
                mSoundOpen = false;
                mAudioButton.setText(R.string.sound_open);
            }
        }
    }

    /**
     * 停止按钮点击事件
     */
    private void stopBtnOnClick() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed start so it cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        // The player is stopped only when a stream is active; other states leave it untouched.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayer.stopPlay();
            mPlayerStatus = PlayerStatus.IDLE;
        }
        super.onDestroy();
    }

    /**
     * 暂停播放按钮点击事件
     */
    private void pauseBtnOnClick() {

        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            ToastUtils.showShort("没有视频在播放");
        }
        // Toggles pause; the flag and label change only when the player call returns true, and the
        // timer task reads the flag to freeze the seek bar.
        if (!mIsPause) {
            //5.7、点击暂停回放
            if (mPlayer.pause()) {
                ToastUtils.showShort("暂停播放");
                mIsPause = true;
                mPauseButton.setText("播放");
            }
        } else {
            //5.8、点击开始回放
            if (mPlayer.resume()) {
                ToastUtils.showShort("恢复播放");
                mIsPause = false;
                mPauseButton.setText("暂停");
            }
        }
    }

    /**
     * 抓图按钮点击事件
     */
    private void captureBtnOnClick() {
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            // Snapshots go to the public Pictures directory, which is created if missing, under a
            // name made unique by the current time in milliseconds.
            File captureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!captureDir.exists()) {
                captureDir.mkdirs();
            }
            String picPath = captureDir.getAbsolutePath() + "/EMP" + "-" + System.currentTimeMillis() + ".jpg";
            //5.10、抓拍  picPath抓拍图片路径
            if (mPlayer.capturePicture(picPath)) {
                Toast.makeText(this, "抓拍成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "抓拍失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 录像按钮点击事件
     */
    private void recordBtnOnClick() {

    }

    /**
     * 发送消息
     *
     * @param messageCase
     */
    private void sendMessageCase(int messageCase) {

    }

    /**
     * 电子放大按钮点击事件
     */
    private void executeDigitalZoom() {
        if (mPlayerStatus != PlayerStatus.SUCCESS) {
            ToastUtils.showShort("没有视频在播放");
        }
        // Scale is shown with one decimal place, so a scale of 2.37 displays as "2.4X".
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.0");
        }
        // Turning zoom on installs the scale listener; turning it off removes the listener and
        // closes zoom in the player.
        if (!mDigitalZooming) {
            frameLayout.setOnScaleChangeListener(new PlayWindowContainer.OnDigitalScaleChangeListener() {
                @Override
                public void onDigitalScaleChange(float scale) {
                    Log.i(TAG, "onDigitalScaleChange scale = " + scale);
                    // Pinching below 1x while zooming calls this method again, which takes the off
                    // branch and closes zoom.
                    if (scale < 1 && mDigitalZooming == true) {
                        executeDigitalZoom();
                    }
                    if (scale >= 1) {
                        digitalScaleText.setText(MessageFormat.format("{0}X", decimalFormat.format(scale)));
                    }
                }

                @Override
                public void onDigitalRectChange(CustomRect oRect, CustomRect curRect) {
                    // 5.11、电子放大需要开始电子放大时和电子放大移动时候执行
                    mPlayer.openDigitalZoom(oRect, curRect);
                }
            });
            ToastUtils.showShort("电子放大开启");
            mDigitalZooming = true;
            digitalScaleText.setVisibility(View.VISIBLE);
            digitalScaleText.setText(MessageFormat.format("{0}X", decimalFormat.format(1)));
        } else {
            ToastUtils.showShort("电子放大关闭");
            mDigitalZooming = false;
            digitalScaleText.setVisibility(View.GONE);
            frameLayout.setOnScaleChangeListener(null);
            //5.12、关闭电子放大
            mPlayer.closeDigitalZoom();
        }
    }

    /**
     * Replaces any running timer with one that ticks first at once and then every 1000 ms.
     */
    private void startTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick fires immediately, so an offset of 60,000 becomes 61,000 at once
                // and 62,000 a second later; paused ticks are skipped.
                if (mIsPause) return;
                tempStartTime += 1000;
                time_seekBar.setProgress((int) tempStartTime);
            }
        }, 0, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is not called again for a texture that is already available, so the handler
        // is invoked directly to pick up a pending restart.
        if (textureView.isAvailable()) {
            Log.e(TAG, "onResume: onSurfaceTextureAvailable");
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Restarts only from STOPPING, the state set when the surface was destroyed mid-playback;
        // the first start comes from the delayed handler message instead.
        if (mPlayerStatus == PlayerStatus.STOPPING) {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            startPlayBackonClick(surfaceTexture);
            Log.d(TAG, "onSurfaceTextureAvailable: startPlayback");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // A live stream is stopped when its surface goes away and marked STOPPING so it is
        // restarted when a surface becomes available again.
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.STOPPING;
            mPlayer.stopPlay();
            Log.d(TAG, "onSurfaceTextureDestroyed: stopPlay");
        }

        // Returning false tells TextureView not to release the SurfaceTexture itself after this
        // callback.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
