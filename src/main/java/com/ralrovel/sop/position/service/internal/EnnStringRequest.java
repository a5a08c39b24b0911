/*
 * Sends an HTTP request built from the base service's actionInput, using GET or POST according to
 * the inherited isPost flag, and returns the raw reply body as a string for the caller to parse.
 */
package com.ralrovel.sop.position.service.internal;

import com.zenbetia.android.httpforandroid.http.HttpBaseService;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceListener;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceParameters;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;
import com.zenbetia.android.log.LogUtil;
import com.z3app.android.util.StringUtil;

import java.util.Map;

public class EnnStringRequest extends HttpBaseService<String> {

	public EnnStringRequest(HttpBaseServiceParameters paramTaskParameters, HttpBaseServiceListener<String> paramTaskListener, boolean isPost) {
		super(paramTaskParameters, paramTaskListener, isPost);

	}

	public EnnStringRequest(HttpBaseServiceParameters paramTaskParameters) {
		super(paramTaskParameters);
	}

	@Override
	protected String execute() throws Exception {
		String jsonstr = "";
		try {
			String url = actionInput.getUrl();
			// When actionInput is a RequestParameter, this call also changes the map in place
			// before it is sent: it adds sys=android and strips single quotes from values.
			Map<String, String> urlParams = actionInput.generateRequestParams();
			String response = HttpRequestJsonParse.executeFromMapToStringNew(url, urlParams,isPost);

			// blank responses are returned as ""
			if (!StringUtil.isBlank(response)) {
				jsonstr = response;
			}

		} catch (Exception e) {
			LogUtil.e(this, e);
			// The exception is logged here and then rethrown unchanged, so whoever runs execute
			// still sees the failure.
			throw e;
		}
		return jsonstr;
	}

}
