package cn.enn.mediapicker;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 一个页面的 Glide 请求管理（委托给 Glide 的 RequestManager）
 */
public class GlideRequests {

	private final RequestManager requestManager;

	GlideRequests(RequestManager requestManager) {
		this.requestManager = requestManager;
	}

	/**
	 * 加载图片：路径、Uri、File、资源 id、网址等
	 */
	public RequestBuilder<Drawable> load(Object model) {
		return requestManager.load(model);
	}

	/**
	 * 暂停本页面的请求
	 */
	public void onStop() {
		requestManager.onStop();
	}
}
