package com.zenbetia.xinao.ui.empower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.main.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** D18: a department account, which may not start an empowerment, sees the empowerments of its department and opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class MyPowerListTest {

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
	public void departmentSeesItsEmpowerments() {
		MainActivity main = AppHarness.signIn(server);
		MyPowerListActivity list = ChangeSteps.openMenu(main, "赋能", MyPowerListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "城东燃气工程部") != null, 10000);
		assertNotNull(AppHarness.findText(list.getWindow().getDecorView(), "省公司：燃气集团"));
		// its details: the company, the organization and the checks empowered
		android.view.View card = AppHarness.findText(list.getWindow().getDecorView(), "城东燃气工程部");
		while (card.findViewById(R.id.rl_item) == null) {
			card = (android.view.View) card.getParent();
		}
		card.findViewById(R.id.rl_item).performClick();
		EmpowerDetailsActviity details = ChangeSteps.waitFor(list, EmpowerDetailsActviity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(details.getWindow().getDecorView(), "安全技术交底执行") != null, 10000);
		assertNotNull(AppHarness.findText(details.getWindow().getDecorView(), "燃气集团"));
	}

	/**
	 * D18: a company account (may start) starts an empowerment: a by-project check is chosen (none is refused), the organization
	 * it goes to, an item on one of the organization's projects (none is refused) found 不合格 with its remark; the details screen
	 * reloads the record and 赋能完成 stores it as done (state 1). The organization's department then answers the failed item (反馈); its list counts the items, the failed and the answered.
	 */
	@Test
	public void companyStartsAnEmpowerment() throws Exception {
		MainActivity main = AppHarness.signIn(server, "wangqiang", AppHarness.PASSWORD);
		EmpowerActviity home = ChangeSteps.openMenu(main, "赋能", EmpowerActviity.class);
		home.findViewById(R.id.tv_empower_create).performClick();
		EmpowerDetailsActviity details = ChangeSteps.waitFor(home, EmpowerDetailsActviity.class);
		// a new empowerment has no checks yet: the check choice opens by itself
		SelectedChecksActivity checks = ChangeSteps.waitFor(details, SelectedChecksActivity.class);
		checks.onActionButtonClicked(null);
		assertEquals("至少选择一项检查内容", ShadowToast.getTextOfLatestToast());
		ChangeSteps.tapWhenShown(checks, "焊口质量抽检");
		checks.onActionButtonClicked(null);
		AppHarness.idleUntil(checks::isFinishing, 10000);
		shadowOf(details).receiveResult(checks.getIntent(), shadowOf(checks).getResultCode(), null);
		AppHarness.idleUntil(() -> AppHarness.findText(details.getWindow().getDecorView(), "焊口质量抽检") != null, 10000);
		JsonObject draft = server.store().list("powerments").get(2).getAsJsonObject(); // after the two seeded ones
		assertEquals("10009", draft.get("createrid").getAsString());
		assertEquals("PC2", draft.getAsJsonArray("checks").get(0).getAsString());

		details.findViewById(R.id.tv_company_origin).performClick();
		SeletedOriginActivity origin = ChangeSteps.waitFor(details, SeletedOriginActivity.class);
		ChangeSteps.tapWhenShown(origin, "城东燃气工程部");
		shadowOf(details).receiveResult(origin.getIntent(), shadowOf(origin).getResultCode(), shadowOf(origin).getResultIntent());
		AppHarness.idleUntil(() -> AppHarness.findText(details.getWindow().getDecorView(), "城东燃气工程部") != null, 5000);

		android.view.View row = AppHarness.findText(details.getWindow().getDecorView(), "焊口质量抽检");
		while (row.findViewById(R.id.tv_item_lv1_create) == null) {
			row = (android.view.View) row.getParent();
		}
		row.findViewById(R.id.tv_item_lv1_create).performClick();
		EmpowerDetailsChildActviity item = ChangeSteps.waitFor(details, EmpowerDetailsChildActviity.class);
		((android.widget.EditText) item.findViewById(R.id.acet_dialog_description)).setText("3号焊口有气孔");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the screen's tap guard
		item.findViewById(R.id.tv_child_ok).performClick();
		assertEquals("请选择赋能项目", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		item.findViewById(R.id.tv_child_select_project).performClick();
		SeletedOriginActivity project = ChangeSteps.waitFor(item, SeletedOriginActivity.class);
		ChangeSteps.tapWhenShown(project, "滨江路中压燃气管道工程");
		shadowOf(item).receiveResult(project.getIntent(), shadowOf(project).getResultCode(), shadowOf(project).getResultIntent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		item.findViewById(R.id.ccl_child_happening).performClick();
		WorkbenchJobs.tapInDialog("不合格");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PhotoHarness.installCamera(); // a photo of the weld
		item.findViewById(R.id.tv_child_select_picture).performClick();
		WorkbenchJobs.tapInDialog("拍照");
		PhotoHarness.answerCamera(item);
		AppHarness.idleUntil(() -> item.getFilesByTag("ChildPicture") != null, 15000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		item.findViewById(R.id.tv_child_ok).performClick();
		AppHarness.idleUntil(item::isFinishing, 10000);
		JsonObject stored = draft.getAsJsonArray("items").get(0).getAsJsonObject();
		assertEquals("3号焊口有气孔", stored.get("info").getAsString());
		assertEquals("P1001", stored.get("proid").getAsString());
		assertEquals("不合格", stored.get("checkinfo").getAsString());
		assertEquals(item.getFilesByTag("ChildPicture").get(0).getUrl(), stored.getAsJsonArray("photos").get(0).getAsJsonObject().get("photourl").getAsString());
		assertEquals("城东燃气工程部", draft.get("entity").getAsString());
		// the open details screen (single task) gets the saved record's id and reloads it: the check counts one item
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(details, shadowOf(item).getNextStartedActivity());
		AppHarness.idleUntil(() -> details.findViewById(R.id.tv_point).getVisibility() == View.VISIBLE
				&& "1".contentEquals(((TextView) details.findViewById(R.id.tv_point)).getText()), 10000);
		// 赋能完成, after a user's pause: the screen's tap guard (one listener with the organization button) drops taps within 1 s of the clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		details.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定赋能项完成提交？") != null, 5000);
		AppHarness.tap(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "确定"));
		AppHarness.idleUntil(details::isFinishing, 10000);
		assertEquals("1", draft.get("state").getAsString());
		// the company's home counts the project empowered
		EmpowerActviity again = ChangeSteps.openMenu(main, "赋能", EmpowerActviity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(again.findViewById(R.id.ecol_engineering), "1") != null, 10000);

		// the department of 城东燃气工程部 answers the failed item from its list of empowerments
		WorkbenchJobs.forgetStarted(again);
		AppHarness.closeAll();
		MainActivity department = AppHarness.signIn(server);
		MyPowerListActivity list = ChangeSteps.openMenu(department, "赋能", MyPowerListActivity.class);
		android.view.View card = todaysCard(list);
		assertEquals("总检查(1)|不合格(1)|已反馈(0)", counters(card));
		card.findViewById(R.id.rl_item).performClick();
		EmpowerDetailsActviity answer = ChangeSteps.waitFor(list, EmpowerDetailsActviity.class);
		openCheck(answer, "焊口质量抽检");
		AppHarness.tap(SafetySteps.await(answer, "反馈"));
		android.app.Dialog dialog = AppHarness.latestDialog();
		((android.widget.EditText) dialog.findViewById(R.id.acet_dialog_description)).setText("已返修并复检");
		int loads = java.util.Collections.frequency(server.requestLog(), "ennProjectPowermentService/getProjectPowerInfo");
		AppHarness.clickText(dialog, "提交申请");
		// stored, then the details reload
		AppHarness.idleUntil(() -> java.util.Collections.frequency(server.requestLog(), "ennProjectPowermentService/getProjectPowerInfo") > loads, 10000);
		AppHarness.idleFor(300);
		assertEquals("已返修并复检", stored.getAsJsonObject("feedback").get("fkinfo").getAsString());
		assertEquals("张伟", stored.getAsJsonObject("feedback").get("creater").getAsString());
		openCheck(answer, "焊口质量抽检");
		androidx.recyclerview.widget.RecyclerView rows = answer.findViewById(R.id.rv_empower_details);
		rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // the user scrolls down to the item's answer
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		SafetySteps.await(answer, "已返修并复检");
		// the list counts the answer
		WorkbenchJobs.forgetStarted(list);
		assertEquals("总检查(1)|不合格(1)|已反馈(1)", counters(todaysCard(ChangeSteps.openMenu(department, "赋能", MyPowerListActivity.class))));
	}

	/** The card of the empowerment started today. */
	private static android.view.View todaysCard(MyPowerListActivity list) {
		android.view.View card = SafetySteps.await(list, java.time.LocalDate.now().toString());
		while (card.findViewById(R.id.rl_item) == null) {
			card = (android.view.View) card.getParent();
		}
		return card;
	}

	/** A card's counters as shown: 总检查, 不合格, 已反馈. */
	private static String counters(android.view.View card) {
		return ((TextView) card.findViewById(R.id.tv1)).getText() + "|" + ((TextView) card.findViewById(R.id.tv2)).getText()
				+ "|" + ((TextView) card.findViewById(R.id.tv3)).getText();
	}

	/** D18: the company changes its draft: an item's remark (更新), then the item deleted (删除), then the draft deleted from its list. */
	@Test
	public void companyChangesItsDraft() {
		MyPowerListActivity mine = openOwnList();
		android.view.View card = draftCard(mine);
		card.findViewById(R.id.rl_item).performClick();
		EmpowerDetailsActviity details = ChangeSteps.waitFor(mine, EmpowerDetailsActviity.class);
		JsonObject draft = server.store().find("powerments", "gid", "PW9002");
		openCheck(details, "安全技术交底执行");
		itemRow(details, "赋能结果").findViewById(R.id.btn_update).performClick(); // the item's swipe menu
		EmpowerDetailsChildActviity item = ChangeSteps.waitFor(details, EmpowerDetailsChildActviity.class);
		assertEquals("交底记录待补签", ((android.widget.EditText) item.findViewById(R.id.acet_dialog_description)).getText().toString());
		((android.widget.EditText) item.findViewById(R.id.acet_dialog_description)).setText("交底记录已补签，签字齐全");
		item.findViewById(R.id.tv_child_ok).performClick();
		AppHarness.idleUntil(item::isFinishing, 10000);
		assertEquals("交底记录已补签，签字齐全", draft.getAsJsonArray("items").get(0).getAsJsonObject().get("info").getAsString());
		int loads = java.util.Collections.frequency(server.requestLog(), "ennProjectPowermentService/getProjectPowerInfo");
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(details, shadowOf(item).getNextStartedActivity());
		AppHarness.idleUntil(() -> java.util.Collections.frequency(server.requestLog(), "ennProjectPowermentService/getProjectPowerInfo") > loads, 10000);
		AppHarness.idleFor(300);
		openCheck(details, "安全技术交底执行");
		itemRow(details, "赋能结果").findViewById(R.id.btn_delete).performClick();
		AppHarness.idleUntil(() -> draft.getAsJsonArray("items").size() == 0, 10000);

		details.finish(); // back in the list, the draft is deleted (swipe, 删除)
		card.findViewById(R.id.btndelete).performClick();
		AppHarness.idleUntil(() -> server.store().find("powerments", "gid", "PW9002") == null, 10000);
	}

	/** D18: the company takes the stored photo off its draft's item (更新): the item is stored without it. */
	@Test
	public void companyRemovesAnItemPhoto() {
		String photo = "http://127.0.0.1:" + server.port() + "/files/gc/pw9002.jpg";
		JsonObject stored = server.store().find("powerments", "gid", "PW9002").getAsJsonArray("items").get(0).getAsJsonObject();
		stored.add("photos", com.google.gson.JsonParser.parseString("[{photourl:'" + photo + "',fileurl:'" + photo + "',filename:'pw9002.jpg'}]"));
		MyPowerListActivity mine = openOwnList();
		draftCard(mine).findViewById(R.id.rl_item).performClick();
		EmpowerDetailsActviity details = ChangeSteps.waitFor(mine, EmpowerDetailsActviity.class);
		openCheck(details, "安全技术交底执行");
		itemRow(details, "赋能结果").findViewById(R.id.btn_update).performClick();
		EmpowerDetailsChildActviity item = ChangeSteps.waitFor(details, EmpowerDetailsChildActviity.class);
		android.widget.GridView grid = ((com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment) item.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_child_picture)).getGridViewPhotos();
		AppHarness.idleUntil(() -> grid.getAdapter().getCount() == 2, 5000); // the stored photo and the add cell
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_delete).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		item.findViewById(R.id.tv_child_ok).performClick();
		AppHarness.idleUntil(item::isFinishing, 10000);
		assertEquals("交底记录待补签", stored.get("info").getAsString());
		assertEquals(0, stored.getAsJsonArray("photos").size());
	}

	/** The row of the item with the title (an item without a project reads 赋能结果). */
	private static android.view.View itemRow(EmpowerDetailsActviity details, String title) {
		android.view.View row = SafetySteps.await(details, title);
		while (row.findViewById(R.id.btn_update) == null) {
			row = (android.view.View) row.getParent();
		}
		return row;
	}

	/** Opens the check's row on the details screen; its one item opens with it. */
	private static void openCheck(EmpowerDetailsActviity details, String check) {
		android.view.View row = SafetySteps.await(details, check);
		while (row.findViewById(R.id.cl_item_lv1) == null) {
			row = (android.view.View) row.getParent();
		}
		row.findViewById(R.id.cl_item_lv1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** D18: the company finishes its empowerment from its own list (赋能完成): stored as done (state 1). */
	@Test
	public void companyFinishesAnEmpowerment() {
		MyPowerListActivity mine = openOwnList();
		android.view.View card = draftCard(mine);
		card.findViewById(R.id.rl_item).performClick();
		EmpowerDetailsActviity details = ChangeSteps.waitFor(mine, EmpowerDetailsActviity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(details.getWindow().getDecorView(), "安全技术交底执行") != null, 10000);
		details.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		AppHarness.idleFor(300);
		AppHarness.tap(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "确定"));
		AppHarness.idleUntil(details::isFinishing, 10000);
		assertEquals("1", server.store().find("powerments", "gid", "PW9002").get("state").getAsString());
	}

	/** 陈静's own empowerments (赋能, 我的赋能). */
	private MyPowerListActivity openOwnList() {
		MainActivity main = AppHarness.signIn(server, "chenjing", AppHarness.PASSWORD);
		EmpowerActviity home = ChangeSteps.openMenu(main, "赋能", EmpowerActviity.class);
		home.findViewById(R.id.tv_empower_me).performClick();
		return ChangeSteps.waitFor(home, MyPowerListActivity.class);
	}

	/** The card of her draft for 城南燃气工程部. */
	private static android.view.View draftCard(MyPowerListActivity mine) {
		android.view.View card = SafetySteps.await(mine, "城南燃气工程部");
		while (card.findViewById(R.id.rl_item) == null) {
			card = (android.view.View) card.getParent();
		}
		return card;
	}
}
