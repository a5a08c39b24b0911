package com.zenbetia.xinao.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 显示签到二维码的对话框：二维码图片和一个关闭按钮（界面用代码构建）。
 */
public class BarcodeScanDialog extends Dialog {

	private final Button btnPositive;

	public BarcodeScanDialog(Context context, Bitmap barcode) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		root.setBackground(bg);

		ImageView image = new ImageView(context);
		image.setAdjustViewBounds(true);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (barcode != null) {
			image.setImageBitmap(barcode);
		}
		int size = dp(260);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(dp(16), dp(16), dp(16), dp(16));
		root.addView(image, lp);

		View divider = new View(context);
		divider.setBackgroundColor(0xFFDDDDDD);
		root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		btnPositive = new Button(context);
		btnPositive.setText("确定");
		btnPositive.setAllCaps(false);
		btnPositive.setBackgroundColor(Color.TRANSPARENT);
		btnPositive.setTextColor(0xFF1E88E5);
		btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		btnPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(btnPositive, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		setContentView(root);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}

	public void setPositiveButtonTitle(String title) {
		btnPositive.setText(title);
	}
}
