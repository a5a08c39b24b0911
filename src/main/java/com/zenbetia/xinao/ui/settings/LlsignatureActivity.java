/*
 * Lets the user draw a signature, upload it and link the stored image to the current user, and
 * shows any signature already on record. onCreate first requests an upload token into the token
 * field. It then wires the views, and signget loads the existing signature image. Saving writes
 * the drawing to a file and passes it to uploadFile, which compresses and uploads it. On success
 * uploadFile hands the returned URL to signUpdate, and a 401 reply only requests a new token. The
 * three endpoints judge success differently: "200" for upload, getSuccess() for update, "00000"
 * for fetch.
 */
package com.zenbetia.xinao.ui.settings;

import android.widget.Toast;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.FileuploadResponse;
import com.zenbetia.xinao.network.response.model.TokenBean;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import top.zibin.luban.Luban;

public class LlsignatureActivity extends AppCompatActivity {
    private ImageView img;
    /**
     * Filled asynchronously by getNewToken and read by uploadFile as the upload credential; it
     * stays null until the first token reply arrives.
     */
    public String token;

    private GestureSignatureView gSingnature;
    private TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llsignature);
        // Starts the token request before the views exist so it can complete while the user is
        // still drawing.
        getNewToken(this);
        initView();
    }


    private void initView() {
        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("个人签名");
        gSingnature = findViewById(R.id.linpath);
        Button btnClean = findViewById(R.id.btn_clean);
        Button btnSave = findViewById(R.id.btn_save);
        img = findViewById(R.id.img);
        // Fetches and shows the signature already stored for the current user, so the ImageView
        // can show it before anything is saved.
        signget();
        btnClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gSingnature.clear();
            }
        });
        // A NoDoubleClickListener is used instead of a plain listener, so the save, which writes a
        // file and starts uploads, goes through that class's click handling.
        btnSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The drawing is saved to a fixed name in external storage, so each save
                // overwrites the previous file before it is uploaded.
                String path = Environment.getExternalStorageDirectory() + "/Ask.jpg";
                gSingnature.save(path);
                File file = new File(path);
                uploadFile(LlsignatureActivity.this, file);
            }

        });
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    /**
     * Builds a multipart "file" part from the image and posts it with the current token. The
     * loading dialog is dismissed on both the error and the success path.
     */
    public synchronized void uploadFile(final Context context, File file) {
        RequestBody requestFile = null;
        try {
            // Luban compresses the image and returns a list, and the first entry replaces the
            // file. If compression throws, the stack trace is printed and the uncompressed file is
            // uploaded instead.
            file = Luban.with(context).load(file).get().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestFile = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Observable<FileuploadResponse> fileupload = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_UPLOAD).fileUpload( token, body);
        LoadingDialogUtil.show1(this, "正在压缩...");
        ObservableDecorator.decorate(fileupload).subscribe(new SimpleSubscriber<FileuploadResponse>() {
            @Override
            public void onHandleError(String error) {
                LoadingDialogUtil.dismiss1();
                ToastUtil.showLong(context, "上传失败" + error);
            }

            @Override
            public void onNext(FileuploadResponse fileuploadResponse) {
                String jsonInfo = new Gson().toJson(fileuploadResponse);
                LogUtil.e(jsonInfo);
                LoadingDialogUtil.dismiss1();
                // Only code "200" with a file URL moves on to linking the signature. Any other
                // code except 401 shows the message and hint text in a toast.
                if ("200".equals(fileuploadResponse.getCode())) {
                    LogUtil.e(fileuploadResponse.getData().getFileUrl());
                    signUpdate(fileuploadResponse.getData().getFileUrl());
                } else if ("401".equals(fileuploadResponse.getCode())) {
                    // Refreshes the token only; the upload is not retried, so the user must press
                    // save again.
                    getNewToken(LlsignatureActivity.this);
                } else {

                    ToastUtil.showLong(context, "上传失败" + fileuploadResponse.getMsg() + fileuploadResponse.getHintMessage());
                }


            }
        });
    }

    public void signUpdate(final String signUrl) {
        // Sends the uploaded URL together with the current user's id and grant code, which come
        // from the application object.
        Observable<TokenBean> fileupload = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN).signUpdate(signUrl, HostApplication.getApplication().getCurrentUser().getId(), HostApplication.getApplication().getGrantCode());
        ObservableDecorator.decorate(fileupload).subscribe(new SimpleSubscriber<TokenBean>() {
            @Override
            public void onHandleError(String error) {
                ToastUtil.showLong(LlsignatureActivity.this, "上传签名失败" + error);

            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                // Only on success is the uploaded image shown and the drawing pad cleared, so a
                // failed link leaves the drawing in place for another try.
                if (getTokenNewResponse.getSuccess()) {
                    Glide.with(LlsignatureActivity.this).load(signUrl).into(img);
                    gSingnature.clear();
                    ToastUtil.show(LlsignatureActivity.this, "保存成功", Toast.LENGTH_SHORT);

                } else {
                    ToastUtil.showLong(LlsignatureActivity.this, "上传签名失败" + getTokenNewResponse.getCode());
                }

            }
        });
    }

    public void signget() {
        Observable<TokenBean> fileupload = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_LOGIN).signGet(HostApplication.getApplication().getCurrentUser().getId(), HostApplication.getApplication().getGrantCode());
        ObservableDecorator.decorate(fileupload).subscribe(new SimpleSubscriber<TokenBean>() {
            @Override
            public void onHandleError(String error) {
                ToastUtil.showLong(LlsignatureActivity.this, "上传签名失败" + error);

            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                // Unlike the upload call, this endpoint signals success with code "00000". An
                // empty data string means no signature is stored, and the image is left unchanged.
                if (getTokenNewResponse.getCode().equals("00000")) {
                    String sigmageUrl = getTokenNewResponse.getData();
                    if (!TextUtils.isEmpty(sigmageUrl)) {
                        Glide.with(LlsignatureActivity.this).load(sigmageUrl).into(img);
                    }

                } else {
                    ToastUtil.showLong(LlsignatureActivity.this, "上传签名失败" + getTokenNewResponse.getCode());
                }

            }
        });
    }

    public void getNewToken(final Context context) {
        Observable<TokenBean> fileupload = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getTokenNew();
        ObservableDecorator.decorate(fileupload).subscribe(new SimpleSubscriber<TokenBean>() {
            @Override
            public void onHandleError(String error) {
                ToastUtil.showLong(context, "获取token失败" + error);

            }

            @Override
            public void onNext(TokenBean getTokenNewResponse) {
                // A non-empty data string is taken as the token. An empty one leaves the previous
                // token value in place and shows the reply code.
                if (!TextUtils.isEmpty(getTokenNewResponse.getData())) {
                    token = getTokenNewResponse.getData();
                } else {
                    ToastUtil.showLong(context, "获取token失败" + getTokenNewResponse.getCode());
                }


            }
        });
    }


}
