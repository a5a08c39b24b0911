/*
 * Shows a live back-camera preview on a TextureView and lets the user pick a certificate type from
 * a list the server supplies. On a button press it captures one preview frame, compresses it and
 * uploads it as a base64 JPEG for comparison, then opens a result screen chosen by the response
 * code. The camera follows the activity and surface lifecycles: a permission grant attaches the
 * surface listener, the surface becoming available or onResume opens the camera, and onPause or
 * surface destruction releases it. Capture waits for a 500 ms progress animation to reach its
 * total before reading the frame. The dictionary request must succeed before capture is allowed,
 * because capture checks and indexes the type lists that request fills.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.network.response.GetFaceDictionaryResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.face.request.FaceCompareBody;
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

/**
 * Implements SurfaceTextureListener so the TextureView reports surface events here once showCamera
 * registers this activity as its listener.
 */
public class FaceRecognitionActivity extends BaseAppcompatActivity implements TextureView.SurfaceTextureListener {
    private TextureView textureView;
    /**
     * Null whenever the camera is released, which is how onResume decides whether to reopen it.
     */
    private Camera mCamera;
    /**
     * Index passed to Camera.open, set by showCamera to the last back-facing camera found; it
     * stays 0 if none is found.
     */
    private int mCameraIndex;
    private TextView tv_type;
    private RelativeLayout rl_type;

    private Button btn_login;

    /**
     * Menu index used to look up typeKey; it stays 0 until the user picks another entry, and 0 is
     * sent as "-1" rather than a key.
     */
    private int currentPosition = 0;// 当前选中的卡证类型
    private TCircleProgressView mTcpv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recognition;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("人证识别");
        textureView = findViewById(R.id.sv_camera);
        btn_login = findViewById(R.id.btn_login);
        rl_type = findViewById(R.id.rl_type);
        tv_type = findViewById(R.id.tv_type);

        mTcpv = findViewById(R.id.tcpv_dam_board);
        // The capture handler animates from 0 to this total of 1000 over 500 ms and acts only when
        // the listener reports exactly 1000f.
        mTcpv.setTotalProgress(1000);
        mTcpv.setAnimationDuration(500);
        // Placeholder listener; the handler replaces it before each capture.
        mTcpv.setOnProgressListener(process -> {

        });

        // Without camera permission the preview is set up only after onRequestPermissionsResult
        // reports a grant.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_CAMERA_OK);
        } else {
            showCamera();
        }

        // Runs whatever the permission state, so the type lists load while the camera starts.
        getFacedictionary();// 获取卡证类型字典


    }

    @Override
    public void onBackButtonClicked(View view) {
        finish();
    }


    /**
     * An empty recoTypelist means the dictionary has not loaded or failed, so capture is refused.
     * The button then stays disabled until onResume, so a second capture cannot start while an
     * upload is in flight.
     */
    public void OnStarBtnClick(View view) {
        if (recoTypelist.isEmpty()) {
            ToastUtil.showLong(FaceRecognitionActivity.this, "获取字典失败，无法识别");
            return;
        }
        btn_login.setEnabled(false);//禁止后续点击
        mHandler.sendEmptyMessage(1);
    }

    // 开始拍照
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            mTcpv.setProgressByAnimation(0f, 1000f);
            mTcpv.setOnProgressListener(progress -> {
                if (progress == 1000f) {
                    // The frame is read from the TextureView before the preview stops; the stopped
                    // preview keeps showing it during recognition.
                    Bitmap bitmap = textureView.getBitmap();
                    mCamera.stopPreview();
                    try {
                        File file = CommonUtil.getImageFromBitmap(bitmap);
                        // get() returns a list, and its first entry replaces the uncompressed
                        // file.
                        file = Luban.with(mContext)
                                .load(file)
                                .get()
                                .get(0);
                        getFaceCompareResult(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    public static final int REQUEST_CODE_CAMERA_OK = 1;

    /**
     * Scans every camera and keeps the last back-facing one. Each match registers this activity as
     * the surface listener, so onSurfaceTextureAvailable opens that camera; with no back camera no
     * listener is set and no preview starts.
     */
    private void showCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraIndex = i;
                textureView.setSurfaceTextureListener(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Capture leaves the button disabled, so returning from a result screen enables it again
        // here.
        btn_login.setEnabled(true);
        // onPause releases the camera, but the TextureView surface can survive it, and then
        // onSurfaceTextureAvailable does not fire again, so the camera is reopened here.
        if (mCamera == null && textureView.isAvailable()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or a cancelled request (empty grantResults) closes the activity, since the
        // screen cannot work without the camera.
        if (requestCode == REQUEST_CODE_CAMERA_OK) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCamera();
            } else {
                Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Covers a surface that becomes ready before permission is granted; the grant path opens
        // the camera later through showCamera.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) return;

        openCamera(surface);
    }

    /**
     * Opens the camera at mCameraIndex, binds it to the surface and starts the preview. In
     * portrait both the on-screen preview and the saved-image rotation are set to 90 degrees, and
     * in landscape to 0. Any failure releases whatever was opened, leaves mCamera null and
     * finishes the activity.
     */
    private void openCamera(SurfaceTexture surface) {
        try {
            mCamera = Camera.open(mCameraIndex);
            mCamera.setPreviewTexture(surface);
            Camera.Parameters parameters = mCamera.getParameters();
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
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
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps and leaves mCamera null, so the next
        // onResume reopens it.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself, after the camera
        // has been detached above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    // 卡证类型的dialog
    public void OnTypeBtnClick(View view) {

        // recoTypelist and typeKey are filled in the same order, so the menu index chosen here
        // also indexes typeKey when the request is built.
        BottomMenu.show(this, recoTypelist, (text, index) -> {
            currentPosition = index;
            tv_type.setText(text);
        });
    }


    // 卡证识别
    private void getFaceCompareResult(File file) {
        // Builds the comparison request from the chosen type, the current user and the base64 file
        // content, then routes to a result screen.
        LoadingDialogUtil.show(this, "正在识别...");
        FaceCompareBody faceCompareBody = new FaceCompareBody();
        faceCompareBody.setWelder(false);// 默认不查施焊焊工
        // For example, position 2 sends typeKey.get(2), the key of the third menu entry, while
        // position 0 sends "-1".
        faceCompareBody.setCertificateTypeId(currentPosition == 0 ? "-1" : typeKey.get(currentPosition));// 获取字典接口给的ID
        faceCompareBody.setType("1");
        faceCompareBody.setUserId(HostApplication.getApplication().getCurrentUser().getId());// 当前登录人的ID
        faceCompareBody.setOperatorName(HostApplication.getApplication().getCurrentUser().getRealName());// 当前登录人真实姓名
        // The file content is prefixed so it forms a JPEG data URI.
        faceCompareBody.setImgBase64Str("data:image/jpeg;base64," + CommonUtil.getFileBase64(file));

        // The body's toString() output is posted under a JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), faceCompareBody.toString());
        Observable<GetFaceCompareResultResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getFaceCompareResult(
                        body
                );
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFaceCompareResultResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(mContext, "识别失败" + message);
            }

            @Override
            public void onNext(GetFaceCompareResultResponse model) {
                LoadingDialogUtil.dismiss();
                // 按返回码跳转到对应的结果页
                Intent intent;
                // Every branch assigns intent, so the extras below reach whichever result screen
                // is chosen; unknown codes go to the default screen.
                switch (model.getCode()) {
                    case "00220"://未持证
                        intent = new Intent(mContext, Success_BaseInfo_NoCert_Activity.class);
                        break;

                    case "00221"://1对1
                        intent = new Intent(mContext, Success_BaseInfo_SingleCert_Activity.class);
                        break;
                    case "00222"://1对n
                        intent = new Intent(mContext, Success_BaseInfo_MultipleCert_Activity.class);
                        break;

                    case "A0224"://A0224无信息
                        intent = new Intent(mContext, Fail_Nothing_Activity.class);
                        break;

                    case "A0225":// A0225	信息错误
                        intent = new Intent(mContext, Fail_BaseInfo_Activity.class);
                        break;
                    default://其他返回码
                        intent = new Intent(mContext, Fail_Nothing_NoGaojing_Activity.class);
                        break;
                }
                // Result screens receive the response payload and message through these two
                // extras.
                intent.putExtra("data", model.getData());
                intent.putExtra("msg", model.getMsg());
                startActivity(intent);
            }
        });
    }


    // 获取卡证的字典
    private void getFacedictionary() {
        // Fetches the certificate types. On code "00000" each entry's value goes to recoTypelist
        // and its key, as a string, to typeKey at the same index; entries are appended without
        // clearing either list. Any other code, or an error, disables the type row and shows the
        // message.
        Observable<GetFaceDictionaryResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getFacedictionary();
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
                    for (GetFaceDictionaryResponse.DataBean data : model.getData()) {
                        recoTypelist.add(data.getValue());
                        typeKey.add(data.getKey() + "");
                    }
                } else {
                    rl_type.setEnabled(false);
                    ToastUtil.showLong(mContext, "获取字典失败" + model.getMsg());

                }
            }
        });
    }


    /**
     * Menu labels for the certificate types, parallel to typeKey.
     */
    List<CharSequence> recoTypelist = new ArrayList<>();
    /**
     * Dictionary keys as strings, indexed the same way as recoTypelist.
     */
    List<String> typeKey = new ArrayList<>();
}
