/*
 * Shows one check box per question description and records each row's state in a parallel Integer
 * list with one slot per item. A slot holds 0 while its row is unchecked and the item's gid while
 * it is checked. Callers read the live list through getCheckedList, and setDataSource rebuilds it
 * with every slot at 0.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenbetia.xinao2.model.business.QuestionDescModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionDescListAdapter extends BaseAdapter {

    private List<QuestionDescModel> mInfos;

    /**
     * Indexed like mInfos, and rebuilt only by initListInfo.
     */
    private List<Integer> list;

    private Context mContext;

    public QuestionDescListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list passed in must not be null, because initListInfo reads its size.
     */
    public void setDataSource(List<QuestionDescModel> infos) {
        mInfos = infos;
        initListInfo();
        this.notifyDataSetChanged();
    }

    private void initListInfo(){
        list = new ArrayList<Integer>();
        for (int i = 0; i < mInfos.size(); i++) {
            list.add(0);
        }
    }

    public List<Integer> getCheckedList() {
        return list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Builds a new CheckBox on every call, so row state lives only in list.
        CheckBox cb = new CheckBox(mContext);
        final QuestionDescModel descModel  = mInfos.get(position);
        cb.setText(descModel.getContent() + "(" + descModel.getStandard() + ")");
        // The state is restored before the listener is attached, so this restore does not write
        // back to list.
        cb.setChecked(list.get(position) != 0);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Stores the gid in the row's slot, so the checked list carries ids rather
                    // than booleans.
                    list.set(position, descModel.getGid());
                } else {
                    list.set(position, 0);
                }

            }
        });
        return cb;
    }
}
