/*
 * Holds a Gson-parsed server reply for a project's extra details: the designInfo key fills
 * designInfo and the project key fills proMoreInfo.
 */
package com.zenbetia.xinao.network.response.model.GetProjectMoreInfo;

import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetProjectMoreInfoResponse extends AServerResponse implements Serializable {
	/**
	 * Changing this constant makes Java deserialization reject instances that were serialized with
	 * the old value.
	 */
	private static final long serialVersionUID = 4954880750210964036L;
	/**
	 * 施工方案
	 */
	private DesignInfo designInfo;
	@SerializedName("project")
	private ProjectMoreInfo proMoreInfo;

	public DesignInfo getDesignInfo() {
		return designInfo;
	}

	public void setDesignInfo(DesignInfo designInfo) {
		this.designInfo = designInfo;
	}

	/**
	 * There is no setter, so only deserialization fills this value; it stays null when the reply
	 * has no project key.
	 */
	public ProjectMoreInfo getContract() {
		return proMoreInfo;
	}

}
