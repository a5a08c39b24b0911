package com.zenbetia.xinao.ui.projectservice;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.PublicWebActivity;

/**
 * 进度协同 H5 页面：从菜单进入（webUrl 为登录时下发的“进度协同”页面，type 为 "1"），
 * 或从进度协同消息进入（webUrl 为消息里的页面，gid 为消息 id）。type、gid 原样带给页面。
 */
public class ProgressCollaborationActivity extends PublicWebActivity {

	private static final String[] PASS_THROUGH_EXTRAS = {"type", "gid"};

	@Override
	protected String getPageTitle() {
		return getString(R.string.feat_title_progress_collaboration);
	}

	@Override
	protected String[] getPassThroughExtras() {
		return PASS_THROUGH_EXTRAS;
	}
}
