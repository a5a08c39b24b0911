package cn.enn.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Glide 入口（与 Glide 生成的 GlideApp 用法相同），请求由 Glide.with(...) 的 RequestManager 完成，
 * 随其所属页面的生命周期暂停与释放。
 */
public final class GlideApp {

	private GlideApp() {
	}

	public static Glide get(Context context) {
		return Glide.get(context);
	}

	public static GlideRequests with(Context context) {
		return new GlideRequests(Glide.with(context));
	}

	public static GlideRequests with(Activity activity) {
		return new GlideRequests(Glide.with(activity));
	}

	public static GlideRequests with(FragmentActivity activity) {
		return new GlideRequests(Glide.with(activity));
	}

	public static GlideRequests with(Fragment fragment) {
		return new GlideRequests(Glide.with(fragment));
	}

	public static GlideRequests with(View view) {
		return new GlideRequests(Glide.with(view));
	}
}
