package com.zenbetia.xinao.ui.projectservice;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.PublicWebActivity;

/**
 * 工程检查（开工检查）H5 页面：从菜单进入（webUrl 为登录时下发的“工程检查”页面），
 * 或从开工检查消息进入（webUrl 为消息里的页面）。
 */
public class ProjectServiceActivity extends PublicWebActivity {

	private static final String[] PASS_THROUGH_EXTRAS = {};

	@Override
	protected String getPageTitle() {
		return getString(R.string.feat_title_project_service);
	}

	@Override
	protected String[] getPassThroughExtras() {
		return PASS_THROUGH_EXTRAS;
	}
}
