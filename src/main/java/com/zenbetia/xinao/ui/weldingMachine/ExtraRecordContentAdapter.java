/*
 * Displays each ProItem.Content as a row pairing a left-hand label with its right-hand value,
 * using the record-list content layout.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.prolist.ProItem;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;

public class ExtraRecordContentAdapter extends BaseRecyclerAdapter<ProItem.Content> {

    private AppCompatActivity mContext;
    private String verifyState;

    public ExtraRecordContentAdapter(AppCompatActivity  context,String verifyState) {
        super(R.layout.item_content_hj_recordlistt);
        mContext = context;
        this.verifyState=verifyState;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ProItem.Content model, int position) {
        // The text and value are written as they are, with no formatting or empty-value handling.
        holder.text(R.id.left, model.getText());
        holder.text(R.id.right, model.getValue());

    }


}
