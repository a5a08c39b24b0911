package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 实时天气与天气预警。
 */
public class TianqiResponse {

	private boolean success;

	private DataDTO data;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public DataDTO getData() {
		return data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	public static class DataDTO {

		private LiveDTO live;

		private List<WeatherWarningContentsDTO> weatherWarningContents;

		public LiveDTO getLive() {
			return live;
		}

		public void setLive(LiveDTO live) {
			this.live = live;
		}

		public List<WeatherWarningContentsDTO> getWeatherWarningContents() {
			return weatherWarningContents;
		}

		public void setWeatherWarningContents(List<WeatherWarningContentsDTO> weatherWarningContents) {
			this.weatherWarningContents = weatherWarningContents;
		}

		/**
		 * 实况：温度、天气、风向、风力、湿度。
		 */
		public static class LiveDTO {

			private String temperature;

			private String weather;

			private String winddirection;

			private String windpower;

			private String humidity;

			public String getTemperature() {
				return temperature;
			}

			public void setTemperature(String temperature) {
				this.temperature = temperature;
			}

			public String getWeather() {
				return weather;
			}

			public void setWeather(String weather) {
				this.weather = weather;
			}

			public String getWinddirection() {
				return winddirection;
			}

			public void setWinddirection(String winddirection) {
				this.winddirection = winddirection;
			}

			public String getWindpower() {
				return windpower;
			}

			public void setWindpower(String windpower) {
				this.windpower = windpower;
			}

			public String getHumidity() {
				return humidity;
			}

			public void setHumidity(String humidity) {
				this.humidity = humidity;
			}
		}

		/**
		 * 一条预警；type 为 1 时需要作业人员说明。
		 */
		public static class WeatherWarningContentsDTO {

			private int type;

			private String content;

			private String source;

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public String getSource() {
				return source;
			}

			public void setSource(String source) {
				this.source = source;
			}
		}
	}
}
