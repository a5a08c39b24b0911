package com.zenbetia.xinao.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zenbetia.xinao.model.business.DangerOperation.ListContent;

import java.util.List;

/**
 * Each row is a CheckBox built in code rather than inflated from a layout.
 */
public class DangerOperationCheckBoxAdapter extends BaseAdapter{
    private List<ListContent> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    private CompoundButton.OnCheckedChangeListener checkedListener;
    /** Positions whose tick the user changed here; their rows stay changeable when rebuilt. */
    private SparseBooleanArray changedHere = new SparseBooleanArray();

    public DangerOperationCheckBoxAdapter(List<ListContent> mList,Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }
    
    /**
     * 选中监听接口
     */
    public void setOnCheckecListener(CompoundButton.OnCheckedChangeListener addCheckedListener){
        this.checkedListener = addCheckedListener;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ViewGroup.LayoutParams paramsLinearLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final CheckBox cb = new CheckBox(mContext);
        cb.setLayoutParams(paramsLinearLayout);    
        cb.setText(mList.get(position).getName());  
        final boolean isChecked = mList.get(position).isChecked(); 
        // Items checked before the user changed them here are shown ticked and disabled, so the
        // user cannot untick them.
        if(isChecked && !changedHere.get(position)){
            cb.setChecked(true);
            cb.setEnabled(false);
        } else {
            // Only the other items get a listener. Ticking one shows its label in a toast, and
            // every change is written to the item and passed on to the listener set by
            // setOnCheckecListener, so a row rebuilt after scrolling shows the user's tick.
            cb.setChecked(isChecked);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    mList.get(position).setChecked(isChecked);
                    changedHere.put(position, true);
                    String text = cb.getText().toString();
                    if(isChecked){
                        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();   
                    }
                    if(checkedListener != null){
                        checkedListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });
        }
        
        return cb;
    }
}
