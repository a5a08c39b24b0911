package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除问题(deleteProblem)的参数。
 */
public class DeleteQuestionParameter implements RequestParameter.IRequestParameter {
	private String code;
	private String createtime;

	public DeleteQuestionParameter(String code, String createtime) {
		this.code = code;
		this.createtime = createtime;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code);
		map.put("createtime", createtime);
		return map;
	}
}
