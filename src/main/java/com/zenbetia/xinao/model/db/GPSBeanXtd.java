package com.zenbetia.xinao.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenbetia.android.db.model.ASQLiteBean;

/**
 * GPS 表的一条记录：唯一名、经纬度和定位时间。
 */
public class GPSBeanXtd extends ABaseBeanXtd {

	private static final long serialVersionUID = 1L;

	private String uniqueName;
	private double lon;
	private double lat;
	private String time;

	@Override
	public ASQLiteBean createInstance() {
		return new GPSBeanXtd();
	}

	@Override
	public ContentValues generateContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("uniqueName", uniqueName);
		cv.put("lon", lon);
		cv.put("lat", lat);
		cv.put("time", time);
		return cv;
	}

	/** 只读游标里有的列，列名不分大小写 */
	@Override
	public void buildFromCursor(Cursor cur) {
		for (String colName : cur.getColumnNames()) {
			int colIndex = cur.getColumnIndex(colName);
			if (colName.equalsIgnoreCase("_rid")) {
				uniqueId = cur.getInt(colIndex);
			} else if (colName.equalsIgnoreCase("uniqueName")) {
				uniqueName = cur.getString(colIndex);
			} else if (colName.equalsIgnoreCase("lon")) {
				lon = cur.getDouble(colIndex);
			} else if (colName.equalsIgnoreCase("lat")) {
				lat = cur.getDouble(colIndex);
			} else if (colName.equalsIgnoreCase("time")) {
				time = cur.getString(colIndex);
			}
		}
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
