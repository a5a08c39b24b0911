/*
 * Carries a list of ProjectSafeJdInfo under the key data plus a boolean keydel, both bound by Gson
 * through their field names; a missing list stays null.
 */
package com.zenbetia.xinao2.network.response.model.ProjectSafe;

import com.zenbetia.xinao.network.response.model.AServerResponse;

import java.util.List;

/**
 * 根据项目ID获取监点列表
 */
public class GetJdListByPidResponse extends AServerResponse {
	
	/**  监点列表 */
	private List<ProjectSafeJdInfo> data;

    /**
     * Read from the key keydel; false both when the server sends false and when it omits the key.
     */
    private boolean keydel;

	public List<ProjectSafeJdInfo> getData() {
		return data;
	}

	public void setData(List<ProjectSafeJdInfo> data) {
		this.data = data;
	}

    public boolean isKeydel() {
        return keydel;
    }

    public void setKeydel(boolean keydel) {
        this.keydel = keydel;
    }
}
