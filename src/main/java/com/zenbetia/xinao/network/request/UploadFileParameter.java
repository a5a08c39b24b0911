/*
 * Wraps a spot file with a ready-made field map for a multipart upload: toMap returns a copy of
 * the given fields, and toRequestParams builds RequestParams from that copy and attaches the file
 * under the "file" key.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.android.httpforandroid.httpext.RequestParams;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class UploadFileParameter implements RequestParameter.IRequestParameter {

	private SpotFile file;
	private Map<String, String> parameters;

	public UploadFileParameter(SpotFile file, Map<String, String> parameters) {
		this.file = file;
		this.parameters = parameters;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// Copying into a new map keeps later changes to the result from reaching the held
		// parameters; putAll throws if parameters is null.
		map.putAll(parameters);
		return map;
	}

	/**
	 * The File is made from the spot file's path at call time, and the checked
	 * FileNotFoundException is passed to the caller rather than handled.
	 */
	public RequestParams toRequestParams() throws FileNotFoundException {
		RequestParams param = new RequestParams(toMap());
		param.put("file", new File(file.getPath()));
		return param;
	}
}
