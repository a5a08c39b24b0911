/*
 * Fetches an access token in the background: doInBackground posts a fixed JSON body with an app id
 * and secret to the licensor access_token endpoint, reads the whole reply into a string and maps
 * it with Gson into GetTokenResponse. Every outcome becomes a ResponseEvent tagged LoginiComToekn:
 * OK with the token data when errno is 0, and ERROR with the server message or the exception text
 * otherwise. onPostExecute then posts that event on the event bus from the UI thread, so callers
 * listen for the event instead of reading a return value. The execute arguments are not read.
 */
package com.zenbetia.xinao.task;

import com.zenbetia.xinao.service.SettingsManager;
import android.content.Context;
import android.os.AsyncTask;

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

public class iComGetTokenTask extends AsyncTask<String, Integer, ResponseEvent> {

    /**
     * The context argument is accepted but not kept; nothing in the task depends on it.
     */
    public iComGetTokenTask(Context context) {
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
            HttpPost httpPost = new HttpPost(SettingsManager.getInstance().fixedAddress("http://203.0.113.10:9302/licensor/access_token"));
            //使用实体对象设置http请求体
            StringBuffer entity = new StringBuffer();
            // The JSON body is assembled by hand with tab-prefixed keys; the values are fixed
            // literals, so nothing needs escaping here.
            entity.append("{");
            entity.append("\t\"appId\":\"YOUR_APP_ID\",");
            entity.append("\t\"appSecret\":\"YOUR_APP_SECRET\"");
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
            // getContent can yield null, which the check below turns into a null response string.
            InputStream content = httpEntity.getContent();

            String response = null;
            if (content != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] temp = new byte[128];
                int l;
                // Copies the stream in 128-byte chunks until read returns -1; only the l bytes
                // read in each pass are written, so a short final chunk adds no stale bytes from
                // earlier passes.
                while ((l = content.read(temp)) != -1) {
                    out.write(temp, 0, l);
                }
                // The collected bytes are decoded with the platform default charset.
                response = new String(out.toByteArray());
            }
            // the response carries the access token, so its body is not logged
            LogUtil.v(this, "Response received");

            Gson gson = new Gson();
            // For a null response Gson returns null, so the getErrno call below throws and the
            // catch turns it into an ERROR event.
            GetTokenResponse usrByTicketResponse = gson.fromJson(response, GetTokenResponse.class);

            ResponseEvent resp;

            // errno 0 marks success and carries the data; any other value sends the server's error
            // text instead.
            if (usrByTicketResponse.getErrno() == 0) {
               GetTokenResponse.DataBean data=usrByTicketResponse.getData();

                resp = new ResponseEvent(ResponseEventStatus.LoginiComToekn, ResponseEventStatus.OK,data);
            } else {
                String msg = usrByTicketResponse.getError();

                resp = new ResponseEvent(ResponseEventStatus.LoginiComToekn, ResponseEventStatus.ERROR, msg);
            }

            return resp;
        } catch (Exception e) {
            LogUtil.e(this, e);
            // Network, I/O and parse failures all end here as an ERROR event, so onPostExecute
            // always receives an event; getMessage may be null for some exceptions.
            return new ResponseEvent(ResponseEventStatus.LoginiComToekn, ResponseEventStatus.ERROR, e.getMessage());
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

        // Runs on the UI thread with whatever doInBackground returned, error events included.
        EventBusUtil.post(resp);

    }
}
