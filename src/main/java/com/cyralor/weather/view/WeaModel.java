package com.cyralor.weather.view;

import java.util.List;

/**
 * 逐日天气预报（daily.json）返回
 */
public class WeaModel {

	private List<Result> results;

	public List<Result> getResults() {
		return results;
	}

	public static class Result {
		private Location location;
		private List<Daily> daily;
		private String last_update;

		public Location getLocation() {
			return location;
		}

		public List<Daily> getDaily() {
			return daily;
		}

		public String getLast_update() {
			return last_update;
		}
	}

	public static class Location {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public static class Daily {
		private String date;
		private String text_day;
		private String text_night;
		private String high;
		private String low;
		private String wind_direction;
		private String wind_scale;

		public String getDate() {
			return date;
		}

		public String getText_day() {
			return text_day;
		}

		public String getText_night() {
			return text_night;
		}

		public String getHigh() {
			return high;
		}

		public String getLow() {
			return low;
		}

		public String getWind_direction() {
			return wind_direction;
		}

		public String getWind_scale() {
			return wind_scale;
		}
	}
}
