package com.zenbetia.xinao.ui.landcompensate.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表界面的小工具。
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * 竖向列表的行间分隔线：1px 浅灰。
     */
    public static RecyclerView.ItemDecoration getRecycleDivider(Context context) {
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.parseColor("#EEEEEE"));
        line.setSize(1, 1);
        decoration.setDrawable(line);
        return decoration;
    }
}
