package com.melvelin.ecity.android.applibrary.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvelin.ecity.android.applibrary.model.ImageBucket;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：从媒体库读出图片并按相册分组显示，点击相册进入 ImageGridActivity（extra "imagelist"）
 */
public class AlbumSelectActivity extends BaseActivity {

	protected GridView gridView;
	protected List<ImageBucket> dataList = new ArrayList<ImageBucket>();
	protected BucketAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildContent());
		dataList.clear();
		dataList.addAll(loadBuckets());
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AlbumSelectActivity.this, ImageGridActivity.class);
				intent.putExtra("imagelist", (Serializable) new ArrayList<String>(dataList.get(position).imageList));
				startActivity(intent);
			}
		});
	}

	private View buildContent() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back);
		TextView title = new TextView(this);
		title.setText("相册");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);

		gridView = new GridView(this);
		gridView.setNumColumns(2);
		adapter = new BucketAdapter();
		gridView.setAdapter(adapter);
		root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	/**
	 * 从媒体库读取所有图片，按所在相册分组
	 */
	protected List<ImageBucket> loadBuckets() {
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					String name = cursor.getString(1);
					if (path == null || !new File(path).exists()) {
						continue;
					}
					if (name == null) {
						name = "";
					}
					ImageBucket bucket = buckets.get(name);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = name;
						buckets.put(name, bucket);
					}
					bucket.imageList.add(path);
					bucket.count++;
				}
			}
		} catch (Exception e) {
			// 无读取权限或媒体库不可用时显示空列表
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	/**
	 * 相册列表适配器：封面与“相册名(数量)”
	 */
	protected class BucketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout cell;
			ImageView cover;
			TextView name;
			if (convertView == null) {
				cell = new LinearLayout(AlbumSelectActivity.this);
				cell.setOrientation(LinearLayout.VERTICAL);
				cell.setPadding(8, 8, 8, 8);
				cover = new ImageView(AlbumSelectActivity.this);
				cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
				int size = getResources().getDisplayMetrics().widthPixels / 2 - 16;
				cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
				name = new TextView(AlbumSelectActivity.this);
				name.setGravity(Gravity.CENTER);
				cell.addView(name);
			} else {
				cell = (LinearLayout) convertView;
				cover = (ImageView) cell.getChildAt(0);
				name = (TextView) cell.getChildAt(1);
			}
			ImageBucket bucket = dataList.get(position);
			name.setText(bucket.bucketName + "(" + bucket.count + ")");
			if (!bucket.imageList.isEmpty()) {
				Glide.with(AlbumSelectActivity.this).load(new File(bucket.imageList.get(0))).into(cover);
			} else {
				cover.setImageDrawable(null);
			}
			return cell;
		}
	}
}
