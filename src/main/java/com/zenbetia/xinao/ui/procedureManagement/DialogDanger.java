/*
 * Shows a centred, full-width dialog that lists entries from a GetListByGjjscsIdResponse, each
 * with its description as a heading above a two-column grid of images loaded from URLs. The
 * constructor stores the caller's list, sizes the window, then builds the views; MyAdapter binds
 * each entry and gives it its own ChildAdapter for the images. Tapping an image opens
 * MediaRendererActivity read-only on that single file. The close icon only dismisses, while the
 * tv_cancel text first calls the registered listener's onSure and then dismisses.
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
import com.zenbetia.xinao.network.response.GetListByGjjscsIdResponse;
import com.zenbetia.xinao.util.ABSDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogDanger extends ABSDialog {

    /**
     * Outer rows to display; the constructor replaces this empty default with the caller's list
     * before initView hands it to the adapter.
     */
    List<GetListByGjjscsIdResponse.DataDTO> data = new ArrayList<>();
    private Context context;
    private OnClickDialogListener onDialogListener;

    /**
     * Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the screen and grow with its
     * rows, centred by gravity; data is assigned before initView because initView passes it to the
     * adapter.
     */
    public DialogDanger(Context context, List<GetListByGjjscsIdResponse.DataDTO> data) {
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
        // Entries stack vertically, one outer row per item in data.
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
        // Unlike the close icon, this text reports onSure before closing, so setOnDialogListener
        // must have been called before it is tapped.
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
        // The same layout is used by DialogGongxu and DialogPay, so it has to provide the recycle,
        // tv_cancel and cancel ids looked up in initView.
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
     * Binds one outer row: the entry's description becomes the title, and its biz files feed a
     * nested grid.
     */
    class MyAdapter extends BaseQuickAdapter<GetListByGjjscsIdResponse.DataDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_gongxu_dialog_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetListByGjjscsIdResponse.DataDTO item) {
            TextView tvTitle = helper.getView(com.tallalix.zxing.R.id.tv_title);
            List<GetListByGjjscsIdResponse.DataDTO.BizFilesDTO> bizFiles = item.getBizFiles();
            tvTitle.setText(item.getDescription());
            RecyclerView childRecycle = helper.getView(R.id.recycle_child);
            // Two spans in a vertical grid lay files out two per row, so 5 files give rows of 2, 2
            // and 1.
            childRecycle.setLayoutManager(new GridLayoutManager(DialogDanger.this.getContext(), 2, GridLayoutManager.VERTICAL, false));
            // A fresh ChildAdapter per bind keeps a recycled row view from showing the previous
            // entry's images.
            ChildAdapter childAdapter = new ChildAdapter();
            childAdapter.setNewData(bizFiles);
            childRecycle.setAdapter(childAdapter);
        }
    }

    /**
     * Binds one image cell per biz file and opens the viewer when it is tapped.
     */
    class ChildAdapter extends BaseQuickAdapter<GetListByGjjscsIdResponse.DataDTO.BizFilesDTO, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_gongxu_dialog_child_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetListByGjjscsIdResponse.DataDTO.BizFilesDTO item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            // Glide loads the file's URL into the cell using the adapter's context.
            GlideApp.with(mContext).load(item.getUrl()).into(ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped URL is wrapped as a one-element list, so position 0 selects that
                    // image and the viewer opens it read-only; the Serializable cast selects that
                    // putExtra overload, which ArrayList satisfies.
                    List<SpotFile> files = new ArrayList<>();
                    SpotFile spotFile = new SpotFile();
                    spotFile.setPath(item.getUrl());
                    files.add(spotFile);
                    Intent intent = new Intent(DialogDanger.this.getContext(), MediaRendererActivity.class);
                    intent.putExtra("INTENT_KEY_ITEM_POSITION", 0);
                    intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                    intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) files);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
    }
}
