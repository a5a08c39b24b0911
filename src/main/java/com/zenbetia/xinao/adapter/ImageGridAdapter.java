/*
 * Shows uploaded spot files as a grid of thumbnails followed by one extra cell that displays an
 * add-picture icon. The cell count is the file count plus one, and the position equal to the file
 * count is always the add cell. Recycled views are told apart by a tag stored under
 * R.id.lv_item_view_tag_key, holding TAG_ADD_IMAGE for the add cell or the SpotFile for a picture
 * cell; a view is reused only when that tag matches. Every read of the list goes through
 * getDataSource, which passes the field through ListUtil.getSafeList and stores the result back.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.UniversalImageLoaderUtil;
import com.lidroid.xutils.BitmapUtils;
import com.z3app.android.util.StringUtil;

import java.util.List;

/**
 * 展示上传图片的gridView的适配器
 *
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * Stored under R.id.lv_item_view_tag_key on the add cell's view so a recycled view can be
     * recognized as that cell.
     */
    public static final String TAG_ADD_IMAGE = "TAG_ADD_IMAGE";

    private List<SpotFile> dataSource;
    private LayoutInflater inflater;
    private Activity mContext;

    private BitmapUtils bitmapUtils;

    private boolean showLockImage;
    private boolean supportPhotoDescription;

    public ImageGridAdapter(Activity mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        bitmapUtils = new BitmapUtils(mContext);

    }


    @Override
    public int getCount() {
        // The extra one is the add cell; for example 3 files give 4 cells, positions 0 to 2 for
        // files and 3 for the add icon.
        return getDataSource().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below the file count; the add cell at position size has no item
        // in the list.
        return getDataSource().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The position equal to the file count is the trailing add cell.
        if (position == getDataSource().size()) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_grid_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setTag(R.id.lv_item_view_tag_key, TAG_ADD_IMAGE);
            } else {
                // A recycled view is reused for the add cell only when it was built as the add
                // cell; otherwise a fresh view is inflated and tagged.
                if (TAG_ADD_IMAGE.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.image_grid_layout, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    convertView.setTag(R.id.lv_item_view_tag_key, TAG_ADD_IMAGE);
                }
            }
        } else {
            // A picture view is reused only when it was built for an equal SpotFile, so the video
            // background and play icon, which are set here but never cleared, cannot carry over to
            // a different file.
            if (convertView != null && getDataSource().get(position).equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.image_grid_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setTag(R.id.lv_item_view_tag_key, getDataSource().get(position));
            }
        }

        int code;
        // The lock icon shows only when the flag is on and the list is non-empty, per
        // isShowLockImage.
        if (isShowLockImage()) {
            code = View.VISIBLE;
        } else {
            code = View.GONE;
        }
        if (position == getDataSource().size()) {
            // 最后一格为添加图片的加号图块
            holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_addpic_unfocused2));
            holder.imgLock.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            holder.tvDescription.setVisibility(View.GONE);
        } else {

            SpotFile spotFile = getDataSource().get(position);
            displayImage(holder.image, spotFile.getPath());
            holder.imgLock.setVisibility(code);
            // Takes the name after the last slash; for example "/sdcard/DCIM/VID_0001.mp4" gives
            // "VID_0001.mp4", which starts with VID and is shown as a video with the play icon.
            String pathTemp = getDataSource().get(position).getPath();
            pathTemp = pathTemp.substring((pathTemp.lastIndexOf("/") + 1));
            if (pathTemp.startsWith("VID") || pathTemp.endsWith("mp4") || pathTemp.endsWith("MP4")) {
                holder.image.setBackgroundResource(R.drawable.vedio_96_96);
                holder.imgPlay.setVisibility(View.VISIBLE);
            }

            // With descriptions supported, a blank description leaves the text view unchanged;
            // without support the text view is hidden.
            if (isSupportPhotoDescription()) {
                if (!StringUtil.isBlank(spotFile.getDescription())) {
                    holder.tvDescription.setText(spotFile.getDescription());
                }
            } else {
                holder.tvDescription.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    public boolean isShowLockImage() {
        // With an empty list this returns false even when the flag is set.
        return showLockImage && getDataSource().size() > 0;
    }

    /**
     * Does not call notifyDataSetChanged, so the change appears on the next getView.
     */
    public void setShowLockImage(boolean showLockImage) {
        this.showLockImage = showLockImage;
    }

    /**
     * Caches the four child views of one grid cell, stored as the view's default tag.
     */
    class ViewHolder {
        public ImageView image;
        public ImageView imgLock;
        public ImageView imgPlay;
        public TextView tvDescription;

        public ViewHolder(View convertView) {
            image = convertView.findViewById(R.id.image_view);
            imgLock = convertView.findViewById(R.id.img_lock);
            imgPlay = convertView.findViewById(R.id.img_play);
            tvDescription = convertView.findViewById(R.id.tv_description);
        }
    }

    /**
     * 加载图片，视频文件显示视频图标
     */
    private void displayImage(ImageView imgView, String url) {

        // Local "file:" paths are loaded through xUtils BitmapUtils; remote paths ending in mp4 or
        // MP4 only get the video drawable as background; other remote paths go to
        // UniversalImageLoaderUtil.
        if (url.startsWith("file:")) {
            bitmapUtils.display(imgView, url);
        } else {
            if (url.endsWith("mp4") || url.endsWith("MP4")) {
                imgView.setBackgroundResource(R.drawable.vedio_96_96);
            } else {
                UniversalImageLoaderUtil.loadImage(mContext, url, imgView);
            }
        }
    }

    /**
     * Notifies the grid so cell count and views are rebuilt from the new list.
     */
    public void setDataSource(List<SpotFile> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public List<SpotFile> getDataSource() {
        // The normalized list is written back to the field, so later calls and the caller see that
        // same list.
        dataSource = ListUtil.getSafeList(dataSource);
        return dataSource;
    }

    public boolean isSupportPhotoDescription() {
        return supportPhotoDescription;
    }

    public void setSupportPhotoDescription(boolean supportPhotoDescription) {
        this.supportPhotoDescription = supportPhotoDescription;
    }


}
