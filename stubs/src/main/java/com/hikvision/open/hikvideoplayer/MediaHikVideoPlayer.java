/* Stand-in for the Hikvision open-platform video player SDK (HikVideoPlayer, device SDK, not rebuilt): a player built on android.media.MediaPlayer. */
package com.hikvision.open.hikvideoplayer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 用 MediaPlayer 播放取流地址（本地文件或 MediaPlayer 支持的网络地址），画面输出到 setSurfaceTexture 给的纹理。
 * 回放时媒体的 0 秒对应开始时间，OSD 时间 = 开始时间 + 播放位置。电子放大只记下区域，画面不裁剪。
 */
class MediaHikVideoPlayer implements HikVideoPlayer {

	/** 取流地址为空。 */
	static final int ERROR_NO_URL = 0x1000001;
	/** 打开/准备媒体失败。 */
	static final int ERROR_OPEN = 0x1000002;
	/** 时间文本无法解析。 */
	static final int ERROR_TIME_FORMAT = 0x1000003;
	/** 没有在播放。 */
	static final int ERROR_NOT_PLAYING = 0x1000004;
	/** 定位时间超出回放范围（与调用方对错误码 180fcd4 的理解一致）。 */
	static final int ERROR_OUT_OF_RANGE = 0x180fcd4;

	private SurfaceTexture surfaceTexture;
	private MediaPlayer player;
	private String url;
	private boolean playback;
	private long playbackStart;
	private long playbackEnd;
	private boolean soundOn;
	private boolean hardDecode;
	private boolean smartDetect;
	private CustomRect zoomOriginal;
	private CustomRect zoomCurrent;
	private volatile int lastError;
	private HikVideoPlayerCallback callback;

	@Override
	public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture) {
		this.surfaceTexture = surfaceTexture;
	}

	@Override
	public synchronized void setHardDecodePlay(boolean hardDecode) {
		this.hardDecode = hardDecode;
	}

	@Override
	public synchronized void setSmartDetect(boolean smartDetect) {
		this.smartDetect = smartDetect;
	}

	@Override
	public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
		return open(url, false, 0, 0, callback);
	}

	@Override
	public boolean startPlayback(String url, String startTime, String endTime, HikVideoPlayerCallback callback) {
		Long start = parseTime(startTime);
		Long end = parseTime(endTime);
		if (start == null || end == null) {
			lastError = ERROR_TIME_FORMAT;
			return false;
		}
		return open(url, true, start, end, callback);
	}

	private boolean open(String url, boolean playback, long start, long end, final HikVideoPlayerCallback callback) {
		synchronized (this) {
			releasePlayer();
			if (url == null || url.trim().length() == 0) {
				lastError = ERROR_NO_URL;
				return false;
			}
			this.url = url;
			this.playback = playback;
			this.playbackStart = start;
			this.playbackEnd = end;
			this.callback = callback;
			MediaPlayer mp = new MediaPlayer();
			try {
				if (surfaceTexture != null) {
					mp.setSurface(new Surface(surfaceTexture));
				}
				mp.setDataSource(url);
				mp.setVolume(soundOn ? 1f : 0f, soundOn ? 1f : 0f);
				mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer m, int what, int extra) {
						lastError = what;
						if (callback != null) callback.onPlayerStatus(HikVideoPlayerCallback.Status.EXCEPTION, what);
						return true;
					}
				});
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer m) {
						if (callback != null) callback.onPlayerStatus(HikVideoPlayerCallback.Status.FINISH, 0);
					}
				});
				mp.prepare();
				mp.start();
			} catch (Exception e) {
				mp.release();
				lastError = ERROR_OPEN;
				return false;
			}
			player = mp;
			lastError = 0;
		}
		if (callback != null) {
			callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
		}
		return true;
	}

	@Override
	public boolean seekAbsPlayback(String seekTime, HikVideoPlayerCallback callback) {
		Long time = parseTime(seekTime);
		synchronized (this) {
			if (time == null) {
				lastError = ERROR_TIME_FORMAT;
				return false;
			}
			if (player == null || !playback) {
				lastError = ERROR_NOT_PLAYING;
				return false;
			}
			if (time < playbackStart || time > playbackEnd) {
				lastError = ERROR_OUT_OF_RANGE;
				return false;
			}
			try {
				player.seekTo((int) Math.min(Integer.MAX_VALUE, time - playbackStart));
				player.start();
			} catch (IllegalStateException e) {
				lastError = ERROR_NOT_PLAYING;
				return false;
			}
			if (callback != null) this.callback = callback;
		}
		if (callback != null) {
			callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
		}
		return true;
	}

	@Override
	public synchronized boolean pause() {
		if (player == null) {
			lastError = ERROR_NOT_PLAYING;
			return false;
		}
		try {
			player.pause();
			return true;
		} catch (IllegalStateException e) {
			lastError = ERROR_NOT_PLAYING;
			return false;
		}
	}

	@Override
	public synchronized boolean resume() {
		if (player == null) {
			lastError = ERROR_NOT_PLAYING;
			return false;
		}
		try {
			player.start();
			return true;
		} catch (IllegalStateException e) {
			lastError = ERROR_NOT_PLAYING;
			return false;
		}
	}

	@Override
	public synchronized boolean stopPlay() {
		boolean wasPlaying = player != null;
		releasePlayer();
		return wasPlaying;
	}

	private void releasePlayer() {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException ignored) {
			}
			player.release();
			player = null;
		}
		zoomOriginal = null;
		zoomCurrent = null;
	}

	/** 从取流地址截取当前播放位置的一帧，按 JPEG 存到 bitmapFileName。 */
	@Override
	public boolean capturePicture(String bitmapFileName) {
		String source;
		long positionUs;
		synchronized (this) {
			if (player == null || url == null) {
				lastError = ERROR_NOT_PLAYING;
				return false;
			}
			source = url;
			positionUs = player.getCurrentPosition() * 1000L;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (source.contains("://") && !source.startsWith("file://")) {
				retriever.setDataSource(source, new HashMap<String, String>());
			} else {
				retriever.setDataSource(source.startsWith("file://") ? source.substring(7) : source);
			}
			Bitmap frame = retriever.getFrameAtTime(positionUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			if (frame == null) {
				return false;
			}
			OutputStream os = new FileOutputStream(bitmapFileName);
			try {
				return frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
			} finally {
				os.close();
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public synchronized boolean enableSound(boolean enable) {
		if (player == null) {
			lastError = ERROR_NOT_PLAYING;
			return false;
		}
		soundOn = enable;
		player.setVolume(enable ? 1f : 0f, enable ? 1f : 0f);
		return true;
	}

	@Override
	public synchronized boolean openDigitalZoom(CustomRect original, CustomRect current) {
		if (player == null) {
			lastError = ERROR_NOT_PLAYING;
			return false;
		}
		zoomOriginal = original;
		zoomCurrent = current;
		return true;
	}

	@Override
	public synchronized boolean closeDigitalZoom() {
		zoomOriginal = null;
		zoomCurrent = null;
		return player != null;
	}

	@Override
	public int getLastError() {
		return lastError;
	}

	@Override
	public synchronized long getOSDTime() {
		if (player == null) {
			return -1;
		}
		if (!playback) {
			return System.currentTimeMillis();
		}
		try {
			return playbackStart + player.getCurrentPosition();
		} catch (IllegalStateException e) {
			return -1;
		}
	}

	private static final String[] TIME_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
			"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd HH:mm:ss" };

	static Long parseTime(String text) {
		if (text == null) return null;
		for (String pattern : TIME_PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
			f.setLenient(false);
			try {
				Date d = f.parse(text.trim());
				return d.getTime();
			} catch (ParseException ignored) {
			}
		}
		return null;
	}
}
