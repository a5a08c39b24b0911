package com.cyralor.weather.entity;

import java.util.List;

/**
 * 天气详情（weather/info、weather/city 接口返回）
 */
public class WeaDetail {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/** 逐日天气，第 0 个为当天 */
		private List<WeatherBean> weather;

		public List<WeatherBean> getWeather() {
			return weather;
		}

		public void setWeather(List<WeatherBean> weather) {
			this.weather = weather;
		}

		/**
		 * 一天的天气
		 */
		public static class WeatherBean {
			/** 日期，如 "6月1日" */
			private String reportTime;
			/** 星期 */
			private String weak;
			/** 白天天气 */
			private String dayWeather;
			/** 夜间天气 */
			private String nightWeather;
			/** 温度，如 "3～12℃" */
			private String temperature;
			/** 风向 */
			private String windDirection;
			/** 风力 */
			private String windPower;

			public String getReportTime() {
				return reportTime;
			}

			public void setReportTime(String reportTime) {
				this.reportTime = reportTime;
			}

			public String getWeak() {
				return weak;
			}

			public void setWeak(String weak) {
				this.weak = weak;
			}

			public String getDayWeather() {
				return dayWeather;
			}

			public void setDayWeather(String dayWeather) {
				this.dayWeather = dayWeather;
			}

			public String getNightWeather() {
				return nightWeather;
			}

			public void setNightWeather(String nightWeather) {
				this.nightWeather = nightWeather;
			}

			public String getTemperature() {
				return temperature;
			}

			public void setTemperature(String temperature) {
				this.temperature = temperature;
			}

			public String getWindDirection() {
				return windDirection;
			}

			public void setWindDirection(String windDirection) {
				this.windDirection = windDirection;
			}

			public String getWindPower() {
				return windPower;
			}

			public void setWindPower(String windPower) {
				this.windPower = windPower;
			}
		}
	}
}
