package com.zenbetia.xinao.ui.projectfine;

import static org.junit.Assert.assertEquals;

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
}
