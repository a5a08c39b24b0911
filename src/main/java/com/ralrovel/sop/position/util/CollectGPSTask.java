/*
 * Periodic task that runs the GPS voice-tip check every ten seconds on a scheduler the caller
 * supplies, but only while the GPS check notice setting is enabled. The shared instance comes from
 * getInstance. stop marks it stopped, clears the shared reference and frees all three tip media
 * players.
 */
package com.ralrovel.sop.position.util;

import com.ralrovel.sop.global.SettingsManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CollectGPSTask implements Runnable {
	public static CollectGPSTask instance;
	private volatile boolean isStopped = false;

	private CollectGPSTask() {
	}

	public static CollectGPSTask getInstance() {
		if (instance == null) {
			instance = new CollectGPSTask();
		}
		return instance;
	}

	private boolean isStopped() {
		return isStopped;
	}

	private void setStopped(boolean isStopped) {
		this.isStopped = isStopped;
	}

	@Override
	public void run() {
		// After stop, the scheduler keeps calling this old instance, so the stopped flag makes
		// every later run return at once.
		if (isStopped() || !SettingsManager.getInstance().isGPSCheckNoticeEnabled()) {
			return;
		}

		try {
			Thread.currentThread().setName(this.toString());
			//执行检测逻辑
			GPSTipsUtil.gpsTip();
		} catch (Exception ex) {
			// Exceptions are caught here because scheduleAtFixedRate cancels all later runs once a
			// run throws.
			ex.printStackTrace();
		}
	}

	/**
	 * 启动线程
	 * scheduledExecutor启动
	 * @param scheduledExecutor
	 */
	public void start(ScheduledExecutorService scheduledExecutor) {
		//10秒钟执行一次轮询
		long delay = 10000;
		try {
			scheduledExecutor.scheduleAtFixedRate(this, delay, delay, TimeUnit.MILLISECONDS);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 关闭线程
	 */
	public void stop() {
		if (instance == null) {
			return;
		}
		if (!instance.isStopped()) {
			instance.setStopped(true);
			instance = null;

			//释放GpsSignal资源
			GPSTipsUtil.releaseGpsSignalTip();
			//释放acc
			GPSTipsUtil.releaseAccracyTip();
			//释放到达
			GPSTipsUtil.releaseArriveTip();
		}
	}
}
