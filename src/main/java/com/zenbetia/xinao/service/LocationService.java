package com.zenbetia.xinao.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ralrovel.sop.position.service.PositionService;
import com.zenbetia.xinao.HostApplication;

/**
 * 定位服务入口：登录后由主界面启动，负责拉起轨迹定位与上报服务 PositionService
 * （退出登录时主界面直接停止 PositionService）。只在有登录用户时启动，启动后自行结束。
 */
public class LocationService extends Service {

	public static void startInstance(Context context) {
		context.startService(new Intent(context, LocationService.class));
	}

	public static void stopInstance(Context context) {
		PositionService.stopInstance(context);
		context.stopService(new Intent(context, LocationService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (HostApplication.getApplication() != null && HostApplication.getApplication().getCurrentUser() != null) {
			PositionService.startInstance(this);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
