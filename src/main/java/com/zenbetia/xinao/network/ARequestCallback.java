/*
 * Base class for request callbacks that turn a network result into a ResponseEvent posted on the
 * event bus. onCompletion(short, JSONObject) checks the reply in a fixed order: flag, null body,
 * the 'hintMessage' code check, 'rnt', then 'success' and 'error'. It then either parses the body
 * into getResponseClass() with Gson or through customParse, or builds an error event with a
 * message. onError maps an exception to a message, using the timeout string for
 * SocketTimeoutException. Subclasses must supply getEventId and getResponseClass.
 */
package com.zenbetia.xinao.network;

import com.blankj.utilcode.util.ToastUtils;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.network.response.BaseResponse;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.LogUtils;
import com.z3app.android.util.StringUtil;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ARequestCallback<T> implements IRequestCallback {

    private static final String TAG = "ARequestCallback";

    @Override
    public boolean isForComplexResponse() {
        // Returns true for every subclass that does not override it; of the two onCompletion
        // variants, only the JSONObject one does any work here.
        return true;
    }

    public abstract int getEventId();

    /**
     * When a subclass returns false, customParse replaces Gson; the default customParse returns a
     * bare Object, so such a subclass also needs its own customParse to deliver real data.
     */
    protected boolean getParseByGson() {
        return true;
    }

    protected Object customParse(JSONObject jsonObj) {
        return new Object();
    }

    /**
     * Fallback text for blank exception or server messages and for JSON parsing failures, read
     * from the string resources.
     */
    public String getErrorMessage() {
        return HostApplication.getApplication().getString(R.string.network_default_error_msg);
    }

    public Object getFile() {
        return null;
    }

    @Override
    public String getRequestToken() {
        return Constants.REQUEST_TOKEN;
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, e.getMessage());
        String msg = e.getMessage();

        // A timeout always gets the timeout string, whatever its own message says; for other
        // exceptions a blank message falls back to getErrorMessage().
        if (e instanceof SocketTimeoutException) {
            msg = HostApplication.getApplication().getResources().getString(R.string.network_request_timeout);
        } else {
            msg = StringUtil.isBlank(msg) ? getErrorMessage() : msg;
        }
        ResponseEvent event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR, msg);
        // With event id 0 the error event is built but never posted, so no listener hears of the
        // failure.
        if (getEventId() != 0)
            EventBusUtil.post(event);
    }

    @Override
    public void onCompletion(short flag, String response) {
    }

    public abstract Class<T> getResponseClass();

    @Override
    public void onCompletion(short flag, JSONObject jsonObj) {
        LogUtils.e(TAG, "Response:\n" + jsonObj);
        // A flag of -1 ends handling at once, and nothing is posted.
        if (flag == -1) {
            return;
        }

        ResponseEvent event = null;
        // The do/while(false) lets each branch break out with event set and share the single post
        // at the end; the return statements inside instead skip posting entirely.
        do {
            if (jsonObj == null) {
                String networkError = HostApplication.getApplication().getResources().getString(R.string.network_access_error);
                event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR, networkError);
                break;
            }
            try {
                boolean isOK = false;
                // An absent 'success' leaves isOK false here, but the 'error' check below can
                // still turn it true.
                if (jsonObj.has("success")) {
                    isOK = jsonObj.getBoolean("success");
                }

                // When 'hintMessage' is present, the whole body is read again as a BaseResponse;
                // only a code other than "00000" paired with exactly the message shown leads to a
                // toast and an early return with no event.
                if (jsonObj.has("hintMessage")) {
                    BaseResponse baseResponse = GsonUtil.toObject(jsonObj.toString(),BaseResponse.class);
                    if (!baseResponse.getCode().equals("00000")){
                        if (baseResponse.getMsg().equals("访问未授权")){
                            ToastUtils.showShort("授权已过期，请重新登录");
                            return;
                        }
                    }
                }

                // Any reply that contains 'rnt' is dropped without posting an event.
                if (jsonObj.has("rnt")) {
                    return;
                }

                // A reply without 'error' counts as success even if 'success' is false; for
                // example {"success":false,"data":1} gives isOK true and is parsed.
                if (!jsonObj.has("error")) {
                    isOK = true;
                }

                if (isOK) {
                    LogUtils.e(TAG, "request success");
                    Object data = null;
                    if (getParseByGson()) {
                        data = GsonUtil.toObject(jsonObj.toString(), getResponseClass());
                    } else {
                        data = customParse(jsonObj);
                    }
                    event = new ResponseEvent(getEventId(), ResponseEventStatus.OK, data);
                    break;
                } else {
                    // Reached only when 'error' exists; it is read both as a string and as an
                    // object holding 'message', and a missing 'message' throws JSONException into
                    // the catch below.
                    String error = jsonObj.getString("error");
                    String msg = jsonObj.getJSONObject("error").getString("message");
                    msg = StringUtil.isBlank(msg) ? getErrorMessage() : msg;
                    LogUtils.e(TAG, "request error. " + msg);
                    if (getEventId() != 0) {

                        // In both branches, an error text that contains the location phrase shown
                        // yields ResponseEvent(1) instead of an error event for this id.
                        if (!StringUtil.isBlank(error) && StringUtil.isBlank(msg)) {
                            if (!error.contains("未获取到当前位置")) {
                                event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR, error);
                            } else {
                                event = new ResponseEvent(1);
                            }
                        } else {
                            if (!error.contains("未获取到当前位置")) {
                                event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR, msg);
                            } else {
                                event = new ResponseEvent(1);
                            }
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, e.getMessage());
                // Malformed or missing fields end in an error event that carries the default
                // message.
                event = new ResponseEvent(getEventId(), ResponseEventStatus.ERROR, getErrorMessage());
                break;
            }
        } while (false);
        EventBusUtil.post(event);
    }
}
