package com.zenbetia.xinao.network.response.model.GetPressureListResponse;

import java.util.List;

/**
 * 一次试压的采集明细。
 */
public class GetPressureDetailResponse {

	private boolean success;

	private List<Detail> detail;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<Detail> getDetail() {
		return detail;
	}

	public void setDetail(List<Detail> detail) {
		this.detail = detail;
	}

	public static class Detail {

		/** 采集时间 */
		private String collecttime;

		/** 温度 */
		private String temperature;

		/** 压力 */
		private String pressure;

		/** 压降 */
		private String deviation;

		public String getCollecttime() {
			return collecttime;
		}

		public void setCollecttime(String collecttime) {
			this.collecttime = collecttime;
		}

		public String getTemperature() {
			return temperature;
		}

		public void setTemperature(String temperature) {
			this.temperature = temperature;
		}

		public String getPressure() {
			return pressure;
		}

		public void setPressure(String pressure) {
			this.pressure = pressure;
		}

		public String getDeviation() {
			return deviation;
		}

		public void setDeviation(String deviation) {
			this.deviation = deviation;
		}
	}
}
