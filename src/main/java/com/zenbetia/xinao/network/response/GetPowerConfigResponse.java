package com.zenbetia.xinao.network.response;

import com.zenbetia.xinao.ui.empower.ChecksBean;

import java.util.List;

/**
 * 授权检查项配置：组织维度与项目维度两组。
 */
public class GetPowerConfigResponse {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private List<ChecksBean> groupDimensionPowerConf;

		private List<ChecksBean> proDimensionPowerConf;

		public List<ChecksBean> getGroupDimensionPowerConf() {
			return groupDimensionPowerConf;
		}

		public void setGroupDimensionPowerConf(List<ChecksBean> groupDimensionPowerConf) {
			this.groupDimensionPowerConf = groupDimensionPowerConf;
		}

		public List<ChecksBean> getProDimensionPowerConf() {
			return proDimensionPowerConf;
		}

		public void setProDimensionPowerConf(List<ChecksBean> proDimensionPowerConf) {
			this.proDimensionPowerConf = proDimensionPowerConf;
		}
	}
}
