/*
 * Shows a QR code for an APK download URL passed as an intent extra. The image is rendered on a
 * background thread into a file under the media path, and initUI reads that file back. initUI
 * therefore runs once in onCreate and again on the UI thread after a successful write.
 */
package com.zenbetia.xinao.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.QRCodeUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

/**
 * Title: 二维码下载功能 <br>
 * Description: 二维码APK下载
 */
public class QRCodeDownloadActivity extends BaseActivity {
    public static final String APK_DOWNLOAD_URL = "APK_DOWNLOAD_URL";
    public static final String QR_IMAGE_NAME = "QRURL.jpg";
    private ImageView ivQRCodeImage;
    private TextView tvApkName;
    /**
     * APK下载url
     */
    private String apkDownloadUrl;
    /**
     * APK下载二维码图片路径
     */
    private String apkDownloadBitmapUrl;
    /**
     * Logo bitmap
     */
    private Bitmap logoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qrcode_download);
        initDataSource();
        initUI();
    }

    private void initDataSource() {
        Intent intent = getIntent();
        apkDownloadUrl = intent.getStringExtra(APK_DOWNLOAD_URL);
        // The file name is fixed, so each visit writes to the same path.
        apkDownloadBitmapUrl = FileHelper.getInstance().getMediaPath() + QR_IMAGE_NAME;
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Renders a 300x300 code with the launcher icon as its logo into the file. If this
                // fails, initUI is not run again.
                boolean isSuccess = QRCodeUtil.createQRImage(apkDownloadUrl, 300, 300, logoBitmap, apkDownloadBitmapUrl);
                if (isSuccess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initUI();
                        }
                    });
                }
            }
        }).start();
    }

    private void initUI() {
        ivQRCodeImage = (ImageView) findView(R.id.iv_qr_code_image);
        // decodeFile returns null when the file is missing or unreadable, leaving the view empty
        // until initUI runs again after generation.
        ivQRCodeImage.setImageBitmap(BitmapFactory.decodeFile(apkDownloadBitmapUrl));
        tvApkName = (TextView) findView(R.id.tv_apk_name);
        String textHint = getResources().getString(R.string.apk_download_hint);
        tvApkName.setText(textHint);
    }
}
