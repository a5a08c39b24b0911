package com.zenbetia.xinao.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.zxing.utils.BitmapUtils;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.config.MobileMapConfigModel;
import com.zenbetia.xinao.service.RestoreManager;
import com.zenbetia.xinao.util.AppUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

/**
 * 关于与分享：显示应用版本和安装包下载地址的二维码（移动端配置里的 appPathUrl），
 * “分享”按钮把下载地址发给其他应用。
 */
public class FenXiangActivity extends BaseAppcompatActivity {

    private String downloadUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.feat_activity_fenxiang;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feat_title_fenxiang);
        findViewById(R.id.img_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.feat_fenxiang_version, AppUtil.getVersion(this)));

        MobileMapConfigModel config = RestoreManager.getInstance().restoreMobileMapConfigs();
        downloadUrl = config == null ? null : config.getAppPathUrl();
        ImageView ivQrCode = findViewById(R.id.iv_qrcode);
        TextView tvUrl = findViewById(R.id.tv_download_url);
        View btnShare = findViewById(R.id.btn_share);
        if (TextUtils.isEmpty(downloadUrl)) {
            tvUrl.setText(R.string.feat_fenxiang_no_url);
            ivQrCode.setVisibility(View.GONE);
            btnShare.setEnabled(false);
            return;
        }
        tvUrl.setText(downloadUrl);
        try {
            int width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
            Bitmap qrCode = BitmapUtils.createQRCode(downloadUrl, width);
            ivQrCode.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
            ivQrCode.setVisibility(View.GONE);
        }
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                send.putExtra(Intent.EXTRA_TEXT, getString(R.string.feat_fenxiang_text, getString(R.string.app_name), downloadUrl));
                startActivity(Intent.createChooser(send, getString(R.string.feat_fenxiang_share)));
            }
        });
    }
}
