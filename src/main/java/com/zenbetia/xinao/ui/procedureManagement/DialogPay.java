/*
 * Shows a centred, full-width dialog listing entries from a ListByTypeIdListResponse, each entry's
 * description as a heading over a two-column image grid built from its BizFileVOList. The
 * constructor stores the list, sizes the window and builds the views; MyAdapter binds the entries
 * and gives each one its own ChildAdapter for the file images. Tapping an image opens
 * MediaRendererActivity read-only on that one file. The close icon just dismisses, whereas the
 * tv_cancel text calls onSure on the registered listener and then dismisses.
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
import com.zenbetia.xinao.network.response.ListByTypeIdListResponse;
import com.zenbetia.xinao.util.ABSDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogPay extends ABSDialog {

    private Context context;
    /**
     * Entries for the outer list; the constructor swaps this default for the caller's list ahead
     * of initView.
     */
    private List<ListByTypeIdListResponse.Data> data = new ArrayList<>();
    private OnClickDialogListener onDialogListener;


    /**
     * The window fills the screen's width, wraps its content's height and sits centred; data is
     * set first because initView feeds it to the adapter.
     */
    public DialogPay(Context context, List<ListByTypeIdListResponse.Data> data) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        this.data = data;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        this.getWindow().setGravity(Gravity.CENTER);
        initView();
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycle);
        TextView cancel = findViewById(R.id.tv_cancel);
        ImageView cancelimg = findViewById(R.id.cancel);
        // A vertical list with one outer row per entry.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAdapter myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        myAdapter.setNewData(data);
        cancelimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Calls onSure and then closes; the close icon skips onSure, so a listener must already be
        // set through setOnDialogListener before this text is tapped.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onSure();
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // The layout shared with the other two list dialogs must supply recycle, tv_cancel and
        // cancel.
        return R.layout.item_gongxu_dialog;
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

    /**
     * Puts the entry's description in the row title and its BizFileVOList into a nested grid.
     */
    class MyAdapter extends BaseQuickAdapter<ListByTypeIdListResponse.Data, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_gongxu_dialog_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListByTypeIdListResponse.Data item) {
            TextView tvTitle = helper.getView(com.tallalix.zxing.R.id.tv_title);
            List<ListByTypeIdListResponse.Data.BizFileVOList> bizFileVOList = item.getBizFileVOList();
            tvTitle.setText(item.getDescription());
            RecyclerView childRecycle = helper.getView(R.id.recycle_child);
            // Two columns in a vertical grid, so 4 files form two full rows and a fifth starts a
            // third.
            childRecycle.setLayoutManager(new GridLayoutManager(DialogPay.this.getContext(), 2, GridLayoutManager.VERTICAL, false));
            // Creating the child adapter inside convert gives every bound row its own file list,
            // so images from a recycled row do not carry over.
            ChildAdapter childAdapter = new ChildAdapter();
            childAdapter.setNewData(bizFileVOList);
            childRecycle.setAdapter(childAdapter);
        }
    }

    /**
     * Renders each file as an image cell that opens the viewer on tap.
     */
    class ChildAdapter extends BaseQuickAdapter<ListByTypeIdListResponse.Data.BizFileVOList, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_gongxu_dialog_child_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListByTypeIdListResponse.Data.BizFileVOList item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            // Glide loads the image at the file's URL into the cell.
            GlideApp.with(mContext).load(item.getUrl()).into(ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A one-item list holding just the tapped URL is passed with position 0 and
                    // the read-only flag; the Serializable cast matches that putExtra overload,
                    // which ArrayList implements.
                    List<SpotFile> files = new ArrayList<>();
                    SpotFile spotFile = new SpotFile();
                    spotFile.setPath(item.getUrl());
                    files.add(spotFile);
                    Intent intent = new Intent(DialogPay.this.getContext(), MediaRendererActivity.class);
                    intent.putExtra("INTENT_KEY_ITEM_POSITION", 0);
                    intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                    intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) files);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
    }
}
