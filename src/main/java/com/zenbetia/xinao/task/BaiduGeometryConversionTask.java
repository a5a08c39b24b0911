/*
 * Converts an Android Location through the Baidu geometry conversion service. doInBackground sends
 * the request off the main thread and returns the parsed JSON, or null if there is no input or the
 * call or parsing fails. onPostExecute then turns that result into a ResponseEvent under
 * BAIDU_MAP_GEOMETRY_CONVERSION and posts it with EventBusUtil. A "status" of 0 produces an OK
 * event carrying a BaiduGeoConvResponse. Any other status, a null result or unreadable JSON
 * produces an ERROR event with a text message.
 */
package com.zenbetia.xinao.task;

import android.location.Location;
import android.os.AsyncTask;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.BaiduGeometryConvertionParameter;
import com.zenbetia.xinao.network.response.model.BaiduGeoConvResponse.BaiduGeoConvResponse;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.ListUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：查询服务线程
 * <p/>
 */
public class BaiduGeometryConversionTask extends
        AsyncTask<Location, Integer, JSONObject> {
    /**
     * Every event this task posts carries this id, which is how listeners recognise conversion
     * results.
     */
    int eventId = ResponseEventStatus.BAIDU_MAP_GEOMETRY_CONVERSION;
    /**
     * Resolved when the task is constructed, so HostApplication must already be initialised before
     * a task is created.
     */
    String defaultMsg = HostApplication.getApplication().getString(
            R.string.network_access_error);

    @Override
    protected JSONObject doInBackground(Location... locations) {
        JSONObject jsonObj = null;
        // A null or empty argument list skips the request. The null it returns is then reported by
        // onPostExecute as a network error.
        if (ListUtil.isEmpty(locations)) {
            LogUtil.d(BaiduGeometryConversionTask.this,
                    "Parameter 'locations' is null or empty.");
            return jsonObj;
        }

        // Only the first Location is converted, and any extra arguments are ignored.
        BaiduGeometryConvertionParameter startPara = new BaiduGeometryConvertionParameter(
                locations[0], "YOUR_BAIDU_AK");

        RequestParameter param = new RequestParameter(
                ServiceUrlManager.getBaiduGeometryConversionUrl(), startPara);
        // The catch covers both transport failures and a reply that is not valid JSON. Either way
        // jsonObj stays null, and the failure surfaces as the generic network error event.
        try {
            LogUtil.d(BaiduGeometryConversionTask.this, "Sending request. url="
                    + param.getUrl());
            String jsonstr = HttpRequestJsonParse.executeFromMapToString2(
                    param.getUrl(), param.generateRequestParams(), false);
            LogUtil.v(BaiduGeometryConversionTask.this, "Response:\n"
                    + jsonstr);
            jsonObj = new JSONObject(jsonstr);
        } catch (Exception e) {
            LogUtil.e(BaiduGeometryConversionTask.this, e);
        }
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObj) {
        // Covers both missing input and a failed request. Either way the event carries the
        // network_access_error text.
        if (jsonObj == null) {
            // 访问失败
            ResponseEvent event = new ResponseEvent(eventId,
                    ResponseEventStatus.ERROR, HostApplication
                    .getApplication().getString(R.string.network_access_error));
            EventBusUtil.post(event);
            return;
        }
        try {
            // getInt throws JSONException when "status" is absent or not numeric. The catch below
            // turns that into an ERROR event with defaultMsg.
            int statusCode = jsonObj.getInt("status");
            ResponseEvent event = null;
            if (statusCode == 0) {
                // 访问成功
                LogUtil.d(BaiduGeometryConversionTask.this, "request success");
                // The whole reply is serialised again and decoded by Gson into the typed model
                // attached to the OK event.
                BaiduGeoConvResponse data = GsonUtil.toObject(jsonObj.toString(), BaiduGeoConvResponse.class);
                event = new ResponseEvent(eventId,
                        ResponseEventStatus.OK, data);
            } else {
                // 访问失败
                String msg = "request error. statusCode= " + statusCode;
                LogUtil.e(BaiduGeometryConversionTask.this, msg);
                event = new ResponseEvent(eventId,
                        ResponseEventStatus.ERROR, msg);
            }
            EventBusUtil.post(event);
        } catch (JSONException e) {
            LogUtil.e(BaiduGeometryConversionTask.this, e);
            ResponseEvent event = new ResponseEvent(eventId,
                    ResponseEventStatus.ERROR, defaultMsg);
            EventBusUtil.post(event);
        }
    }

}
