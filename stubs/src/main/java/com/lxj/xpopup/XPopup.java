/* Stand-in for XPopup 2.x (not served by any registry): only the members this app calls. */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Entry point: XPopup.Builder collects the options and makes the popup. */
public class XPopup {

    private static int primaryColor = Color.parseColor("#121212");

    private XPopup() {
    }

    /** Colour of the checked entry of list popups. */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            popupInfo.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        public Builder isThreeDrag(boolean isThreeDrag) {
            popupInfo.isThreeDrag = isThreeDrag;
            return this;
        }

        public Builder isDarkTheme(boolean isDarkTheme) {
            popupInfo.isDarkTheme = isDarkTheme;
            return this;
        }

        /** Largest height in px. */
        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }

        /** Gives the builder's options to a popup of the app's own. */
        public BasePopupView asCustom(BasePopupView popupView) {
            copyInto(popupView);
            return popupView;
        }

        public BasePopupView asBottomList(String title, String[] data, OnSelectListener selectListener) {
            return asCustom(new BottomListPopup(context, title, data, -1, selectListener));
        }

        public BasePopupView asCenterList(String title, String[] data, int[] iconIds, int checkedPosition, OnSelectListener selectListener) {
            return asCustom(new CenterListPopup(context, title, data, iconIds, checkedPosition, selectListener));
        }

        public BasePopupView asLoading(String title) {
            return asCustom(new LoadingPopup(context, title));
        }

        private void copyInto(BasePopupView popupView) {
            PopupInfo to = popupView.popupInfo;
            to.hasShadowBg = popupInfo.hasShadowBg;
            to.moveUpToKeyboard = popupInfo.moveUpToKeyboard;
            to.enableDrag = popupInfo.enableDrag;
            to.isThreeDrag = popupInfo.isThreeDrag;
            to.isDarkTheme = popupInfo.isDarkTheme;
            to.maxHeight = popupInfo.maxHeight;
            to.popupAnimation = popupInfo.popupAnimation;
        }
    }

    static int dp(Context ctx, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, ctx.getResources().getDisplayMetrics());
    }

    static GradientDrawable box(Context ctx, int color, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(ctx, radiusDp));
        return d;
    }

    /** Title plus one row per entry; choosing a row reports it and closes the popup. */
    static View buildList(final BasePopupView popup, String title, String[] data, int[] iconIds, int checked, final OnSelectListener listener) {
        Context ctx = popup.getContext();
        boolean dark = popup.popupInfo.isDarkTheme;
        int textColor = dark ? Color.WHITE : Color.parseColor("#333333");
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(box(ctx, dark ? Color.parseColor("#303030") : Color.WHITE, 12));
        int pad = dp(ctx, 8);
        root.setPadding(0, pad, 0, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(ctx);
            t.setText(title);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            t.setTextColor(textColor);
            t.setGravity(Gravity.CENTER);
            t.setPadding(pad * 2, pad, pad * 2, pad);
            root.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout rows = new LinearLayout(ctx);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; data != null && i < data.length; i++) {
            final int position = i;
            final String text = data[i];
            TextView row = new TextView(ctx);
            row.setText(text);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(i == checked ? XPopup.getPrimaryColor() : textColor);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad * 2, pad + pad / 2, pad * 2, pad + pad / 2);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(pad);
            }
            if (i == checked) {
                row.getPaint().setFakeBoldText(true);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(position, text);
                    }
                    popup.dismiss();
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static final class BottomListPopup extends BottomPopupView {
        private final String title;
        private final String[] data;
        private final int checked;
        private final OnSelectListener listener;

        BottomListPopup(Context context, String title, String[] data, int checked, OnSelectListener listener) {
            super(context);
            this.title = title;
            this.data = data;
            this.checked = checked;
            this.listener = listener;
        }

        @Override
        protected void onCreate() {
            addView(buildList(this, title, data, null, checked, listener),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static final class CenterListPopup extends BasePopupView {
        private final String title;
        private final String[] data;
        private final int[] iconIds;
        private final int checked;
        private final OnSelectListener listener;

        CenterListPopup(Context context, String title, String[] data, int[] iconIds, int checked, OnSelectListener listener) {
            super(context);
            this.title = title;
            this.data = data;
            this.iconIds = iconIds;
            this.checked = checked;
            this.listener = listener;
        }

        @Override
        protected void onCreate() {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(getContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(buildList(this, title, data, iconIds, checked, listener), lp);
        }
    }

    private static final class LoadingPopup extends BasePopupView {
        private final String title;

        LoadingPopup(Context context, String title) {
            super(context);
            this.title = title;
        }

        @Override
        protected void onCreate() {
            Context ctx = getContext();
            LinearLayout root = new LinearLayout(ctx);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setBackground(box(ctx, popupInfo.isDarkTheme ? Color.parseColor("#303030") : Color.argb(0xE6, 0x20, 0x20, 0x20), 10));
            int pad = dp(ctx, 18);
            root.setPadding(pad, pad, pad, pad);
            root.addView(new ProgressBar(ctx), new LinearLayout.LayoutParams(dp(ctx, 40), dp(ctx, 40)));
            if (!TextUtils.isEmpty(title)) {
                TextView t = new TextView(ctx);
                t.setText(title);
                t.setTextColor(Color.WHITE);
                t.setPadding(0, dp(ctx, 10), 0, 0);
                root.addView(t);
            }
            addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
