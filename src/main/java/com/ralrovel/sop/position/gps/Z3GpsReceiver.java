/*
 * Feeds locations into the shared GpsReceiver handling, either from GPSEngine or, when simulation
 * is configured, from a producer class loaded by name. Both sources end in one listener, which
 * broadcasts gps or network fixes and passes them to handleLocation unless reporting is paused.
 * start registers the listener and then starts a source; stop sets the shared stop flag, stops the
 * engine and unregisters.
 */
package com.ralrovel.sop.position.gps;

import android.location.Location;
import android.os.Bundle;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.mobile.android.library.gpsengine.GPSEngine;
import com.zenbetia.mobile.android.library.gpsengine.ILocationChangedListener;
import com.ralrovel.sop.position.model.EPositionMessageType;
import com.ralrovel.sop.position.model.PositionConfig;
import com.ralrovel.sop.position.service.AbstractLoationProducer;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Z3GpsReceiver extends GpsReceiver {

	@Override
	public void start() {
		register();
		startGPS();
	}

	@Override
	public void stop() {
		stopGPS();
		unRegister();
	}

	private void startGPS() {
		if (!PositionConfig.isSimulateLocation()) {

			GPSEngine.getInstance().startGPSEngine(
					MyApplication.getApplication(), true);
		} else {

			AbstractLoationProducer p = null;
			// If the class name is empty, cannot be loaded or is not an AbstractLoationProducer, p
			// stays null and the real engine starts instead.
			if (!StringUtil.isEmpty(PositionConfig.getLoationProducerClassName())) {

				try {
					p = (AbstractLoationProducer) Class.forName(PositionConfig.getLoationProducerClassName()).newInstance();
				} catch (Exception e) {
					p = null;
					e.printStackTrace();
				}
			}

			if (p == null) {
				GPSEngine.getInstance().startGPSEngine(
						MyApplication.getApplication(), true);
			} else {
				startSimulateLocation(p);
			}

		}

	}

	private void startSimulateLocation(final AbstractLoationProducer p) {

		Runnable run = new Runnable() {

			@Override
			public void run() {
				// Replays indices 0 to getNum()-1 and ends early once the shared stop flag is set;
				// a null fix is skipped without any wait.
				for (int i = 0; i < p.getNum(); i++) {
					if (isStop()) {

						break;
					}
					Location l = p.generate(i);
					if (l != null) {
						listener.onLocationChanged(l);

						try {
							// getInterval is treated as seconds, so an interval of 2 gives a 2000
							// ms sleep; an interrupt is only logged and the loop goes on.
							Thread.sleep(p.getInterval() * 1000);
						} catch (InterruptedException e) {
							LogUtil.e(this, e);
						}
					}
				}
			}
		};

		// A new single-thread pool is built on each call, so every simulated start runs its own
		// replay thread.
		ThreadFactory threadFactory = Executors.defaultThreadFactory();
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1,
				TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
				threadFactory);
		executor.execute(run);
	}

	private void stopGPS() {
		setStop(true);
		GPSEngine.getInstance().stopGPSLocate();
	}

	private ILocationChangedListener listener = new ILocationChangedListener() {

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {
			// Fixes from other providers are dropped; the broadcast is still sent while reporting
			// is paused.
			if (location.getProvider().equalsIgnoreCase("gps")
					|| location.getProvider().equalsIgnoreCase("network")) {

				sendPositionBroadcast(EPositionMessageType.RECEIVENEWLOCATION,
						"");
				if (!isPauseReport()) {

					handleLocation(location);
				}


			}
		}
	};

	private void register() {
		GPSEngine.getInstance().registerLocationChangedListener(listener);
	}

	private void unRegister() {
		GPSEngine.getInstance().unRegisterLocationChangedListener(listener);
	}

}
