/*
 * Reverse-geocodes a location string through the Baidu geometry decoding service, as a variant of
 * BaiduGeometryDecodingTask that reports under BAIDU_MAP_GEOMETRY_DECODING_BY_COMMIT. The network
 * call and JSON parsing run in doInBackground, and a null result stands for every kind of failure.
 * onPostExecute reads "status": a 0 posts an OK event with a BaiduGeoDecodingResponse, and
 * anything else posts an ERROR event through EventBusUtil.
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
 * 描述：查询服务线程 网络请求2
 * <p/>
 */
public class BaiduGeometryDecodingByCommitTask extends AsyncTask<String, Integer, JSONObject> {
    /**
     * Having a separate id means a listener waiting for this lookup does not also react to results
     * from BaiduGeometryDecodingTask, even though both call the same URL.
     */
    int eventId = ResponseEventStatus.BAIDU_MAP_GEOMETRY_DECODING_BY_COMMIT;
    /**
     * Read from resources in the field initialiser, so the application object must exist when the
     * task is constructed.
     */
    String defaultMsg = HostApplication.getApplication().getString(R.string.network_access_error);

    @Override
    protected JSONObject doInBackground(String... locations) {
        JSONObject jsonObj = null;
        // A null or empty argument array returns null at once, with no request sent.
        if (ListUtil.isEmpty(locations)) {
            LogUtil.d(this, "Parameter 'locations' is null or empty.");
            return jsonObj;
        }

        // Only the first string is decoded, and its format is left to
        // BaiduGeometryDecodingParameter.
        BaiduGeometryDecodingParameter startPara = new BaiduGeometryDecodingParameter(
                locations[0], "YOUR_BAIDU_AK");
        RequestParameter param = new RequestParameter(
                ServiceUrlManager.getBaiduGeometryDecodingUrl(), startPara);
        try {
            LogUtil.d(this, "Sending request. url=" + param.getUrl());
            String jsonstr = HttpRequestJsonParse.executeFromMapToString2(
                    param.getUrl(), param.generateRequestParams(), false);
            LogUtil.v(this, "Response:\n" + jsonstr);
            // A reply that is not valid JSON throws inside the try, so null is returned as for a
            // network failure.
            jsonObj = new JSONObject(jsonstr);
        } catch (Exception e) {
            LogUtil.e(this, e);
        }
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObj) {
        // A null result gives an ERROR event with the network_access_error text, whatever the
        // cause was.
        if (jsonObj == null) {
            // 访问失败
            ResponseEvent event = new ResponseEvent(eventId, ResponseEventStatus.ERROR,
                    HostApplication.getApplication().getString(R.string.network_access_error));
            EventBusUtil.post(event);
            return;
        }
        try {
            // A missing or non-numeric "status" throws JSONException, and the catch answers with
            // defaultMsg.
            int statusCode = jsonObj.getInt("status");
            ResponseEvent event = null;
            // Only status 0 counts as success. The JSON is then converted to a string again so
            // Gson can map it onto BaiduGeoDecodingResponse.
            if (statusCode == 0) {
                // 访问成功
                LogUtil.d(this, "request success");
                BaiduGeoDecodingResponse data = GsonUtil.toObject(
                        jsonObj.toString(), BaiduGeoDecodingResponse.class);
                event = new ResponseEvent(eventId,
                        ResponseEventStatus.OK, data);
            } else {
                // 访问失败
                String msg = "request error. statusCode= " + statusCode;
                // The status code is logged and sent as the error text, so listeners see, for
                // example, "request error. statusCode= 2" rather than a localised message.
                LogUtil.e(this, msg);
                event = new ResponseEvent(eventId,
                        ResponseEventStatus.ERROR, msg);
            }
            EventBusUtil.post(event);
        } catch (JSONException e) {
            LogUtil.e(this, e);
            ResponseEvent event = new ResponseEvent(eventId,
                    ResponseEventStatus.ERROR, defaultMsg);
            EventBusUtil.post(event);
        }
    }

}
