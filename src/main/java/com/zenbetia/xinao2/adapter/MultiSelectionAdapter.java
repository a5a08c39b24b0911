/*
 * Lists WxczInfos items as checkboxes and tracks which ones are ticked. Each item's selected flag
 * sets its initial state. Ticking or unticking updates that flag and adds or removes the item in a
 * map keyed by position, which getSelectedSource exposes. setEventInfos must supply the list
 * before any row is drawn.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectionAdapter extends BaseAdapter {
    private List<WxczInfos> mInfos;
    private Context mContext;
    /**
     * Holds only items toggled on through the listener. Items that start selected from the data
     * are not in it until ticked again. setEventInfos does not clear it.
     */
    private Map<Integer, WxczInfos> map = new HashMap<Integer, WxczInfos>();
    private boolean isEnable;

    public MultiSelectionAdapter(Context context) {
        mContext = context;
    }

    public void setEventInfos(List<WxczInfos> infos) {
        mInfos = infos;
        notifyDataSetChanged();
    }

    public Map<Integer, WxczInfos> getSelectedSource() {
        return map;
    }

    public List<WxczInfos> getDataSource() {
        return mInfos;
    }

    public void setCheckBoxEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new CheckBox is built on every call and convertView is not used, so no listener or
        // state carries over between rows.
        CheckBox cb = new CheckBox(mContext);
        cb.setText(mInfos.get(position).getDname());
        // setChecked runs before the listener is attached, so the initial state does not write
        // into the map or the item.
        cb.setChecked(mInfos.get(position).isSelected());

            if (!isEnable) {
                if (mInfos.get(position).isSelected()) {
                    cb.setEnabled(false);
                }
            } else {
                cb.setEnabled(!isEnable);
            }

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both the map and the item's selected flag follow the box, so a redrawn row shows
                // the last choice. The position comes from this getView call, so each box updates
                // its own item.
                if (isChecked) {
                    map.put(position, mInfos.get(position));
                } else {
                    if (map.containsKey(position)) {
                        map.remove(position);
                    }
                }
                mInfos.get(position).setSelected(isChecked);
            }
        });
        return cb;
    }

}
