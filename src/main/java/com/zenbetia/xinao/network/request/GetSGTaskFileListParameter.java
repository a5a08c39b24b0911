package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 施工任务文件(getSGTaskFileList)的参数。
 */
public class GetSGTaskFileListParameter implements RequestParameter.IRequestParameter {
	private String gid;

	public GetSGTaskFileListParameter(String gid) {
		this.gid = gid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", gid);
		return map;
	}
}
