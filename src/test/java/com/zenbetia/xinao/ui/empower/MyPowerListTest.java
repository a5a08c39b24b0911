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
import com.zenbetia.xinao.R;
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

	/** D18: a company account (may start) starts an empowerment: a check is chosen (none is refused), the organization it goes to, an item with its remark; the details screen reloads the record and 赋能完成 stores it as done (state 1). */
	@Test
	public void companyStartsAnEmpowerment() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", AppHarness.PASSWORD);
		EmpowerActviity home = ChangeSteps.openMenu(main, "赋能", EmpowerActviity.class);
		home.findViewById(R.id.tv_empower_create).performClick();
		EmpowerDetailsActviity details = ChangeSteps.waitFor(home, EmpowerDetailsActviity.class);
		// a new empowerment has no checks yet: the check choice opens by itself
		SelectedChecksActivity checks = ChangeSteps.waitFor(details, SelectedChecksActivity.class);
		checks.onActionButtonClicked(null);
		assertEquals("至少选择一项检查内容", ShadowToast.getTextOfLatestToast());
		ChangeSteps.tapWhenShown(checks, "安全技术交底执行");
		checks.onActionButtonClicked(null);
		AppHarness.idleUntil(checks::isFinishing, 10000);
		shadowOf(details).receiveResult(checks.getIntent(), shadowOf(checks).getResultCode(), null);
		AppHarness.idleUntil(() -> AppHarness.findText(details.getWindow().getDecorView(), "安全技术交底执行") != null, 10000);
		JsonObject draft = server.store().list("powerments").get(2).getAsJsonObject(); // after the two seeded ones
		assertEquals("10009", draft.get("createrid").getAsString());
		assertEquals("PC1", draft.getAsJsonArray("checks").get(0).getAsString());

		details.findViewById(R.id.tv_company_origin).performClick();
		SeletedOriginActivity origin = ChangeSteps.waitFor(details, SeletedOriginActivity.class);
		ChangeSteps.tapWhenShown(origin, "城东燃气工程部");
		shadowOf(details).receiveResult(origin.getIntent(), shadowOf(origin).getResultCode(), shadowOf(origin).getResultIntent());
		AppHarness.idleUntil(() -> AppHarness.findText(details.getWindow().getDecorView(), "城东燃气工程部") != null, 5000);

		android.view.View row = AppHarness.findText(details.getWindow().getDecorView(), "安全技术交底执行");
		while (row.findViewById(R.id.tv_item_lv1_create) == null) {
			row = (android.view.View) row.getParent();
		}
		row.findViewById(R.id.tv_item_lv1_create).performClick();
		EmpowerDetailsChildActviity item = ChangeSteps.waitFor(details, EmpowerDetailsChildActviity.class);
		((android.widget.EditText) item.findViewById(R.id.acet_dialog_description)).setText("交底记录与现场一致");
		item.findViewById(R.id.tv_child_ok).performClick();
		AppHarness.idleUntil(item::isFinishing, 10000);
		JsonObject stored = draft.getAsJsonArray("items").get(0).getAsJsonObject();
		assertEquals("交底记录与现场一致", stored.get("info").getAsString());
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
	}

	/** D18: the company finishes its empowerment from its own list (赋能完成): stored as done (state 1). */
	@Test
	public void companyFinishesAnEmpowerment() {
		MainActivity main = AppHarness.signIn(server, "chenjing", AppHarness.PASSWORD);
		EmpowerActviity home = ChangeSteps.openMenu(main, "赋能", EmpowerActviity.class);
		home.findViewById(R.id.tv_empower_me).performClick();
		MyPowerListActivity mine = ChangeSteps.waitFor(home, MyPowerListActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(mine.getWindow().getDecorView(), "城南燃气工程部") != null, 10000);
		android.view.View card = AppHarness.findText(mine.getWindow().getDecorView(), "城南燃气工程部");
		while (card.findViewById(R.id.rl_item) == null) {
			card = (android.view.View) card.getParent();
		}
		card.findViewById(R.id.rl_item).performClick();
		EmpowerDetailsActviity details = ChangeSteps.waitFor(mine, EmpowerDetailsActviity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(details.getWindow().getDecorView(), "安全技术交底执行") != null, 10000);
		details.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		AppHarness.idleFor(300);
		AppHarness.tap(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "确定"));
		AppHarness.idleUntil(details::isFinishing, 10000);
		assertEquals("1", server.store().find("powerments", "gid", "PW9002").get("state").getAsString());
	}
}
