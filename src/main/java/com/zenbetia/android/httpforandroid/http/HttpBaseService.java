package com.zenbetia.android.httpforandroid.http;

/**
 * 一次后台 HTTP 请求：提交给线程池运行，execute() 完成请求，结果交给监听器
 */
public abstract class HttpBaseService<T> implements Runnable {

	/** 正常完成 */
	public static final short FLAG_COMPLETED = 1;
	/** 已取消，不需处理结果 */
	public static final short FLAG_CANCELLED = -1;

	protected HttpBaseServiceParameters actionInput;

	protected HttpBaseServiceListener<T> actionListener;

	protected boolean isPost;

	private volatile boolean cancelled = false;

	public HttpBaseService(HttpBaseServiceParameters paramTaskParameters,
			HttpBaseServiceListener<T> paramTaskListener, boolean isPost) {
		this.actionInput = paramTaskParameters;
		this.actionListener = paramTaskListener;
		this.isPost = isPost;
	}

	public HttpBaseService(HttpBaseServiceParameters paramTaskParameters) {
		this(paramTaskParameters, null, false);
	}

	/**
	 * 执行请求并返回结果
	 */
	protected abstract T execute() throws Exception;

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		T result;
		try {
			if (actionInput == null || !actionInput.validate()) {
				throw new IllegalArgumentException("invalid request parameters");
			}
			result = execute();
		} catch (Throwable e) {
			if (actionListener != null && !cancelled) {
				actionListener.onError(e);
			}
			return;
		}
		if (actionListener != null) {
			actionListener.onCompletion(cancelled ? FLAG_CANCELLED : FLAG_COMPLETED, result);
		}
	}
}
