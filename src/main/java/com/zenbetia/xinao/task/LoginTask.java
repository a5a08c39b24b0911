/*
 * Performs login in the background. It posts the first User's credentials with
 * Constants.REQUEST_TOKEN to the login URL and publishes the outcome as a ResponseEvent under
 * LoginEvent. Unlike the Baidu tasks, success is judged by the boolean "isSuccess", not by a
 * status code. A successful reply that contains "isModifyPsd" produces an extended OK event that
 * also carries a dialog flag, the isModifyPsd value and the server message. Failures give an ERROR
 * event whose text is the server's "msg", or defaultMsg when that is blank or the reply cannot be
 * read.
 */
package com.zenbetia.xinao.task;

import android.os.AsyncTask;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.httpforandroid.http.HttpRequestJsonParse;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.LoginParameter;
import com.zenbetia.xinao.network.response.model.LoginResponse.LoginResponse;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.z3app.android.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LoginTask
 * @Description: 登录任务
 */
public class LoginTask extends AsyncTask<User, Integer, JSONObject> {
    private static final String TAG = LoginTask.class.getName();
    /**
     * All login results, successful or not, are posted under this id.
     */
    int eventId = ResponseEventStatus.LoginEvent;
    String defaultMsg = HostApplication.getApplication().getString(
            R.string.network_access_error);

    @Override
    protected JSONObject doInBackground(User... users) {
        // The request carries the login URL, a LoginParameter built from the first User, and the
        // request token constant.
        RequestParameter param = new RequestParameter(
                ServiceUrlManager.getLoginServiceUrl(), new LoginParameter(
                users[0]), Constants.REQUEST_TOKEN);
        JSONObject jsonObj = null;
        try {
            LogUtil.d(LoginTask.this, "Sending request. url=" + param.getUrl());
            String jsonstr = "";
            if ("debug".equals("develop")) {
                jsonstr = HttpRequestJsonParse.executeFromMapToStringNew(param.getUrl(),
                        param.generateRequestParams(), false);
            } else {
                jsonstr = HttpRequestJsonParse.executeFromMapToStringNew(param.getUrl(),
                        param.generateRequestParams(), false);
            }
            LogUtils.e(TAG, "Response:\n" + jsonstr);
            // Invalid JSON or a transport failure is caught below and leaves jsonObj null.
            jsonObj = new JSONObject(jsonstr);
        } catch (Exception e) {
            LogUtil.e(LoginTask.this, e);
        }
        return jsonObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObj) {
        // A null result always becomes an ERROR event with the network_access_error text.
        if (jsonObj == null) {
            // 访问失败
            ResponseEvent event = new ResponseEvent(eventId,
                    ResponseEventStatus.ERROR, HostApplication
                    .getApplication().getString(R.string.network_access_error));
            EventBusUtil.post(event);
            return;
        }
        try {
            // A reply without "isSuccess" throws JSONException, which is answered with defaultMsg.
            boolean isOK = jsonObj.getBoolean("isSuccess");
            ResponseEvent event = null;
            if (isOK) {
                // 访问成功
                LogUtils.e(TAG, "request success:" + jsonObj.toString());
                LoginResponse data = GsonUtil.toObject(
                        jsonObj.toString(), LoginResponse.class);
                // On success msg stays empty unless the reply includes "msg".
                String msg = "";
                if (jsonObj.has("msg")) {
                    msg = jsonObj.getString("msg");
                }
                // The presence of "isModifyPsd" selects the extended event, and in that branch
                // isDialogShow is always true. For example, {"isSuccess":true,"isModifyPsd":false}
                // yields OK with true, false, "" and the parsed LoginResponse.
                if (jsonObj.has("isModifyPsd")) {
                    boolean isDialogShow = true;
                    boolean isModifyPsd = jsonObj.getBoolean("isModifyPsd");
                    LogUtils.e(TAG, "isModifyPsd:" + isModifyPsd);
                    event = new ResponseEvent(eventId,
                            ResponseEventStatus.OK, isDialogShow,isModifyPsd,msg, data);
                } else {
                    event = new ResponseEvent(eventId,
                            ResponseEventStatus.OK, data);
                }
            } else {
                // 访问失败
                String msg = jsonObj.getString("msg");
                // A blank server message is replaced by defaultMsg. For example,
                // {"isSuccess":false,"msg":""} posts ERROR with the network_access_error text. A
                // missing "msg" throws instead and reaches the catch.
                if (StringUtil.isBlank(msg)) {
                    msg = defaultMsg;
                }
                LogUtils.e(TAG, "request error. " + msg);
                event = new ResponseEvent(eventId,
                        ResponseEventStatus.ERROR, msg);
            }
            EventBusUtil.post(event);
        } catch (JSONException e) {
            // A malformed reply still produces an ERROR event with defaultMsg, so listeners
            // waiting on LoginEvent get a result.
            LogUtil.e(LoginTask.this, e);
            ResponseEvent event = new ResponseEvent(eventId,
                    ResponseEventStatus.ERROR, defaultMsg);
            EventBusUtil.post(event);
        }
    }

}
