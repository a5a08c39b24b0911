package cn.enn.emp.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.enn.emp.mediapicker.MediaItem;
import cn.enn.emp.mediapicker.MediaOptions;

/**
 * 从媒体库选择照片/视频（界面用代码构建）。按“完成”以 RESULT_OK 返回，结果用 getMediaItemSelected 取出。
 */
public class MediaPickerActivity extends FragmentActivity {

	private static final String EXTRA_OPTIONS = "extra_media_options";
	private static final String EXTRA_SELECTED = "extra_media_selected";

	private MediaOptions options;
	private final List<Entry> entries = new ArrayList<Entry>();
	private final List<Entry> selected = new ArrayList<Entry>();
	private Button btnDone;
	private GridAdapter adapter;

	/**
	 * 打开选择页
	 */
	public static void open(Activity activity, int requestCode, MediaOptions options) {
		Intent intent = new Intent(activity, MediaPickerActivity.class);
		intent.putExtra(EXTRA_OPTIONS, options);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 取出选择结果；没有时返回空列表
	 */
	public static List<MediaItem> getMediaItemSelected(Intent data) {
		if (data == null) {
			return new ArrayList<MediaItem>();
		}
		ArrayList<MediaItem> list = data.getParcelableArrayListExtra(EXTRA_SELECTED);
		return list == null ? new ArrayList<MediaItem>() : list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = getIntent().getParcelableExtra(EXTRA_OPTIONS);
		if (options == null) {
			options = new MediaOptions.Builder().build();
		}
		loadMedia();
		setContentView(buildContent());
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
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		bar.addView(back);
		TextView title = new TextView(this);
		title.setText(options.canSelectVideo() ? "选择照片或视频" : "选择照片");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		btnDone = new Button(this);
		btnDone.setText("完成");
		btnDone.setEnabled(false);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		bar.addView(btnDone);
		root.addView(bar);

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new GridAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(entries.get(position));
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		if (entries.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText("没有可选择的文件");
			empty.setGravity(Gravity.CENTER);
			root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return root;
	}

	private void toggle(Entry entry) {
		if (selected.contains(entry)) {
			selected.remove(entry);
		} else {
			boolean multi = entry.type == MediaItem.PHOTO ? options.canSelectMultiPhoto() : options.canSelectMultiVideo();
			if (!multi) {
				// 该类型只能选一个：替换之前选中的同类文件
				for (int i = selected.size() - 1; i >= 0; i--) {
					if (selected.get(i).type == entry.type) {
						selected.remove(i);
					}
				}
			}
			selected.add(entry);
		}
		btnDone.setEnabled(!selected.isEmpty());
		btnDone.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + ")");
		adapter.notifyDataSetChanged();
	}

	private void done() {
		ArrayList<MediaItem> result = new ArrayList<MediaItem>();
		for (Entry e : selected) {
			result.add(new MediaItem(e.type, e.uri, e.path));
		}
		Intent data = new Intent();
		data.putParcelableArrayListExtra(EXTRA_SELECTED, result);
		setResult(RESULT_OK, data);
		finish();
	}

	private void loadMedia() {
		if (options.canSelectPhoto()) {
			query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaItem.PHOTO);
		}
		if (options.canSelectVideo()) {
			query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaItem.VIDEO);
		}
		Collections.sort(entries, new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				return Long.compare(b.dateAdded, a.dateAdded);
			}
		});
	}

	private void query(Uri base, int type) {
		String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(base, projection, null, null, null);
			if (cursor == null) {
				return;
			}
			while (cursor.moveToNext()) {
				Entry e = new Entry();
				e.type = type;
				e.uri = ContentUris.withAppendedId(base, cursor.getLong(0));
				e.path = cursor.getString(1);
				e.dateAdded = cursor.getLong(2);
				entries.add(e);
			}
		} catch (Exception e) {
			// 没有读取权限或媒体库不可用
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static class Entry {
		int type;
		Uri uri;
		String path;
		long dateAdded;
	}

	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout cell;
			ImageView image;
			TextView tag;
			CheckBox check;
			if (convertView == null) {
				cell = new FrameLayout(MediaPickerActivity.this);
				int size = getResources().getDisplayMetrics().widthPixels / 3;
				cell.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
				image = new ImageView(MediaPickerActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				tag = new TextView(MediaPickerActivity.this);
				tag.setText("视频");
				tag.setTextColor(Color.WHITE);
				tag.setBackgroundColor(0x88000000);
				cell.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
				check = new CheckBox(MediaPickerActivity.this);
				check.setClickable(false);
				check.setFocusable(false);
				cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
			} else {
				cell = (FrameLayout) convertView;
				image = (ImageView) cell.getChildAt(0);
				tag = (TextView) cell.getChildAt(1);
				check = (CheckBox) cell.getChildAt(2);
			}
			Entry e = entries.get(position);
			Glide.with(MediaPickerActivity.this).load(e.uri).into(image);
			tag.setVisibility(e.type == MediaItem.VIDEO ? View.VISIBLE : View.GONE);
			check.setChecked(selected.contains(e));
			return cell;
		}
	}
}
