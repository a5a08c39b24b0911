package com.cyralor.weather.entity;

import java.util.List;

/**
 * 按经纬度查到的城市与天气（weather/info 接口返回）
 */
public class CityInfo {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/** 城市（字段与城市列表的一项相同）及其逐日天气 */
	public static class DataBean extends CityList.City {
		/** 逐日天气，第 0 个为当天 */
		private List<WeaDetail.DataBean.WeatherBean> weather;

		public List<WeaDetail.DataBean.WeatherBean> getWeather() {
			return weather;
		}

		public void setWeather(List<WeaDetail.DataBean.WeatherBean> weather) {
			this.weather = weather;
		}
	}
}
