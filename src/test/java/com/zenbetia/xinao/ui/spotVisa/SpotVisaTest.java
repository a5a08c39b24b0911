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

/** D12: from the new visa list back to the legacy flow, the checker agrees to a spot visa; all agreed, it goes on to the estimate. */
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

	/** The old flow's project list, reached from the new visa list. */
	private SpotVisaActivity openOldList() {
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity newList = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		newList.findViewById(R.id.ll_backold).performClick();
		return ChangeSteps.waitFor(newList, SpotVisaActivity.class);
	}

	/** Opens the project's visa from the project list; the screen its state and the user's rights call for. */
	private static <T extends android.app.Activity> T openVisa(SpotVisaActivity projects, Class<T> cls) {
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		SpotVisaEventListActivity events = ChangeSteps.waitFor(projects, SpotVisaEventListActivity.class);
		ChangeSteps.tapWhenShown(events, "增加穿越段顶管20米");
		return ChangeSteps.waitFor(events, cls);
	}

	@Test
	public void checkerAgrees() {
		SpotVisaActivity projects = openOldList();
		SpotVisaCheckActivity check = openVisa(projects, SpotVisaCheckActivity.class);
		((EditText) check.findViewById(R.id.et_opinion)).setText("工程量属实");
		check.findViewById(com.zenbetia.xinao.pre.R.id.btn_left).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(check::isFinishing, 15000);

		JsonObject visa = server.store().find("threeChanges", "gid", "QZ9001");
		assertEquals("0", visa.get("state").getAsString());
		assertEquals("工程量属实", visa.getAsJsonArray("checkinfo").get(0).getAsJsonObject().get("checkinfo").getAsString());

		// all checkers agreed: opening it again offers the next step (setXCQZState)
		SpotVisaDetailActivity detail = openVisa(projects, SpotVisaDetailActivity.class);
		AppHarness.clickText(AppHarness.latestDialog(), "确认");
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("1", visa.get("state").getAsString());
	}

	/** D12: the manager estimates the cost and names the cost checker (addXCQZCost), who then approves it (addXCQZCostCheck). */
	@Test
	public void costAndLeaderCheck() {
		JsonObject visa = server.store().find("threeChanges", "gid", "QZ9001");
		visa.addProperty("state", "1");
		SpotVisaActivity projects = openOldList();
		SpotVisaDetailActivity detail = openVisa(projects, SpotVisaDetailActivity.class);
		detail.findViewById(R.id.btn_costbudge).performClick();
		AppHarness.idleUntil(() -> AppHarness.latestDialog().findViewById(R.id.et_cost) != null, 10000);
		android.app.Dialog budget = AppHarness.latestDialog();
		((EditText) budget.findViewById(R.id.et_cost)).setText("3600");
		((EditText) budget.findViewById(R.id.et_explain)).setText("顶管20米按合同单价");
		budget.findViewById(R.id.et_choose_leader).performClick();
		ChangeSteps.pickPerson(detail, "张伟");
		AppHarness.idleFor(100);
		budget.findViewById(R.id.tv_dialog_cancel).performClick(); // titled 确定
		AppHarness.idleUntil(() -> "2".equals(visa.get("state").getAsString()), 10000);
		assertEquals(false, de.greenrobot.event.EventBus.getDefault().isRegistered(budget)); // a closed dialog no longer listens
		assertEquals("3600", visa.getAsJsonObject("costinfo").get("qzcost").getAsString());
		assertEquals("10001", visa.getAsJsonArray("costCheck").get(0).getAsJsonObject().get("userid").getAsString());

		SpotVisaDetailActivity again = openVisa(projects, SpotVisaDetailActivity.class);
		again.findViewById(R.id.btn_costbudge).performClick();
		android.app.Dialog approve = AppHarness.latestDialog();
		((EditText) approve.findViewById(R.id.et_explain)).setText("同意");
		approve.findViewById(R.id.tv_dialog_ok).performClick();
		AppHarness.idleUntil(() -> "3".equals(visa.get("state").getAsString()), 10000);
	}

	/** D12: the cost checker closes the estimate's check with the Back key; nothing is approved. */
	@Test
	public void backLeavesEstimateUnchecked() {
		JsonObject visa = server.store().find("threeChanges", "gid", "QZ9001");
		visa.addProperty("state", "2");
		visa.add("costinfo", com.google.gson.JsonParser.parseString("{\"gid\":\"CQZ9001\",\"qzcost\":\"3600\",\"beizhu\":\"顶管20米按合同单价\"}"));
		visa.add("costCheck", com.google.gson.JsonParser.parseString("[{\"gid\":\"CC1\",\"userid\":\"10001\",\"username\":\"张伟\",\"checkstate\":\"0\"}]"));
		SpotVisaDetailActivity detail = openVisa(openOldList(), SpotVisaDetailActivity.class);
		detail.findViewById(R.id.btn_costbudge).performClick();
		android.app.Dialog check = AppHarness.latestDialog();
		assertEquals(com.zenbetia.xinao.ui.widget.CostLeaderCheckDialog.class, check.getClass());
		((EditText) check.findViewById(R.id.et_explain)).setText("再核一下单价");
		check.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		AppHarness.idleFor(2000);
		assertEquals(false, check.isShowing());
		assertEquals("2", visa.get("state").getAsString());
		assertEquals("0", visa.getAsJsonArray("costCheck").get(0).getAsJsonObject().get("checkstate").getAsString());
	}

	/** D12: the manager rejects a visa at the estimate with his reason (rejectView). */
	@Test
	public void managerRejects() {
		JsonObject visa = server.store().find("threeChanges", "gid", "QZ9001");
		visa.addProperty("state", "1");
		SpotVisaDetailActivity detail = openVisa(openOldList(), SpotVisaDetailActivity.class);
		detail.findViewById(R.id.btn_bohui).performClick();
		android.app.Dialog reason = AppHarness.latestDialog();
		AppHarness.findFirst(reason.getWindow().getDecorView(), EditText.class).setText("顶管长度与图纸不符");
		AppHarness.clickText(reason, "确认");
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("-1", visa.get("state").getAsString());
		assertEquals("顶管长度与图纸不符", visa.get("beizhu").getAsString());
	}

	/** D12: the crew leader carries out an approved visa with a photo of the work (finishXCQZPhoto). */
	@Test
	public void crewFinishes() {
		JsonObject visa = server.store().find("threeChanges", "gid", "QZ9001");
		visa.addProperty("state", "3");
		MainActivity main = AppHarness.signIn(server, "liqiang", "Sg2024abc");
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity newList = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		newList.findViewById(R.id.ll_backold).performClick();
		SpotVisaFeedbackActivity finish = openVisa(ChangeSteps.waitFor(newList, SpotVisaActivity.class), SpotVisaFeedbackActivity.class);
		((EditText) finish.findViewById(R.id.et_description)).setText("顶管20米已完成");
		ChangeSteps.takePhoto(finish);
		finish.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(finish::isFinishing, 15000);
		assertEquals("4", visa.get("state").getAsString());
		assertEquals("顶管20米已完成", visa.get("hinfo").getAsString());
		assertEquals(1, visa.getAsJsonArray("hphoto").size());
	}

	/** D12: the checker views the crew's finished work; the last view closes the visa (setXCQZQuery). */
	@Test
	public void viewCloses() {
		JsonObject visa = server.store().find("threeChanges", "gid", "QZ9001");
		visa.addProperty("state", "4");
		visa.add("hphoto", com.google.gson.JsonParser.parseString("[\"h.jpg\"]"));
		visa.add("viewinfo", com.google.gson.JsonParser.parseString("[{\"gid\":\"QV1\",\"userid\":\"10001\",\"username\":\"张伟\",\"usertype\":\"xcgly\",\"checkstate\":\"1\",\"querystate\":\"0\"}]"));
		openVisa(openOldList(), SpotVisaDetailActivity.class);
		AppHarness.idleUntil(() -> "5".equals(visa.get("state").getAsString()), 10000);
	}
}
