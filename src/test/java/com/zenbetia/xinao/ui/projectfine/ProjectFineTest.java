package com.zenbetia.xinao.ui.projectfine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** D17: the auditor passes a submitted project fine, which then awaits the fined unit's confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectFineTest {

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
	public void auditPassesAFine() {
		MainActivity main = AppHarness.signIn(server);
		ProjectFineListActivity list = ChangeSteps.openMenu(main, "工程处罚", ProjectFineListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		FineDetailActivity detail = ChangeSteps.waitFor(list, FineDetailActivity.class);
		AppHarness.idleUntil(() -> "沟槽未设围挡".contentEquals(((android.widget.TextView) detail.findViewById(R.id.cfmsvalue)).getText()), 10000);

		((EditText) detail.findViewById(R.id.et_remark)).setText("处罚依据充分");
		detail.findViewById(R.id.pass).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);

		JsonObject fine = server.store().find("fines", "gid", "F9001");
		assertEquals("2", fine.get("state").getAsString());
		assertEquals("处罚依据充分", fine.getAsJsonArray("log").get(1).getAsJsonObject().get("remark").getAsString());
	}

	/** The fined unit (王强) opens a passed fine: an empty opinion is refused, then it appeals, stored as state 3. */
	@Test
	public void finedUnitAppeals() {
		FineDetailActivity detail = openAsFinedUnit();
		assertEquals("申诉(2)", ((android.widget.TextView) detail.findViewById(R.id.nopass)).getText().toString());
		detail.findViewById(R.id.nopass).performClick();
		assertEquals("请添加处理意见", ShadowToast.getTextOfLatestToast());

		((EditText) detail.findViewById(R.id.et_remark)).setText("围挡已设，现场照片为证");
		detail.findViewById(R.id.nopass).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);

		JsonObject fine = server.store().find("fines", "gid", "F9001");
		assertEquals("3", fine.get("state").getAsString());
		assertEquals("围挡已设，现场照片为证", fine.getAsJsonArray("appeals").get(0).getAsString());
	}

	/** The fined unit accepts the fine: stored as confirmed (state 4) with its opinion in the log. */
	@Test
	public void finedUnitAccepts() {
		FineDetailActivity detail = openAsFinedUnit();
		((EditText) detail.findViewById(R.id.et_remark)).setText("接受处罚");
		detail.findViewById(R.id.pass).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);

		JsonObject fine = server.store().find("fines", "gid", "F9001");
		assertEquals("4", fine.get("state").getAsString());
		assertTrue(fine.getAsJsonArray("log").toString().contains("接受处罚"));
	}

	private FineDetailActivity openAsFinedUnit() {
		server.store().find("fines", "gid", "F9001").addProperty("state", "2");
		MainActivity main = AppHarness.signInAs(server, "wangqiang", AppHarness.PASSWORD);
		ProjectFineListActivity list = ChangeSteps.openMenu(main, "工程处罚", ProjectFineListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		FineDetailActivity detail = ChangeSteps.waitFor(list, FineDetailActivity.class);
		AppHarness.idleUntil(() -> "沟槽未设围挡".contentEquals(((android.widget.TextView) detail.findViewById(R.id.cfmsvalue)).getText()), 10000);
		return detail;
	}
}
