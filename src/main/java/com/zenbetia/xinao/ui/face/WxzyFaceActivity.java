/*
 * Runs a face check for the current user. onCreate checks the camera permission, and showCamera
 * picks a back-facing camera and registers this activity as the TextureView's surface listener, so
 * the preview opens once the surface exists. onPause releases the camera and onResume opens it
 * again. Pressing start disables the button and sends a handler message. The handler animates the
 * ring from 0 to 1000, and at 1000 it grabs the preview frame, compresses it and posts it as
 * base64 JSON. A success code is broadcast as a UIEvent before the screen closes; any other code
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
import com.zenbetia.xinao.network.request.NewSysFile;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

import top.zibin.luban.Luban;

/**
 * Implementing SurfaceTextureListener lets the TextureView's surface lifecycle decide when the
 * camera is opened and released.
 */
public class WxzyFaceActivity extends BaseAppcompatActivity implements TextureView.SurfaceTextureListener{

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final static int REQUEST_CODE_CAMERA_OK = 1;
    private static final int FRONT = 1;//前置摄像头标记
    private static final int BACK = 2;//后置摄像头标记
    /**
     * 当前打开的摄像头标记
     */
    private int mCameraIndex;
    private TextureView textureView;
    private Camera mCamera;
    private int currentPosition = 0;
    /**
     * tag and dkey come from the launch intent and are forwarded to WXZYFaceActivity1; both are
     * also set on the UIEvent posted after a successful comparison.
     */
    private String tag;
    private String dkey;
    private Button btn_login;
    private ImageView tv_qie;
    private RelativeLayout rl_type;
    private TextView tv_type;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_wxzy;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title view's id comes from another module's R class.
        TextView tv_title =findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText("人证识别");
        tag=getIntent().getStringExtra("tag");
        dkey=getIntent().getStringExtra("dkey");
        textureView = findViewById(R.id.sv_camera);
        tv_qie=findViewById(R.id.tv_qie);
        tv_qie.setVisibility(View.VISIBLE);
        btn_login=findViewById(R.id.btn_login);
        rl_type=findViewById(R.id.rl_type);
        rl_type.setVisibility(View.GONE);
        tv_type=findViewById(R.id.tv_type);
        mTcpv=findViewById(R.id.tcpv_dam_board);
        // The total of 1000 must match the end value animated in handleMessage and the exact check
        // in onProgress, which triggers the capture.
        mTcpv.setTotalProgress(1000);
        mTcpv.setAnimationDuration(500);
        // Empty placeholder listener; handleMessage installs the real one on each start.
        mTcpv.setOnProgressListener(progress -> {
        });

        //检测有无权限没有则申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // If permission is missing, the camera is set up later from onRequestPermissionsResult
            // once the user grants it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_OK);
        } else {
            showCamera();
        }
        tv_qie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // onPause is called directly so the camera is stopped and released before the
                // other face screen starts.
                onPause();
                Intent intent=new Intent(WxzyFaceActivity.this, WXZYFaceActivity1.class);
                User user= HostApplication.getApplication().getCurrentUser();
                intent.putExtra("tag",tag);
                intent.putExtra("HgUser", user);
                intent.putExtra("dkey",dkey);
                // finish follows at once, so this activity leaves the back stack; the zero
                // transition ids turn off the switch animation.
                startActivityForResult(intent,100);
                overridePendingTransition(0, 0);
                finish();
            }
        });

    }

    List<CharSequence> recoTypelist = new ArrayList<>();//选择类型
    List<String> typeKey = new ArrayList<>();
    int i = 0;
    public Map<String, List<NewSysFile>> fileMap = new HashMap<>();
    @Override
    public void onBackButtonClicked(View v) {

        finish();
    }
    private TCircleProgressView mTcpv;

    /**
     * The button stays disabled until onResume, so repeated taps cannot start a second capture.
     * handleMessage ignores the message value of 1.
     */
    public void OnStarBtnClick(View v){

        btn_login.setEnabled(false);
        mHandler.sendEmptyMessage(1);

    }
    public void OnTypeBtnClick(View v){
        BottomMenu.show(this,recoTypelist,(text, index) -> {
            currentPosition = index ;
            tv_type.setText(text);
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables start after the activity returns, for example from the failure screen.
        btn_login.setEnabled(true);
        // onPause releases the camera, so it is reopened on every resume once permission and the
        // surface are available.
        if (mCamera == null && textureView.isAvailable()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(textureView.getSurfaceTexture());
        }
    }


    /**
     * An empty grantResults array (interrupted request) is treated as a denial, so the toast is
     * shown and the activity finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限申请的回调
        if (requestCode == REQUEST_CODE_CAMERA_OK) {
            //有权限，启动预览及拍照
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showCamera();
            else {
                Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                //没有相机权限，返回原界面
                finish();
            }

        }
    }

    /*
    *
    * 关闭camera
    * */
    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared and the preview stopped before release, and mCamera is set to
        // null so onResume knows it must reopen.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 选择后置摄像头，并监听TextureView以开启预览
     */
    private void showCamera() {
        // The loop does not break, so on a device with several back cameras the last index wins.
        // With no back camera the listener is never set, and onResume never opens a camera because
        // the texture will not become available to it through this path.
        final int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {

            Camera.CameraInfo info = new Camera.CameraInfo();

            Camera.getCameraInfo(i, info);
            // 摄像头：
            // CameraInfo.CAMERA_FACING_BACK 后置

            // CameraInfo.CAMERA_FACING_FRONT 前置

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraIndex = i;
                textureView.setSurfaceTextureListener(this);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        // The surface can appear before the permission result arrives; opening is then left to
        // onRequestPermissionsResult and onResume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }
        //打开摄像头

        openCamera(surface);

    }


    private void openCamera(SurfaceTexture surface) {
        //打开摄像头
        try {

            // Camera.open throws if the camera is busy or missing; the catch below handles that.
            mCamera = Camera.open(mCameraIndex);
            mCamera.setPreviewTexture(surface);

            Camera.Parameters parameters = mCamera.getParameters();
            // In portrait, both the on-screen preview and the captured image rotation are set to
            // 90 degrees; in landscape, both are set to 0.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            {
                parameters.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
                parameters.setRotation(90);
            } else {
                parameters.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
                parameters.setRotation(0);

            }

            // setParameters throws if continuous-video focus is not supported, which ends in the
            // catch and closes the screen.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            mCamera.setParameters(parameters);


            mCamera.startPreview();



        } catch (Exception e) {
            // Any setup failure releases a partly opened camera and finishes the activity instead
            // of showing a dead preview.
            e.printStackTrace();
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            finish();
        }
    }    private void openCamera1(SurfaceTexture surface) {
        //打开摄像头
        try {

            mCamera = Camera.open(1);
            mCamera.setPreviewTexture(surface);

            Camera.Parameters parameters = mCamera.getParameters();
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            {
                parameters.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
                parameters.setRotation(90);
            } else {
                parameters.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
                parameters.setRotation(0);

            }

            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            mCamera.setParameters(parameters);


            mCamera.startPreview();



        } catch (Exception e) {
            e.printStackTrace();
            if (mCamera != null)
                mCamera.release();
            finish();
        }
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself once the camera
     * has let go of it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        //销毁Textureview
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
     * Any message restarts the ring from 0 to 1000 over the 500 ms set in onCreate and attaches
     * the capture listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTcpv.setProgressByAnimation(0, 1000);
            mTcpv.setOnProgressListener(new TCircleProgressView.OnProgressListener() {

                @Override
                public void onProgress(float progress) {
                    // The exact comparison with 1000 means the capture runs only when the
                    // animation reaches its final value.
                    if(progress==1000){
                        // The frame is grabbed before stopPreview.
                        Bitmap bitmap = textureView.getBitmap();
                        // Stopping the preview freezes the displayed frame while the request runs;
                        // the camera is not reopened until the activity pauses and resumes.
                        mCamera.stopPreview();
                        try {
                            File file= CommonUtil.getImageFromBitmap(bitmap);

                            // Luban compresses the single loaded file, and get(0) takes its one
                            // output file.
                            file= Luban.with(mContext).load(file).get().get(0);
                            getFaceCompareResult(file);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    };

    /**
     * Builds the comparison body from the current user, shows a loading dialog and posts the body
     * through the service at BASEURL_NEW. Both callbacks dismiss the dialog before doing anything
     * else.
     */
    private void getFaceCompareResult(File file) {
        LoadingDialogUtil.show(this, "正在识别...");
        FaceCompareBody faceCompareBody=new FaceCompareBody();
        faceCompareBody.setWelder(false);
        // dkey selects the certificate type: "ryrz_gkzyz" sends "4" and any other value sends "3".
        // A null dkey would throw here.
        if(dkey.equals("ryrz_gkzyz")){
            faceCompareBody.setCertificateTypeId("4");
        }else {
            faceCompareBody.setCertificateTypeId("3");
        }
        faceCompareBody.setType("1");
        faceCompareBody.setUserId(HostApplication.getApplication().getCurrentUser().getId());
        faceCompareBody.setOperatorName(HostApplication.getApplication().getCurrentUser().getRealName());
        // The image goes as a data URI, so the base64 text is prefixed with its JPEG MIME type.
        faceCompareBody.setImgBase64Str("data:image/jpeg;base64,"+CommonUtil.getFileBase64(file));
        // The body is whatever FaceCompareBody.toString produces, sent with a JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),faceCompareBody.toString() );
        Observable<GetFaceCompareResultResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getFaceCompareResult(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFaceCompareResultResponse>() {

            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(mContext, "识别失败" + message);
            }

            @Override
            public void onNext(GetFaceCompareResultResponse response) {
                LoadingDialogUtil.dismiss();
                switch (response.getCode()) {
                    // On a match, the spot picture value is used as both the event data and its
                    // URL, together with the identity number and the dkey from the intent.
                    case "00221"://比对成功
                        String BucketName = response.getData().getSpotPicture();
                        // Inside the anonymous subscriber, this refers to the subscriber, which
                        // becomes the event's source.
                        UIEvent uiEvent = new UIEvent(UIEventStatus.IMAGE_RESIZE_DONE1, this, tag, "");
                        uiEvent.setData(BucketName);
                        uiEvent.setDkey(dkey);
                        uiEvent.setIdentity(response.getData().getIdentityNum());
                        uiEvent.setUrl(BucketName);
                        EventBusUtil.post(uiEvent);
                        finish();
                        break;
                    // For any other code, the failure screen is opened with the response data and
                    // message. This activity stays underneath with its preview stopped.
                    default:
                        Intent intent1 = new Intent(mContext, Fail_Nothing_HGInfo_NoGaojing_Activity.class);
                        intent1.putExtra("data", response.getData());
                        intent1.putExtra("msg", response.getMsg());
                        startActivity(intent1);

                        break;
                }



            }
        });



    }


}
