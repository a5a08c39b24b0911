/*
 * Renders label-value pairs into item_content_hj_recordlistt1 rows, one Content per row, with no
 * click handling.
 */
package com.zenbetia.xinao.hotmelt.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.hotmelt.bean.ReRongHanjBean;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class ReRongContentAdapter extends BaseRecyclerAdapter<ReRongHanjBean.Content> {

    private String verifyState;
    private AppCompatActivity mContext;
    public ReRongContentAdapter(AppCompatActivity context) {
        super(R.layout.item_content_hj_recordlistt1);
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ReRongHanjBean.Content model, int position) {
        // The label goes to the left cell and the value to the right, both passed through exactly
        // as stored, including null.
        holder.text(R.id.left,model.getText());
        holder.text(R.id.right,model.getValue());


    }




}
