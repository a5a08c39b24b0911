package com.ralrovel.sop.position.service;

import android.content.Context;
import android.location.Location;

import com.zenbetia.android.log.LogUtil;
import com.ralrovel.sop.database.classdao.GPSPositionBeanDao;
import com.ralrovel.sop.database.initdb.InitGPSPositionDB;
import com.ralrovel.sop.database.model.GPSPositionData;
import com.ralrovel.sop.position.model.AbstractReportPositionDataBuilder;
import com.ralrovel.sop.position.model.PositionConfig;

/**
 * 过滤定位结果并存入待上报的定位记录表（status 为 0）
 */
public class PositionReportTask {

	/** 与上一条记录相距不足此距离（米）且间隔不足上报间隔时不记录 */
	public static final float MIN_DISTANCE = 5f;

	private static PositionReportTask instance;

	private final Context context;

	private AbstractReportPositionDataBuilder builder;

	private PositionReportTask(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PositionReportTask getInstance(Context context) {
		if (instance == null) {
			instance = new PositionReportTask(context);
		}
		return instance;
	}

	/**
	 * 按类名创建上报数据构造器（需有公开的无参构造方法）
	 */
	public void initReportPositionBeanBuilder(String className) {
		try {
			builder = (AbstractReportPositionDataBuilder) Class.forName(className).newInstance();
		} catch (Exception e) {
			builder = null;
			LogUtil.e(this, e);
		}
	}

	/**
	 * 过滤后记录一个定位结果
	 */
	public synchronized void addFilterLocation(Location location) {
		if (location == null || builder == null) {
			return;
		}
		Location last = PositionService.getLastFilterLocation();
		if (last != null) {
			long seconds = Math.abs(location.getTime() - last.getTime()) / 1000;
			if (seconds < PositionConfig.REPORT_LONG_INTERVAL && location.distanceTo(last) < MIN_DISTANCE) {
				return;
			}
		}
		GPSPositionData data = builder.buildGPSPositionData(location);
		if (data == null) {
			return;
		}
		try {
			GPSPositionBeanDao dao = InitGPSPositionDB.getInstance(context).getDaoSession().getGPSPositionBeanDao();
			dao.insert(data);
			PositionService.setLastFilterLocation(location);
		} catch (Exception e) {
			LogUtil.e(this, e);
		}
	}
}
