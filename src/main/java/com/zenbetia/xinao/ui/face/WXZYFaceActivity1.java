/*
 * Shows a live front-camera preview on a TextureView, grabs a frame once a progress-ring animation
 * completes, and sends it for face comparison against the current user. Camera permission is
 * checked in onCreate. Once it is granted, showCamera registers this activity as the surface
 * listener, and onSurfaceTextureAvailable or onResume opens the camera, while onPause and
 * onSurfaceTextureDestroyed release it. The start button goes through mHandler to the ring, whose
 * completion captures and compresses the frame and calls getFaceCompareResult. Response code
 * "00221" posts a UIEvent carrying tag and dkey and finishes this screen, and every other code
 * opens a failure screen.
 */
package com.zenbetia.xinao.ui.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.face.request.FaceCompareBody;
import com.zenbetia.xinao.ui.weldingMachine.Fail_Nothing_HGInfo_NoGaojing_Activity;
import com.zenbetia.xinao.ui.widget.TCircleProgressView;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.kongzue.dialog.v3.BottomMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

import top.zibin.luban.Luban;

public class WXZYFaceActivity1 extends BaseAppcompatActivity implements TextureView.SurfaceTextureListener {
    /**
     * Request code checked in onActivityResult, where a cancelled result for it closes this
     * screen.
     */
    public static int REQUEST_CODE_HG = 1;
    private TextureView textureView;
    /**
     * Null whenever no camera is held; each release path resets it to null, which is what onResume
     * tests before reopening.
     */
    private Camera mCamera;
    //当前摄像头索引
    private int mCameraIndex;

    public static final int REQUEST_CODE_CAMERA_OK = 0x01;//拍摄
    private Button btn_login;
    private TCircleProgressView mTcpv;
    /**
     * Index last picked in the type bottom menu; it starts at 1 before any pick.
     */
    private int currentPosition = 1;
    /**
     * Both come from the launching intent, are forwarded when switching to the alternate face
     * screen, and go onto the success event; dkey also selects the certificate type.
     */
    private String tag, dkey;
    private RelativeLayout rl_type;
    private TextView tv_type;
    private ImageView tv_qie;

    /**
     * Labels offered by OnTypeBtnClick's bottom menu; the picked index is stored in
     * currentPosition.
     */
    List<CharSequence> recoTypelist = new ArrayList<>();
    List<String> typeKey = new ArrayList<>();//类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_wxzy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("人证识别");
        tag = getIntent().getStringExtra("tag");
        dkey = getIntent().getStringExtra("dkey");
        textureView = findViewById(R.id.sv_camera);
        btn_login = findViewById(R.id.btn_login);
        rl_type = findViewById(R.id.rl_type);
        tv_type = findViewById(R.id.tv_type);
        rl_type.setVisibility(View.GONE);
        mTcpv = findViewById(R.id.tcpv_dam_board);
        // The ring runs from 0 to this total, and the capture in mHandler fires only when progress
        // equals exactly 1000.
        mTcpv.setTotalProgress(1000);
        mTcpv.setAnimationDuration(500);
        // A no-op listener until mHandler installs the one that captures the frame.
        mTcpv.setOnProgressListener(progress -> {});
        tv_qie = findViewById(R.id.tv_qie);

        tv_qie.setVisibility(View.VISIBLE);
        tv_qie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onPause directly so the camera's preview is stopped and the camera
                // released before the alternate face screen starts.
                onPause();

                // The alternate screen gets the same tag and dkey plus the current user; this
                // activity then finishes, so only that screen remains.
                Intent intent = new Intent(WXZYFaceActivity1.this, WxzyFaceActivity.class);
                User HgUser = HostApplication.getApplication().getCurrentUser();
                intent.putExtra("tag", tag);
                intent.putExtra("HgUser", HgUser);
                intent.putExtra("dkey", dkey);

                startActivityForResult(intent, 100);
                overridePendingTransition(0, 0); //零表示没有动画

                finish();
            }
        });

        // Request code 1 must match the check in onRequestPermissionsResult; without permission
        // the preview is not set up until the grant arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            showCamera();
        }
    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Disabling the button blocks a second capture while one runs; onResume enables it again.
     */
    public void OnStarBtnClick(View view) {
        btn_login.setEnabled(false);
        mHandler.sendEmptyMessage(1);
    }

    public void OnTypeBtnClick(View view) {
        // Stores the chosen index and shows its text; the type row is hidden in onCreate, so this
        // runs only if that row is made visible.
        BottomMenu.show(this, recoTypelist, (text, position) -> {
            currentPosition = position;
            tv_type.setText(text);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        btn_login.setEnabled(true);
        // The camera was released in onPause, so each resume reopens it on the current texture
        // once permission and the surface are available.
        if (mCamera == null && textureView.isAvailable()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // A denial closes the screen, because the preview cannot run without the camera.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCamera();
            }else {
                Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview before releasing, and nulls the field so that the next onResume
        // reopens the camera.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 显示相机
     */
    private void showCamera() {
        // Checks every camera and keeps the index of the last front-facing one; with no front
        // camera the surface listener is never set and no preview opens.
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraIndex = camIdx;
                // From here on, onSurfaceTextureAvailable opens the camera once the texture is
                // ready.
                textureView.setSurfaceTextureListener(this);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Nothing happens without permission; the grant path calls showCamera later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
        }else {
            openCamera(surface);
        }
    }

    private void openCamera(SurfaceTexture surface){
        try {
            //前置mCameraIndex  后置0
            mCamera = Camera.open(mCameraIndex);
            mCamera.setPreviewTexture(surface);
            Camera.Parameters params = mCamera.getParameters();
            // Portrait turns the preview display 90 degrees and landscape leaves it at 0, matching
            // the screen's current orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                //横屏
                params.set("orientation","landscape");
                mCamera.setDisplayOrientation(0);
                params.setRotation(0);
            }else {
                //竖屏
                params.set("orientation","portrait");
                mCamera.setDisplayOrientation(90);
                params.setRotation(90);
            }
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            finish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView to release the SurfaceTexture itself after the
        // camera is freed.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Each message restarts the ring from 0 to 1000 and replaces its listener, so only the latest
     * listener reacts when progress reaches 1000.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mTcpv.setProgressByAnimation(0, 1000);
            mTcpv.setOnProgressListener(progress -> {
                if (progress == 1000) {
                    // Takes the current preview frame from the texture and freezes the preview.
                    // The frame is then written to a file and compressed with Luban, and the first
                    // file Luban returns is sent. Failures are only printed, and the button stays
                    // disabled until the next resume.
                    Bitmap bitmap = textureView.getBitmap();
                    mCamera.stopPreview();
                    try {
                        File file = CommonUtil.getImageFromBitmap(bitmap);
                        file = Luban.with(mContext).load(file).get().get(0);
                        getFaceCompareResult(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    private void getFaceCompareResult(File file) {
        // Both the error callback and the response callback dismiss this dialog.
        LoadingDialogUtil.show(this, "正在识别...");
        FaceCompareBody faceCompareBody = new FaceCompareBody();
        faceCompareBody.setWelder(false);
        // dkey must be non-null here because equals is called on it; "ryrz_gkzyz" selects
        // certificate type "4" and any other value selects "3".
        if (dkey.equals("ryrz_gkzyz")){
            faceCompareBody.setCertificateTypeId("4");
        }else {
            faceCompareBody.setCertificateTypeId("3");
        }

        faceCompareBody.setType("1");
        faceCompareBody.setUserId(HostApplication.getApplication().getCurrentUser().getId());
        faceCompareBody.setOperatorName(HostApplication.getApplication().getCurrentUser().getRealName());
        // The compressed image goes in as a base64 JPEG data URI; the request body is
        // FaceCompareBody's toString() text, sent with a JSON media type.
        faceCompareBody.setImgBase64Str("data:image/jpeg;base64," + CommonUtil.getFileBase64(file));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), faceCompareBody.toString());
        Observable<GetFaceCompareResultResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getFaceCompareResult(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFaceCompareResultResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(mContext, "识别失败" + errorInfo);
            }

            @Override
            public void onNext(GetFaceCompareResultResponse response) {
                LoadingDialogUtil.dismiss();
                int status = 0;
                // Only code "00221" yields status 0, the success branch; the other listed codes
                // give 1 to 4 and any unknown code gives -1, and all of these take the failure
                // branch.
                switch (response.getCode()) {
                    case "00220":
                        status = 1;
                        break;
                    case "00221":
                        status = 0;
                        break;
                    case "00222":
                        status = 2;
                        break;
                    case "A0224":
                        status = 3;
                        break;
                    case "A0225":
                        status = 4;
                        break;
                    default:
                        status = -1;
                        break;
                }
                if (status != 0) {
                    // The failure screen gets the response data and message. This activity stays
                    // open, and returning to it runs onResume, which reopens the preview and
                    // re-enables the button.
                    Intent intent = new Intent(mContext, Fail_Nothing_HGInfo_NoGaojing_Activity.class);
                    intent.putExtra("data", response.getData());
                    intent.putExtra("msg", response.getMsg());
                    startActivity(intent);
                } else {
                    // The spot picture URL goes into both the event's data and url fields, along
                    // with dkey and the identity number, and the event is posted before this
                    // screen finishes.
                    String url = response.getData().getSpotPicture();
                    UIEvent event = new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE1, this, tag, "");
                    event.setData(url);
                    event.setDkey(dkey);
                    event.setIdentity(response.getData().getIdentityNum());
                    //人脸url
                    event.setUrl(url);
                    EventBusUtil.post(event);
                    finish();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result for any request code leaves this screen open.
        if(resultCode==RESULT_CANCELED && requestCode== WXZYFaceActivity1.REQUEST_CODE_HG){
            finish();
        }
    }
}
