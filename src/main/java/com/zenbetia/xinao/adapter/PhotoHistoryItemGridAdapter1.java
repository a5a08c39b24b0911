/*
 * Shows a grid of thumbnails for one SingleSpotInfo. Paths ending in ".mp4" get a fixed video
 * icon, and every other path goes to the image loader together with a progress bar. Each cell has
 * a delete icon. Clicking it sends deleteProcess for the SpotFile at the same index, and on a
 * "00000" reply it passes that index to the registered onProjectItemClick listener and then
 * refreshes. The path array and the file list are both taken once at construction and are read by
 * the same position, so they must stay index-aligned. The adapter never changes either of them
 * itself.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao.util.UniversalImageLoaderUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.List;

import rx.Observable;

public class PhotoHistoryItemGridAdapter1 extends BaseAdapter {
    private Activity context;
     private List<SpotFile> files;
    private LayoutInflater inflater;
    /**
     * Snapshot of the spot's file paths, copied into an array at construction; getCount and
     * getView read only this array, so later changes to the spot's path list are not seen.
     */
    private String[] imageUrls;
    private boolean isVis=false;
    /**
     * Both spotInfo and its path list are dereferenced here, so neither may be null.
     */
    public PhotoHistoryItemGridAdapter1(Activity context, SingleSpotInfo spotInfo) {
        this.context = context;
        imageUrls = spotInfo.getFilePaths().toArray(new String[0]);
        files=spotInfo.getFiles();
        inflater = LayoutInflater.from(context);
    }
    /**
     * Same as the other constructor, but it also records isVis.
     */
    public PhotoHistoryItemGridAdapter1(Activity context, SingleSpotInfo spotInfo,boolean isVis) {
        this.context = context;
        imageUrls = spotInfo.getFilePaths().toArray(new String[0]);
        inflater = LayoutInflater.from(context);
        files=spotInfo.getFiles();
       this.isVis=isVis;
    }
    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // There are no item objects, so callers must work from the position, as the delete click
        // does through the view tag.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across deletions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            holder.imageDelete = convertView.findViewById(R.id.img_delete);
            holder.progressBar = convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
            // The listener is attached once per newly inflated cell and stays with the cell as it
            // is recycled. That is why it reads the position from the view tag at click time
            // rather than capturing the getView position.
            holder.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null or empty file list the click does nothing, not even the loading
                    // dialog.
                    if(!ListUtil.isEmpty(files)){
                        final int pos = (Integer) v.getTag();
                       // The loading dialog shown here is dismissed in both the error and the next
                       // callback.
                       LoadingDialogUtil.show(context,"正在加载");
                        String gid=files.get(pos).getGid();
                        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).deleteProcess(gid);
                        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
                            @Override
                            public void onHandleError(String errorInfo) {
                                LoadingDialogUtil.dismiss();
                                ToastUtil.showLong(context,"删除失败"+errorInfo);

                            }

                            @Override
                            public void onNext(BaseSwaggerResponse loginResp) {
                                LoadingDialogUtil.dismiss();
                                // Only the code "00000" counts as success; any other code shows
                                // the server's hint message after the failure text.
                                if("00000".equals(loginResp.getCode())){
                                    ToastUtil.showLong(context,"删除成功");
                                    // The index goes to the listener. notifyDataSetChanged then
                                    // redraws from the same imageUrls array, because the adapter
                                    // removes nothing itself.
                                    if(onProjectItemClick!=null){
                                        onProjectItemClick.onItemClick(pos);
                                    }
                                    notifyDataSetChanged();
                                }else {
                                    ToastUtil.showLong(context,"删除失败"+loginResp.getHintMessage());

                                }



                            }
                        });




                    }
                }
            });

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Re-tagged on every bind so that a recycled cell deletes the file at its current
        // position, not the one it was first built for.
        holder.imageDelete.setTag(position);

        // A case-sensitive suffix test, so for example "clip.MP4" goes to the image loader
        // instead.
        if(imageUrls[position].endsWith(".mp4")){
            // Clears any bitmap left from a recycled cell before the video icon is set as the
            // background.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.drawable.vedio_96_96);
            holder.progressBar.setVisibility(View.GONE);
        }else{
            UniversalImageLoaderUtil.loadImage(context, imageUrls[position], holder.imageView, holder.progressBar,3);
        }

        return convertView;
    }

    /**
     * Callback told the index of a file deleted on the server.
     */
    public interface onProjectItemClick{
        void onItemClick(int position);
    }
    public onProjectItemClick onProjectItemClick;

    public void setOnProjectItemClick(onProjectItemClick onProjectItemClick) {
        this.onProjectItemClick = onProjectItemClick;
    }

    /**
     * Caches the cell's views so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView imageView;
        ImageView imageDelete;
        ProgressBar progressBar;
    }
}
