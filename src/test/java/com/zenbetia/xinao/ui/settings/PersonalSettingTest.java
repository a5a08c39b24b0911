package com.zenbetia.xinao.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.SettingsManager;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.widget.AddAndSubView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B17: personal settings: clearing caches, the change-password row, the about page with the app's QR, the report interval, changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	private PersonalSettingActivity openSettings() {
		MainActivity main = AppHarness.signIn(server);
		AppHarness.tapLeftMenu(main, "个人设置");
		return AppHarness.followTo(main, PersonalSettingActivity.class).get();
	}

	@Test
	public void cleansCachesOpensRowsAndSavesTheReportInterval() {
		PersonalSettingActivity settings = openSettings();
		settings.findViewById(R.id.ll_clean_cache).performClick();
		Dialog pick = AppHarness.latestDialog();
		ListView kinds = pick.findViewById(R.id.lv_selection);
		kinds.performItemClick(kinds.getAdapter().getView(2, null, kinds), 2, 2);
		AppHarness.clickText(pick, "确定");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		assertTrue(TextUtils.isEmpty(SettingsManager.getInstance().getLastUser()));

		settings.findViewById(R.id.ll_change_password).performClick();
		AppHarness.followTo(settings, ChangePasswordActivity.class);
		settings.findViewById(R.id.ll_about).performClick();
		FenXiangActivity about = AppHarness.followTo(settings, FenXiangActivity.class).get();
		assertEquals("http://" + server.address() + "/apk/xinao-8197.apk", ((TextView) about.findViewById(R.id.tv_download_url)).getText().toString());
		assertNotNull(((ImageView) about.findViewById(R.id.iv_qrcode)).getDrawable());

		AddAndSubView interval = AppHarness.findFirst(settings.getWindow().getDecorView(), AddAndSubView.class);
		interval.getAddButton().performClick();
		settings.onBackButtonClicked(null);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		assertEquals(121, SettingsManager.getInstance().getReportInterval());
	}

	@Test
	public void changesTheBoundPhoneBySmsCode() {
		PersonalSettingActivity settings = openSettings();
		settings.findViewById(R.id.ll_bindphone).performClick();
		UpdateBindNumActivity bind = AppHarness.followTo(settings, UpdateBindNumActivity.class).get();
		((EditText) bind.findViewById(R.id.et_phone)).setText("13987654321");
		bind.findViewById(R.id.btn_send_code).performClick();
		JsonArray codes = server.store().list("smsCodes");
		AppHarness.idleUntil(() -> codes.get(codes.size() - 1).toString().contains("13987654321"), 15000);
		AppHarness.idleFor(200);
		((EditText) bind.findViewById(R.id.et_code)).setText(codes.get(codes.size() - 1).getAsJsonObject().get("yzm").getAsString());
		bind.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(bind::isFinishing, 15000);
		assertEquals("13987654321", server.store().find("accounts", "username", AppHarness.USER).get("phone").getAsString());
	}
}
