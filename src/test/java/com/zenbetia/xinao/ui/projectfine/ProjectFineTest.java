package com.zenbetia.xinao.ui.projectfine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		assertEquals("张伟", fine.getAsJsonArray("log").get(1).getAsJsonObject().get("operatorRealName").getAsString());
	}

	/** The fined unit (王强) opens a passed fine: an empty opinion is refused, then it appeals, stored as state 3. */
	@Test
	public void finedUnitAppeals() {
		FineDetailActivity detail = openFine("wangqiang", "2");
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
		FineDetailActivity detail = openFine("wangqiang", "2");
		((EditText) detail.findViewById(R.id.et_remark)).setText("接受处罚");
		detail.findViewById(R.id.pass).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);

		JsonObject fine = server.store().find("fines", "gid", "F9001");
		assertEquals("4", fine.get("state").getAsString());
		assertTrue(fine.getAsJsonArray("log").toString().contains("接受处罚"));
	}

	/** D17: a fine is launched (nothing chosen is refused): project, unit and item picked, saved as a draft, then opened again and submitted. */
	@Test
	public void launchAFine() {
		MainActivity main = AppHarness.signIn(server);
		ProjectFineListActivity list = ChangeSteps.openMenu(main, "工程处罚", ProjectFineListActivity.class);
		AppHarness.idleUntil(() -> list.findViewById(R.id.btn_floating).getVisibility() == android.view.View.VISIBLE, 10000);
		list.findViewById(R.id.btn_floating).performClick();
		LaunchFineActivity launch = ChangeSteps.waitFor(list, LaunchFineActivity.class);
		launch.onActionButtonClicked(null);
		assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());

		fillFine(launch);
		launch.saveFine(null);
		AppHarness.idleUntil(launch::isFinishing, 10000);
		JsonObject fine = server.store().list("fines").get(1).getAsJsonObject();
		assertEquals("0", fine.get("state").getAsString());
		assertEquals("20000", fine.get("money").getAsString());

		ProjectFineListActivity again = ChangeSteps.openMenu(main, "工程处罚", ProjectFineListActivity.class);
		ChangeSteps.tapCard(again, "草稿");
		LaunchFineActivity draft = ChangeSteps.waitFor(again, LaunchFineActivity.class);
		AppHarness.idleUntil(() -> "作业人员未戴安全帽".contentEquals(((EditText) draft.findViewById(R.id.et_remark)).getText()), 10000);
		draft.onActionButtonClicked(null);
		AppHarness.idleUntil(draft::isFinishing, 10000);
		assertEquals("1", fine.get("state").getAsString());
		assertEquals("华东管道施工有限公司", fine.get("supplierName").getAsString());
	}

	/** D17: the typed amount is checked against the item's range at once; a lone point left by deleting is no amount. */
	@Test
	public void checksTheTypedAmount() {
		MainActivity main = AppHarness.signIn(server);
		ProjectFineListActivity list = ChangeSteps.openMenu(main, "工程处罚", ProjectFineListActivity.class);
		AppHarness.idleUntil(() -> list.findViewById(R.id.btn_floating).getVisibility() == android.view.View.VISIBLE, 10000);
		list.findViewById(R.id.btn_floating).performClick();
		LaunchFineActivity launch = ChangeSteps.waitFor(list, LaunchFineActivity.class);
		fillFine(launch);

		EditText money = launch.findViewById(R.id.pentymoney_value);
		money.setText("5000");
		assertEquals("请输入100-1000范围的金额", ShadowToast.getTextOfLatestToast());
		money.setText("1.");
		money.getText().delete(0, 1);
		launch.onActionButtonClicked(null);
		assertEquals("请输入罚款金额", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.store().list("fines").size());
	}

	/** D17: a search that matches no fine empties the list. */
	@Test
	public void searchWithoutAMatchEmptiesTheList() {
		ProjectFineListActivity list = ChangeSteps.openMenu(AppHarness.signIn(server), "工程处罚", ProjectFineListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		EditText search = list.findViewById(R.id.et_search_content);
		search.setText("东湖小区");
		ShadowToast.reset();
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppHarness.idleUntil(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()), 10000);
		AppHarness.idleFor(100);
		org.junit.Assert.assertNull(AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程"));
	}

	/** A draft whose detail fails to load is still saved, into the same fine, once the user fills it in. */
	@Test
	public void savesADraftWhoseDetailFailed() {
		JsonObject fine = server.store().find("fines", "gid", "F9001");
		fine.addProperty("state", "0");
		fine.addProperty("userId", "10001");
		ProjectFineListActivity list = ChangeSteps.openMenu(AppHarness.signIn(server), "工程处罚", ProjectFineListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
		server.route("app/pro/fine/10001/{}", r -> StubServer.Res.status(500));
		LaunchFineActivity draft = AppHarness.followTo(list, LaunchFineActivity.class).get();
		fillFine(draft);
		draft.saveFine(null);
		AppHarness.idleUntil(draft::isFinishing, 10000);
		assertEquals(1, server.store().list("fines").size());
		assertEquals("作业人员未戴安全帽", fine.get("description").getAsString());
	}

	/** A rejected fine is submitted again even when its detail fails to load on the launch screen. */
	@Test
	public void resubmitsWhenTheDetailFailed() {
		JsonObject fine = server.store().find("fines", "gid", "F9001");
		fine.addProperty("state", "5");
		fine.addProperty("userId", "10001");
		ProjectFineListActivity list = ChangeSteps.openMenu(AppHarness.signIn(server), "工程处罚", ProjectFineListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		FineDetailActivity detail = ChangeSteps.waitFor(list, FineDetailActivity.class);
		AppHarness.idleUntil(() -> detail.findViewById(R.id.tv_again).getVisibility() == android.view.View.VISIBLE, 10000);
		server.route("app/pro/fine/10001/{}", r -> StubServer.Res.status(500));
		detail.findViewById(R.id.tv_again).performClick();
		LaunchFineActivity again = ChangeSteps.waitFor(detail, LaunchFineActivity.class);
		fillFine(again);
		again.onActionButtonClicked(null);
		AppHarness.idleUntil(again::isFinishing, 10000);
		assertEquals("F9001", server.store().list("fines").get(1).getAsJsonObject().get("from").getAsString());
	}

	/** Picks the project, the fined unit and the penalty item, and describes the fine. */
	private static void fillFine(LaunchFineActivity launch) {
		launch.findViewById(R.id.rl_choose).performClick();
		FineProjectActivity projects = ChangeSteps.waitFor(launch, FineProjectActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		shadowOf(launch).receiveResult(projects.getIntent(), shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
		launch.findViewById(R.id.rl_fine_company).performClick();
		pickInDialog("华东管道施工有限公司");
		launch.findViewById(R.id.rl_penalty_item).performClick();
		pickInDialog("未按规定佩戴安全帽");
		((EditText) launch.findViewById(R.id.et_remark)).setText("作业人员未戴安全帽");
	}

	/** Taps the row with the text in the chooser dialog that shows it, and confirms. */
	private static void pickInDialog(String text) {
		AppHarness.idleUntil(() -> dialogWith(text) != null, 10000);
		android.app.Dialog d = dialogWith(text);
		((android.view.View) AppHarness.findText(d.getWindow().getDecorView(), text).getParent()).findViewById(R.id.re_bigchild).performClick(); // the row's tap area
		d.findViewById(com.zenbetia.xinao.pre.R.id.btn_right).performClick();
		AppHarness.idleFor(100);
	}

	private static android.app.Dialog dialogWith(String text) {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && AppHarness.findText(d.getWindow().getDecorView(), text) != null) {
				return d;
			}
		}
		return null;
	}

	/** D17: the auditor rejects an appeal (none without an opinion): the fine awaits the fined unit again. */
	@Test
	public void auditorRejectsAnAppeal() {
		FineDetailActivity detail = openFine("zhangwei", "3");
		assertEquals("驳回申诉单", ((android.widget.TextView) detail.findViewById(R.id.pass)).getText().toString());
		detail.findViewById(R.id.pass).performClick();
		assertEquals("请添加处理意见", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.et_remark)).setText("围挡照片为事后补拍");
		detail.findViewById(R.id.pass).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("2", server.store().find("fines", "gid", "F9001").get("state").getAsString());
	}

	/** D17: the auditor upholds an appeal, and the fine is void (state 6). */
	@Test
	public void auditorUpholdsAnAppeal() {
		FineDetailActivity detail = openFine("zhangwei", "3");
		((EditText) detail.findViewById(R.id.et_remark)).setText("申诉属实");
		detail.findViewById(R.id.nopass).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("6", server.store().find("fines", "gid", "F9001").get("state").getAsString());
	}

	private FineDetailActivity openFine(String account, String state) {
		server.store().find("fines", "gid", "F9001").addProperty("state", state);
		MainActivity main = AppHarness.signIn(server, account, AppHarness.PASSWORD);
		ProjectFineListActivity list = ChangeSteps.openMenu(main, "工程处罚", ProjectFineListActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		FineDetailActivity detail = ChangeSteps.waitFor(list, FineDetailActivity.class);
		AppHarness.idleUntil(() -> "沟槽未设围挡".contentEquals(((android.widget.TextView) detail.findViewById(R.id.cfmsvalue)).getText()), 10000);
		return detail;
	}
}
