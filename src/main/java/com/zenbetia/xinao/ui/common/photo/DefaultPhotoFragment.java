package com.zenbetia.xinao.ui.common.photo;

import android.os.Bundle;

import com.zenbetia.android.eventcore.EventBusUtil;

import java.util.List;

/**
 * 默认的拍照/选照片片段：布局 fragment_photo，拍照、录像与上传流程都由 ABasePhotoOperationFragment 完成，
 * 宿主 Activity 须是 ABasePhotoOperationActivity。视图建立后接收事件，视图销毁时停止接收。
 */
public class DefaultPhotoFragment extends ABasePhotoOperationFragment {

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		EventBusUtil.register(this);
	}

	@Override
	protected void onDestroyViewLazy() {
		EventBusUtil.unregister(this);
		super.onDestroyViewLazy();
	}

	/**
	 * 照片水印在用户名之后追加的文字行；null 表示不追加。对所有照片片段生效。
	 */
	public void setWaterMarke(List<String> texts) {
		adds = texts;
	}
}
