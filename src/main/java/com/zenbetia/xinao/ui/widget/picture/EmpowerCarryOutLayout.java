/*
 * A LinearLayout that inflates a card layout with a background image and two texts, then fills
 * them through setters. Each setter skips the update when its child view was not found or its
 * input is empty.
 */
package com.zenbetia.xinao.ui.widget.picture;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;

public class EmpowerCarryOutLayout extends LinearLayout {

    private ImageView ivBg;
    private TextView tvName;
    private TextView tvNums;

    public EmpowerCarryOutLayout(Context context) {
        super(context);
        init(context);
    }

    public EmpowerCarryOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmpowerCarryOutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so the image and both texts are resolved before any setter
     * runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empower_carry_out, this);

        ivBg = findViewById(R.id.iv_empower_organization_bg);
        tvName = findViewById(R.id.tv_empower_organization_name);
        tvNums = findViewById(R.id.tv_empower_organization_nums);
    }

    /**
     * A resource id of 0 means no resource, so the current image is kept rather than cleared.
     */
    public void setBg(int resource) {
        if (ivBg != null && resource != 0) {
            ivBg.setImageResource(resource);
        }
    }

    public void setName(String name) {
        if (tvName != null && !TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    /**
     * Null or empty text leaves the previous number text in place, the same rule setName uses.
     */
    public void setNums(String nums) {
        if (tvNums != null && !TextUtils.isEmpty(nums)) {
            tvNums.setText(nums);
        }
    }
}
