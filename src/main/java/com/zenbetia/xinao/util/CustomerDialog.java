/*
 * Shows a centered dialog listing dictionary entries with a checkbox on each row, and tapping a
 * row toggles that entry's check flag on the item object itself. Tapping OK passes the list given
 * to the constructor, with those flags updated, to the registered listener and closes the dialog.
 * The constructor assigns context and dicArray before calling initView because initView reads
 * both.
 */
package com.zenbetia.xinao.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.threeFunction.JDdangerDicBean;

import java.util.List;

public class CustomerDialog extends ABSDialog {
    /**
     * The item objects in this list are also bound by the adapter and returned through onSure, so
     * selections made in the dialog are written onto them directly.
     */
    List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray;
    private OnClickDialogListener onDialogListener;
    private Context context;
    private MyAdapter1 myAdapter1;

    public CustomerDialog(Context context, List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray) {
        super(context, R.style.BottomInBottomOutDialogStyle);
        this.context = context;
        this.dicArray = dicArray;
        // Width fills the window and height wraps the content, and both are applied before
        // initView fills the list.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pool_customer_types;
    }

    @Override
    protected void initView() {
        TextView tv_ok = getViewById(R.id.tv_ok);
        RecyclerView recycle = getViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        myAdapter1 = new MyAdapter1();
        recycle.setAdapter(myAdapter1);
        myAdapter1.setNewData(dicArray);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, an OK tap does nothing and does not even dismiss the
                // dialog.
                if (onDialogListener != null) {
                    // Checked and unchecked items are passed alike, so the receiver has to filter
                    // on isCheck.
                    onDialogListener.onSure(dicArray);
                    dismiss();
                }
            }
        });

    }


    public void setOnDialogListener(OnClickDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    class MyAdapter1 extends BaseQuickAdapter<JDdangerDicBean.ItemsBean.DicArrayBean, BaseViewHolder> {

        public MyAdapter1() {
            super(R.layout.item_child_jddangerdic);
        }

        @Override
        protected void convert(BaseViewHolder helper, JDdangerDicBean.ItemsBean.DicArrayBean item) {
            TextView child_content = helper.getView(R.id.child_content);
            CheckBox check = helper.getView(R.id.check);
            // The checkbox is set from the item on every bind because rows are recycled, so the
            // item, not the view, holds the selection.
            check.setChecked(item.isCheck());
            LinearLayout lin_content = helper.getView(R.id.lin_content);
            child_content.setText(item.getDangerDicName());
            // A tap on the row toggles the model flag and the visible checkbox together, so they
            // stay in step without a rebind.
            lin_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isCheck()) {
                        item.setCheck(false);
                        check.setChecked(false);
                    } else {
                        check.setChecked(true);
                        item.setCheck(true);
                    }
                }
            });
        }
    }


    public interface OnClickDialogListener {

        /**
         * Receives the list given to the constructor, after the user's toggles.
         */
        void onSure(List<JDdangerDicBean.ItemsBean.DicArrayBean> dicArray);


    }

}
