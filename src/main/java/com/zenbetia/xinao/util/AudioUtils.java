/*
 * Records microphone audio to a file, shows a modal dialog whose button stops the recording, and
 * polls amplitude every SPACE ms for the listener. startRecord must run first, because stop reads
 * the dialog it creates. Set a listener before stopping, since stopRecord reports the path and
 * elapsed milliseconds to it. Cancelling deletes the file instead. The class also has recursive
 * delete helpers and one lazily created MediaPlayer for playback.
 */
package com.zenbetia.xinao.util;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.R;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.File;
import java.io.IOException;

public class AudioUtils {
    private static final String TAG = AudioUtils.class.getName();

    /**
     * 10 * 60000 = 600000 ms, which is ten minutes, passed to setMaxDuration.
     */
    public static final int MAX_LENGTH = 10 * 60000;// 最大录音时长1000*60*10;

    private MediaRecorder mRecorder;

    private String fileName;
    private String filePath;
    private File path;
    private MediaPlayer mediaPlayer;
    private OnStatusListener listener;
    public MessageDialog dialog ;
    private long startTime;
    private long currentTime;
    public boolean isPlay=false;
    private ImageView img;
    /**
     * Divides the raw max amplitude; with 1 the ratio equals the raw reading.
     */
    private int BASE = 1;
    private int SPACE = 100;// 间隔取样时间
    public int duration;
    private final Handler mHandler = new Handler();

    /**
     * 开始录制
     */
    @SuppressLint("WrongConstant")
    public void startRecord(AppCompatActivity context) {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
        }

        // Named by the current millisecond, so two recordings started in the same millisecond
        // would share a file.
        fileName = System.currentTimeMillis() + ".mp3";

        path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        filePath = path.getPath();

        try {
            // MediaRecorder needs this order: source, then output format, then encoder and
            // options, then prepare, then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setOutputFile(filePath);
            mRecorder.setMaxDuration(MAX_LENGTH);
            mRecorder.prepare();

            // Shown before start, so that stop() can later check and dismiss it.
            showVoiceDialog(context);
            mRecorder.start();
            startTime = System.currentTimeMillis();
            // Starts a polling loop that reposts itself every SPACE ms until mRecorder becomes
            // null.
            updateMicStatus();


        } catch (IllegalStateException | IOException e) {
            // A failure here is logged and the recorder released. No dialog-driven stop follows
            // from it.
            LogUtil.e(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            onRuntimeException();
        }
    }

    /**
     * 停止
     */
    public long stopRecord() {
        // Returns 0 when nothing is recording, for example on a second stop.
        if (mRecorder == null)
            return 0L;

        try {
            stop();
            // The elapsed time is currentTime, set inside stop(), minus startTime. With no
            // listener set, the NullPointerException is caught below and the file is deleted.
            listener.onStop(filePath, currentTime - startTime);
            // Cleared so that a later cancelRecord cannot delete the file just handed to the
            // listener.
            filePath = "";
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws a RuntimeException when no data was recorded. The recorder
            // is then released and the unusable file removed.
            onRuntimeException();

            if (deleteFile(filePath)) {
                filePath = "";
            }
        }

        // On the error path, currentTime holds whatever stop() or the last amplitude update set.
        return (currentTime - startTime);
    }

    /**
     * 取消
     */
    public void cancelRecord() {
        try {
            stop();
        } catch (RuntimeException e) {
            onRuntimeException();
        }

        // Deletes whatever file the current recording wrote, whether or not stopping succeeded.
        if (filePath != null && deleteFile(filePath)) {
            filePath = "";
        }
    }

    /**
     * Dismisses the dialog, stops, stamps the end time, then releases. Nulling mRecorder ends the
     * polling loop.
     */
    private void stop() {
        if(dialog.isShow){
            dialog.doDismiss();
        }
        mRecorder.stop();
        currentTime = System.currentTimeMillis();
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Releases without calling stop, for use after a recorder error.
     */
    private void onRuntimeException() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 更新话筒状态
     */
    private void updateMicStatus() {
        if (mRecorder != null) {
            double ratio = (double) mRecorder.getMaxAmplitude() / BASE;
            LogUtil.d(TAG, "getMaxAmplitude:" + mRecorder.getMaxAmplitude());
            LogUtil.d(TAG, "ratio:" + ratio);
            // Readings of 0 or 1 skip the listener. onUpdate receives the amplitude ratio and the
            // elapsed ms.
            if (ratio > 1)
                if (listener != null) {
                    currentTime = System.currentTimeMillis();
                    listener.onUpdate(ratio, currentTime - startTime);
                }

            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    /**
     * Posted on mHandler, which is bound to the looper of the thread that built this object.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    public void setOnStatusListener(OnStatusListener audioStatusUpdateListener) {
        this.listener = audioStatusUpdateListener;
    }


    public interface OnStatusListener {
        void onUpdate(double db, long time);

        void onStop(String filePath, long time);

    }

    /**
     * 录音的弹窗
     */
    public void showVoiceDialog(AppCompatActivity context) {
        dialog = MessageDialog.build(context)
                .setTitle("正在录音中")
                .setMessage("")
                .setOkButton("结束录制")
                .setCancelable(false)
                .setCustomView(R.layout.dialog_audio_picture, new MessageDialog.OnBindView() {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        // img is only set once the dialog binds this view; setDialogImage needs it
                        // by then.
                        img = v.findViewById(R.id.iv_dialog_audio_picture);
                    }
                })
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        stopRecord();
                        // Stopping happens here rather than through cancel, because
                        // setCancelable(false) blocks back-press dismissal.
                        return false;
                    }
                });

        dialog.show();


    }

    /**
     * Maps amplitude bands onto four icons that cycle 1→4. For example, 300 gives picture2 and
     * 5500 gives picture3. Exact bounds such as 200 or 400, and values of 0 or below, match no
     * branch and leave the image unchanged.
     */
    public void setDialogImage(double vValue) {
        if (vValue < 200.0 && vValue > 0.0) {
            img.setImageResource(R.drawable.icon_audio_picture1);
        } else if (vValue > 200.0 && vValue < 400.0) {
            img.setImageResource(R.drawable.icon_audio_picture2);
        } else if (vValue > 400.0 && vValue < 800.0) {
            img.setImageResource(R.drawable.icon_audio_picture3);
        } else if (vValue > 800.0 && vValue < 1600.0) {
            img.setImageResource(R.drawable.icon_audio_picture4);
        } else if (vValue > 1600.0 && vValue < 3200.0) {
            img.setImageResource(R.drawable.icon_audio_picture1);
        } else if (vValue > 3200.0 && vValue < 5000.0) {
            img.setImageResource(R.drawable.icon_audio_picture2);
        } else if (vValue > 5000.0 && vValue < 7000.0) {
            img.setImageResource(R.drawable.icon_audio_picture3);
        } else if (vValue > 7000.0 && vValue < 10000.0) {
            img.setImageResource(R.drawable.icon_audio_picture4);
        } else if (vValue > 10000.0 && vValue < 14000.0) {
            img.setImageResource(R.drawable.icon_audio_picture1);
        } else if (vValue > 14000.0 && vValue < 17000.0) {
            img.setImageResource(R.drawable.icon_audio_picture2);
        } else if (vValue > 17000.0 && vValue < 20000.0) {
            img.setImageResource(R.drawable.icon_audio_picture3);
        } else if (vValue > 20000.0 && vValue < 24000.0) {
            img.setImageResource(R.drawable.icon_audio_picture4);
        } else if (vValue > 24000.0 && vValue < 28000.0) {
            img.setImageResource(R.drawable.icon_audio_picture1);
        } else if (vValue > 28000.0) {
            img.setImageResource(R.drawable.icon_audio_picture2);
        }
    }

    /**
     * Returns false for a missing path. Otherwise it deletes a file directly or a directory
     * recursively.
     */
    public boolean deleteDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteFolder(path);
        }
    }

    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for directories and for missing paths.
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        return file.delete();
    }

    public boolean deleteFolder(String filePath) {
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }

        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Stops at the first failed deletion, which leaves the rest of the tree in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            return false;
        }

        // The directory itself is removed only after all its contents are gone.
        return dirFile.delete();
    }

    public MediaPlayer getPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        return mediaPlayer;
    }

    /**
     * Unlike getPlayer, this never creates a player and returns null before the first open.
     */
    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }

    public void openPlayer(String openPath) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // setDataSource is only valid on an idle player, so the player is reset first. isPlay
        // records whether it was playing at the time of the call.
        if(mediaPlayer.isPlaying()) {
            isPlay=true;
            mediaPlayer.reset(); //重置音频
        } else {
            isPlay=false;
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(openPath);
            mediaPlayer.prepare();
            // prepare() is synchronous, so the duration in ms is available before start. On an
            // error the trace is printed and the player is left unstarted.
            duration = mediaPlayer.getDuration();//获取音频总时长

            LogUtils.e(TAG,"duration:"+duration);
            mediaPlayer.start();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    //关闭播放
    public void stopPlayer(){
        isPlay=true;
        if(mediaPlayer!=null) {
            try {
                mediaPlayer.stop();
                // Reset returns the player to idle, so openPlayer can set a new data source on it.
                mediaPlayer.reset();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
