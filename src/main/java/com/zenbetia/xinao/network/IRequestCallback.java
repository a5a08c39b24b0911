/*
 * Describes one request: it supplies the parameters, URL, POST flag and token, and receives an XML
 * string, a JSON result or an error.
 */
package com.zenbetia.xinao.network;

import com.zenbetia.xinao.network.internal.RequestParameter;

import org.json.JSONObject;

public interface IRequestCallback
{

    RequestParameter.IRequestParameter prepareParameters();

    void onCompletion(short statusCode, String xml);

    void onCompletion(short status, JSONObject json);

    boolean isForComplexResponse();

    void onError(Throwable e);

    String getUrl();

    boolean isPost();

    /**
     * 获得请求Token
     *
     * @return 请求Token
     */
    String getRequestToken();

}
