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

	public static class DataBean {
		private String id;
		private String province;
		private String provinceId;
		private String city;
		private String cityId;
		private String county;
		private String countyId;
		private String updateTime;
		/** 逐日天气，第 0 个为当天 */
		private List<WeaDetail.DataBean.WeatherBean> weather;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getCounty() {
			return county;
		}

		public void setCounty(String county) {
			this.county = county;
		}

		public String getCountyId() {
			return countyId;
		}

		public void setCountyId(String countyId) {
			this.countyId = countyId;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public List<WeaDetail.DataBean.WeatherBean> getWeather() {
			return weather;
		}

		public void setWeather(List<WeaDetail.DataBean.WeatherBean> weather) {
			this.weather = weather;
		}
	}
}
