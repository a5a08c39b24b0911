package com.zenbetia.xinao.recordmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.db.UploadRecordDao;
import com.zenbetia.xinao.model.db.UploadRecordBeanXtd;
import com.zenbetia.xinao.network.ARequestCallback;
import com.zenbetia.xinao.network.RequestExecutor;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.response.model.AServerResponse;
import com.zenbetia.xinao.util.DateUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可靠上传：请求先存入本地 UploadRecord 表再发送。成功后记下上传时间；失败则失败次数加一，
 * 之后每隔 RETRY_INTERVAL_MS 重发未成功且失败不到 MAX_FAILED_COUNT 次的记录，直到 stopUploadProcess。
 * 每次发送的结果都以记录的 requestId 作为事件 id 发出（与直接请求相同）。
 */
public class UploadRecordOperator {

	private static final String TAG = UploadRecordOperator.class.getSimpleName();

	public static final int MAX_FAILED_COUNT = 5;
	public static final long RETRY_INTERVAL_MS = 60 * 1000L;

	private static UploadRecordOperator instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();
	/** 正在发送的记录 id，避免同一记录重复发送 */
	private final java.util.Set<String> sending = new java.util.HashSet<String>();
	private boolean retryScheduled;
	private boolean stopped;

	private final Runnable retryTask = new Runnable() {
		@Override
		public void run() {
			retryScheduled = false;
			if (!stopped) {
				processPendingRecords();
			}
		}
	};

	public static synchronized UploadRecordOperator getInstance(Context context) {
		if (instance == null) {
			instance = new UploadRecordOperator(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	private UploadRecordOperator(Context context) {
		this.context = context;
	}

	/** 保存并立即发送一条记录 */
	public synchronized void processRecord(UploadRecord record) {
		stopped = false;
		UploadRecordBeanXtd bean = new UploadRecordBeanXtd(record.getId(), record.getUserId(), record.getCreatedOn(),
				record.getUploadedOn(), gson.toJson(record.getParams()), record.getFailedCount(), record.getUrl(),
				record.getRequestId(), record.isPost());
		UploadRecordDao.getInstance().insert(bean);
		send(bean);
	}

	/** 重发所有未成功、失败次数未到上限的记录 */
	public synchronized void processPendingRecords() {
		List<UploadRecordBeanXtd> beans = UploadRecordDao.getInstance().queryList(
				"(uploadedOn is null or uploadedOn = '') and failedCount < ?",
				new String[]{String.valueOf(MAX_FAILED_COUNT)}, UploadRecordBeanXtd.class);
		for (UploadRecordBeanXtd bean : beans) {
			send(bean);
		}
	}

	/** 停止重发（已发出的请求照常完成） */
	public synchronized void stopUploadProcess() {
		stopped = true;
		handler.removeCallbacks(retryTask);
		retryScheduled = false;
	}

	private void send(final UploadRecordBeanXtd bean) {
		if (bean.getId() == null || !sending.add(bean.getId())) {
			return;
		}
		final Map<String, String> params = parseParams(bean.getUploadParams());
		RequestExecutor.execute(new ARequestCallback<AServerResponse>() {
			@Override
			public int getEventId() {
				return bean.getRequestId();
			}

			@Override
			public Class<AServerResponse> getResponseClass() {
				return AServerResponse.class;
			}

			@Override
			public String getUrl() {
				return bean.getUrl();
			}

			@Override
			public boolean isPost() {
				return bean.isPost();
			}

			@Override
			public RequestParameter.IRequestParameter prepareParameters() {
				return new RequestParameter.IRequestParameter() {
					@Override
					public Map<String, String> toMap() {
						return params;
					}
				};
			}

			@Override
			public void onCompletion(short flag, JSONObject jsonObj) {
				boolean ok = jsonObj != null && flag != -1 && !jsonObj.has("error");
				finished(bean, ok);
				super.onCompletion(flag, jsonObj);
			}

			@Override
			public void onError(Throwable e) {
				finished(bean, false);
				super.onError(e);
			}
		});
	}

	private synchronized void finished(UploadRecordBeanXtd bean, boolean ok) {
		sending.remove(bean.getId());
		if (ok) {
			bean.setUploadedOn(DateUtil.getCurrentTime());
		} else {
			bean.setFailedCount(bean.getFailedCount() + 1);
		}
		save(bean);
		if (!ok && !stopped && bean.getFailedCount() < MAX_FAILED_COUNT) {
			scheduleRetry();
		}
	}

	private void save(UploadRecordBeanXtd bean) {
		try {
			com.zenbetia.xinao.db.DBManager.getInstance().getDatabase()
					.update(UploadRecordDao.TABLE_NAME, "id = ?", new String[]{bean.getId()}, bean);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	private void scheduleRetry() {
		if (!retryScheduled) {
			retryScheduled = true;
			handler.postDelayed(retryTask, RETRY_INTERVAL_MS);
		}
	}

	private Map<String, String> parseParams(String json) {
		if (json == null || json.length() == 0) {
			return new HashMap<String, String>();
		}
		try {
			Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
			}.getType());
			return map == null ? new HashMap<String, String>() : map;
		} catch (RuntimeException e) {
			return new HashMap<String, String>();
		}
	}
}
