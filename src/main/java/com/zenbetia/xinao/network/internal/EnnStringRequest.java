/*
 * Runs an HTTP call and returns the reply body as text. The URL and the parameter map come from
 * the request's parameters object. The helper sends them by GET or POST, depending on the flag
 * given at construction. A blank reply comes back as an empty string, and any exception is logged
 * before it is rethrown to the base service.
 */
package com.zenbetia.xinao.network.internal;

import com.zenbetia.android.httpforandroid.http.HttpBaseService;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceListener;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceParameters;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;
import com.zenbetia.android.log.LogUtil;
import com.z3app.android.util.StringUtil;

import java.util.Map;

public class EnnStringRequest extends HttpBaseService<String> {

    public EnnStringRequest(HttpBaseServiceParameters loginTaskParameters,
                            HttpBaseServiceListener<String> listener, boolean isPost) {
        super(loginTaskParameters, listener, isPost);
    }
    public EnnStringRequest(HttpBaseServiceParameters loginTaskParameters) {
        super(loginTaskParameters);
    }

    @Override
    protected String execute() throws Exception {
        String response = "";
        String url;
        boolean isBlank;
        try {
            url = actionInput.getUrl();
            Map<String, String> httpParams = actionInput.generateRequestParams();
            response = HttpRequestJsonParse
                    .executeFromMapToStringNew(url, httpParams, isPost);
            // Blankness is checked inside the try so the return only has to read the flag.
            isBlank = StringUtil.isBlank(response);
        } catch (Exception e) {
            LogUtil.e(this, e);
            throw e;
        }
        // A reply judged blank comes back as "", so callers need no separate blank test.
        return isBlank ? "" : response;
    }
}
