/*
 * Exchanges a login ticket and an access token for user details. doInBackground posts both values
 * as JSON to the licensor userinfo endpoint, reads the full reply and maps it with Gson into
 * GetUserByTicketResponse. The result is a ResponseEvent tagged LoginiCom: OK with the User when
 * errno is 0, and ERROR with the error text otherwise. onPostExecute publishes that event on the
 * event bus. Callers must pass the ticket as the first execute argument and the token as the
 * second.
 */
package com.zenbetia.xinao.task;

import com.zenbetia.xinao.service.SettingsManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class iComUserValidationTask extends AsyncTask<String, Integer, ResponseEvent> {

    public iComUserValidationTask(Context context) {
    }

    @Override
    protected void onPreExecute() {
        LogUtil.d(this, "Sending request. Validating iCome user info.");

    }

    @Override
    protected ResponseEvent doInBackground(String... params) {


        try {
            //创建HttpClient 客户端对象.
            HttpClient httpClient = new DefaultHttpClient();
            //创建post 请求
            HttpPost httpPost = new HttpPost(SettingsManager.getInstance().fixedAddress("http://203.0.113.10:9302/licensor/userinfo"));
            //使用实体对象设置http请求体
            StringBuffer entity = new StringBuffer();
            entity.append("{");
            // JSONObject.quote wraps each value in quotes and escapes special characters, so a
            // ticket or token that contains a quote or backslash still yields valid JSON; with
            // fewer than two arguments the array access throws and the catch returns an ERROR
            // event.
            entity.append("\t\"ticket\":" + JSONObject.quote(params[0]) + ",");
            entity.append("\t\"access_token\":" + JSONObject.quote(params[1]));
            entity.append("}");
            StringEntity reqEntity = new StringEntity(entity.toString(), "UTF-8");
            //设置请求的数据
            httpPost.setEntity(reqEntity);

            // 添加请求头信息
            httpPost.addHeader("Content-Type", "application/json;charset=UTF-8");
            //执行携带请求参数的http post 请求，获取响应信息
            HttpResponse httpResponse = httpClient.execute(httpPost);
            //获得响应的实体对象
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream content = httpEntity.getContent();

            String response = null;
            if (content != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] temp = new byte[128];
                int l;
                // Reads 128 bytes at a time until -1 and writes only the count actually read, so
                // the last partial chunk is copied exactly.
                while ((l = content.read(temp)) != -1) {
                    out.write(temp, 0, l);
                }
                response = new String(out.toByteArray());
            }
            // The body is logged twice: once through android.util.Log under a fixed tag, and once
            // at verbose level through LogUtil.
            Log.i("WelcomeActivity", "Response:" + response);
            LogUtil.v(this, "Response:\n" + response);

            Gson gson = new Gson();
            // A null or empty body gives a null result here, so getErrno throws and the failure is
            // reported through the catch.
            GetUserByTicketResponse usrByTicketResponse = gson.fromJson(response, GetUserByTicketResponse.class);

            ResponseEvent resp;

            // Only errno 0 counts as success; every other value forwards the server's error
            // string.
            if (usrByTicketResponse.getErrno() == 0) {
                GetUserByTicketResponse.User user=usrByTicketResponse.getData();

                resp = new ResponseEvent(ResponseEventStatus.LoginiCom, ResponseEventStatus.OK,user);
            } else {
                String msg = usrByTicketResponse.getError();

                resp = new ResponseEvent(ResponseEventStatus.LoginiCom, ResponseEventStatus.ERROR, msg);
            }

            return resp;
        } catch (Exception e) {
            LogUtil.e(this, e);
            // e.toString() keeps the exception class in the event text even when the message
            // itself is null.
            return new ResponseEvent(ResponseEventStatus.LoginiCom, ResponseEventStatus.ERROR, e.toString());
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ResponseEvent resp) {

        // Posts on the UI thread whatever doInBackground produced, including error events.
        EventBusUtil.post(resp);

    }
}
