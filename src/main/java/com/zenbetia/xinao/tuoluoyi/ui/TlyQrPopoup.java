/*
 * Popup showing a title and a QR code image generated from text; the list screen sets both and
 * then calls showPopupWindow.
 */
package com.zenbetia.xinao.tuoluoyi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.DensityUtils;
import com.zenbetia.xinao.util.QRCodeUtil;

import razerdp.basepopup.BasePopupWindow;

public class TlyQrPopoup extends BasePopupWindow {
    private ImageView ivQr;
    private TextView tvTitle;
    private ImageView ivClose;

    public TlyQrPopoup(Context context) {
        super(context);
        // Taps outside neither dismiss it nor pass through, so the close icon is the way out.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        ivQr = (ImageView) findViewById(R.id.iv_popoup_tly_qr);
        tvTitle = (TextView) findViewById(R.id.tv_popoup_tly_title);
        ivClose = (ImageView) findViewById(R.id.iv_popoup_tly_close);
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popoup_tly_qr);
    }

    public void setTlyPopTitle(String popTitle){
        if(!TextUtils.isEmpty(popTitle)){
            tvTitle.setText(popTitle);
        }
    }
    public void setTlyQr(String qr){
        // Encodes the text into a 170 dp square bitmap; empty text or a null bitmap keeps the
        // previous image, just as an empty title keeps the previous title.
        if(!TextUtils.isEmpty(qr)){
            Bitmap bitmap = QRCodeUtil.createQRCode(qr, DensityUtils.dip2px(ivQr.getContext(), 170), DensityUtils.dip2px(ivQr.getContext(), 170));
            if(bitmap != null){
                ivQr.setImageBitmap(bitmap);
            }
        }
    }
}
