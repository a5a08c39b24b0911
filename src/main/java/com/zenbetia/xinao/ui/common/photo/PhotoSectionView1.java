/*
 * Builds a section with a title, a photo grid for one SingleSpotInfo and a checklist of template
 * items in mRecyclerView2. Each checklist row shows a SmoothCheckBox whose state is read from
 * gjjscsList; toggling it adds or removes the item's gid, position and name in three parallel
 * lists, and items whose names are in oldGjjscsList are checked on bind. Each bind also attaches a
 * FrameLayout, with an id counted from initialViewId, to the row and replaces the frame from the
 * row's previous bind. The grid works as in the plain photo section: autoHide starts it hidden
 * behind a title tap, and a cell tap opens MediaRendererActivity read-only at that index.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.enn.mediapicker.GlideApp;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGxPhotosBean;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.ProSetGxTemplateByGxidBean;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.ui.widget.expandableLayout.Section;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSectionView1 {
    private Activity activity;
    private String title;
    private SingleSpotInfo spotInfo;
    private boolean autoHide;
    private TextView tvSectionTitle;
    private PhotoHistoryItemGridView gridViewPhoto;
    /**
     * gids of the checked rows, kept as strings; onBindViewHolder reads it to restore each row's
     * box, so it must hold the same ""+gid form that the listener adds.
     */
    private List<String> gjjscsList = new ArrayList<>();
    /**
     * Receives the gid of each bound row once per bind, so a row that is bound again is added
     * again.
     */
    private List<String> gidList = new ArrayList<>();

        /**
         * Checklist adapter; inflate replaces it with a new instance on each call.
         */
        private  com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter mAdpater2;
    public RecyclerView mRecyclerView2;
    /**
     * Generated once per instance; each frame id is this value plus the row position, so with a
     * generated value of 100 the frame in row 3 gets id 103.
     */
    private int initialViewId = View.generateViewId();
    private List<WithIdPhotoFragment> fragmentList = new ArrayList<>();

    /**
     * Filled in step with gjjscsList by the checkbox listener: item names here, row positions as
     * strings in the next list.
     */
    private List<String> gjjscsNameList = new ArrayList<>();
    private List<String> gjjscsPositonList = new ArrayList<>();
    private List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList = new ArrayList<>();
    /**
     * Names of items to show as checked when their row is bound; compared with model.getName(),
     * not with the gid.
     */
    private List<String> oldGjjscsList = new ArrayList<>();
    private List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();
    public RecyclerView mRecyclerView;
    private com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter mAdpater;

    /**
     * Only stores its arguments; views and adapters are created later in inflate.
     */
    public PhotoSectionView1(Activity activity,List<GetGxPhotosBean.DataDTO.StandardDTO.ProGxTemplatePhotoDTOListDTO> proGxTemplatePhotoDTOList, SingleSpotInfo spotInfo, String title, boolean autoHide) {
        this.activity = activity;
        this.spotInfo = spotInfo;
        this.title = title;
        this.autoHide = autoHide;
        this.proGxTemplatePhotoDTOList=proGxTemplatePhotoDTOList;

        }

    public View inflate() {
        View layoutGridView = activity.getLayoutInflater().inflate(R.layout.custom_photo_grid_view, null, false);


        mAdpater2 = new com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter<ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(com.zenbetia.xinao2.ui.common.SmartViewHolder holder, ProSetGxTemplateByGxidBean.DataDTO.AppProSetGxTemplateDTOListDTO model, int position) {
                holder.text(com.zenbetia.xinao.pre.R.id.tv_name, model.getName());
                holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name, R.color.black);
                SmoothCheckBox mCheckBox = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                // Detaches any listener a recycled row still holds before the box is set from
                // gjjscsList, so setting state here cannot run the listener of an earlier binding
                // and alter the lists.
                mCheckBox.setOnCheckedChangeListener(null);
                if (gjjscsList.contains(""+model.getGid())) {
                    mCheckBox.setChecked(true);
                }else {
                    mCheckBox.setChecked(false);
                }
                LinearLayout root=holder.itemView.findViewById(R.id.ll_root);

                // Container with an id derived from the item position
                FrameLayout frameLayout = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.frame_photofragment,null);
                frameLayout.setVisibility(View.VISIBLE);
                // Positions map to ids one to one, so position 0 uses initialViewId itself.
                frameLayout.setId(initialViewId+position);
                gidList.add(""+model.getGid());
                    // The row's previous frame is replaced by a new one on every bind.
                    View oldFrame = (View) root.getTag(R.id.ll_root);
                    if (oldFrame != null) {
                        root.removeView(oldFrame);
                    }
                    root.addView(frameLayout);
                    root.setTag(R.id.ll_root, frameLayout);

                mCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        if (isChecked) {
                            gjjscsList.add(""+model.getGid());
                            // Each check appends to all three lists; checking the row at position
                            // 2 with gid 57 and name A adds "57", "2" and "A".
                            gjjscsPositonList.add(""+position);
                            gjjscsNameList.add(model.getName());
                            holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name, R.color.col_app_theme);

                        } else {
                            gjjscsNameList.remove(model.getName());
                            gjjscsList.remove(""+model.getGid());
                            // Because the position is a String, this is List.remove(Object) and
                            // deletes the first equal entry rather than the element at that index;
                            // unchecking row 2 removes the first "2".
                            gjjscsPositonList.remove(""+position);
                            holder.textColorId(com.zenbetia.xinao.pre.R.id.tv_name, R.color.textcolor_969696);
                        }
                    }
                });

                // Runs after the new listener is attached, so any change that setChecked reports
                // here goes to this row's listener; an empty oldGjjscsList skips the name lookup.
                if (!oldGjjscsList.isEmpty() && oldGjjscsList.contains(model.getName())){
                    mCheckBox.setChecked(true);
                }
                // A tap anywhere on the row toggles the box, and the change then goes through the
                // listener above.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckBox.toggle();
                    }
                });
            }
        };

        mRecyclerView2 = layoutGridView.findViewById(R.id.wxzy_recyclerview_faqi_gjjscs);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        // setHasFixedSize tells RecyclerView that content changes do not alter the size of the
        // list view itself.
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(mAdpater2);


        tvSectionTitle = layoutGridView.findViewById(R.id.tv_section_title);
         tvSectionTitle.setText(title);

        gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);
        // Unlike in PhotoSectionView, no remove callback is registered on this grid adapter.
        PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, spotInfo);
        gridViewPhoto.setAdapter(adapter);
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(position);
            }
        });

        // With autoHide only the grid is hidden and toggled; the checklist stays visible either
        // way.
        if (autoHide) {
            tvSectionTitle.setOnClickListener(onTitleClickedListener);
            gridViewPhoto.setVisibility(View.GONE);
        } else
            tvSectionTitle.setCompoundDrawables(null, null, null, null);

        return layoutGridView;
    }

    private View.OnClickListener onTitleClickedListener = new AbsSectionViewTitleListener() {
        @Override
        public View[] getContentViews(View clickedView) {
            return new View[]{gridViewPhoto};
        }
    };

    private void startImagePagerActivity(int position) {
        Intent intent = new Intent(activity, MediaRendererActivity.class);
        intent.putExtra("INTENT_KEY_ITEM_POSITION", position);
        intent.putExtra("INTENT_KEY_IS_READ_ONLY", true);
        // The file list must be Serializable at run time for this cast; the activity receives the
        // same keys as in PhotoSectionView.
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotInfo.getFiles());
        activity.startActivity(intent);
    }

    /**
     * Wraps spotInfo as the single child of an expanded Section with an empty parent key.
     */
    private Section<String, SingleSpotInfo> getSection() {
        Section<String, SingleSpotInfo> section = new Section<>();
        section.parent = "";
        section.children.add(spotInfo);
        section.expanded = true;
        return section;
    }


    /**
     * Glide-backed RecyclerView adapter showing one image per SpotFile path, with ic_error on a
     * failed load.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        List<SpotFile> spotFiles;
        Activity activity;

        public PhotoAdapter(Activity activity, List<SpotFile> spotFiles) {
            this.spotFiles = spotFiles;
            this.activity = activity;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot_event_detail_photo, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            ImageView iv = holder.img;
            GlideApp
                    .with(activity)
                    .load(spotFiles.get(position).getPath())
                    .error(R.drawable.ic_error)
                    .into(iv);
        }

        @Override
        public int getItemCount() {
            return spotFiles.size();
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.photo);
            }
        }
    }
}
