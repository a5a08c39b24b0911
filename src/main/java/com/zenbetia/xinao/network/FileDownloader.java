package com.zenbetia.xinao.network;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.util.LogUtils;
import com.melvelin.ecity.android.applibrary.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把一个地址的文件下载到本地路径，在后台线程执行。
 * 结果以 ResponseEvent 投递：
 * 10015002 下载进度(message 为百分比数字)；
 * 10015001 下载结束，data 为下载地址，成功 status 为 1，失败 status 为 0 且 message 为原因。
 */
public class FileDownloader {

	private static final String TAG = "FileDownloader";

	/** 下载完成(成功或失败) */
	public static final int EVENT_DOWNLOAD_DONE = ResponseEventStatus.FILE_OPERATION_DOWNLOAD_FINISH;
	/** 下载进度 */
	public static final int EVENT_DOWNLOAD_PROGRESS = ResponseEventStatus.FILE_OPERATION_UPDATE_PROGRESS;

	private static OkHttpClient client;

	private final String url;
	private final String destPath;
	/** 发起下载的界面：下载事件只发给它 */
	private final Class<?> source;

	private FileDownloader(String url, String destPath, Class<?> source) {
		this.url = url;
		this.destPath = destPath;
		this.source = source;
	}

	/**
	 * @param url      文件地址
	 * @param destPath 本地保存的完整路径(所在目录不存在时会创建)
	 * @param source   发起下载的界面类，可为 null
	 */
	public static void execute(String url, String destPath, Class<?> source) {
		final FileDownloader downloader = new FileDownloader(url, destPath, source);
		MyApplication.getApplication().submitExecutorService(new Runnable() {
			@Override
			public void run() {
				downloader.download();
			}
		});
	}

	private static synchronized OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.followRedirects(true)
					.build();
		}
		return client;
	}

	private void download() {
		if (url == null || url.trim().length() == 0 || destPath == null) {
			postFailure(HostApplication.getApplication().getString(R.string.network_default_error_msg));
			return;
		}
		File dest = new File(destPath);
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// 先写临时文件，完整下载后再改名，避免留下半个文件
		File temp = new File(destPath + ".download");
		Response response = null;
		try {
			Request request = new Request.Builder().url(url).get().build();
			response = getClient().newCall(request).execute();
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code());
			}
			ResponseBody body = response.body();
			if (body == null) {
				throw new IOException("empty body");
			}
			long total = body.contentLength();
			InputStream in = body.byteStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					if (total > 0) {
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							postProgress(done * 100.0 / total);
						}
					}
				}
				out.flush();
			} finally {
				out.close();
				in.close();
			}
			if (dest.exists()) {
				dest.delete();
			}
			if (!temp.renameTo(dest)) {
				throw new IOException("cannot write " + destPath);
			}
			LogUtils.e(TAG, "downloaded " + url + " -> " + destPath
					+ (source != null ? " for " + source.getSimpleName() : ""));
			ResponseEvent done = new ResponseEvent(EVENT_DOWNLOAD_DONE, ResponseEventStatus.OK, url);
			done.setTargetClass(source);
			EventBusUtil.post(done);
		} catch (Exception e) {
			LogUtils.e(TAG, "download failed " + url + ": " + e.getMessage());
			temp.delete();
			String msg = HostApplication.getApplication().getString(R.string.network_access_error);
			postFailure(msg);
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	private void postProgress(double percent) {
		ResponseEvent event = new ResponseEvent(EVENT_DOWNLOAD_PROGRESS, ResponseEventStatus.OK, null);
		event.setMessage(String.valueOf(percent));
		event.setData(url);
		event.setTargetClass(source);
		EventBusUtil.post(event);
	}

	private void postFailure(String message) {
		ResponseEvent event = new ResponseEvent(EVENT_DOWNLOAD_DONE, ResponseEventStatus.ERROR, null);
		event.setData(url);
		event.setMessage(message);
		EventBusUtil.post(event);
	}
}
