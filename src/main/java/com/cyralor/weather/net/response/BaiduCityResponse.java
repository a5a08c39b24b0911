package com.cyralor.weather.net.response;

/**
 * 百度 IP 定位（location/ip）返回
 */
public class BaiduCityResponse {

	private String address;
	private int status;
	private Content content;

	public String getAddress() {
		return address;
	}

	public int getStatus() {
		return status;
	}

	public Content getContent() {
		return content;
	}

	public static class Content {
		private String address;
		private Point point;

		public String getAddress() {
			return address;
		}

		public Point getPoint() {
			return point;
		}
	}

	/**
	 * 坐标：x 经度，y 纬度
	 */
	public static class Point {
		private String x;
		private String y;

		public String getX() {
			return x;
		}

		public String getY() {
			return y;
		}
	}
}
