/*
 * Supplies the URL and the parameter map for a request. The caller's IRequestParameter is
 * flattened into a map at construction. generateRequestParams then adds "sys" and strips single
 * quotes from the values. The token constructor sets the token through static setters on
 * HttpRequest, not on this object.
 */
package com.zenbetia.xinao.network.internal;

import android.provider.Settings;

import com.zenbetia.android.httpforandroid.http.HttpBaseServiceParameters;
import com.zenbetia.android.httpforandroid.http.HttpRequest;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.model.business.User;

import java.util.Map;
import java.util.Set;

public class RequestParameter extends HttpBaseServiceParameters {

    public RequestParameter(String url) {
        this.url = url;
    }

    public RequestParameter(String url, IRequestParameter parameter) {
        this.url = url;
        this.requestParams = parameter.toMap();
    }

    public RequestParameter(String url, IRequestParameter parameter, String token) {
        this.url = url;
        this.requestParams = parameter.toMap();
        HttpRequest.setRequestTokenKey("token");
        HttpRequest.setRequestToken(token);
    }

    @Override
    public boolean validate() {
        // No checks are made; every instance passes validation.
        return true;
    }

    @Override
    public Map<String, String> generateRequestParams() throws Exception {
        String deviceImei = Settings.Secure.getString(HostApplication.getApplication()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String userId;
        if (currentUser != null) {
            userId = currentUser.getId();
        }
        this.requestParams.put("sys", "android");

        // Parameters flagged with "isNoCanReplace" are sent without stripping single quotes
        Set<String> keys = this.requestParams.keySet();
        // When the marker key is present it is removed and the map is returned with its quotes
        // intact; "sys" has already been added by then.
        if (keys.contains("isNoCanReplace")) {
            requestParams.remove("isNoCanReplace");
            return requestParams;
        }
        // put on a key that already exists only replaces its value, so looping over keySet while
        // writing does not change the map's structure.
        for (String str: keys) {
            if (requestParams.get(str) != null) {
                // For example, a value of it's is sent as its; null values are skipped, so
                // replaceAll is never called on null.
                String replace = requestParams.get(str).replaceAll("'", "");
                requestParams.put(str, replace);
            }
        }
        return requestParams;
    }

    /**
     * Implemented by each request-specific class to turn its own fields into the form fields of
     * one call.
     */
    public interface IRequestParameter {
        Map<String, String> toMap();
    }
}
