/*
 * A LinearLayout that inflates a second card layout and looks up the same three view ids in it: a
 * background image, a name and a number. The setters keep the current value whenever the view is
 * missing or the input is empty.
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

public class EmpowerCarryOutLayout1 extends LinearLayout {

    private ImageView ivBg;
    private TextView tvName;
    private TextView tvNums;

    public EmpowerCarryOutLayout1(Context context) {
        super(context);
        init(context);
    }

    public EmpowerCarryOutLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmpowerCarryOutLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The views are looked up by the same ids as in EmpowerCarryOutLayout, but inside a different
     * inflated layout resource, so both layouts must declare these ids.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empower_carry_out1, this);

        ivBg =  findViewById(R.id.iv_empower_organization_bg);
        tvName =  findViewById(R.id.tv_empower_organization_name);
        tvNums =  findViewById(R.id.tv_empower_organization_nums);
    }

    /**
     * Passing 0 leaves the image unchanged, because 0 is never a valid resource id.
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
     * An empty or null string is skipped, so a number already shown stays on screen.
     */
    public void setNums(String nums) {
        if (tvNums != null && !TextUtils.isEmpty(nums)) {
            tvNums.setText(nums);
        }
    }
}
