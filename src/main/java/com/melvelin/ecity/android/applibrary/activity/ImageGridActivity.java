package com.melvelin.ecity.android.applibrary.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 相册内图片的网格，可多选；按“完成”把选中的图片加入 BitmapUtils 的选中列表后关闭。
 * 图片路径列表由 extra "imagelist" 传入。
 */
public class ImageGridActivity extends BaseActivity {

	protected List<String> dataList = new ArrayList<String>();
	protected GridView gridView;
	protected ImageGridAdapter adapter;
	protected Button btnDone;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object extra = getIntent().getSerializableExtra("imagelist");
		if (extra instanceof List) {
			for (Object o : (List<Object>) extra) {
				if (o != null) {
					dataList.add(o.toString());
				}
			}
		}
		setContentView(buildContent());
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addSelectedToBitmapUtils();
				finish();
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
		title.setText("选择图片");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		btnDone = new Button(this);
		btnDone.setText("完成");
		bar.addView(btnDone);
		root.addView(bar);

		gridView = new GridView(this);
		gridView.setNumColumns(3);
		adapter = new ImageGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.toggle(position);
			}
		});
		root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private void addSelectedToBitmapUtils() {
		for (String path : adapter.map.values()) {
			if (BitmapUtils.selectedPhotoPaths.contains(path)) {
				continue;
			}
			try {
				Bitmap bitmap = BitmapUtils.transImage(path);
				BitmapUtils.selectedPhotoPaths.add(path);
				BitmapUtils.selectedPhotos.add(bitmap);
			} catch (IOException e) {
				Toast.makeText(this, "图片读取失败：" + path, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 图片网格适配器；map 保存选中的图片（下标 → 路径）
	 */
	public class ImageGridAdapter extends BaseAdapter {

		public Map<Integer, String> map = new TreeMap<Integer, String>();

		void toggle(int position) {
			if (map.containsKey(position)) {
				map.remove(position);
			} else {
				map.put(position, dataList.get(position));
			}
			notifyDataSetChanged();
			btnDone.setText(map.isEmpty() ? "完成" : "完成(" + map.size() + ")");
		}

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
			FrameLayout cell;
			ImageView image;
			CheckBox check;
			if (convertView == null) {
				cell = new FrameLayout(ImageGridActivity.this);
				int size = getResources().getDisplayMetrics().widthPixels / 3;
				cell.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
				image = new ImageView(ImageGridActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				check = new CheckBox(ImageGridActivity.this);
				check.setClickable(false);
				check.setFocusable(false);
				cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
			} else {
				cell = (FrameLayout) convertView;
				image = (ImageView) cell.getChildAt(0);
				check = (CheckBox) cell.getChildAt(1);
			}
			Glide.with(ImageGridActivity.this).load(new File(dataList.get(position))).into(image);
			check.setChecked(map.containsKey(position));
			return cell;
		}
	}
}
