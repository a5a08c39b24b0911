/*
 * Validates a user with a GET to a caller-supplied URL, given as the first execute argument, and
 * reads the JSON reply with org.json instead of a response class. When the success flag is true,
 * the userInfo string is turned into a User through GsonUtil; otherwise the msg field becomes the
 * error text. Every path, failures included, ends as a LoginiCome ResponseEvent that onPostExecute
 * posts on the event bus.
 */
package com.zenbetia.xinao.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.icome.User;
import com.zenbetia.xinao.util.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class iComeUserValidationTask extends AsyncTask<String, Integer, ResponseEvent> {

	public iComeUserValidationTask(Context context) {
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
			//创建get 请求
			HttpGet httpGet = new HttpGet(params[0]);
			//执行http get 请求，获取响应信息
			HttpResponse httpResponse = httpClient.execute(httpGet);
			//获得响应的实体对象
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream content = httpEntity.getContent();
			
			String response = null;
			if (content != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] temp = new byte[128];
				int l;
				// Copies the body in 128-byte chunks, writing only the bytes each read returned,
				// until the stream reports -1.
				while ((l = content.read(temp)) != -1) {
					out.write(temp, 0, l);
				}
				response = new String(out.toByteArray());
			}
			LogUtil.v(this, "Response:\n" + response);
			
			// new JSONObject throws on a null or non-JSON body, and getBoolean or getString throw
			// when a key is missing, so each of these cases reaches the catch as an ERROR event.
			JSONObject obj = new JSONObject(response);
			boolean success = obj.getBoolean("success");
			String userInfo;
			ResponseEvent resp;
			if (success) {
				// userInfo is read as text and then parsed separately into User by GsonUtil.
				userInfo = obj.getString("userInfo");
				
				User user = GsonUtil.toObject(userInfo, User.class);
				resp = new ResponseEvent(ResponseEventStatus.LoginiCome, ResponseEventStatus.OK, user);
			} else {
				String msg = obj.getString("msg");
				resp = new ResponseEvent(ResponseEventStatus.LoginiCome, ResponseEventStatus.ERROR, msg);
			}
			
			return resp;
		} catch (Exception e) {
			LogUtil.e(this, e);
			// e.toString() keeps the exception class in the message even when getMessage is null.
			return new ResponseEvent(ResponseEventStatus.LoginiCome, ResponseEventStatus.ERROR, e.toString());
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

		EventBusUtil.post(resp);

	}
}
