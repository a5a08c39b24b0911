/*
 * Sends the same kind of HTTP request as the string variant, taking URL, parameters and GET/POST
 * from the base service, then parses the reply into a JSONObject and returns it.
 */
package com.ralrovel.sop.position.service.internal;

import com.zenbetia.android.httpforandroid.http.HttpBaseService;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceListener;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceParameters;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;

import java.util.Map;

import org.json.JSONObject;

public class EnnTableRequest extends HttpBaseService<JSONObject> {

	/**
	 * Holds the most recently parsed reply, and each execute call overwrites it.
	 */
	private JSONObject jsonObj;

	public EnnTableRequest(HttpBaseServiceParameters paramTaskParameters, HttpBaseServiceListener<JSONObject> paramTaskListener, boolean isPost) {
		super(paramTaskParameters, paramTaskListener, isPost);

	}

	public EnnTableRequest(HttpBaseServiceParameters paramTaskParameters) {
		super(paramTaskParameters);
	}

	@Override
	protected JSONObject execute() throws Exception {
		try {
			String url = actionInput.getUrl();
			Map<String, String> urlParams = actionInput.generateRequestParams();
			String jsonstr = HttpRequestJsonParse.executeFromMapToStringNew(url, urlParams,isPost);

			// A reply that is not a JSON object, including an empty string, makes this constructor
			// throw a JSONException that leaves execute.
			jsonObj = new JSONObject(jsonstr);
		} catch (Exception e) {
			throw e;
		}
		return jsonObj;
	}

}
