/*
 * Plays a recorded video or a live stream in a GSY-based player and, for live streams, lets the
 * user switch to a Linphone SIP video call to the SIP id passed in the intent, then back. Intent
 * extras supply the stream path, title, type, SIP id, record id and token. The videoState field
 * tracks live versus talk. doSipCall sets it to TALK and dials, and SipReceiver broadcasts then
 * either reveal the call surfaces or, on release while still talking, return to live. changeToLive
 * posts a delayed handler message that rebuilds the player and asks the server to push the stream
 * again; onDestroy asks it to stop, hangs up and unregisters the receiver.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetPushResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.safehat.requestbody.GetPushBody;
import com.zenbetia.xinao.ui.safehat.talk.LinphoneMiniManager;
import com.zenbetia.xinao.ui.safehat.talk.MyLiveVideoView;
import com.zenbetia.xinao.ui.safehat.talk.SipInfoDto;
import com.zenbetia.xinao.ui.widget.SquareImageView;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.PayloadType;
import org.linphone.core.VideoDefinition;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

import rx.Observable;

public class PlayVideoWithIJKActivity extends BaseAppcompatActivity {
    /**
     * Intent extra keys read by this activity. KEY_TYPE carries VALUE_LIVE or VALUE_VIDEO, and any
     * other or missing type is treated as non-live by initvideoPlayer but as pushing by onDestroy.
     */
    public static final String VIDEO_PATH = "VIDEO_PATH";
    public static final String VIDEO_NAME = "VIDEO_NAME";
    public static final String VALUE_LIVE = "VALUE_LIVE";
    public static final String VALUE_VIDEO = "VALUE_VIDEO";
    public static final String KEY_SIPID = "KEY_SIPID";
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * The two values videoState can take; they are plain ints compared in changeState's switch and
     * in SipReceiver.
     */
    public static final int LIVE = 0;
    public static final int TALK = 1;

    MyLiveVideoView videoPlayer;
    private SurfaceView mVideoView;
    RelativeLayout rl_video_talk;
    private SurfaceView mCaptureView;
    LinearLayout ll_ctrl;
    RelativeLayout rl_shot;
    RelativeLayout rl_play;
    RelativeLayout rl_talk;
    SquareImageView img_play;
    SquareImageView img_talk;
    SquareImageView img_shot;

    /**
     * Starts as LIVE. doSipCall moves it to TALK before dialing, and changeState or changeToLive
     * move it back. SipReceiver reads it to decide whether a released call means a failed or ended
     * talk.
     */
    private int videoState = LIVE;

    //外部辅助的旋转，帮助全屏
    OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while a stream or call is showing, without needing user touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Order matters: initView fills the view fields that initSipNeed and initvideoPlayer
        // dereference, and initListener wires click handlers onto those same views.
        initView();
        initSipNeed();
        initvideoPlayer();
        initListener();
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .init();
    }

    private SipReceiver sipReceiver;

    /**
     * Registers the broadcast receiver for SIP events and prepares the two call surfaces. It must
     * run after initView, since mVideoView and mCaptureView are used here and setRender wraps
     * them.
     */
    private void initSipNeed(){
        IntentFilter intentFilter = new IntentFilter("RECEIVE_MAIN_ACTIVITY");
        sipReceiver = new SipReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the receiver is
        // paired with the unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, sipReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mVideoView.setZOrderOnTop(false);
        mCaptureView.draw(new Canvas());
        setRender();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_ijk_paly;
    }

    private void initView() {
        videoPlayer = findViewById(R.id.video_player);
        mVideoView = findViewById(R.id.videoSurface);
        rl_video_talk = findViewById(R.id.rl_video_talk);
        mCaptureView = findViewById(R.id.videoCaptureSurface);
        ll_ctrl = findViewById(R.id.ll_ctrl);
        rl_shot = findViewById(R.id.rl_shot);
        rl_play = findViewById(R.id.rl_play);
        rl_talk = findViewById(R.id.rl_talk);
        img_play = findViewById(R.id.img_play);
        img_talk = findViewById(R.id.img_talk);
        img_shot = findViewById(R.id.img_shot);
    }

    private void initListener(){
        rl_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the playing (2) and paused (5) player states toggle; any other state, such
                // as preparing or error, leaves the click without effect. The icon shows the
                // action the next tap will perform.
                switch (videoPlayer.getCurrentState()){
                    case 2://正在播放
                        videoPlayer.onVideoPause();
                        img_play.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_play,null));
                        break;
                    case 5://暂停
                        videoPlayer.onVideoResume(false);
                        img_play.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_pause,null));
                        break;
                    default:
                        break;
                }
            }
        });

        rl_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState();
            }
        });
        rl_shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shotImage();
            }
        });
    }

    /**
     * Asks the player for a frame and saves it through CommonUtil. A null bitmap or an exception
     * from saving shows the failure toast; the return inside catch keeps the success toast from
     * also showing.
     */
    void shotImage(){
        videoPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                if(bitmap != null){
                    try {
                        CommonUtil.saveBitmap(bitmap);
                    } catch (Exception e) {
                        showToast("截图失败");
                        e.printStackTrace();
                        return;
                    }
                    showToast("截图成功");
                }else {
                    showToast("截图失败");
                }
            }
        });
    }

    /**
     * Restores the live UI: hides the call container, re-enables play and screenshot with their
     * normal icons, and shows a loading dialog. The player is not restarted here. Message 1 fires
     * after 2 * 1000 = 2000 ms, and mHandler then rebuilds the player and requests the push.
     */
    void changeToLive(){
        videoState = LIVE;
        rl_video_talk.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        img_play.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_pause,null));
        img_shot.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_camera, null));

        rl_play.setEnabled(true);
        rl_shot.setEnabled(true);
        img_talk.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_audio_pause, null));

        showLoading("正在切换到直播");

        mHandler.sendEmptyMessageDelayed(1,2*1000);
    }

    void changeState(){
        // A tap on the talk button toggles between modes. From LIVE it dials the SIP id from the
        // intent as a video call. From TALK it sets LIVE before hanging up, so the "Call released"
        // broadcast that follows sees LIVE and skips the failure toast and a second changeToLive.
        switch (videoState){
            case LIVE:
                doSipCall(getIntent().getStringExtra(KEY_SIPID),true);
                break;
            case TALK:
                this.videoState = LIVE;
                videoPlayer.setVideoAllCallBack(null);
                LinphoneMiniManager.getInstance().hangUp();
                changeToLive();
                break;
        }
    }

    /**
     * Called from onCreate and again from mHandler when returning from a call, so each call
     * replaces the player setup, the listeners and orientationUtils. Non-live types hide the
     * control bar. Live streams keep it but hide the player's own container and disable its touch
     * gestures.
     */
    private void initvideoPlayer(){
        final String path = getIntent().getStringExtra(VIDEO_PATH);
        String name = getIntent().getStringExtra(VIDEO_NAME);
        final String type = getIntent().getStringExtra(KEY_TYPE);
        if (!VALUE_LIVE.equals(type)){
            ll_ctrl.setVisibility(View.GONE);
        }else {
            this.videoPlayer.dismissContainer();
            this.videoPlayer.setIsTouchWiget(false);
        }
        videoPlayer.setUp(path, true, name);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //增加返回按钮
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses the orientation state before resolveByClick toggles it. At 0 the
                // control bar is hidden for the rotation that follows; otherwise it is shown again
                // for live streams only.
                if (orientationUtils.getIsLand() == 0){
                    ll_ctrl.setVisibility(View.GONE);

                }else {
                    if (VALUE_LIVE.equals(type)){
                        ll_ctrl.setVisibility(View.VISIBLE);
                    }else {
                        ll_ctrl.setVisibility(View.GONE);
                    }
                }
                orientationUtils.resolveByClick();
            }
        });
        // A new MyVideoAllCallBack is set on every setup. changeState, onBackPressed and the talk
        // switch clear it again with null.
        videoPlayer.setVideoAllCallBack(new MyVideoAllCallBack(videoPlayer));

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVideoWithIJKActivity.this.onBackPressed();
            }
        });
        // Playback starts only after path, title, listeners and callback are in place.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs even when the type extra is missing: only VALUE_VIDEO skips stopPush, so
        // live and untyped sessions both send the stop request.
        super.onDestroy();
        String type = getIntent().getStringExtra(KEY_TYPE);
        if (!VALUE_VIDEO.equals(type)){
            stopPush();
        }

        // Dropping pending messages keeps a queued changeToLive message from rebuilding the player
        // and calling getPush after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        LinphoneMiniManager.getInstance().hangUp();
        unregisterReceiver(sipReceiver);
    }

    @Override
    public void onBackPressed() {
        // A screen type of 0 makes Back act like the fullscreen button, leaving that mode first;
        // only a second press leaves the activity.
        if (orientationUtils.getScreenType() == 0){
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // The player callback is cleared before finishing so it is not notified while the player
        // is torn down.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    /**
     * Handles only the delayed message from changeToLive and ignores msg.what. It closes the
     * loading dialog, sets up the player again, then requests the stream push, in that order.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingDialogUtil.dismiss();
            initvideoPlayer();
            getPush();
        }
    };

    /**
     * Switches from live to a SIP call. It needs a ready Linphone manager, a registered SIP info
     * and non-empty capSipId and sip_host, and each missing piece shows a toast and leaves the
     * state unchanged. On success the live player is released and play and screenshot are
     * disabled. The talk view appears later, when SipReceiver gets show_videoactivity.
     */
    public void doSipCall(String capSipId, boolean isVideoCall) {
        if (LinphoneMiniManager.isReady())
        {
            SipInfoDto currentSipInfo = HostApplication.getApplication().getCurrentSipInfo();
            if (currentSipInfo == null) {
                showToast("切换失败，设备未注册");
                return;
            }
            String sip_host = currentSipInfo.getSip_host();
            if (TextUtils.isEmpty(capSipId) || TextUtils.isEmpty(sip_host)) {
                showToast("切换失败，capSipId和sip_host不能为空");
                return;
            }

            // Set before the call is placed, so a "Call released"
            // broadcast during the attempt shows the failure toast.
            videoState = TALK;
            showLoading("正在切换视频通话");
            videoPlayer.setVisibility(View.GONE);
            // Releasing the GSY player frees the decoder and the screen area before the call's
            // video surfaces take over.
            GSYVideoManager.releaseAllVideos();
            if (orientationUtils != null)
                orientationUtils.releaseListener();

            rl_play.setEnabled(false);
            rl_shot.setEnabled(false);
            img_shot.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_camera_disable, null));
            img_play.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_pause_disable, null));

            try{
                LinphoneMiniManager manager =  LinphoneMiniManager.getInstance();
                // Dials at VGA size, 15 fps and a custom preset, with VP8 turned off so the call
                // negotiates H264. The frame rate and preset are skipped when the manager has no
                // core.
                manager.setPreferredVideoSize("vga");
                if (manager.getLC() != null) {
                    manager.getLC().setPreferredFramerate(15);
                    manager.getLC().setVideoPreset("custom");
                }
                Log.d("视频分辨率","标清");
                setVp8Enable(manager.getLC(), false);
                manager.lilin_call(capSipId, sip_host, isVideoCall);
            }catch (Exception e){
                Log.e("sip拨打","sip拨打异常");
                LoadingDialogUtil.dismiss();
                changeToLive();
            }
        }
        else
        {
            Toast.makeText(this, "Service没准备好", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * A null core is a no-op. VP8 follows enabled, H264 is always enabled, and other codecs keep
     * their state.
     */
    private void setVp8Enable(Core mLinphoneCore, boolean enabled){
        if (mLinphoneCore == null) {
            return;
        }
        for (PayloadType pt : mLinphoneCore.getVideoPayloadTypes()) {
            String name = pt.getMimeType();
            if (name.equalsIgnoreCase("VP8")) {
                pt.enable(enabled);
            } else if (name.equalsIgnoreCase("H264")) {
                pt.enable(true);
            }
        }
    }

    /**
     * Sizes the remote video surface's buffer to the full display in pixels.
     */
    private void resizeView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        mVideoView.getHolder().setFixedSize(width, height);
    }

    /**
     * Wraps the remote and preview surfaces in a Linphone video window. When each surface becomes
     * ready, it is passed to the core on a new thread. Any exception there, including a missing
     * core, is only printed, and the destroyed callbacks take no action.
     */
    private void setRender() {
        androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView, mCaptureView, new AndroidVideoWindowImpl.VideoWindowListener() {
            @Override
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                mVideoView = surface;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The rendering window passes the whole AndroidVideoWindowImpl, while
                            // the preview below passes the capture SurfaceView itself.
                            LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(vw);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {

            }

            @Override
            public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                mCaptureView = surface;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LinphoneMiniManager.getInstance().getLC().setNativePreviewWindowId(mCaptureView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {

            }
        });
    }

    private AndroidVideoWindowImpl androidVideoWindowImpl;

    /**
     * Called when SipReceiver gets show_videoactivity. It reveals the call container and asks the
     * video window to refresh its surfaces.
     */
    private void loadVideo(){
        rl_video_talk.setVisibility(View.VISIBLE);
        androidVideoWindowImpl.update();
    }

    /**
     * Runs only while the core has at least one call, taking the current call or else the first in
     * the list. It prefers the sent video definition and falls back to the preferred one when
     * either dimension is 0. Example: a 1920 px display gives height 480, and a 640x480 definition
     * gives width 640 * 480 / 480 = 640. These computed values appear only in the log, because the
     * holder is set to the full display size.
     */
    private void resizePreview() {
        Core lc = LinphoneMiniManager.getInstance().getLC();
        if (lc.getCallsNb() > 0) {
            Call call = lc.getCurrentCall();
            if (call == null) {
                call = lc.getCalls()[0];
            }
            if (call == null) {
                return;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels / 4;
            int width;

            VideoDefinition videoDef = call.getCurrentParams().getSentVideoDefinition();
            if (videoDef.getWidth() != 0 && videoDef.getHeight() != 0) {
            } else {
                org.linphone.mediastream.Log.w("Couldn't get sent video definition, using default video definition");
                videoDef = lc.getPreferredVideoDefinition();
            }

            width = videoDef.getWidth();
            int videoHeight = videoDef.getHeight();
            org.linphone.mediastream.Log.d("Video height is " + videoHeight + ", width is " + width);

            width = width * height / videoHeight;

            if (mVideoView != null) {
                mVideoView.getHolder().setFixedSize(metrics.widthPixels, metrics.heightPixels);
                org.linphone.mediastream.Log.d("Video preview size set to " + width + "x" + height);
            } else {
                org.linphone.mediastream.Log.e("mCaptureView is null !");
            }
        }
    }

    /**
     * 获取推流
     */
    protected void getPush(){
        // Builds the push request from the current user and the intent's "id". Users with group
        // level 3 or more and a non-empty company send that company, and everyone else sends the
        // corporation. For example, level "2" always uses the corporation. The token extra goes
        // with the call as its first argument.
        LoadingDialogUtil.show(this, "获取直播流...");
        User user = HostApplication.getApplication().getCurrentUser();
        GetPushBody body = new GetPushBody("0",getIntent().getStringExtra("id"));
        body.setUserName(user.getLoginName());
        body.setRealName(user.getRealName());
        if (Integer.parseInt(user.getGroupLevel())>=3&& !TextUtils.isEmpty(user.getCompany())){
            body.setCompanyName(user.getCompany());
        }else {
            body.setCompanyName(user.getCorporation());
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        Observable<GetPushResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL)
                .getPush(getIntent().getStringExtra("token"),requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPushResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(PlayVideoWithIJKActivity.this, "获取直播流失败");
            }

            @Override
            public void onNext(GetPushResponse getAuthenticationResponse) {
                LoadingDialogUtil.dismiss();
                // A response with a code other than 200 shows the server's message; a 200 response
                // only closes the dialog.
                if (getAuthenticationResponse.getCode() != 200){ToastUtil.showLong(PlayVideoWithIJKActivity.this,getAuthenticationResponse.getMsg());}
            }
        });
    }

    /**
     * 停止推流
     */
    protected void stopPush(){
        // Builds the same body as getPush but calls stopPush without showing a loading dialog.
        // Transport errors pass silently, and only a code other than 200 shows a message. It is
        // sent from onDestroy, so the toast uses a finishing activity.
        User user = HostApplication.getApplication().getCurrentUser();
        GetPushBody body = new GetPushBody("0",getIntent().getStringExtra("id"));
        body.setUserName(user.getLoginName());
        body.setRealName(user.getRealName());
        if (Integer.parseInt(user.getGroupLevel())>=3&& !TextUtils.isEmpty(user.getCompany())){
            body.setCompanyName(user.getCompany());
        }else {
            body.setCompanyName(user.getCorporation());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        Observable<GetPushResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL)
                .stopPush(getIntent().getStringExtra("token"),requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetPushResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onNext(GetPushResponse getAuthenticationResponse) {
                LoadingDialogUtil.dismiss();
                if (getAuthenticationResponse.getCode() != 200){ToastUtil.showLong(PlayVideoWithIJKActivity.this,getAuthenticationResponse.getMsg());}
            }
        });
    }

    /**
     * Inner receiver, so it reads videoState and updates this activity's views directly.
     * Broadcasts carry the event kind in the "action" extra, and broadcasts without one are
     * ignored.
     */
    public class SipReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if (action == null) {
                return;
            }
            switch (action){
                case "reg_state":

                    // For reg_state, the call status text is in "data"; broadcasts without it are
                    // ignored. Every release clears the loading dialog and resets the talk icon,
                    // whatever the state.
                    String strCallMsg = intent.getStringExtra("data");
                    if (strCallMsg == null) {
                        break;
                    }
                    // A release message returns to live, with a toast, only if the talk was still
                    // active, meaning the switch failed or the call ended on its own.
                    if (strCallMsg.startsWith("Call released")) {
                        LoadingDialogUtil.dismiss();
                        img_talk.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_audio_pause, null));
                        if (videoState == TALK){
                            ToastUtil.showShort(PlayVideoWithIJKActivity.this,"切换失败，即将回到直播");
                            changeToLive();
                        }
                    }else if (strCallMsg.equals("Connected")){

                    }
                    break;
                case "show_videoactivity":
                    // The call's video is ready: the talk icon changes to the active style, the
                    // loading dialog from doSipCall closes, and the call surfaces are shown.
                    img_talk.setBackground(ResourcesCompat.getDrawable(getResources(),R.mipmap.safe_talk, null));
                    LoadingDialogUtil.dismiss();
                    loadVideo();
                    break;

            }
        }

    }
}
