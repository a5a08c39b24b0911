package com.zenbetia.xinao.ui.landcompensate.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;

import razerdp.basepopup.BasePopupWindow;

/**
 * 列表行上“操作”按钮弹出的菜单：一列 ActionItem 的菜单项（可带图标），点一项就回调
 * ActionItem 的监听（菜单序号和菜单文字）并关闭。
 */
public class PopupArrow extends BasePopupWindow {

    private LinearLayout menuContainer;

    public PopupArrow(Context context, final ProItem.ActionItem action) {
        super(context);
        menuContainer = (LinearLayout) findViewById(R.id.ll_popup_menu);
        String[] menus = action.getMenus();
        if (menus == null) {
            return;
        }
        Integer[] icons = action.getIcons();
        for (int i = 0; i < menus.length; i++) {
            final int index = i;
            final String menu = menus[i];
            TextView item = new TextView(context);
            item.setText(menu);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            int padH = dp(context, 16);
            int padV = dp(context, 10);
            item.setPadding(padH, padV, padH, padV);
            if (icons != null && i < icons.length && icons[i] != null) {
                item.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                item.setCompoundDrawablePadding(dp(context, 8));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (action.getListener() != null) {
                        action.getListener().onClick(index, menu);
                    }
                }
            });
            menuContainer.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.feat_popup_arrow);
    }

    private static int dp(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
