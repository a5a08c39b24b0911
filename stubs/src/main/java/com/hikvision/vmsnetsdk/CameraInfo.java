/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): a camera known by its id. */
package com.hikvision.vmsnetsdk;

import java.io.Serializable;

/**
 * 监控点：编号和名称。
 */
public class CameraInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
