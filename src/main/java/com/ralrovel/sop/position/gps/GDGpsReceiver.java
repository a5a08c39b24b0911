package com.ralrovel.sop.position.gps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenbetia.android.log.LogUtil;
import com.ralrovel.sop.position.model.EPositionMessageType;
import com.ralrovel.sop.position.model.PositionConfig;

/**
 * 高德定位：按上报间隔连续定位，成功的定位结果交给 handleLocation
 */
public class GDGpsReceiver extends GpsReceiver {

	private AMapLocationClient locationClient;

	private final AMapLocationListener listener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation loc) {
			if (loc == null || loc.getErrorCode() != 0) {
				if (loc != null) {
					LogUtil.i(GDGpsReceiver.this, "定位失败 errorCode=" + loc.getErrorCode() + " " + loc.getErrorInfo());
				}
				return;
			}
			sendPositionBroadcast(EPositionMessageType.RECEIVENEWLOCATION, "");
			if (loc.getAddress() != null && loc.getAddress().length() > 0) {
				setCurrentAddress(loc.getAddress());
			}
			if (!isPauseReport()) {
				handleLocation(new Location(loc));
			}
		}
	};

	@Override
	public void start() throws Exception {
		setStop(false);
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getsContext());
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			long interval = Math.max(2, PositionConfig.REPORT_LONG_INTERVAL) * 1000L;
			option.setInterval(interval);
			option.setNeedAddress(true);
			locationClient.setLocationOption(option);
			locationClient.setLocationListener(listener);
		}
		locationClient.startLocation();
	}

	@Override
	public void stop() {
		setStop(true);
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.unRegisterLocationListener(listener);
			locationClient.onDestroy();
			locationClient = null;
		}
	}
}
