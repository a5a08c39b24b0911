package com.ralrovel.sop.database.classdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrovel.sop.database.model.GPSPositionData;
import com.ralrovel.sop.database.util.Property;
import com.ralrovel.sop.database.util.QueryBuilder;

/**
 * GPSPosition 表的读写。表结构与 res/xml/applibrary_tables.xml 中的 GPSPosition 表一致，
 * 行 id 为 _rid 列。
 */
public class GPSPositionBeanDao {

	public static final String TABLENAME = "GPSPosition";

	/**
	 * 查询条件使用的列
	 */
	public static class Properties {
		public static final Property Userid = new Property("userid");
		public static final Property Time = new Property("time");
		public static final Property Status = new Property("status");
	}

	private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLENAME
			+ "(_rid INTEGER PRIMARY KEY AUTOINCREMENT,userid INTEGER,x DOUBLE,y DOUBLE,lat DOUBLE,lon DOUBLE,"
			+ "accuracy FLOAT,battery INTEGER,speed DOUBLE,time NVARCHAR(32),uploadTime LONG,status INTEGER)";

	private final SQLiteDatabase db;

	private final QueryBuilder.RowReader<GPSPositionData> reader = new QueryBuilder.RowReader<GPSPositionData>() {
		@Override
		public GPSPositionData read(Cursor c) {
			GPSPositionData d = new GPSPositionData();
			d.setId(c.getLong(c.getColumnIndexOrThrow("_rid")));
			d.setUserid(c.getInt(c.getColumnIndexOrThrow("userid")));
			d.setX(c.getDouble(c.getColumnIndexOrThrow("x")));
			d.setY(c.getDouble(c.getColumnIndexOrThrow("y")));
			d.setLat(c.getDouble(c.getColumnIndexOrThrow("lat")));
			d.setLon(c.getDouble(c.getColumnIndexOrThrow("lon")));
			d.setAccuracy(c.getFloat(c.getColumnIndexOrThrow("accuracy")));
			d.setBattery(c.getInt(c.getColumnIndexOrThrow("battery")));
			d.setSpeed(c.getDouble(c.getColumnIndexOrThrow("speed")));
			d.setTime(c.getString(c.getColumnIndexOrThrow("time")));
			d.setUploadTime(c.getLong(c.getColumnIndexOrThrow("uploadTime")));
			d.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
			return d;
		}
	};

	public GPSPositionBeanDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 建表（表已存在时不做任何事）
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(CREATE_SQL);
	}

	public QueryBuilder<GPSPositionData> queryBuilder() {
		return new QueryBuilder<GPSPositionData>(db, TABLENAME, reader);
	}

	private ContentValues toValues(GPSPositionData d) {
		ContentValues v = new ContentValues();
		v.put("userid", d.getUserid());
		v.put("x", d.getX());
		v.put("y", d.getY());
		v.put("lat", d.getLat());
		v.put("lon", d.getLon());
		v.put("accuracy", d.getAccuracy());
		v.put("battery", d.getBattery());
		v.put("speed", d.getSpeed());
		v.put("time", d.getTime());
		v.put("uploadTime", d.getUploadTime());
		v.put("status", d.getStatus());
		return v;
	}

	/**
	 * 插入一条记录，返回并设置其行 id；失败时返回 -1
	 */
	public long insert(GPSPositionData data) {
		long id = db.insert(TABLENAME, null, toValues(data));
		if (id != -1) {
			data.setId(id);
		}
		return id;
	}

	/**
	 * 按行 id 更新
	 */
	public void update(GPSPositionData data) {
		if (data.getId() == null) {
			return;
		}
		db.update(TABLENAME, toValues(data), "_rid = ?", new String[]{String.valueOf(data.getId())});
	}

	/**
	 * 按行 id 删除
	 */
	public void delete(GPSPositionData data) {
		if (data.getId() == null) {
			return;
		}
		db.delete(TABLENAME, "_rid = ?", new String[]{String.valueOf(data.getId())});
	}
}
