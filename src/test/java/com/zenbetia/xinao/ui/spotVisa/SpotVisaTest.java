package com.zenbetia.xinao.ui.spotVisa;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;
import com.zenbetia.xinao.ui.spotVisa.newsite.SiteVisaListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D12: from the new visa list back to the legacy flow, the checker agrees to a spot visa. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SpotVisaTest {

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

	@Test
	public void checkerAgrees() {
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity newList = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		newList.findViewById(R.id.ll_backold).performClick();
		SpotVisaActivity projects = ChangeSteps.waitFor(newList, SpotVisaActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		SpotVisaEventListActivity events = ChangeSteps.waitFor(projects, SpotVisaEventListActivity.class);
		ChangeSteps.tapWhenShown(events, "增加穿越段顶管20米");
		SpotVisaCheckActivity check = ChangeSteps.waitFor(events, SpotVisaCheckActivity.class);
		((EditText) check.findViewById(R.id.et_opinion)).setText("工程量属实");
		check.findViewById(com.zenbetia.xinao.pre.R.id.btn_left).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(check::isFinishing, 15000);

		JsonObject visa = server.store().find("threeChanges", "gid", "QZ9001");
		assertEquals("1", visa.get("state").getAsString());
		assertEquals("工程量属实", visa.getAsJsonArray("checkinfo").get(0).getAsJsonObject().get("checkinfo").getAsString());
	}
}
