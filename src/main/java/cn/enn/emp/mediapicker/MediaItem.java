package cn.enn.emp.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * 选中的一个媒体文件
 */
public class MediaItem implements Parcelable {

	/** 照片 */
	public static final int PHOTO = 1;
	/** 视频 */
	public static final int VIDEO = 2;

	private final int type;
	private final Uri uriOrigin;
	private final String path;

	public MediaItem(int type, Uri uriOrigin, String path) {
		this.type = type;
		this.uriOrigin = uriOrigin;
		this.path = path;
	}

	protected MediaItem(Parcel in) {
		type = in.readInt();
		uriOrigin = in.readParcelable(Uri.class.getClassLoader());
		path = in.readString();
	}

	/**
	 * 类型：1 照片，2 视频
	 */
	public int getType() {
		return type;
	}

	/**
	 * 媒体文件的 Uri
	 */
	public Uri getUriOrigin() {
		return uriOrigin;
	}

	/**
	 * 媒体文件的本地路径；选择时未记下路径的，从媒体库查询
	 */
	public String getPathOrigin(Context context) {
		if (path != null) {
			return path;
		}
		if (uriOrigin == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uriOrigin.getScheme())) {
			return uriOrigin.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uriOrigin, new String[]{MediaStore.MediaColumns.DATA},
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeParcelable(uriOrigin, flags);
		dest.writeString(path);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
		@Override
		public MediaItem createFromParcel(Parcel in) {
			return new MediaItem(in);
		}

		@Override
		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};
}
