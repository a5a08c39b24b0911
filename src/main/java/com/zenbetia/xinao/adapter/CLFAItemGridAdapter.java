/*
 * Shows a grid of SpotFile thumbnails. It keeps an array of paths for display and the original
 * file list for each file's delete flag and gid. Paths ending in ".mp4" get a fixed video icon,
 * and other paths go to UniversalImageLoaderUtil with the row's progress bar. Files flagged
 * deletable show a delete icon; tapping it sends a delete request by gid. When the response code
 * is "00000", the adapter calls the registered onProjectItemClick with that position and
 * refreshes. A delete does not change the adapter's own lists; new contents arrive only through
 * setList.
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

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CLFAItemGridAdapter extends BaseAdapter {
	private boolean isVis = false;
	/**
	 * Kept parallel to files, so imageUrls[i] is the path of files.get(i).
	 */
	private String[] imageUrls;
	private LayoutInflater inflater;
	private Activity context;
	private List<SpotFile> files;
	public onProjectItemClick onProjectItemClick;

	public CLFAItemGridAdapter(Activity context, List<SpotFile> spotInfolist) {
		this.context=context;
		// spotInfolist must not be null, because getFilePaths iterates over it.
		imageUrls = getFilePaths(spotInfolist).toArray(new String[]{});
		files = spotInfolist;
		inflater = LayoutInflater.from(context);
	}
	public List<String> getFilePaths(List<SpotFile> spotInfolist){
		List<String> filePaths = new ArrayList<>();
		for (SpotFile spotFile:spotInfolist){
			filePaths.add(spotFile.getPath());
		}
		return filePaths;
	}
	/**
	 * Replaces the paths and the files together so the two stay parallel, then redraws the grid.
	 */
	public void setList(List<SpotFile> spotInfolist){
		imageUrls = getFilePaths(spotInfolist).toArray(new String[]{});
		files = spotInfolist;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The row count comes from the path array, not from files.
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
			holder = new ViewHolder();
			holder.imageView = convertView.findViewById(R.id.image);
			holder.imageDelete = convertView.findViewById(R.id.img_delete);
			holder.progressBar = convertView.findViewById(R.id.progress);
			convertView.setTag(holder);
			// The listener is attached only once, when the view is inflated. It reads the position
			// from the button's tag at click time, because a recycled view is later bound to other
			// positions.
			holder.imageDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!ListUtil.isEmpty(files)){
						final int pos = (Integer) view.getTag();
						// The loading dialog opened here is dismissed in both the error and the
						// response callbacks.
						LoadingDialogUtil.show(context, "正在加载");
						String gid = files.get(pos).getGid();
						Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class,
								Constants.BASEURL_NEW).deleteProcess(gid);
						ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>(){
							@Override
							public void onHandleError(String errorInfo) {
								LoadingDialogUtil.dismiss();
								ToastUtil.showLong(context,"删除失败"+errorInfo);
							}

							@Override
							public void onNext(BaseSwaggerResponse baseSwaggerResponse) {
								LoadingDialogUtil.dismiss();
								// Only code "00000" counts as success; any other code shows the
								// response's hint message in the failure toast.
								if ("00000".equals(baseSwaggerResponse.getCode())){
									ToastUtil.showLong(context,"删除成功");
									if (onProjectItemClick != null){
										// pos is the position read when the button was tapped, not
										// when the response arrived.
										onProjectItemClick.onItemClick(pos);
									}
									notifyDataSetChanged();
								}else {
									ToastUtil.showLong(context,"删除失败"+baseSwaggerResponse.getHintMessage());
								}
							}
						});
					}

				}
			});
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete icon is shown only for files whose canDel is "0". Its visibility and the
		// position read by the click listener are set on every bind.
		if (!ListUtil.isEmpty(files) && !TextUtils.isEmpty(files.get(position).getCanDel()) && files.get(position).getCanDel().equals("0")){
			holder.imageDelete.setVisibility(View.VISIBLE);
		} else {
			holder.imageDelete.setVisibility(View.GONE);
		}
		// The tag is refreshed on every bind so a recycled delete button reports its current
		// position.
		holder.imageDelete.setTag(position);
		// The suffix test is case-sensitive: "clip.MP4" is passed to the image loader instead of
		// getting the video icon.
		if (imageUrls[position].endsWith(".mp4")){
			holder.imageView.setBackgroundResource(R.drawable.vedio_96_96);
			holder.progressBar.setVisibility(View.GONE);
		}else {
			UniversalImageLoaderUtil.loadImage(context, imageUrls[position], holder.imageView, holder.progressBar, 3);
		}


		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		ImageView imageDelete;
		ProgressBar progressBar;
	}

	/**
	 * Called after the server confirms a delete, with the grid position of the deleted file.
	 */
	public interface onProjectItemClick{
		void onItemClick(int position);
	}
	public void setOnProjectItemClick(onProjectItemClick onProjectItemClick) {
		this.onProjectItemClick = onProjectItemClick;
	}
}
