package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除设计图片(deletePhoto)的参数。
 */
public class DeleteDesignImgParameter implements RequestParameter.IRequestParameter {
	private String fileName;

	public DeleteDesignImgParameter(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("filename", fileName);
		return map;
	}
}
