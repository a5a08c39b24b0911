package com.zenbetia.android.log;

/**
 * 日志级别定义，数值与 android.util.Log 的优先级一致
 */
public final class Logger {

	private Logger() {
	}

	public enum LEVEL {
		VERBOSE(android.util.Log.VERBOSE),
		DEBUG(android.util.Log.DEBUG),
		INFO(android.util.Log.INFO),
		WARN(android.util.Log.WARN),
		ERROR(android.util.Log.ERROR);

		private final int level;

		LEVEL(int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}
	}
}
