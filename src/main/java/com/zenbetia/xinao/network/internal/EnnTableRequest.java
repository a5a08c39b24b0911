/*
 * Sends the request described by the parameters object and parses the whole reply body as one JSON
 * object, which becomes the result. Exceptions from the network call or the parse propagate
 * unchanged.
 */
package com.zenbetia.xinao.network.internal;

import com.zenbetia.android.httpforandroid.http.HttpBaseService;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceListener;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceParameters;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;

import java.util.Map;

import org.json.JSONObject;

public class EnnTableRequest extends HttpBaseService<JSONObject> {

    /**
     * Holds the last parsed reply; each execute overwrites it before returning it.
     */
    private JSONObject jsonObj;
    public EnnTableRequest(HttpBaseServiceParameters loginTaskParameters,
                           HttpBaseServiceListener<JSONObject> listener, boolean isPost) {
        super(loginTaskParameters, listener, isPost);
    }
    public EnnTableRequest(HttpBaseServiceParameters loginTaskParameters) {
        super(loginTaskParameters);
    }
    @Override
    protected JSONObject execute() throws Exception {
        String url;
        try {
            url = actionInput.getUrl();
            Map<String, String> httpParams = actionInput.generateRequestParams();
            String jsonstr = HttpRequestJsonParse.executeFromMapToStringNew(url, httpParams, isPost);
            // A body that is not JSON object text makes this constructor throw JSONException,
            // which is rethrown to the caller.
            jsonObj = new JSONObject(jsonstr);
        } catch (Exception e) {
            throw e;
        }
        return jsonObj;
    }

}
