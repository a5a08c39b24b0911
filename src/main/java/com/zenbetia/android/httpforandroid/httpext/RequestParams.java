package com.zenbetia.android.httpforandroid.httpext;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单请求参数：文本字段与文件字段
 */
public class RequestParams {

	private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public RequestParams() {
	}

	public RequestParams(Map<String, String> source) {
		if (source != null) {
			stringParams.putAll(source);
		}
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			stringParams.put(key, value);
		}
	}

	/**
	 * 加入文件字段；文件不存在时抛出 FileNotFoundException
	 */
	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(file == null ? "null" : file.getPath());
		}
		fileParams.put(key, file);
	}

	public Map<String, String> getStringParams() {
		return stringParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
