/*
 * Holds a request's URL and parameter map and readies the map for sending. generateRequestParams
 * changes the same map and returns it: it adds a platform marker and, unless an opt-out flag key
 * is present, removes single quotes from every value.
 */
package com.ralrovel.sop.position.service.internal;

import com.zenbetia.android.httpforandroid.http.HttpBaseServiceParameters;
import com.zenbetia.android.httpforandroid.http.HttpRequest;

import java.util.Map;
import java.util.Set;

public class RequestParameter extends HttpBaseServiceParameters {


	public RequestParameter(String url) {
		this.url = url;
	}

	public RequestParameter(String url, IRequestParameter p) {
		this.url = url;
		this.requestParams = p.toMap();
	}

	public RequestParameter(String url, IRequestParameter p, String requestToken) {
		this.url = url;
		this.requestParams = p.toMap();
		// The token and its key name are stored through static setters on HttpRequest, not on this
		// parameter object.
		HttpRequest.setRequestTokenKey("token");
		HttpRequest.setRequestToken(requestToken);
	}

	@Override
	public Map<String, String> generateRequestParams() throws Exception {

		requestParams.put("sys", "android");

		Set<String> sets = requestParams.keySet();
		// The flag key is removed so it is never sent, and in that case the quote stripping below
		// is skipped.
		if (sets.contains("isNoCanReplace")) {//不可替换值的flag
			requestParams.remove("isNoCanReplace");
			return requestParams;
		}

		String temp = "";
		for (String key : sets) {
			if (requestParams.get(key) != null) {
				// Calling put on an existing key does not change the map's structure, so values
				// can be replaced while iterating keySet. For example, "it's" becomes "its".
				temp = requestParams.get(key).replaceAll("'", "");
				requestParams.put(key, temp);
			}
		}
		return requestParams;
	}

	@Override
	public boolean validate() {
		return true;
	}

	public static interface IRequestParameter {
		public Map<String, String> toMap();
	}
}
