/*
 * Binds a grid of SpotFile photos and videos followed by one extra add tile, and lets each photo
 * be removed through its delete icon. Every size and lookup call goes through getDataSource. View
 * reuse is keyed by a tag under R.id.lv_item_view_tag_key, which holds TAG_ADD_IMAGE for the add
 * tile or the SpotFile itself for a photo cell. Deleting a photo changes the list given to
 * setDataSource and may delete the local file. It calls RemoveHttpPhotoListener for http paths,
 * then posts three UIEvents carrying fragmentTag through EventBusUtil. The display flags set
 * through the setters decide which overlay icons and texts each cell shows.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.enn.mediapicker.GlideApp;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.util.ListUtil;
import com.lidroid.xutils.BitmapUtils;
import com.z3app.android.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridRightDeleteAdapter extends BaseAdapter {
    /**
     * Tag value that marks a recycled view as the add tile, so it can be told apart from photo
     * cells, which carry their SpotFile as tag.
     */
    public static final String TAG_ADD_IMAGE = "TAG_ADD_IMAGE";
    private List<SpotFile> dataSource;
    private Activity mContext;
    private LayoutInflater inflater;
    private boolean showLockImage;
    private boolean showAdd = true;
    private String fragmentTag;
    private boolean isReadOnly = false;
    private boolean ShowRenzheng = false;
    private int type = -1;
    private String tag;
    private BitmapUtils bitmapUtils;
    private int type1 = -1;
    private String checkstate;

    /**
     * When false, photo descriptions are hidden; when true, a non-blank description is written
     * into the cell.
     */
    private boolean supportPhotoDescription;

    public ImageGridRightDeleteAdapter(Activity context, String fragmentTag, int type, String checkstate, int type1, String tag) {
        this.mContext = context;
        this.fragmentTag = fragmentTag;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.checkstate = checkstate;
        this.type1 = type1;
        this.tag = tag;
        bitmapUtils = new BitmapUtils(context);

    }

    @Override
    public int getCount() {
        // The extra slot is always the last position. For example, 3 files give 4 cells with the
        // add tile at position 3, and an empty list still gives 1 cell holding only the add tile.
        return getDataSource().size() + 1;// 实际数量加上"加号image"
    }

    @Override
    public Object getItem(int position) {
        return getDataSource().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused here only if it is already tagged as the add tile; a former
        // photo cell is inflated anew instead.
        if (position == getDataSource().size()) {// "加号"的convertView
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.image_grid_rightdelete_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setTag(R.id.lv_item_view_tag_key, TAG_ADD_IMAGE);
            } else if (!TAG_ADD_IMAGE.equals(convertView.getTag(R.id.lv_item_view_tag_key))) {// 需要更新为"加号"的convertView
                convertView = inflater.inflate(R.layout.image_grid_rightdelete_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setTag(R.id.lv_item_view_tag_key, TAG_ADD_IMAGE);
            } else {// "加号"的convertView已经存在
                holder = (ViewHolder) convertView.getTag();
            }
        } else {// "属性图片"的convertView
            // A photo cell is reused only when its tag equals this SpotFile, so a view keeps its
            // state only while it shows the same file. Otherwise a fresh view is inflated. This
            // matters because the photo branch below only turns some views on (play icon, bottom
            // text) or off (delete icon) and never restores them.
            if (convertView != null && getDataSource().get(position).equals(convertView.getTag(R.id.lv_item_view_tag_key))) {
                // "属性图片"的convertView已经存在
                holder = (ViewHolder) convertView.getTag();
            } else {// 需要更新为"属性图片"的convertView
                convertView = inflater.inflate(R.layout.image_grid_rightdelete_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setTag(R.id.lv_item_view_tag_key, getDataSource().get(position));
            }
        }

        // The lock icon shows only when showLockImage is set and the list holds at least one file.
        int code = isShowLockImage() ? View.VISIBLE : View.GONE;
        // 设置可见性
        if (position == getDataSource().size()) {// "加号"的convertView
            // With showAdd false the slot still counts in getCount, but all its views are hidden,
            // leaving an empty cell.
            if (showAdd) {
                holder.tvDescription_bottom.setVisibility(View.GONE);
                holder.imgDelete.setVisibility(View.GONE);
                holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_addpic_unfocused3));
                holder.image.setVisibility(View.VISIBLE);
                holder.imgLock.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.GONE);
                holder.tvDescription.setVisibility(View.GONE);
            } else {
                holder.imgDelete.setVisibility(View.GONE);
                holder.imgLock.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.GONE);
                holder.tvDescription.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
            }
            // Applied after the showAdd branch, so this bitmap replaces the add icon; when showAdd
            // is false the image stays hidden anyway.
            if (ShowRenzheng) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.renzheng));
            }

        } else {// "属性图片"的convertView
            SpotFile pic = getDataSource().get(position);
            // Shown only when non-empty and never hidden again here; reuse by SpotFile equality
            // keeps this text from appearing on other files.
            if (!TextUtils.isEmpty(pic.getDesc_bottom())) {
                holder.tvDescription_bottom.setVisibility(View.VISIBLE);
                holder.tvDescription_bottom.setText(pic.getDesc_bottom());
            }
            displayImage(holder.image, pic.getPath());
            holder.imgLock.setVisibility(code);
            String pathTemp = getDataSource().get(position).getPath();
            // Keeps the part after the last slash. For example, "/sdcard/DCIM/VID_001.jpg" gives
            // "VID_001.jpg", which counts as a video because of the VID prefix even without an mp4
            // ending.
            pathTemp = pathTemp.substring(pathTemp.lastIndexOf("/") + 1);
            if (pathTemp.startsWith("VID") || pathTemp.endsWith("mp4") || pathTemp.endsWith("MP4")) {
                // For videos this second Glide load targets the same ImageView after displayImage,
                // so it decides what the cell finally shows; the play icon is then turned on.
                GlideApp.with(mContext).load(getDataSource().get(position).getPath())
                        .placeholder(R.color.picker_imageloading)
                        .into(holder.image);
                holder.imgPlay.setVisibility(View.VISIBLE);
            }
            if (!isSupportPhotoDescription()) {
                holder.tvDescription.setVisibility(View.GONE);
            } else {
                // Visibility is left as the layout inflated it, so only the text changes when a
                // description is present.
                if (!StringUtil.isBlank(pic.getDescription())) {
                    holder.tvDescription.setText(pic.getDescription());
                }
            }
            if (isReadOnly) {
                holder.imgDelete.setVisibility(View.GONE);
            }

            // A local path marked "1" keeps its delete icon; only paths starting with "http" lose
            // it.
            if (!TextUtils.isEmpty(pic.getCanDel())) {
                if (pic.getCanDel().equals("1")) {//1代表远程文件不让删
                    if (dataSource.get(position).getPath().startsWith("http")) {
                        holder.imgDelete.setVisibility(View.GONE);
                    }
                }

            }

            // The listener captures the position from bind time and reads dataSource directly. It
            // does not call notifyDataSetChanged, so this handler does not itself redraw the grid.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 删除对应的文件
                    if (dataSource.size() == 0) {
                        return;
                    }
                    dataSource.get(position).getGid();
                    String path = dataSource.get(position).getPath();
                    boolean seletePhotos = dataSource.get(position).isSeletePhoto();
                    // An http URL also becomes a File here. It does not exist on disk, so it falls
                    // to the http branch, and getName still yields its last path segment for the
                    // events.
                    File file = new File(path);
                    String mFileName = file.getName();
                    if (file.exists()) {
                        // A file flagged isSeletePhoto is only dropped from the list and stays on
                        // disk; other existing files are deleted first.
                        if (!seletePhotos) {
                            file.delete();
                        }

                        dataSource.remove(position);
                    } else if (path.startsWith("http")) {
                        dataSource.remove(position);
                        // The listener is optional and hears only about removed http paths that
                        // are not local files.
                        if (removeHttpPhotoListener != null) {
                            removeHttpPhotoListener.onRemoveHttpPhoto(path);
                        }
                    } else {
                        dataSource.remove(position);
                    }

                    // 通知数据更新
                    List<SpotFile> modifiedFiles = new ArrayList<SpotFile>();
                    modifiedFiles.addAll(dataSource);
                    // Three events go out in this order. RESULT_EDIT_PHOTO carries the remaining
                    // files and the file name. RESULT_DELETE_PHOTO carries the file name as data
                    // and the full path as data2. REQUEST_GONGXU_DELETE_PHOTO carries the same
                    // pair plus tag and the removed position.
                    UIEvent event = new UIEvent(UIEventStatus.RESULT_EDIT_PHOTO, fragmentTag);
                    event.setData2(mFileName);
                    event.setData(modifiedFiles);
                    EventBusUtil.post(event);
                    UIEvent event1 = new UIEvent(UIEventStatus.RESULT_DELETE_PHOTO, fragmentTag);
                    event1.setData2(path);
                    event1.setData(mFileName);
                    EventBusUtil.post(event1);
                    UIEvent event2 = new UIEvent(UIEventStatus.REQUEST_GONGXU_DELETE_PHOTO, fragmentTag);
                    event2.setData2(path);
                    event2.setData(mFileName);
                    event2.setTag(tag);
                    event2.setPos(position);
                    EventBusUtil.post(event2);
                }
            });
        }

        return convertView;
    }

    /**
     * Deletes every existing file on disk except those marked isSeletePhoto, as the delete icon
     * does. It then empties the list and posts 10002006 with an empty list.
     */
    public void clearPhoto() {
        for (SpotFile spot : dataSource) {
            String path = spot.getPath();
            File file = new File(path);
            file.getName();
            if (file.exists() && !spot.isSeletePhoto()) {
                file.delete();
            }
        }
        // Cleared after the loop so every entry is visited. Unlike the delete icon, this posts no
        // delete events, does not call RemoveHttpPhotoListener and does not call
        // notifyDataSetChanged.
        dataSource.clear();
        // 通知数据更新
        List<SpotFile> modifiedFiles = new ArrayList<SpotFile>();
        modifiedFiles.addAll(dataSource);
        UIEvent event = new UIEvent(UIEventStatus.RESULT_EDIT_PHOTO, fragmentTag);
        event.setData(modifiedFiles);
        EventBusUtil.post(event);
    }

    public boolean isShowLockImage() {
        return showLockImage && getDataSource().size() > 0;
    }

    /**
     * This setter and setShowRenzhengBUtton redraw at once; setShowLockImage, setReadOnly and
     * setSupportPhotoDescription only take effect at the next bind.
     */
    public void setShowAddButton(boolean show) {
        this.showAdd = show;
        this.notifyDataSetChanged();
    }

    public void setShowRenzhengBUtton(boolean show) {
        this.ShowRenzheng = show;
        this.notifyDataSetChanged();
    }

    public void setShowLockImage(boolean showLockImage) {
        this.showLockImage = showLockImage;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    /**
     * Paths starting with "file:" go through BitmapUtils. Other paths go through Glide with a
     * loading placeholder, except those ending in mp4 or MP4, which get a fixed video background
     * instead of a loaded image.
     */
    private void displayImage(ImageView imgView, String path) {
        if (path.startsWith("file:")) {
            bitmapUtils.display(imgView, path);
        } else {
            if (!path.endsWith("mp4") && !path.endsWith("MP4")) {

                GlideApp.with(mContext).load(path)
                        .placeholder(R.color.picker_imageloading)
                        .into(imgView);
            } else {
                imgView.setBackgroundResource(R.drawable.vedio_96_96);
            }

        }
    }

    /**
     * Stores the caller's list itself, so deletions and clearPhoto change that list for the caller
     * too.
     */
    public void setDataSource(List<SpotFile> data) {
        dataSource = data;
        notifyDataSetChanged();
    }

    /**
     * The result is written back into the field. The delete handler and clearPhoto, which read
     * dataSource directly, therefore act on the same list that getView counted and indexed.
     */
    public List<SpotFile> getDataSource() {
        dataSource = ListUtil.getSafeList(dataSource);
        return dataSource;
    }

    public boolean isSupportPhotoDescription() {
        return supportPhotoDescription;
    }

    public void setSupportPhotoDescription(boolean isSupport) {
        this.supportPhotoDescription = isSupport;
    }

    /**
     * Looks up the cell's child views once per inflated view, so rebinding skips findViewById.
     */
    class ViewHolder {
        public ImageView image;
        public ImageView imgLock;
        public ImageView imgPlay;
        public ImageView imgDelete;
        public TextView tvDescription;
        public TextView tvDescription_bottom;
        public RelativeLayout rebig;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.image_view);
            imgLock = view.findViewById(R.id.img_lock);
            imgPlay = view.findViewById(R.id.img_play);
            imgDelete = view.findViewById(R.id.img_delete);
            tvDescription = view.findViewById(R.id.tv_description);
            tvDescription_bottom = view.findViewById(R.id.img_desc);
            rebig = view.findViewById(R.id.re_big);
        }
    }

    /**
     * Receives the path of an http photo after it has been removed from the list and before the
     * UIEvents are posted.
     */
    public interface RemoveHttpPhotoListener {
        void onRemoveHttpPhoto(String path);
    }

    private RemoveHttpPhotoListener removeHttpPhotoListener;

    public void setRemoveHttpPhotoListener(RemoveHttpPhotoListener removeHttpPhotoListener) {
        this.removeHttpPhotoListener = removeHttpPhotoListener;
    }
}
