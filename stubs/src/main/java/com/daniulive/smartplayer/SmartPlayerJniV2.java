/* Stand-in for the daniulive SmartPlayer SDK (RTMP/RTSP player, native, not rebuilt): a handle-based player built on android.media.MediaPlayer. */
package com.daniulive.smartplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.eventhandle.NTSmartEventCallbackV2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 播放器接口：SmartPlayerOpen 得到句柄，其余方法都以句柄为第一个参数，返回 0 表示成功。
 * 播放用 MediaPlayer（播放 MediaPlayer 支持的地址，RTMP 不在其列），打开是异步的，进度通过事件回调报告。
 */
public class SmartPlayerJniV2 {

	public static final int EVENT_STARTED = 0x01000001;
	public static final int EVENT_CONNECTING = 0x01000002;
	public static final int EVENT_CONNECTION_FAILED = 0x01000003;
	public static final int EVENT_CONNECTED = 0x01000004;
	public static final int EVENT_DISCONNECTED = 0x01000005;
	public static final int EVENT_STOP = 0x01000006;
	/** param1 宽，param2 高。 */
	public static final int EVENT_RESOLUTION_INFO = 0x01000007;
	public static final int EVENT_PLAYBACK_REACH_EOS = 0x01000008;

	/** 参数错误或句柄无效。 */
	public static final int ERROR_INVALID = 1;
	/** MediaPlayer 拒绝了该操作。 */
	public static final int ERROR_STATE = 2;

	private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

	private static final class Instance {
		MediaPlayer player;
		String url;
		Object surface;
		NTSmartEventCallbackV2 callback;
	}

	private final Map<Long, Instance> instances = new ConcurrentHashMap<Long, Instance>();

	public SmartPlayerJniV2() {
	}

	/** 新建一个播放器，返回非 0 句柄。 */
	public long SmartPlayerOpen(Context context) {
		long handle = NEXT_HANDLE.getAndIncrement();
		instances.put(handle, new Instance());
		return handle;
	}

	public int SetSmartPlayerEventCallbackV2(long handle, NTSmartEventCallbackV2 callback) {
		Instance in = instances.get(handle);
		if (in == null) return ERROR_INVALID;
		in.callback = callback;
		return 0;
	}

	/** surface 可以是 SurfaceView、SurfaceHolder 或 Surface。 */
	public int SmartPlayerSetSurface(long handle, Object surface) {
		Instance in = instances.get(handle);
		if (in == null) return ERROR_INVALID;
		in.surface = surface;
		if (in.player != null) {
			attachSurface(in);
		}
		return 0;
	}

	public int SmartPlayerSetUrl(long handle, String url) {
		Instance in = instances.get(handle);
		if (in == null || url == null || url.length() == 0) return ERROR_INVALID;
		in.url = url;
		return 0;
	}

	/** 开始异步打开并播放；返回 0 表示已开始打开，结果由事件回调报告。 */
	public int SmartPlayerStartPlay(final long handle) {
		final Instance in = instances.get(handle);
		if (in == null || in.url == null) return ERROR_INVALID;
		release(in);
		final MediaPlayer mp = new MediaPlayer();
		in.player = mp;
		event(handle, in, EVENT_STARTED, 0, 0, in.url);
		try {
			attachSurface(in);
			mp.setDataSource(in.url);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer m) {
					if (in.player != m) return;
					event(handle, in, EVENT_CONNECTED, 0, 0, in.url);
					m.start();
				}
			});
			mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
				@Override
				public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
					event(handle, in, EVENT_RESOLUTION_INFO, width, height, in.url);
				}
			});
			mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer m, int what, int extra) {
					event(handle, in, EVENT_DISCONNECTED, what, extra, in.url);
					return true;
				}
			});
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer m) {
					event(handle, in, EVENT_PLAYBACK_REACH_EOS, 0, 0, in.url);
				}
			});
			event(handle, in, EVENT_CONNECTING, 0, 0, in.url);
			mp.prepareAsync();
			return 0;
		} catch (Exception e) {
			event(handle, in, EVENT_CONNECTION_FAILED, 0, 0, in.url);
			release(in);
			return ERROR_STATE;
		}
	}

	/** 停止并释放播放器，句柄随即失效。 */
	public int SmartPlayerClose(long handle) {
		Instance in = instances.remove(handle);
		if (in == null) return ERROR_INVALID;
		if (in.player != null) {
			release(in);
			event(handle, in, EVENT_STOP, 0, 0, in.url);
		}
		return 0;
	}

	private static void attachSurface(Instance in) {
		MediaPlayer mp = in.player;
		Object s = in.surface;
		if (mp == null || s == null) return;
		if (s instanceof SurfaceView) {
			mp.setDisplay(((SurfaceView) s).getHolder());
		} else if (s instanceof SurfaceHolder) {
			mp.setDisplay((SurfaceHolder) s);
		} else if (s instanceof Surface) {
			mp.setSurface((Surface) s);
		}
	}

	private static void release(Instance in) {
		MediaPlayer mp = in.player;
		in.player = null;
		if (mp != null) {
			try {
				mp.stop();
			} catch (IllegalStateException ignored) {
			}
			mp.release();
		}
	}

	private static void event(long handle, Instance in, int id, long p1, long p2, String p3) {
		NTSmartEventCallbackV2 cb = in.callback;
		if (cb != null) {
			cb.onNTSmartEventCallbackV2(handle, id, p1, p2, p3, null, null);
		}
	}
}
