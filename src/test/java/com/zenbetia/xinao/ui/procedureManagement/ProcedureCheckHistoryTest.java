package com.zenbetia.xinao.ui.procedureManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** D4: delete an unchecked check application, and finish a procedure whose applications passed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProcedureCheckHistoryTest {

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
	public void deletesAnUncheckedApplication() {
		ProcedureCheckHistoryActivity history = ProcedureManagementTest.openHistory(server, AppHarness.USER,
				AppHarness.PASSWORD, "管道吹扫");
		ListView records = history.findViewById(R.id.lv_records);
		assertEquals(1, records.getAdapter().getCount());
		View row = records.getChildAt(0);
		records.getOnItemLongClickListener().onItemLongClick(records, row, 0, 0);
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(() -> ShadowToast.showedToast("删除成功"), 10000);
		assertNull(server.store().find("procedureReports", "gxid", "104"));
	}

	@Test
	public void finishesAProcedure() {
		ProcedureCheckHistoryActivity history = ProcedureManagementTest.openHistory(server, AppHarness.USER,
				AppHarness.PASSWORD, "管道防腐");
		history.findViewById(R.id.tv_action).performClick();
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(() -> ShadowToast.showedToast("更新成功"), 10000);
		assertEquals("1", server.store().find("procedures", "id", "105").get("state").getAsString());
		assertEquals(View.GONE, history.findViewById(R.id.tv_action).getVisibility());
	}
}
