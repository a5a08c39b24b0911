package com.zenbetia.xinao.ui.chartCheckup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D6: drawing joint review: the initiator starts a review with the project's people. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ChartCheckupTest {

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
	public void startsAReview() {
		Activity projects = SpotReviewAndCommitTest.openFromWorkbench(server, "图纸会审", null, ChartCheckupActivity.class,
				"滨江路中压燃气管道工程");
		ChartCheckupInitActivity init = AppHarness.followTo(projects, ChartCheckupInitActivity.class).get();
		ListView fields = init.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> AppHarness.findText(fields, "李强,王芳") != null, 10000);
		fields.getChildAt(2).findViewById(R.id.view_value).performClick(); // 会审时间, picked a few days ahead
		AppHarness.idleFor(100);
		java.time.LocalDate day = java.time.LocalDate.now().plusDays(3);
		AppHarness.findFirst(AppHarness.latestDialog().getWindow().getDecorView(), android.widget.DatePicker.class)
				.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest.confirm("确定");
		init.findViewById(R.id.btn_send_invite).performClick();
		AppHarness.idleUntil(init::isFinishing, 10000);
		JsonObject event = server.store().find("threeFunctionEvents", "proid", "P1001");
		assertTrue(event.get("time").getAsString().startsWith(day.toString()));
		assertEquals("1", event.get("type").getAsString());
		JsonArray signs = event.getAsJsonArray("signs");
		assertEquals(2, signs.size());
	}

	/** D6: the initiator cancels a review under way from its detail (取消图纸会审); it is stored as cancelled. */
	@Test
	public void initiatorCancelsAReview() {
		JsonObject event = com.google.gson.JsonParser.parseString("{gid:'9109',proid:'P1001',type:'1',simple:'0',time:'2026-06-12 09:00',"
				+ "addr:'项目部会议室',info:'穿越段图纸会审',createrid:'10001',creater:'张伟',createtime:'2026-06-10 08:00:00',state:'0',"
				+ "signs:[{userid:'10002',username:'李强',usertype:'sgdz',isreply:'0',reason:'',replytime:'',issign:'0',signtime:'',"
				+ "state:'0',stateinfo:'',statetime:''}],views:[]}").getAsJsonObject();
		server.store().add("threeFunctionEvents", event);
		Activity projects = SpotReviewAndCommitTest.openFromWorkbench(server, "图纸会审", null, ChartCheckupActivity.class,
				"滨江路中压燃气管道工程");
		ChartCheckupDetailActivity detail = AppHarness.followTo(projects, ChartCheckupDetailActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(detail.getWindow().getDecorView(), "取消图纸会审") != null, 10000);
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "取消图纸会审"));
		AppHarness.idleUntil(() -> "3".equals(event.get("state").getAsString()), 10000);
	}
}
