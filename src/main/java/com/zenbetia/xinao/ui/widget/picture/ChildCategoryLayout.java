/*
 * A LinearLayout that inflates a two-text layout into itself and fills the name and content texts
 * through setters that ignore empty input, keeping the last content it accepted so it can be read
 * back.
 */
package com.zenbetia.xinao.ui.widget.picture;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;

public class ChildCategoryLayout extends LinearLayout {

    private TextView tvName;
    private TextView tvContent;
    private String content;


    public ChildCategoryLayout(Context context) {
        super(context);
        init(context);
    }

    public ChildCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChildCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so both TextViews are looked up once, right after the layout is
     * inflated into this view and before any setter can run.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empower_details_child_category, this);

        tvName =  findViewById(R.id.tv_child_category_name);
        tvContent =  findViewById(R.id.tv_child_category_content);
    }

    public void setName(String name) {
        if (tvName != null && !TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    /**
     * Null or empty content is ignored, so the TextView and the stored field both keep their
     * previous value. getContent therefore returns the last non-empty text, or null if none was
     * ever accepted.
     */
    public void setContent(String content) {
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            this.content = content;
            tvContent.setText(content);
        }
    }

    public String getContent() {
        return this.content;
    }
}
