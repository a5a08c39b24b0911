/*
 * Shows a centred, full-width dialog listing process standards from a ProSetGxTemplateByGxidBean
 * template, each standard's text as a heading over a two-column grid of its module file images.
 * The constructor keeps the standard list, sizes the window and builds the views; MyAdapter binds
 * one standard per row and attaches a new ChildAdapter holding that standard's module files.
 * Tapping an image launches MediaRendererActivity in read-only mode with just that file. The close
 * icon only dismisses, while the tv_cancel text calls the listener's onSure and then dismisses.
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
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.util.ABSDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogGongxu extends ABSDialog {

    /**
     * Standards shown as outer rows; the empty default is overwritten by the constructor argument
     * before any view is built.
     */
    List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO> standardList = new ArrayList<>();
    private Context context;
    private OnClickDialogListener onDialogListener;

    /**
     * The window is made screen-wide and content-high, then centred; standardList must be assigned
     * before initView, which passes it straight to the outer adapter.
     */
    public DialogGongxu(Context context, List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO> standardList) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        this.standardList = standardList;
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
        // One outer row per standard, stacked vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAdapter myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        myAdapter.setNewData(standardList);
        cancelimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This text, not the close icon, notifies onSure before dismissing, so a listener must be
        // registered through setOnDialogListener before the user can tap it.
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
        // Shares its layout with DialogDanger and DialogPay; the recycle, tv_cancel and cancel ids
        // must exist in it.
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
     * Each outer row shows a standard's text and a nested grid of that standard's module files.
     */
    class MyAdapter extends BaseQuickAdapter<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_gongxu_dialog_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO item) {
            TextView tvTitle = helper.getView(com.tallalix.zxing.R.id.tv_title);
            List<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO.ModuleFilesDTO> moduleFiles = item.getModuleFiles();
            // The heading is the standard text itself rather than a description field.
            tvTitle.setText(item.getStandard());
            RecyclerView childRecycle = helper.getView(R.id.recycle_child);
            // The nested grid has two columns filled top to bottom, so 3 module files occupy two
            // rows: 2 then 1.
            childRecycle.setLayoutManager(new GridLayoutManager(DialogGongxu.this.getContext(), 2, GridLayoutManager.VERTICAL, false));
            // A new ChildAdapter is built on every bind so a reused row view holds only the
            // current standard's files, never the ones from the row it last showed.
            ChildAdapter childAdapter = new ChildAdapter();
            childAdapter.setNewData(moduleFiles);
            childRecycle.setAdapter(childAdapter);
        }
    }

    /**
     * One cell per module file, showing the image and opening the viewer when tapped.
     */
    class ChildAdapter extends BaseQuickAdapter<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO.ModuleFilesDTO, BaseViewHolder> {

        public ChildAdapter() {
            super(R.layout.item_gongxu_dialog_child_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO.StandardListDTO.ModuleFilesDTO item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            // The image is fetched by Glide from the file URL into this cell.
            GlideApp.with(mContext).load(item.getUrl()).into(ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped file is sent, as a list of one, so item position 0 is that
                    // file and the read-only flag keeps the viewer from editing it; casting to
                    // Serializable picks the putExtra overload ArrayList fits.
                    List<SpotFile> files = new ArrayList<>();
                    SpotFile spotFile = new SpotFile();
                    spotFile.setPath(item.getUrl());
                    files.add(spotFile);
                    Intent intent = new Intent(DialogGongxu.this.getContext(), MediaRendererActivity.class);
                    intent.putExtra("INTENT_KEY_ITEM_POSITION", 0);
                    intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
                    intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) files);
                    ActivityUtils.startActivity(intent);
                }
            });
        }
    }
}
