package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.ui.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 按工程ID获取安全交底工程。与 GetMyJdProListParameters 发往同一地址，所以 userid 与 sgdwid
 * 按同样的方式发送，再加上 proid；结果只取第一页。
 */
public class GetMyJdProByIdParameters implements RequestParameter.IRequestParameter {
	private User user;
	private String proid;

	public GetMyJdProByIdParameters(User user, String proid) {
		this.user = user;
		this.proid = proid;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"));
		map.put("sgdwid", user.getGroupId());
		map.put("proid", proid);
		map.put("pageNum", "1");
		map.put("pageSize", "1");
		return map;
	}
}
