package com.ralrovel.sop.database.model;

import java.io.Serializable;

/**
 * 一条定位记录（GPSPosition 表的一行）
 */
public class GPSPositionData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 行 id（表的 _rid 列），未入库时为 null */
	private Long id;
	/** 用户 id */
	private int userid;
	/** 本地（墨卡托）坐标 x */
	private double x;
	/** 本地（墨卡托）坐标 y */
	private double y;
	/** 纬度 */
	private double lat;
	/** 经度 */
	private double lon;
	/** 精度（米） */
	private float accuracy;
	/** 电量百分比 */
	private int battery;
	/** 速度（km/h） */
	private double speed;
	/** 定位时间 yyyy-MM-dd HH:mm:ss */
	private String time;
	/** 定位时间戳（毫秒），上报成功后改为上报时间 */
	private long uploadTime;
	/** 0：未上报；1：已上报 */
	private int status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
