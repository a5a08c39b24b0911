/*
 * Plays local audio warnings for no usable GPS signal, poor accuracy and arrival. Each warning
 * lazily creates its own static MediaPlayer, does not restart it while it is still playing, and is
 * freed by its matching release method, after which the next warning builds a new player. The
 * signal and accuracy checks each keep their own timestamp and compare the elapsed whole minutes
 * against the configured tips span.
 */
package com.ralrovel.sop.position.util;

import android.location.Location;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralrovel.sop.global.GlobalFunctionInfo;
import com.ralrovel.sop.global.SettingsManager;
import com.ralrovel.sop.position.R;
import com.ralrovel.sop.position.service.PositionService;
import com.z3app.android.util.PreferencesUtil;

public class GPSTipsUtil {
	/**
	 * 上次检测提示的时间
	 */
	private static long gpsAccracyTipTick = System.currentTimeMillis();
	/**
	 * Both timestamps start at class load, so neither tip can sound until one full span has
	 * passed.
	 */
	private static long NSignalTimeTick = System.currentTimeMillis();

	private static MediaPlayer gpsSignalMediaPlayer;//gpsN信号
	private static MediaPlayer accracyTipMediaPlayer;//精度N信号
	private static MediaPlayer arrivedTipMediaPlayer;//到达提醒

	private static boolean isRun = false;

	/**
	 * 语音提示
	 */
	public static void gpsTip() {

		if (isRun) {
			return;
		}

		isRun = true;

		PositionService.getLastLocation();

		isRun = false;
	}

	/**
	 * N信号语音提示
	 * @param lastlocation
	 */
	private static void gpsSignalTip(Location lastlocation) {
		//检测间隔设定
		long curTimeTick = System.currentTimeMillis();
		long GPSTipsSpan = SettingsManager.getInstance().getGPSTipsSpan();
		long span = getTipsSpan(curTimeTick, NSignalTimeTick);
		// getTipsSpan truncates to whole minutes. With a setting of 5, an elapsed 5 min 59 s gives
		// 5 and the method returns, while 6 min gives 6 and the check goes on.
		if (span <= GPSTipsSpan) {
			return;
		}

		// The timestamp moves forward as soon as the interval passes, even if no tip ends up
		// playing.
		NSignalTimeTick = curTimeTick;

		boolean isPlayTip= false;

		//如果定位信息为null或者定位信息国内范围外则播放N提醒
		if (lastlocation == null) {
			isPlayTip= true;
		}

		// A fix outside longitude 73 to 136 and latitude 3 to 54, with the bounds themselves
		// excluded, counts as no signal, so longitude exactly 73.0 plays the tip.
		if (!isPlayTip) {
			//国内范围外播放N提醒
			if (!(lastlocation.getLongitude() > 73.000000
					&& lastlocation.getLongitude() < 136.000000
					&& lastlocation.getLatitude() > 3.000000
					&& lastlocation.getLatitude() < 54.000000)) {
				isPlayTip = true;
			}
		}

		if (!isPlayTip) {
			String provider = lastlocation.getProvider();
			// An empty provider, one containing the unknown marker, or one containing NET in any
			// letter case (such as network) also counts as no GPS signal.
			if(TextUtils.isEmpty(provider) || provider.contains("未知") || provider.toUpperCase().contains("NET")){
				isPlayTip = true;
			}
		}

		if (!isPlayTip) {
			return;
		}


		if (gpsSignalMediaPlayer == null) {
			gpsSignalMediaPlayer = MediaPlayer.create(GlobalFunctionInfo.getInstance().getApplication(), R.raw.no_gps_signal_tip);
		}

		if (gpsSignalMediaPlayer.isPlaying()) {
			return;
		}
		gpsSignalMediaPlayer.start();

	}


	/**
	 * gps精度提示,播放本地提示音
	 * @param lastlocation
	 */
	private static void gpsAccracyTip(Location lastlocation) {
		if (lastlocation == null) {
			return;
		}

		//检测间隔设定
		long curTimeTick = System.currentTimeMillis();
		long GPSTipsSpan = SettingsManager.getInstance().getGPSTipsSpan();
		long span = getTipsSpan(curTimeTick, gpsAccracyTipTick);
		if (span <= GPSTipsSpan) {
			return;
		}

		gpsAccracyTipTick = curTimeTick;

		//设定了精度要求
		float curAccuracy = lastlocation.getAccuracy();
		long gpsMaxAccuracy = PreferencesUtil.getLong(GlobalFunctionInfo.getInstance().getApplication(), "gpsMaxAccuracy", 20);

		// The stored limit defaults to 20 when it is unset, so an accuracy of 25 goes on to the
		// tip while 20 returns here.
		if (curAccuracy <= gpsMaxAccuracy) {
			return;
		}

		//基站和wifi定位不做精度提示
		String provider = lastlocation.getProvider();
		if(TextUtils.isEmpty(provider) || provider.contains("未知") || provider.toUpperCase().contains("NET")){
			return;
		}


		if (accracyTipMediaPlayer == null) {
			accracyTipMediaPlayer = MediaPlayer.create(GlobalFunctionInfo.getInstance().getApplication(), R.raw.gps_tolerance_tip);
		}

		if (accracyTipMediaPlayer.isPlaying()) {
			return;
		}

		accracyTipMediaPlayer.start();
	}

	/**
	 * 播放本地提示音
	 */
	public static void arrivedTip() {
		if (arrivedTipMediaPlayer == null) {
			arrivedTipMediaPlayer = MediaPlayer.create(GlobalFunctionInfo.getInstance().getApplication(), R.raw.arrivedtip);
		}

		if (arrivedTipMediaPlayer.isPlaying()) {
			return;
		}

		arrivedTipMediaPlayer.start();
	}

	private static long getTipsSpan(long curTimeTick, long posNoticeTick) {
		if (curTimeTick >= posNoticeTick) {
			// Integer division truncates, so 179999 ms gives 2. A current time earlier than the
			// stored tick gives 0.
			long span = (curTimeTick - posNoticeTick) / 1000 / 60;
			return span;
		} else {
			return 0;
		}
	}

	/**
	 * 释放NGPS数据
	 */
	public static void releaseGpsSignalTip() {
		if (gpsSignalMediaPlayer == null) {
			return;
		}

		// Because the field is set to null after release, the next tip creates a fresh player
		// instead of reusing the released one.
		gpsSignalMediaPlayer.stop();
		gpsSignalMediaPlayer.release();

		gpsSignalMediaPlayer = null;
	}

	/**
	 * 释放精度差提示
	 */
	public static void releaseAccracyTip() {
		if (accracyTipMediaPlayer == null) {
			return;
		}

		accracyTipMediaPlayer.stop();
		accracyTipMediaPlayer.release();

		accracyTipMediaPlayer = null;
	}

	/**
	 * 释放到达提醒
	 */
	public static void releaseArriveTip() {
		if (arrivedTipMediaPlayer == null) {
			return;
		}

		arrivedTipMediaPlayer.stop();
		arrivedTipMediaPlayer.release();

		arrivedTipMediaPlayer = null;
	}
}
