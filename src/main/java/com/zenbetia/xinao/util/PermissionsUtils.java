package com.zenbetia.xinao.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查：全部已授予时回调 passPermissons；否则向用户申请，
 * 申请结果全部通过回调 passPermissons，有任何一项被拒回调 forbitPermissons。
 * 申请结果由一个不显示界面的 Fragment 接收，调用方 Activity 不必处理 onRequestPermissionsResult。
 */
public class PermissionsUtils {

	public interface IPermissionsResult {
		void passPermissons();

		void forbitPermissons();
	}

	private static final String FRAGMENT_TAG = "PermissionsUtils.request";
	private static final int REQUEST_CODE = 0x5a1;

	private static PermissionsUtils instance;

	public static synchronized PermissionsUtils getInstance() {
		if (instance == null) {
			instance = new PermissionsUtils();
		}
		return instance;
	}

	private PermissionsUtils() {
	}

	public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
		if (activity == null || result == null) {
			return;
		}
		List<String> missing = new ArrayList<String>();
		if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					missing.add(permission);
				}
			}
		}
		if (missing.isEmpty()) {
			result.passPermissons();
			return;
		}
		FragmentManager fm = activity.getFragmentManager();
		Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
		if (old != null) {
			fm.beginTransaction().remove(old).commitAllowingStateLoss();
		}
		RequestFragment fragment = new RequestFragment();
		fragment.permissions = missing.toArray(new String[0]);
		fragment.result = result;
		fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
	}

	/** 不显示界面的 Fragment：添加后立即申请权限，收到结果后回调并移除自己 */
	public static class RequestFragment extends Fragment {

		String[] permissions;
		IPermissionsResult result;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (permissions == null || result == null) {
				// 重建后没有待处理的申请
				removeSelf();
				return;
			}
			requestPermissions(permissions, REQUEST_CODE);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
			if (requestCode != REQUEST_CODE) {
				return;
			}
			boolean allGranted = grantResults != null && grantResults.length > 0;
			if (grantResults != null) {
				for (int grant : grantResults) {
					if (grant != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			}
			IPermissionsResult callback = result;
			result = null;
			removeSelf();
			if (callback != null) {
				if (allGranted) {
					callback.passPermissons();
				} else {
					callback.forbitPermissons();
				}
			}
		}

		private void removeSelf() {
			if (getFragmentManager() != null) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			}
		}
	}
}
