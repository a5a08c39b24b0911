package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除安全交底的照片：gid 为交底记录，photos 为要删除的照片（原样发送）。
 */
public class DeleteSafeJdPhotoParameter implements RequestParameter.IRequestParameter {
	private String gid;
	private String photos;

	public DeleteSafeJdPhotoParameter(String gid, String photos) {
		this.gid = gid;
		this.photos = photos;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", gid);
		map.put("photos", photos);
		return map;
	}
}
