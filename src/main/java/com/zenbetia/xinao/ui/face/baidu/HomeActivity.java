package com.zenbetia.xinao.ui.face.baidu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.GetFaceCompareResultResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.face.Fail_Nothing_NoGaojing_Activity;
import com.zenbetia.xinao.ui.face.request.FaceCompareBody;
import com.zenbetia.xinao.ui.weldingMachine.Fail_Nothing_HGInfo_NoGaojing_Activity;
import com.zenbetia.xinao.ui.weldingMachine.WDProlistActivity;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 登录后的人脸认证。拍一张本人照片，交给人脸比对服务（getFaceCompareResult），比对出的身份证号
 * 与本人的一致才算通过。活体检测 SDK 不在本工程里，这里用系统相机拍照代替。
 * <p>
 * Intent 参数：type 1 为账号用户（HostApplication 的当前用户），0 为焊工（HgUser 参数）；
 * isVerify 为 true 表示从电熔焊机菜单进入（通过后进入焊机项目列表）。
 * <p>
 * 由 MainActivity 以请求码 999 打开时：通过返回 RESULT_OK（焊工同时记为当前焊工）；
 * 放弃认证（返回键、失败页取消）返回结果码 999，MainActivity 收到后回到登录页。
 */
public class HomeActivity extends BaseAppcompatActivity {

    /** 放弃认证时的结果码，MainActivity 据此回到登录页。 */
    public static final int RESULT_BACK_TO_LOGIN = 999;
    public static final int TYPE_WELDER = 0;
    public static final int TYPE_USER = 1;

    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_FAIL = 1002;
    /** 人脸比对成功（一对一） */
    private static final String CODE_COMPARE_OK = "00221";

    private int type;
    private boolean isVerify;
    private HgUser hgUser;
    private Button btnStart;
    private ImageView ivPhoto;
    private TextView tvTip;

    @Override
    protected int getLayoutId() {
        return R.layout.feat_activity_face_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        type = getIntent().getIntExtra("type", TYPE_USER);
        isVerify = getIntent().getBooleanExtra("isVerify", false);
        hgUser = (HgUser) getIntent().getSerializableExtra("HgUser");

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feat_title_face);
        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveUp();
            }
        });
        tvTip = findViewById(R.id.tv_tip);
        ivPhoto = findViewById(R.id.iv_photo);
        btnStart = findViewById(R.id.btn_start);
        tvTip.setText(getString(R.string.feat_face_tip, getPersonName()));
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCapture();
            }
        });
    }

    private String getPersonName() {
        if (type == TYPE_WELDER) {
            return hgUser == null || hgUser.getName() == null ? "" : hgUser.getName();
        }
        User user = HostApplication.getApplication().getCurrentUser();
        return user == null || user.getRealName() == null ? "" : user.getRealName();
    }

    private void startCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast(getString(R.string.feat_face_no_camera));
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                showToast(getString(R.string.feat_face_camera_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
                return;
            }
            Object photo = data.getExtras().get("data");
            if (!(photo instanceof Bitmap)) {
                showToast(getString(R.string.feat_face_no_photo));
                return;
            }
            ivPhoto.setImageBitmap((Bitmap) photo);
            try {
                compareFace(CommonUtil.getImageFromBitmap((Bitmap) photo));
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.feat_face_no_photo));
            }
        } else if (requestCode == REQUEST_FAIL) {
            // 失败页选“重新认证”（RESULT_OK）留在本页再拍；取消则放弃认证
            if (resultCode != RESULT_OK) {
                giveUp();
            }
        }
    }

    /**
     * 把照片交给人脸比对服务。
     */
    private void compareFace(File file) {
        FaceCompareBody body = new FaceCompareBody();
        body.setCertificateTypeId("1");
        //1:人证    2：人脸
        body.setType("1");
        if (type == TYPE_WELDER) {
            if (hgUser == null) {
                showToast(getString(R.string.feat_face_no_person));
                return;
            }
            body.setUserId(hgUser.getGid());
            body.setOperatorName(hgUser.getName());
            body.setWelder(true);
        } else {
            User user = HostApplication.getApplication().getCurrentUser();
            body.setUserId(user.getId());
            body.setOperatorName(user.getRealName());
            body.setWelder(false);
        }
        body.setImgBase64Str("data:image/jpeg;base64," + CommonUtil.getFileBase64(file));

        btnStart.setEnabled(false);
        LoadingDialogUtil.show(this, getString(R.string.feat_face_comparing));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        Observable<GetFaceCompareResultResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW).getFaceCompareResult(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetFaceCompareResultResponse>() {
            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                btnStart.setEnabled(true);
                showToast(getString(R.string.feat_face_failed) + message);
            }

            @Override
            public void onNext(GetFaceCompareResultResponse response) {
                LoadingDialogUtil.dismiss();
                btnStart.setEnabled(true);
                if (isSamePerson(response)) {
                    onVerified();
                } else {
                    showFailure(response);
                }
            }
        });
    }

    /**
     * 比对成功，且比对出的身份证号是本人的（本人没有身份证号时只看比对结果）。
     */
    private boolean isSamePerson(GetFaceCompareResultResponse response) {
        if (!CODE_COMPARE_OK.equals(response.getCode()) || response.getData() == null) {
            return false;
        }
        String identityNum = response.getData().getIdentityNum();
        String ownIdentity;
        if (type == TYPE_WELDER) {
            ownIdentity = hgUser.getIdentity();
        } else {
            ownIdentity = HostApplication.getApplication().getCurrentUser().getIdentity();
        }
        if (TextUtils.isEmpty(ownIdentity)) {
            return true;
        }
        return ownIdentity.equalsIgnoreCase(identityNum);
    }

    private void onVerified() {
        showToast(getString(R.string.feat_face_passed));
        if (type == TYPE_WELDER) {
            HostApplication.getApplication().setCurrentHgUser(hgUser);
            if (isVerify) {
                startActivity(new Intent(this, WDProlistActivity.class));
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    private void showFailure(GetFaceCompareResultResponse response) {
        Class<?> failPage = type == TYPE_WELDER ? Fail_Nothing_HGInfo_NoGaojing_Activity.class
                : Fail_Nothing_NoGaojing_Activity.class;
        Intent intent = new Intent(this, failPage);
        String msg = response.getMsg();
        intent.putExtra("msg", TextUtils.isEmpty(msg) || CODE_COMPARE_OK.equals(response.getCode())
                ? getString(R.string.feat_face_not_same_person) : msg);
        intent.putExtra("data", response.getData());
        startActivityForResult(intent, REQUEST_FAIL);
    }

    /**
     * 放弃认证：从 MainActivity 进来的回到登录页（结果码 999），从菜单进来的直接关闭。
     */
    private void giveUp() {
        if (!isVerify) {
            setResult(RESULT_BACK_TO_LOGIN);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        giveUp();
    }

    @Override
    public void onBackButtonClicked(View view) {
        giveUp();
    }
}
