package com.zenbetia.android.httpforandroid.http;

/**
 * 请求结果回调，在执行请求的线程中调用
 */
public interface HttpBaseServiceListener<T> {

	/**
	 * 请求完成
	 *
	 * @param completFlg 完成标志，见 HttpBaseService.FLAG_*
	 * @param result     结果
	 */
	void onCompletion(short completFlg, T result);

	/**
	 * 请求出错
	 */
	void onError(Throwable paramThrowable);
}
