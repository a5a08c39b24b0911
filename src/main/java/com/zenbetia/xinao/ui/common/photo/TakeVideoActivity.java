package com.zenbetia.xinao.ui.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenbetia.xinao.util.CommonUtil;
import com.zenbetia.xinao.util.FileHelper;
import com.zenbetia.xinao.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录制现场视频：交给系统相机录像（MediaStore.ACTION_VIDEO_CAPTURE），存到照片目录的 VID_*.mp4。
 * 额外参数 "type" 为录像时长上限（秒，默认 30）。录好后以 RESULT_OK 返回，文件路径放在 "INTENT_KEY_FILE"；
 * 取消或失败时返回 RESULT_CANCELED。
 */
public class TakeVideoActivity extends Activity {

	public static final String INTENT_KEY_FILE = "INTENT_KEY_FILE";
	private static final String STATE_PATH = "STATE_PATH";
	private static final int REQUEST_VIDEO = 1;
	private static final int DEFAULT_DURATION_SECONDS = 30;

	private String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			videoPath = savedInstanceState.getString(STATE_PATH);
			return;
		}
		if (!CommonUtil.isIntentAvailable(this, MediaStore.ACTION_VIDEO_CAPTURE)) {
			ToastUtil.showShort(this, "没有可用的相机");
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4";
		File file = new File(FileHelper.getInstance().getMediaPath(), name);
		videoPath = file.getAbsolutePath();

		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getDurationLimit());
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, REQUEST_VIDEO);
	}

	private int getDurationLimit() {
		String type = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(type)) {
			try {
				int seconds = Integer.parseInt(type.trim());
				if (seconds > 0) {
					return seconds;
				}
			} catch (NumberFormatException e) {
				// 用默认时长
			}
		}
		return DEFAULT_DURATION_SECONDS;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_PATH, videoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_VIDEO) {
			return;
		}
		if (resultCode == RESULT_OK && videoPath != null && new File(videoPath).isFile()) {
			Intent result = new Intent();
			result.putExtra(INTENT_KEY_FILE, videoPath);
			setResult(RESULT_OK, result);
		} else {
			if (videoPath != null) {
				File file = new File(videoPath);
				if (file.isFile() && file.length() == 0) {
					file.delete();
				}
			}
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
