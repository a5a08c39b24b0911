/*
 * Call screen holding a video surface and a capture surface. Leaving it through onDestroy hangs up
 * the current call via LinphoneMiniManager. guaduan finishes the activity only when the manager
 * reports ready; otherwise it shows a toast and stays. switchVideo turns video on or off for the
 * ongoing call by sending it updated parameters.
 */
package com.zenbetia.xinao.ui.safehat.talk;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.R;

import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class VideoActivity extends AppCompatActivity {
    private SurfaceView mVideoView;
    private SurfaceView mCaptureView;
    private AndroidVideoWindowImpl androidVideoWindowImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sip);
        mVideoView = findViewById(R.id.videoSurface);
        mCaptureView = findViewById(R.id.videoCaptureSurface);

        fixZOrder(mVideoView, mCaptureView);
        mCaptureView.draw(new Canvas());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LinphoneMiniManager instance = LinphoneMiniManager.getInstance();
        instance.hangUp();
    }

    private void fixZOrder(SurfaceView video, SurfaceView preview) {
        // Only the video surface is changed: setZOrderOnTop(false) places it behind the window
        // instead of above it.
        video.setZOrderOnTop(false);
    }

    public void switchVideo(boolean openorclose) {
        // Runs on a new thread. It returns without effect when there is no core or no current
        // call. Otherwise it builds parameters from the current call, sets video to openorclose
        // and applies them with call.update.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Core lc = LinphoneMiniManager.getInstance().getLC();
                if (lc == null) {
                    return;
                }
                Call call = lc.getCurrentCall();

                if (call != null) {
                    CallParams params = lc.createCallParams(call);
                    params.enableVideo(openorclose);
                    call.update(params);
                }
            }
        }).start();
    }

    public void guaduan(View view) {
        if (!LinphoneMiniManager.isReady()) {
            Toast.makeText(this, "Service没准备好", Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }
}
