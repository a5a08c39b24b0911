/* Stand-in for Kongzue DialogV3 3.x (not served by any registry): only the members this app calls. */
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Menu sheet at the bottom of the screen: an optional title, one row per entry and a cancel
 * button. Choosing an entry calls the listener with its text and index and closes the sheet.
 */
public class BottomMenu extends BaseDialog {

    private String title;
    private final List<CharSequence> menuTextList = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;
    private LinearLayout root;

    protected BottomMenu(AppCompatActivity activity) {
        super(activity);
    }

    public static BottomMenu build(AppCompatActivity context) {
        return new BottomMenu(context);
    }

    public static BottomMenu show(AppCompatActivity context, List<CharSequence> menuTextList, OnMenuItemClickListener listener) {
        BottomMenu m = new BottomMenu(context);
        m.menuTextList.addAll(menuTextList);
        m.onMenuItemClickListener = listener;
        m.show();
        return m;
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuTexts, OnMenuItemClickListener listener) {
        return show(context, new ArrayList<CharSequence>(Arrays.asList(menuTexts)), listener);
    }

    public BottomMenu show() {
        showDialog();
        return this;
    }

    public BottomMenu setTitle(String title) {
        this.title = title;
        refresh();
        return this;
    }

    public BottomMenu setMenuTextList(List<String> menuTextList) {
        this.menuTextList.clear();
        this.menuTextList.addAll(menuTextList);
        refresh();
        return this;
    }

    public BottomMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    @Override
    protected View createContentView(Context ctx) {
        root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(ctx, 10);
        root.setPadding(pad, pad, pad, pad);
        refresh();
        return root;
    }

    @Override
    protected void configureWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void refresh() {
        if (root == null) {
            return;
        }
        Context ctx = root.getContext();
        root.removeAllViews();

        LinearLayout menuBox = new LinearLayout(ctx);
        menuBox.setOrientation(LinearLayout.VERTICAL);
        menuBox.setBackground(roundRect(ctx, Color.WHITE, 12));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = makeText(ctx, title, 13, Color.parseColor("#888888"), false);
            titleView.setGravity(Gravity.CENTER);
            int p = dp(ctx, 12);
            titleView.setPadding(p, p, p, p);
            menuBox.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout items = new LinearLayout(ctx);
        items.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menuTextList.size(); i++) {
            if (i > 0 || !TextUtils.isEmpty(title)) {
                items.addView(divider(ctx), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final int index = i;
            final CharSequence text = menuTextList.get(i);
            TextView row = makeButton(ctx, text, false);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onClick(String.valueOf(text), index);
                    }
                }
            });
            items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(items);
        menuBox.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(menuBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = makeButton(ctx, "取消", true);
        cancel.setBackground(roundRect(ctx, Color.WHITE, 12));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(ctx, 8);
        root.addView(cancel, lp);
    }
}
