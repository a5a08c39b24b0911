/*
 * Lazily creates one process-wide location receiver, choosing the concrete subclass from the
 * configured GPS name, and gives subclasses shared handling for fixes. Subclasses pass each fix to
 * handleLocation, which drops fixes whose accuracy value is above 200. It stores the rest as the
 * latest location in PositionService and, when a user is signed in, hands them to
 * PositionReportTask on a new thread. The stop and pause flags live in PositionService, so every
 * receiver shares them.
 */
package com.ralrovel.sop.position.gps;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.ralrovel.sop.global.GlobalFunctionInfo;
import com.ralrovel.sop.position.model.EPositionMessageType;
import com.ralrovel.sop.position.model.PositionConfig;
import com.ralrovel.sop.position.service.PositionReportTask;
import com.ralrovel.sop.position.service.PositionService;
import com.melvelin.ecity.android.applibrary.MyApplication;

public abstract class GpsReceiver {

	private static GpsReceiver instance = null;

	private static final Object syncRoot = new Object();

	private static Context sContext;

	public static GpsReceiver getInstance(Context context) {
		if (instance == null) {
			synchronized (syncRoot) {
				if (instance == null) {
					// A null name or "GD" selects GDGpsReceiver, and "Z3Gps" or any other name
					// selects Z3GpsReceiver; the choice is fixed after the first successful
					// creation.
					String gpsName = PositionConfig.getGpsConfigName();
					if(gpsName == null)
                    {
                        instance = new GDGpsReceiver();
                    }else{
                        switch (gpsName)
                        {
                            case "GD":
                                instance = new GDGpsReceiver();
                                break;
                            case "Z3Gps":
                            default:
                                instance = new Z3GpsReceiver();
                                break;
                        }
                    }
				}
			}
		}
		// Refreshed on every call, even when the instance already exists, so the static context
		// follows the most recent caller's application context.
		sContext = context.getApplicationContext();
		return instance;
	}

	public abstract void start() throws Exception;

	public abstract void stop();

	public void handleLocation(Location location) {

		if (location.getAccuracy() > 200) {

			return;
		}

		PositionService.setLatestLocation(location);

		final Location data = location;

		// Each accepted fix starts its own thread, so Java does not guarantee that fixes reach the
		// report task in arrival order.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (GlobalFunctionInfo.getCurrentUser() != null) {
					PositionReportTask.getInstance(sContext).addFilterLocation(
							data);
				}
			}
		};
		Thread t = new Thread(run);
		t.start();

	}

	public void sendPositionBroadcast(EPositionMessageType msgType,
			String content) {

		Intent gpsIntent = new Intent(
				"com.melvelin.ecity.android.applibrary.service.GPSPositionBroadcastReceiver");
		gpsIntent.putExtra("msg", msgType.getValue());
		gpsIntent.putExtra("content", content);
		MyApplication.getApplication().sendBroadcast(gpsIntent);
	}

	public boolean isStop() {

		return PositionService.isStop;
	}
	
	public boolean isPauseReport() {
		
		return PositionService.isPauseReport();
	}

	public void setStop(boolean stop) {
		PositionService.isStop = stop;
	}

	public static Context getsContext() {
		return sContext;
	}

	public static void setsContext(Context sContext) {
		GpsReceiver.sContext = sContext;
	}

	public void setCurrentAddress(String address) {

		PositionService.setCurrentAddress(address);
	}
}
