package com.zenbetia.zzz.pipegps.bluetoothgps.provider.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次收到的卫星信息（来自 GSV/GSA 语句）
 */
public class SatelliteInfoEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 一颗卫星
	 */
	public static class Satellite implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 卫星编号 */
		public int prn;
		/** 仰角（度） */
		public int elevation;
		/** 方位角（度） */
		public int azimuth;
		/** 信噪比（dB） */
		public int snr;
		/** 是否参与定位 */
		public boolean usedInFix;
	}

	/** 可见卫星 */
	public List<Satellite> satellites = new ArrayList<Satellite>();

	/** 参与定位的卫星数 */
	public int getUsedCount() {
		int count = 0;
		for (Satellite s : satellites) {
			if (s.usedInFix) {
				count++;
			}
		}
		return count;
	}
}
