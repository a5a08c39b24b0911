/*
 * Reverse-geocodes the first location string through the Baidu geometry decoding service and
 * reports the result under BAIDU_MAP_GEOMETRY_DECODING. doInBackground builds the request from
 * ServiceUrlManager's decoding URL, then fetches and parses the reply, returning null on any
 * failure. onPostExecute maps that result to an OK event holding a BaiduGeoDecodingResponse when
 * "status" is 0, and otherwise to an ERROR event posted through EventBusUtil.
 */
package com.zenbetia.xinao.task;

import android.os.AsyncTask;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.BaiduGeometryDecodingParameter;
import com.zenbetia.xinao.network.response.model.BaiduGeoDecodingResponse.BaiduGeoDecodingResponse;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：查询服务线程
 * <p/>
 */
public class BaiduGeometryDecodingTask extends AsyncTask<String, Integer, JSONObject> {
    /**
     * Listeners for this task subscribe to BAIDU_MAP_GEOMETRY_DECODING. The commit variant uses a
     * different id for the same request.
     */
    int eventId = ResponseEventStatus.BAIDU_MAP_GEOMETRY_DECODING;
    String defaultMsg = HostApplication.getApplication().getString(R.string.network_access_error);

    @Override
    protected JSONObject doInBackground(String... locations) {
        JSONObject jsonObj = null;
        // Without input no request is made. The null return is later reported as a network access
        // error.
        if (ListUtil.isEmpty(locations)) {
            LogUtil.d(this, "Parameter 'locations' is null or empty.");
            return jsonObj;
        }

        BaiduGeometryDecodingParameter startPara = new BaiduGeometryDecodingParameter(
                locations[0], "YOUR_BAIDU_AK");
        RequestParameter param = new RequestParameter(
                ServiceUrlManager.getBaiduGeometryDecodingUrl(), startPara);
        try {
            LogUtil.d(this, "Sending request. url=" + param.getUrl());
            // The request parameters come from BaiduGeometryDecodingParameter through
            // generateRequestParams, and the raw reply text is logged before parsing.
            String jsonstr = HttpRequestJsonParse.executeFromMapToString2(
                    param.getUrl(), param.generateRequestParams(), false);
            LogUtil.v(this, "Response:\n" + jsonstr);
            jsonObj = new JSONObject(jsonstr);
        } catch (Exception e) {
            // All exceptions are only logged here. The caller learns of the failure solely through
            // the null passed to onPostExecute.
            LogUtil.e(this, e);
        }
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObj) {
        // A null result gives an ERROR event with the localised network error text.
        if (jsonObj == null) {
            // 访问失败
            ResponseEvent event = new ResponseEvent(eventId, ResponseEventStatus.ERROR,
                    HostApplication.getApplication().getString(R.string.network_access_error));
            EventBusUtil.post(event);
            return;
        }
        try {
            // A reply without "status" throws here and falls through to the JSONException handler.
            int statusCode = jsonObj.getInt("status");
            ResponseEvent event = null;
            if (statusCode == 0) {
                // 访问成功
                LogUtil.d(this, "request success");
                // On status 0 the full JSON is decoded by Gson into the typed response sent with
                // the OK event.
                BaiduGeoDecodingResponse data = GsonUtil.toObject(
                        jsonObj.toString(), BaiduGeoDecodingResponse.class);
                event = new ResponseEvent(eventId,
                        ResponseEventStatus.OK, data);
            } else {
                // 访问失败
                String msg = "request error. statusCode= " + statusCode;
                LogUtil.e(this, msg);
                event = new ResponseEvent(eventId,
                        ResponseEventStatus.ERROR, msg);
            }
            EventBusUtil.post(event);
        } catch (JSONException e) {
            // When the reply shape is unexpected, listeners still receive an ERROR event, carrying
            // defaultMsg.
            LogUtil.e(this, e);
            ResponseEvent event = new ResponseEvent(eventId,
                    ResponseEventStatus.ERROR, defaultMsg);
            EventBusUtil.post(event);
        }
    }

}
