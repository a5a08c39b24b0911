package com.zenbetia.xinao.ui.spotVisa.newsite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** D11: the project's manager passes a submitted spot visa with its estimated amount (none given is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SiteVisaTest {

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
	public void passWithEstimatedAmount() {
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity list = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		LaunchVisaActivity audit = ChangeSteps.waitFor(list, LaunchVisaActivity.class);
		AppHarness.idleUntil(() -> "增加过路顶管12米".equals(((EditText) audit.findViewById(R.id.et_remark)).getText().toString()), 10000);
		audit.findViewById(R.id.btn_right).performClick();
		VisaYGJEActivity amount = ChangeSteps.waitFor(audit, VisaYGJEActivity.class);

		AppHarness.tap(AppHarness.findText(amount.getWindow().getDecorView(), "提交"));
		assertEquals("请填写预估金额", ShadowToast.getTextOfLatestToast());

		((EditText) amount.findViewById(R.id.ygjevalue)).setText("1250.5");
		((EditText) amount.findViewById(R.id.et_remark)).setText("按顶管单价估算");
		AppHarness.tap(AppHarness.findText(amount.getWindow().getDecorView(), "提交"));
		AppHarness.idleUntil(amount::isFinishing, 10000);
		JsonObject visa = server.store().find("visas", "gid", "V9001");
		assertEquals("2", visa.get("status").getAsString());
		assertEquals("125050", visa.get("budget").getAsString());
	}

	/** D11: a visa is launched on one of the user's projects with its type and description, and saved. */
	@Test
	public void launchAndSave() {
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity list = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		AppHarness.idleUntil(() -> list.findViewById(R.id.btn_floating).getVisibility() == android.view.View.VISIBLE, 10000);
		list.findViewById(R.id.btn_floating).performClick();
		LaunchVisaActivity launch = ChangeSteps.waitFor(list, LaunchVisaActivity.class);

		launch.findViewById(R.id.rl_choose).performClick();
		VisaProjectActivity pick = ChangeSteps.waitFor(launch, VisaProjectActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(pick.getWindow().getDecorView(), "东湖小区庭院管网改造") != null, 10000);
		AppHarness.tap(AppHarness.findText(pick.getWindow().getDecorView(), "东湖小区庭院管网改造"));
		shadowOf(launch).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		AppHarness.idleFor(200);

		launch.findViewById(R.id.rl_visalx).performClick();
		AppHarness.idleFor(200);
		AppHarness.tap(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "费用签证"));
		((EditText) launch.findViewById(R.id.et_remark)).setText("夜间施工增加照明费用");
		AppHarness.tap(AppHarness.findText(launch.getWindow().getDecorView(), "保存"));
		AppHarness.idleUntil(() -> server.store().find("visas", "description", "夜间施工增加照明费用") != null, 10000);

		JsonObject saved = server.store().find("visas", "description", "夜间施工增加照明费用");
		assertEquals("P1002", saved.get("proId").getAsString());
		assertEquals("VT2", saved.get("typeId").getAsString());
		assertEquals("0", saved.get("status").getAsString());
	}

	/** D11: the manager sends a visa in audit back to its maker; rejecting without an opinion is refused. */
	@Test
	public void managerSendsBack() {
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity list = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		LaunchVisaActivity audit = ChangeSteps.waitFor(list, LaunchVisaActivity.class);
		AppHarness.idleUntil(() -> "增加过路顶管12米".equals(((EditText) audit.findViewById(R.id.et_remark)).getText().toString()), 10000);

		audit.findViewById(R.id.btn_left).performClick();
		assertEquals("审核意见不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) audit.findViewById(R.id.et_check_option)).setText("顶管长度需复核");
		AppHarness.tap(AppHarness.findText(audit.getWindow().getDecorView(), "中"));
		AppHarness.idleUntil(audit::isFinishing, 10000);
		JsonObject visa = server.store().find("visas", "gid", "V9001");
		assertEquals("3", visa.get("status").getAsString());
		assertEquals("退回", visa.getAsJsonArray("log").get(1).getAsJsonObject().get("state").getAsString());
	}

	/** D11: the maker opens a saved draft with its before/after photos and submits it to the manager's audit. */
	@Test
	public void submitSavedDraft() {
		JsonObject draft = server.store().find("visas", "gid", "V9001");
		draft.addProperty("status", "0");
		draft.addProperty("userId", "10001");
		String url = "http://127.0.0.1:" + server.port() + "/files/v.jpg";
		draft.add("moduleFileDTOList", com.google.gson.JsonParser.parseString("[{\"label\":\"4\",\"url\":\"" + url
				+ "\",\"filename\":\"v.jpg\"},{\"label\":\"5\",\"url\":\"" + url + "\",\"filename\":\"v.jpg\"}]"));
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity list = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		LaunchVisaActivity edit = ChangeSteps.waitFor(list, LaunchVisaActivity.class);
		AppHarness.idleUntil(() -> ((android.widget.TextView) edit.findViewById(R.id.visalxvalue)).length() > 0, 10000);

		edit.findViewById(R.id.tv_action).performClick();
		AppHarness.idleUntil(edit::isFinishing, 10000);
		assertEquals("1", draft.get("status").getAsString());
		assertEquals("10001", draft.get("checkerId").getAsString());
	}

	/** D11: on a passed visa the check record shows who passed it and its state, and the operation log each stored step. */
	@Test
	public void checkRecordAndLog() {
		JsonObject visa = server.store().find("visas", "gid", "V9001");
		visa.addProperty("status", "2");
		visa.getAsJsonArray("log").add(com.google.gson.JsonParser.parseString("{\"disposer\":\"张伟\",\"disposeTime\":\"2026-06-02 09:00:00\","
				+ "\"opinion\":\"工程量属实\",\"state\":\"通过\"}"));
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity list = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		VisaDetailActivity detail = ChangeSteps.waitFor(list, VisaDetailActivity.class);
		detail.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		VisaCheckRecordActivity record = ChangeSteps.waitFor(detail, VisaCheckRecordActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(record.getWindow().getDecorView(), "签证状态：已通过") != null
				&& AppHarness.findText(record.getWindow().getDecorView(), "操作人　：张伟") != null, 10000);
		record.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		VisaOperateLogActivity log = ChangeSteps.waitFor(record, VisaOperateLogActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(log.getWindow().getDecorView(), "操作人　：王监理") != null
				&& AppHarness.findText(log.getWindow().getDecorView(), "审核意见：工程量属实") != null, 10000);
	}

	/** D11: the maker deletes a draft visa from the list (swipe, 删除). */
	@Test
	public void deleteDraft() {
		JsonObject draft = server.store().find("visas", "gid", "V9001");
		draft.addProperty("status", "0");
		draft.addProperty("userId", "10001");
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity list = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		ChangeSteps.tapWhenShown(list, "草稿");
		android.view.View row = AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		while (row.findViewById(R.id.btnDelete) == null) {
			row = (android.view.View) row.getParent();
		}
		row.findViewById(R.id.btnDelete).performClick();
		AppHarness.idleUntil(() -> server.store().find("visas", "gid", "V9001") == null, 10000);
	}

	/** D11: a search for a project that has no visa empties the list instead of leaving the earlier rows shown. */
	@Test
	public void searchWithoutMatchEmptiesTheList() {
		MainActivity main = AppHarness.signIn(server);
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "现场签证", MyProjectScreenActivity.class);
		SiteVisaListActivity list = ChangeSteps.waitFor(screen, SiteVisaListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		((EditText) list.findViewById(R.id.et_search_content)).setText("东湖小区庭院管网改造");
		list.findViewById(R.id.chaxun).performClick();
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") == null, 10000);
	}
}
