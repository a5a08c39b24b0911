/*
 * Captures one frame from the front camera preview, compresses it and posts it as a base64 JPEG
 * for face comparison against the HgUser passed in the launching Intent. onCreate checks camera
 * permission; showCamera picks the front camera and registers this activity as the TextureView
 * listener, and the camera is then opened in onSurfaceTextureAvailable or onResume. It is released
 * in onPause or onSurfaceTextureDestroyed, so mCamera is non-null only while a camera is open. The
 * start button sends a Handler message that runs a progress animation, and the capture begins when
 * it reaches 1000. A matching identity either stores the user application-wide and opens
 * WDProlistActivity, or returns the user to the caller; a mismatch opens a failure screen for
 * result.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.network.response.GetFaceDictionaryResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.face.request.FaceCompareBody;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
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

public class HJFaceRecognitionActivity extends BaseAppcompatActivity implements
        TextureView.SurfaceTextureListener {
    public static final int REQUEST_CODE_CAMERA_OK = 1;
    private TextureView textureView;
    private Camera mCamera;
    private int mCameraIndex;
    private Button btn_login;
    private TCircleProgressView mTcpv;
    /**
     * Holds the index chosen in the type bottom menu; it starts at 1 before any choice is made.
     */
    private int currentPosition=1;
    /**
     * Display values for the type menu, filled by getFacedictionary in step with typeKey so that
     * index i in both lists refers to the same dictionary entry.
     */
    List<CharSequence> recoTypelist = new ArrayList<>();

    /**
     * Any message starts the capture, since msg.what is not read. The handler animates the ring
     * from 0 to 1000 and installs the listener that takes the picture once progress hits 1000,
     * which is the total set in onCreate.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTcpv.setProgressByAnimation(0, 1000);
            mTcpv.setOnProgressListener(progress -> {
                if (progress == 1000) {
                    // The bitmap is read before stopPreview so the captured image is the frame
                    // still on screen; stopping then freezes the preview.
                    Bitmap bitmap = textureView.getBitmap();
                    mCamera.stopPreview();
                    // Below Android N, the frozen frame is also set as the TextureView background.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        textureView.setBackgroundDrawable(new BitmapDrawable(getResources(),
                                bitmap));
                    }
                    /**
                     * 保存bitmap到本地
                     * 压缩
                     *
                     * */
                    File file;
                    try {
                        // The bitmap is written to a file and compressed by Luban, which returns a
                        // list; only one file was loaded, so element 0 is the result. On an
                        // exception only the stack trace is printed, and the button stays disabled
                        // until onResume enables it again.
                        file = CommonUtil.getImageFromBitmap(bitmap);
                        file = Luban.with(mContext).load(file).get().get(0);

                        getFaceCompareResult(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hg_face_recognition;
    }

    List<String> typeKey = new ArrayList<>();
    private RelativeLayout rl_type;
    private TextView tv_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("人证识别");

        textureView = findViewById(R.id.sv_camera);//摄像头预览及拍照
        btn_login = findViewById(R.id.btn_login);
        rl_type = findViewById(R.id.rl_type);

        tv_type = findViewById(R.id.tv_type);
        mTcpv = findViewById(R.id.tcpv_dam_board);
        // This total must equal the 1000 checked in the handler's listener, or the capture never
        // triggers.
        mTcpv.setTotalProgress(1000);
        mTcpv.setAnimationDuration(500);
        // A no-op listener until OnStarBtnClick sends the message and the handler installs the
        // capturing one.
        mTcpv.setOnProgressListener(progress -> {
        });
        // Request permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The result arrives in onRequestPermissionsResult, which calls showCamera only when
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_OK);
        } else {
            showCamera();
        }
    }

    @Override
    public void onBackButtonClicked(View v) {
        finish();
    }

    public void OnStarBtnClick(View view) {
        // Disabling the button keeps a second tap from starting another capture while one is
        // running.
        btn_login.setEnabled(false);
        mHandler.sendEmptyMessage(1);
    }

    public void OnTypeBtnClick(View view) {
        // Shows recoTypelist and records the chosen index and text; with an empty list the menu
        // has nothing to choose.
        BottomMenu.show(HJFaceRecognitionActivity.this, recoTypelist, (text, index)
                -> {
            currentPosition=(index);
            tv_type.setText(text);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        btn_login.setEnabled(true);
        // After onPause released the camera, the surface is usually still available, so
        // onSurfaceTextureAvailable does not fire again; the camera is reopened here instead, and
        // only with permission.
        if (mCamera == null && textureView.isAvailable()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA_OK) {
            // permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCamera();
            } else {
                Toast.makeText(this,"请手动打开相机权限",Toast.LENGTH_SHORT).show();
                finish();
                // permission denied
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause frees the camera for other apps, and setting mCamera to null lets
        // onResume reopen it.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera=null;
        }
    }

    private void showCamera() {
        // Get number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();

        // Get info to determine the front camera
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The loop does not break, so with several front cameras the last one wins. With none, the
        // listener is never set, no preview opens and mCameraIndex stays 0.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraIndex = i;
                textureView.setSurfaceTextureListener(this);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Guards the case where the surface becomes ready before permission is granted; onResume
        // opens the camera later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Start captureviewfinder with front camera
        openCamera(surfaceTexture);
    }

    /**
     * Opens the selected camera on the given surface and rotates the preview 90 degrees unless the
     * device is in landscape. On any exception the half-opened camera is released and the screen
     * closes.
     */
    private void openCamera(SurfaceTexture surfaceTexture) {
        try {
            mCamera = Camera.open(mCameraIndex);
            mCamera.setPreviewTexture(surfaceTexture);
            Camera.Parameters param = mCamera.getParameters();
            int orientation = getResources().getConfiguration().orientation;

            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                param.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
                param.setRotation(90);
            } else {
                param.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
                param.setRotation(0);
            }
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            mCamera.startPreview();
        } catch(Exception e) {
            e.printStackTrace();
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            finish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera=null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once the camera is
        // released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * 识别结果
     */
    private void getFaceCompareResult(File file) {
        LoadingDialogUtil.show(this,"正在识别...");


        // The launching Intent must carry an HgUser under the "HgUser" key; its gid and name go
        // into the request.
        final HgUser hgUser = (HgUser)
                getIntent().getSerializableExtra("HgUser");

        FaceCompareBody body = new FaceCompareBody();
        body.setCertificateTypeId("1");
        //1:人证    2：人脸
        body.setType("1");
        body.setUserId(hgUser.getGid());
        body.setOperatorName(hgUser.getName());
        body.setWelder(true);
        // The base64 image is sent with a data-URI prefix naming it as JPEG.
        body.setImgBase64Str("data:image/jpeg;base64,"+ CommonUtil.getFileBase64(file));
        // The text returned by body.toString() is sent as the request content under the JSON media
        // type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        Observable<GetFaceCompareResultResponse> observable = RetrofitUtil.getInstance().
                getService(ApiService.class, Constants.BASEURL_NEW).getFaceCompareResult(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFaceCompareResultResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(mContext, "识别失败" + message);
            }

            @Override
            public void onNext(GetFaceCompareResultResponse getFaceCompareResultResponse) {
                LoadingDialogUtil.dismiss();
                final HgUser hgUser = (HgUser)
                        getIntent().getSerializableExtra("HgUser");
                boolean isVerify = getIntent().getBooleanExtra("isVerify", false);
                // The stored identity is the receiver of equals, so a null identity number in the
                // response gives false and takes the failure branch.
                boolean verifyIdentity = hgUser.getIdentity().equals(getFaceCompareResultResponse.getData().getIdentityNum());
                if (verifyIdentity) {
                    // isVerify true makes this user the application's current welder user and
                    // moves on to the project list. Otherwise the user is handed back to the
                    // caller with RESULT_OK.
                    if (isVerify) {
                        HostApplication.getApplication().setCurrentHgUser(hgUser);
                        Intent intent = new Intent(HJFaceRecognitionActivity.this, WDProlistActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("HgUser", hgUser);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                } else {
                    Intent intent = new Intent(mContext, Fail_Nothing_HGInfo_NoGaojing_Activity.class);
                    intent.putExtra("msg", "人员信息认证失败，请重新认证");
                    intent.putExtra("data", getFaceCompareResultResponse.getData());
                    // The failure screen is started for result so that onActivityResult can close
                    // this screen when it is cancelled.
                    startActivityForResult(intent, REQUEST_CODE_HG);
                }
        }});
    }

    /**
     * Has the same value 1 as REQUEST_CODE_CAMERA_OK, but the two codes arrive in different
     * callbacks, permission results and activity results, so they do not collide.
     */
    public static int REQUEST_CODE_HG = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled failure screen closes this activity; any other result leaves it open.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_HG) {
                finish();
            }
        }
    }

    /**
     * 获取字典类型
     */

    private void getFacedictionary() {
        // On code "00000" the type row is enabled, and each entry's value and key are appended to
        // recoTypelist and typeKey, with the key turned into a String by concatenation. Any other
        // code, or a request error, disables the row.
        Observable<GetFaceDictionaryResponse> observable = RetrofitUtil.getInstance().
                getService(ApiService.class, Constants.BASEURL_NEW).getFacedictionary();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFaceDictionaryResponse>() {
            @Override
            public void onHandleError(String message) {
                rl_type.setEnabled(false);
                ToastUtil.showLong(mContext, "获取字典失败" + message);
            }

            @Override
            public void onNext(GetFaceDictionaryResponse model) {

                if ("00000".equals(model.getCode())) {
                    rl_type.setEnabled(true);
                    for (GetFaceDictionaryResponse.DataBean dataBean : model.getData()) {
                        recoTypelist.add(dataBean.getValue());
                        typeKey.add(""+dataBean.getKey());
                    }
                } else {
                    rl_type.setEnabled(false);
                    ToastUtil.showLong(mContext, "获取字典失败" + model.getMsg());
                }
            }
        });
    }
}
