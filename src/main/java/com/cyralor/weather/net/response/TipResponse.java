package com.cyralor.weather.net.response;

/**
 * 天气生活提醒（weather/remin）返回
 */
public class TipResponse {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		/** 提醒文字 */
		private String reminder;

		public String getReminder() {
			return reminder;
		}
	}
}
