/*
 * Collects after-cut photos for one welding record and uploads their URLs and names together with
 * the record's identifiers. Everything is keyed on the fragment tag "qieGeHouFragment":
 * getNewSpotInfo supplies a spot info only for it, getCurrentFragment looks fragments up by tag,
 * and the upload button reads files through getFilesByTag with it. The HanGongInfo extra supplies
 * the date, QR code and record id for the request. Pressing upload with no files stops with a
 * toast. Otherwise a JSON body is posted to the BASEURL_NEW service, and the screen closes when
 * the returned code is 00000.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.weldingMachine.request.UploadQIeGeRequestBody;
import com.zenbetia.xinao.ui.weldingMachine.response.HanGongInfo;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @desc: 电熔 - 上传切割后影像
 */
public class UploadQiegeActivity extends PrivateBasePhotoOperationActivity_AutoUpload {

    private Button btn_upload;
    /**
     * Passed in under the hanGongInfo extra; the upload handler reads its date, QR code and record
     * id.
     */
    private HanGongInfo hanGongInfo;

    @Override
    public SingleSpotInfo getNewSpotInfo(String fragmentId) {
        // Only the after-cut fragment tag gets a spot info; any other tag returns null.
        if (fragmentId.equals("qieGeHouFragment")) {
            return qieGeSingleSpotInfo;
        } else {
            return null;
        }
    }

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }

    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String fragmentId) {
        // Returns null when no fragment carries the tag; the cast assumes that any tagged fragment
        // is a PrivateBasePhotoOperationFragment.
        return (PrivateBasePhotoOperationFragment)getSupportFragmentManager().findFragmentByTag(fragmentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here so that the title, button and fragment lookups in initView find
        // their views.
        setContentView(R.layout.activity_dianrong_upload_qiege);
        ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("上传切割后影像");
        hanGongInfo = (HanGongInfo) getIntent().getSerializableExtra("hanGongInfo");
        initView();
    }

    private void initView() {
        // path1 is an inherited field, and it is set before the user can press upload.
        super.path1 = "gc/drhj";
        btn_upload=findViewById(R.id.btn_upload);
        // The fragment is taken from the layout by its tag rather than created here.
        qieGeHouFragment = (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("qieGeHouFragment");
        //上传
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<NewSysFile> beforeFiles  = getFilesByTag("qieGeHouFragment");
                // An empty or null file list aborts before any request is built or any dialog is
                // shown.
                if(ListUtil.isEmpty(beforeFiles)){
                    ToastUtil.showLong(UploadQiegeActivity.this,"请添加切割后影像");
                    return ;
                }
                List<UploadQIeGeRequestBody.FileSaveParamListDTO> moduleFileDTOList = new ArrayList<>();
                if (beforeFiles != null) {
                    for (NewSysFile newSysFile : beforeFiles) {
                        // Only the URL and filename are copied from each file; no other NewSysFile
                        // fields are sent.
                        UploadQIeGeRequestBody.FileSaveParamListDTO file = new UploadQIeGeRequestBody.FileSaveParamListDTO();
                        file.setUrl(newSysFile.getUrl());
                        file.setFilename(newSysFile.getFilename());
                        moduleFileDTOList.add(file);
                    }
                }
                UploadQIeGeRequestBody uploadQIeGeRequestBody = new UploadQIeGeRequestBody();
                uploadQIeGeRequestBody.setDateWelding(hanGongInfo.getDateWelding());
                uploadQIeGeRequestBody.setQrcode(hanGongInfo.getQrcode());
                uploadQIeGeRequestBody.setRecordId(hanGongInfo.getRecordId());
                uploadQIeGeRequestBody.setFileSaveParamList(moduleFileDTOList);
                LoadingDialogUtil.show(UploadQiegeActivity.this, "正在上传...");
                Gson gson = new Gson();
                // Sent as a JSON body, unlike the multipart form used when adding a welder.
                RequestBody body =
                        RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                gson.toJson(uploadQIeGeRequestBody));
                Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(HJApiService.class, Constants.BASEURL_NEW)
                        .upload(body);
                ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
                    @Override
                    public void onHandleError(String errorInfo) {
                        LoadingDialogUtil.dismiss();
                        ToastUtil.showLong(UploadQiegeActivity.this, "上传失败" + errorInfo);
                    }

                    @Override
                    public void onNext(BaseSwaggerResponse response) {
                        LoadingDialogUtil.dismiss();
                        // Success is the string code 00000; any other code shows the server's hint
                        // message after the fixed failure text.
                        if ("00000".equals(response.getCode())) {
                            finish();
                            ToastUtil.showLong(UploadQiegeActivity.this, "上传成功");
                        } else {
                            ToastUtil.showLong(UploadQiegeActivity.this, "上传失败" + response.getHintMessage());
                        }
                    }
                });
            }
        });

    }
    /**
     * Initialized at construction, so getNewSpotInfo can return it even before onCreate runs.
     */
    private SingleSpotInfo qieGeSingleSpotInfo = new SingleSpotInfo();
    /**
     * Assigned in initView from the fragment tagged qieGeHouFragment.
     */
    private WithIdPhotoFragment qieGeHouFragment;
}
