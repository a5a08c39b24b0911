package com.cyralor.weather.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 城市列表（city/list 接口返回）
 */
public class CityList {

	private List<City> data;

	public List<City> getData() {
		return data;
	}

	public void setData(List<City> data) {
		this.data = data;
	}

	/**
	 * 一个城市（区县）；countyId 相同即为同一城市
	 */
	public static class City implements Parcelable {

		private String id;
		private String province;
		private String provinceId;
		private String city;
		private String cityId;
		private String county;
		private String countyId;
		private String updateTime;

		public City() {
		}

		protected City(Parcel in) {
			id = in.readString();
			province = in.readString();
			provinceId = in.readString();
			city = in.readString();
			cityId = in.readString();
			county = in.readString();
			countyId = in.readString();
			updateTime = in.readString();
		}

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

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof City)) {
				return false;
			}
			City other = (City) o;
			return countyId == null ? other.countyId == null : countyId.equals(other.countyId);
		}

		@Override
		public int hashCode() {
			return countyId == null ? 0 : countyId.hashCode();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(province);
			dest.writeString(provinceId);
			dest.writeString(city);
			dest.writeString(cityId);
			dest.writeString(county);
			dest.writeString(countyId);
			dest.writeString(updateTime);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<City> CREATOR = new Creator<City>() {
			@Override
			public City createFromParcel(Parcel in) {
				return new City(in);
			}

			@Override
			public City[] newArray(int size) {
				return new City[size];
			}
		};
	}
}
