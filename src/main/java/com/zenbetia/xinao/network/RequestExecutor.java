package com.zenbetia.xinao.network;

import android.app.Application;

import com.melvelin.ecity.android.applibrary.MyApplication;
import com.zenbetia.android.httpforandroid.http.HttpBaseServiceListener;
import com.zenbetia.android.httpforandroid.http.networkstatus.NetWorkUtil;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.network.internal.EnnStringRequest;
import com.zenbetia.xinao.network.internal.EnnTableRequest;
import com.zenbetia.xinao.network.internal.RequestParameter;

import org.json.JSONObject;

/**
 * 执行一个老接口请求：从回调取参数、地址和令牌，在应用的线程池里发出请求，
 * 结果（JSON 对象或文本）和错误交回给回调。
 */
public class RequestExecutor {

	private final IRequestCallback mCallback;

	private RequestExecutor(IRequestCallback callback) {
		mCallback = callback;
	}

	public static void execute(IRequestCallback callback) {
		new RequestExecutor(callback).execute();
	}

	private void execute() {
		Application application = MyApplication.getApplication();
		if (!NetWorkUtil.checkConnection(application)) {
			mCallback.onError(new Exception("网络不可用"));
			return;
		}

		String url = mCallback.getUrl();
		RequestParameter param = new RequestParameter(url, mCallback.prepareParameters(),
				mCallback.getRequestToken());
		LogUtil.d(this, "Sending request. url=" + url);

		if (mCallback.isForComplexResponse()) {
			MyApplication.getApplication().submitExecutorService(
					new EnnTableRequest(param, objectListener, mCallback.isPost()));
		} else {
			MyApplication.getApplication().submitExecutorService(
					new EnnStringRequest(param, stringListener, mCallback.isPost()));
		}
	}

	private final HttpBaseServiceListener<JSONObject> objectListener = new HttpBaseServiceListener<JSONObject>() {
		@Override
		public void onCompletion(short completFlg, JSONObject result) {
			mCallback.onCompletion(completFlg, result);
		}

		@Override
		public void onError(Throwable e) {
			LogUtil.e(this, "request error.", e);
			mCallback.onError(e);
		}
	};

	private final HttpBaseServiceListener<String> stringListener = new HttpBaseServiceListener<String>() {
		@Override
		public void onCompletion(short completFlg, String result) {
			mCallback.onCompletion(completFlg, result);
		}

		@Override
		public void onError(Throwable e) {
			LogUtil.e(this, "request error.", e);
			mCallback.onError(e);
		}
	};
}
