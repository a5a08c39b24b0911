/*
 * Shows the visa standard items of a GetByVisaTypeResponse.DataDTO. Each row shows an item's
 * description above a two-column grid of its attached images. Tapping an image opens
 * MediaRendererActivity read-only on that single file. The constructor stores the data and type,
 * sizes the window to full width, centres it and then runs initView. type sets the text button:
 * type 1 relabels it "关闭", and type 0 makes it call the listener's onSure before closing, while
 * the close icon only dismisses.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.enn.mediapicker.GlideApp;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.model.GetByVisaTypeResponse;
import com.zenbetia.xinao.util.ABSDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogVisa extends ABSDialog {

    private Context context;
    /**
     * Source of the item list; it must be assigned before initView, which reads
     * getVisaStandardItems from it.
     */
    GetByVisaTypeResponse.DataDTO dataDTOS;
    /**
     * 0 makes the text button confirm through the listener; 1 only relabels it, and it still
     * closes the dialog.
     */
    private int type;

    private OnClickDialogListener onDialogListener;

    public DialogVisa(Context context, GetByVisaTypeResponse.DataDTO dataDTOS, int type) {
        super(context, R.style.dialogTransparent);

        this.context = context;

        this.dataDTOS = dataDTOS;
        this.type = type;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        initView();
    }


    @Override
    protected void initView() {
        RecyclerView recycle = findViewById(R.id.recycle);
        TextView cancel = findViewById(R.id.tv_cancel);
        ImageView cancelimg = findViewById(R.id.cancel);
        if (type==1){
            cancel.setText("关闭");
        }

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAdapter myAdapter = new MyAdapter();
        recycle.setAdapter(myAdapter);
        myAdapter.setNewData(dataDTOS.getVisaStandardItems());


        cancelimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type 0 notifies the listener, so setOnDialogListener must have been called
                // first in that mode; the dialog closes in every mode.
                if (type==0){
                    onDialogListener.onSure();
                }
                dismiss();
            }
        });

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_gongxu_dialog;
    }


    /**
     * Outer list adapter: one row per standard item, each holding its own nested image grid.
     */
    class MyAdapter extends BaseQuickAdapter<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_gongxu_dialog_child);
        }

        @Override
        protected void convert(BaseViewHolder helper,GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO item ) {
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_title.setText(item.getDescription());

            RecyclerView recycle_child = helper.getView(R.id.recycle_child);
            // Each bind creates a fresh two-column vertical grid and ChildAdapter, so a recycled
            // row never keeps images from its previous item.
            recycle_child.setLayoutManager(new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false));
            ChildAdapter childAdapter = new ChildAdapter();
            childAdapter.setNewData(item.getBizFiles());
            recycle_child.setAdapter(childAdapter);
        }
    }

    /**
     * Inner grid adapter: one thumbnail per business file, loaded from its URL.
     */
    class ChildAdapter extends BaseQuickAdapter<GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO.BizFilesDTO, BaseViewHolder>{

        public ChildAdapter() {
            super(R.layout.item_gongxu_dialog_child_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetByVisaTypeResponse.DataDTO.VisaStandardItemsDTO.BizFilesDTO item ) {
         ImageView iv_img = helper.getView(R.id.iv_img);
            GlideApp.with(mContext).load(item.getUrl()).into(iv_img);

            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a one-element SpotFile list from this image's URL. Position 0
                    // therefore opens exactly the tapped image in the read-only viewer. The list
                    // is an ArrayList, so the Serializable cast for the extra holds.
                    List<SpotFile> fileList = new ArrayList<>();
                    SpotFile file = new SpotFile();
                    file.setPath(item.getUrl());
                    fileList.add(file);
                    Intent i = new Intent(getContext(), MediaRendererActivity.class);
                    i.putExtra("INTENT_KEY_ITEM_POSITION", 0);
                    i.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                    i.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) fileList);
                    ActivityUtils.startActivity(i);
                }
            });
        }
    }


    public void setOnDialogListener(OnClickDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public interface OnClickDialogListener {
        void onSure();
    }

    @Override
    public void show() {
        super.show();
    }
}
