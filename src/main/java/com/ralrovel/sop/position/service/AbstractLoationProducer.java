package com.ralrovel.sop.position.service;

import android.location.Location;

/**
 * 模拟位置生成器：按序号生成一串位置，供 Z3GpsReceiver 在模拟定位时按间隔逐个发出
 */
public abstract class AbstractLoationProducer {

	/**
	 * 位置个数
	 */
	public abstract int getNum();

	/**
	 * 第 index 个位置；返回 null 时跳过
	 */
	public abstract Location generate(int index);

	/**
	 * 两个位置之间的间隔（秒）
	 */
	public abstract int getInterval();
}
