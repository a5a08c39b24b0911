/*
 * Builds a titled section that shows the files of one SingleSpotInfo in a photo grid. inflate
 * creates the view and calls initdata to bind the grid; with autoHide the grid starts hidden and
 * title taps go to AbsSectionViewTitleListener, otherwise the title gets no click handler. Tapping
 * a cell opens MediaRendererActivity read-only at that index with the spot's file list, while the
 * grid adapter's own item callback removes that file from the spot's list and rebinds. The inner
 * PhotoAdapter is a RecyclerView alternative that loads each file path with Glide.
 */
package com.zenbetia.xinao.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.enn.mediapicker.GlideApp;

import com.zenbetia.android.mediarenderer.MediaRendererActivity;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.PhotoHistoryItemGridAdapter;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.ui.common.AbsSectionViewTitleListener;
import com.zenbetia.xinao.ui.widget.PhotoHistoryItemGridView;
import com.zenbetia.xinao.ui.widget.expandableLayout.Section;

import java.io.Serializable;
import java.util.List;

public class PhotoSectionView {
    private Activity activity;
    private String title;
    private SingleSpotInfo spotInfo;
    private boolean autoHide;
    private TextView tvSectionTitle;
    private PhotoHistoryItemGridView gridViewPhoto;

    public PhotoSectionView(Activity activity, SingleSpotInfo spotInfo, String title, boolean autoHide) {
        this.activity = activity;
        this.spotInfo = spotInfo;
        this.title = title;
        this.autoHide = autoHide;
    }

    /**
     * Returns a new view on each call and repoints tvSectionTitle and gridViewPhoto at it, so the
     * handlers act on the view from the latest call.
     */
    public View inflate() {
        View layoutGridView = activity.getLayoutInflater().inflate(R.layout.custom_photo_grid_view, null, false);

        tvSectionTitle = layoutGridView.findViewById(R.id.tv_section_title);
        tvSectionTitle.setText(title);

        gridViewPhoto = layoutGridView.findViewById(R.id.gridview_photo_item);
        // Runs after gridViewPhoto is looked up, since initdata sets the adapter and listeners on
        // it.
        initdata();

        if (autoHide) {
            tvSectionTitle.setOnClickListener(onTitleClickedListener);
            gridViewPhoto.setVisibility(View.GONE);
        } else
            tvSectionTitle.setCompoundDrawables(null, null, null, null);

        return layoutGridView;
    }

    /**
     * Builds a new adapter on every call and replaces the old one; this is how the grid refreshes
     * after a removal.
     */
    private void initdata() {
        PhotoHistoryItemGridAdapter adapter = new PhotoHistoryItemGridAdapter(activity, spotInfo);
        adapter.notifyDataSetChanged();
        gridViewPhoto.setAdapter(adapter);
        gridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(position);
            }
        });
        adapter.setOnProjectItemClick(new PhotoHistoryItemGridAdapter.onProjectItemClick() {
            @Override
            public void onItemClick(int position) {
                // position is an int, so List.remove(int) drops the element at that index from the
                // list spotInfo.getFiles() returns; for files [a, b, c] and position 1 the list
                // becomes [a, c] and initdata rebinds the grid to those two.
                spotInfo.getFiles().remove(position);
                initdata();
            }
        });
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
        // The cast requires the list object to be Serializable at run time, or a
        // ClassCastException is thrown before the activity starts; the three key strings must
        // match what MediaRendererActivity reads.
        intent.putExtra("INTENT_KEY_SPOT_FILES", (Serializable) spotInfo.getFiles());
        activity.startActivity(intent);
    }

    /**
     * Wraps spotInfo as the only child of a Section with an empty parent key, marked as expanded.
     */
    private Section<String, SingleSpotInfo> getSection() {
        Section<String, SingleSpotInfo> section = new Section<>();
        section.parent = "";
        section.children.add(spotInfo);
        section.expanded = true;
        return section;
    }


    /**
     * RecyclerView adapter that shows one image per SpotFile, loading its path with Glide and
     * showing ic_error when the load fails.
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
            // The count follows the list size at call time, so changes to spotFiles need a notify
            // call before the view shows them.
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
