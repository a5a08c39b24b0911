/*
 * Holds an image URL and the on-screen rectangle of the view showing it, as the preview library's
 * IThumbViewInfo, and carries both through a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, url then bounds.
 */
package com.zenbetia.xinao.baojianhegui.data;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class BJHGImageInfo implements IThumbViewInfo{

    private String url;
    private Rect bounds; // 这是界面 imageview在屏幕中的位置信息

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getVideoUrl() {
        // No video source is kept, so every instance reports null here.
        return null;
    }


    public BJHGImageInfo(String url, Rect bounds) {
        this.url = url;
        this.bounds = bounds;
    }

    /**
     * Reads in the exact order writeToParcel writes; reordering either side would misassign the
     * fields.
     */
    protected BJHGImageInfo(Parcel in) {
        this.url = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<BJHGImageInfo> CREATOR = new Parcelable.Creator<BJHGImageInfo>() {
        @Override
        public BJHGImageInfo createFromParcel(Parcel in) {
            return new BJHGImageInfo(in);
        }

        @Override
        public BJHGImageInfo[] newArray(int size) {
            return new BJHGImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeParcelable(this.bounds, flags);
    }
}
