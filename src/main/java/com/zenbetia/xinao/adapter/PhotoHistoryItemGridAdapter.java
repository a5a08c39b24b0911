/*
 * Shows a grid of a spot's images and videos, each cell with an optional delete icon that removes
 * the file on the server. The URLs come from the spot info's file paths and the delete data from
 * its files list, both read once in the constructor, and a cell's position indexes both. Paths
 * ending in ".mp4" get a fixed video drawable; other paths load through the image loader with a
 * progress bar. After a successful delete the adapter passes the deleted position to the
 * registered callback and refreshes, while the URL array held here stays unchanged.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.text.TextUtils;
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

/**
 * 
 * 图片预览的
 */
public class PhotoHistoryItemGridAdapter extends BaseAdapter
{

	/**
	 * Set through setHege; when true, cells inflated afterwards show the hege mark.
	 */
	private boolean hege;
	private Activity context;
	private List<SpotFile> files;

	private LayoutInflater inflater;
	private boolean isVis=false;

	/**
	 * The cell count is this array's length, and files is indexed by the same position, so the two
	 * lists must line up item for item.
	 */
	private String[] imageUrls;
	/**
	 * Receives the position of a file after the server has confirmed its deletion.
	 */
	public interface onProjectItemClick {

		public void onItemClick(int position);
	}
	public onProjectItemClick onProjectItemClick;

	public void setOnProjectItemClick(onProjectItemClick onItemClick) {
		this.onProjectItemClick = onItemClick;
	}

	public PhotoHistoryItemGridAdapter(Activity context, SingleSpotInfo singleSpotInfo)
	{
		this.context = context;
		imageUrls = singleSpotInfo.getFilePaths().toArray(new String[] {});
		files=singleSpotInfo.getFiles();
		inflater = LayoutInflater.from(context);
	}

	public PhotoHistoryItemGridAdapter(Activity context, SingleSpotInfo singleSpotInfo,boolean isVis)
	{
		this.context = context;
		imageUrls = singleSpotInfo.getFilePaths().toArray(new String[] {});
		inflater = LayoutInflater.from(context);
		files=singleSpotInfo.getFiles();
		this.isVis=isVis;
	}

	@Override
	public int getCount()
	{
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
			holder = new ViewHolder();
			holder.imageView = convertView.findViewById(R.id.image);
			holder.imageDelete=convertView.findViewById(R.id.img_delete);
			holder.progressBar = convertView.findViewById(R.id.progress);
			holder.img=convertView.findViewById(R.id.img_hege);

			// The hege mark is decided at inflation, so setHege must be called before the
			// grid builds its cells.
			if (hege)
			{
				holder.img.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
			// The listener reads the position currently bound to the delete icon's tag.
			holder.imageDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no files list there is no gid to send, so the click is ignored.
					if (ListUtil.isEmpty(files)) {
						return;
					}
					// The tag holds the position from the last bind, so a recycled cell deletes
					// the file it currently shows.
					final int pos = (Integer) v.getTag();
					LoadingDialogUtil.show(context,"正在加载");
					String gid=files.get(pos).getGid();
					Observable<BaseSwaggerResponse> ob = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).deleteProcess(gid);

					ObservableDecorator.decorate(ob).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {
						@Override
						public void onHandleError(String message) {
							LoadingDialogUtil.dismiss();
							ToastUtil.showLong(context, "删除失败" + message);
						}

						@Override
						public void onNext(BaseSwaggerResponse taskCategoryResponse) {
							LoadingDialogUtil.dismiss();
							// Only a response code equal to this literal shows the confirmation
							// toast and continues; any other code shows the failure toast with the
							// hint message and returns before the callback and refresh.
							if ("00000".equals(taskCategoryResponse.getCode())) {
								ToastUtil.showLong(context, "删除成功");
							}else {
								ToastUtil.showLong(context, "删除失败" + taskCategoryResponse.getHintMessage());
								return;
							}
							if( onProjectItemClick!=null){
								onProjectItemClick.onItemClick(pos);
							}
							notifyDataSetChanged();
						}

					});
				}
			});
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageDelete.setTag(position);
		// The delete icon appears only when the file's canDel is "0", and this is decided on
		// every bind.
		holder.imageDelete.setVisibility(View.GONE);
		if (!ListUtil.isEmpty(files)) {

			if (!TextUtils.isEmpty(files.get(position).getCanDel())
					&& files.get(position).getCanDel().equals("0")) {

				holder.imageDelete.setVisibility(View.VISIBLE);
			}
		}
		// A ".mp4" path shows the fixed video drawable instead of loading, so the progress bar is
		// hidden. Clearing the image drawable stops a picture left in a recycled cell from
		// covering that background.
		if (imageUrls[position].endsWith(".mp4")) {
			holder.imageView.setImageDrawable(null);
			holder.imageView.setBackgroundResource(R.drawable.vedio_96_96);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			UniversalImageLoaderUtil.loadImage(context, imageUrls[position], holder.imageView,holder.progressBar, 3);
		}
		return convertView;
	}

	public void setHege(boolean hege)
	{
		this.hege = hege;
	}

	/**
	 * Holds the cell's image, delete icon, progress bar and hege mark views, filled once per
	 * inflated cell.
	 */
	class ViewHolder
	{
		ImageView imageView;
		ImageView imageDelete;
		ProgressBar progressBar;
		ImageView img;
	}
}
