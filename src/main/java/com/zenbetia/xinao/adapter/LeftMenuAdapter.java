/*
 * Feeds a menu list from AppMenu entries, showing each entry's icon and name while hiding the
 * subname and detail views. Rows are inflated once and reused through a Holder kept in the view
 * tag. Only the first row binds its switch to the pattern lock. The switch shows whether
 * PatternLockUtils has a pattern; turning it on opens SetPatternActivity, and turning it off
 * clears the pattern.
 */
package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.lock.PatternLockUtils;
import com.zenbetia.xinao.lock.SetPatternActivity;
import com.zenbetia.xinao.model.view.AppMenu;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<AppMenu> mLists;
    /**
     * 布局填充器
     */
    private LayoutInflater mLayoutInflater;

    public LeftMenuAdapter(Context pContext, List<AppMenu> pLists) {
        mContext = pContext;
        mLists = pLists;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of throwing.
        return (null != mLists) ? mLists.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mLists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup arg2) {
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            // Inflated without a parent, so the root's layout_ attributes from the XML are not
            // applied to the row.
            view = mLayoutInflater.inflate(R.layout.item_rightmenu, null);
            holder.img_icon = view.findViewById(R.id.img_rightmenu_func_icon);
            holder.img_detail = view.findViewById(R.id.img_rightmenu_func_detail);
            holder.txt_name = view.findViewById(R.id.txt_rightmenu_func_name);
            holder.txt_subname = view.findViewById(R.id.txt_rightmenu_func_subname);
            holder.aSwitch = view.findViewById(R.id.swich);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.img_icon.setImageResource(mLists.get(pos).getMenuIconResourceId());
        holder.txt_name.setText(mLists.get(pos).getName());
        holder.txt_subname.setText(mLists.get(pos).getSubName());
        holder.txt_subname.setVisibility(View.GONE);
        holder.img_detail.setVisibility(View.GONE);
        // The switch is hidden here but still wired. Its checked state is set from hasPattern
        // before the new listener is attached, so a freshly inflated row does not open
        // SetPatternActivity or clear the pattern while binding.
        if (pos == 0) {
            holder.aSwitch.setVisibility(View.GONE);
            holder.img_detail.setVisibility(View.GONE);
            holder.aSwitch.setChecked(PatternLockUtils.hasPattern(mContext));
            holder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mContext.startActivity(new Intent(mContext, SetPatternActivity.class));
                    } else {
                        PatternLockUtils.clearPattern(mContext);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's child views, so each bind only updates their contents.
     */
    private static class Holder {
        ImageView img_icon;
        ImageView img_detail;
        TextView txt_name;
        TextView txt_subname;
        Switch aSwitch;
    }
}
