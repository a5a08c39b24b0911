/*
 * Shows a list of ActionSheetModel entries as check boxes whose ticks are written straight back
 * into the models. The list passed to setDataSource, read back through getDataSource, therefore
 * carries the user's choices. Each getView call builds a fresh CheckBox and ignores convertView.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbetia.xinao2.model.business.ActionSheetModel;

import java.util.List;

public class ProjectCheckDialogAdapter extends BaseAdapter {

    private List<ActionSheetModel> mInfos;
    private Context mContext;

    public ProjectCheckDialogAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself and refreshes the view at once; a null list shows no rows.
     */
    public void setDataSource(List<ActionSheetModel> infos){
        this.mInfos = infos;
        this.notifyDataSetChanged();
    }
    public List<ActionSheetModel> getDataSource(){
        return  mInfos;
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
        final ActionSheetModel model = mInfos.get(position);

        CheckBox checkBox = new CheckBox(mContext);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(params);

        checkBox.setTextSize(15);

        // The checked state is applied before the listener is attached, so this initial setChecked
        // on the new box fires no callback.
        checkBox.setChecked(model.isSelected());
        checkBox.setText(model.getContent());
        checkBox.setTextColor(Color.BLACK);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the tick into the shared model, which is how selections reach the caller.
                model.setSelected(isChecked);
            }
        });
        return checkBox;
    }
}
