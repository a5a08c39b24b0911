package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbetia.xinao2.model.business.UploadPhotoBean;

import java.io.File;
import java.util.List;

/**
 * 待上传照片的宫格Adapter：每格显示照片缩略图，右上角的勾选框对应 UploadPhotoBean 的 checked。
 * 勾选框不抢焦点，点击格子本身仍交给 GridView 的 OnItemClickListener（预览）。
 */
public class UploadPhotoAdapter extends BaseAdapter {
	private Context mContext;
	private List<UploadPhotoBean> mInfos;

	public UploadPhotoAdapter(Context context) {
		this.mContext = context;
	}

	public void setDataSource(List<UploadPhotoBean> infos) {
		this.mInfos = infos;
		notifyDataSetChanged();
	}

	public List<UploadPhotoBean> getDataSource() {
		return mInfos;
	}

	@Override
	public int getCount() {
		return mInfos == null ? 0 : mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos == null ? null : mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createItemView(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UploadPhotoBean bean = mInfos.get(position);
		// 先去掉监听再设置状态，避免复用的格子把状态写回别的照片
		holder.cbCheck.setOnCheckedChangeListener(null);
		holder.cbCheck.setChecked(bean.isChecked());
		holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bean.setChecked(isChecked);
			}
		});

		String path = bean.getFilepath();
		if (path == null) {
			holder.ivPhoto.setImageDrawable(null);
		} else {
			Glide.with(mContext).load(new File(path)).centerCrop().into(holder.ivPhoto);
		}
		return convertView;
	}

	private View createItemView(ViewHolder holder) {
		int size = (int) (100 * mContext.getResources().getDisplayMetrics().density);
		FrameLayout root = new FrameLayout(mContext);
		root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));

		holder.ivPhoto = new ImageView(mContext);
		holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		root.addView(holder.ivPhoto, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		holder.cbCheck = new CheckBox(mContext);
		holder.cbCheck.setFocusable(false);
		root.addView(holder.cbCheck, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		return root;
	}

	static class ViewHolder {
		ImageView ivPhoto;
		CheckBox cbCheck;
	}
}
