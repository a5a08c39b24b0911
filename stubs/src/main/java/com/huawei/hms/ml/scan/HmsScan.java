/* Stand-in for Huawei HMS ScanKit (scanner SDK, not served): one decoded barcode. */
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码结果：码制和原始内容（originalValue）。可放进 Intent 传递。
 */
public class HmsScan implements Parcelable {

	/** 二维码。 */
	public static final int QRCODE_SCAN_TYPE = 1;

	public int scanType;
	public String originalValue;

	public HmsScan(int scanType, String originalValue) {
		this.scanType = scanType;
		this.originalValue = originalValue;
	}

	protected HmsScan(Parcel in) {
		scanType = in.readInt();
		originalValue = in.readString();
	}

	public int getScanType() {
		return scanType;
	}

	public String getOriginalValue() {
		return originalValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(scanType);
		dest.writeString(originalValue);
	}

	public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
		@Override
		public HmsScan createFromParcel(Parcel in) {
			return new HmsScan(in);
		}

		@Override
		public HmsScan[] newArray(int size) {
			return new HmsScan[size];
		}
	};
}
