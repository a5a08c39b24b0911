package com.zenbetia.xinao.network.response.model.GetMaterialControl;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 物资管控详情：control 为各 WBS 的管控明细，bg 为变更记录。
 */
public class GetMaterialControlDetailResponse extends AServerResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<MaterialDetailModel> control;

	private List<MaterialBgModel> bg;

	public List<MaterialDetailModel> getControl() {
		return control;
	}

	public void setControl(List<MaterialDetailModel> control) {
		this.control = control;
	}

	public List<MaterialBgModel> getBg() {
		return bg;
	}

	public void setBg(List<MaterialBgModel> bg) {
		this.bg = bg;
	}
}
