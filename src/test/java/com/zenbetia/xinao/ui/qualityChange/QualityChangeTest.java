package com.zenbetia.xinao.ui.qualityChange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D10: the responsible person takes on a quality issue raised on the project (new list, group level 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class QualityChangeTest {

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
	public void acceptAnIssue() {
		QualityChangeEventListActivity events = managersIssues();
		ChangeSteps.tapWhenShown(events, "3号焊口外观有气孔");
		QualityChangeAcceptActivity accept = ChangeSteps.waitFor(events, QualityChangeAcceptActivity.class);
		accept.findViewById(R.id.btn_submit).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(accept::isFinishing, 15000);
		assertEquals("1", server.store().find("threeChanges", "gid", "ZG9001").get("state").getAsString());
	}

	/** D10: a crew account below the department (group level 4) reaches the issues through the older project list. */
	@Test
	public void crewSeesTheIssuesOfItsProject() {
		QualityChangeEventListActivity events = crewsIssues();
		AppHarness.idleUntil(() -> AppHarness.findText(events.getWindow().getDecorView(), "3号焊口外观有气孔") != null, 10000);
	}

	/** D10: an issue is raised on the project with its type, deadline, responsible person and a photo. */
	@Test
	public void raiseAnIssue() {
		QualityChangeEventListActivity events = managersIssues();
		events.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		QualityChangeInitActivity init = ChangeSteps.waitFor(events, QualityChangeInitActivity.class);
		ChangeSteps.choose(init, "整改类型", "焊接质量");
		AppHarness.tap(((View) AppHarness.findText(init.getWindow().getDecorView(), "整改期限").getParent()).findViewById(R.id.view_value));
		DatePicker day = AppHarness.findFirst(AppHarness.latestDialog().getWindow().getDecorView(), DatePicker.class);
		day.updateDate(day.getYear() + 1, 0, 15);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.tap(((View) AppHarness.findText(init.getWindow().getDecorView(), "整改责任人").getParent()).findViewById(R.id.view_value));
		ChooseAttendeesActivity choose = ChangeSteps.pickPerson(init, "张伟");
		shadowOf(init).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		((EditText) init.findViewById(R.id.et_description)).setText("5号焊口未做防腐");
		ChangeSteps.takePhoto(init);
		init.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(init::isFinishing, 15000);

		JsonObject raised = server.store().find("threeChanges", "reason", "5号焊口未做防腐");
		assertEquals("焊接质量", raised.get("type").getAsString());
		assertEquals("10001", raised.get("accepterid").getAsString());
		assertEquals(1, raised.getAsJsonArray("moduleFiles").size());
	}

	/** D10: the crew leader fixes a taken-on issue with a photo of the work (finishZLZGPhoto); it waits for the raiser's check. */
	@Test
	public void crewFixes() {
		JsonObject issue = server.store().find("threeChanges", "gid", "ZG9001");
		issue.addProperty("state", "1");
		QualityChangeEventListActivity events = crewsIssues();
		ChangeSteps.tapWhenShown(events, "3号焊口外观有气孔");
		QualityChangeFeedbackActivity fix = ChangeSteps.waitFor(events, QualityChangeFeedbackActivity.class);
		((EditText) fix.findViewById(R.id.et_description)).setText("气孔焊口已割除重焊");
		ChangeSteps.takePhoto(fix);
		fix.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(fix::isFinishing, 15000);

		assertEquals("2", issue.get("state").getAsString());
		JsonObject done = issue.getAsJsonArray("finishs").get(0).getAsJsonObject();
		assertEquals("气孔焊口已割除重焊", done.get("finishcontent").getAsString());
		assertEquals(1, done.getAsJsonArray("hphoto").size());
	}

	/** D10: the raiser checks the crew's fix and agrees; the issue is closed (addZLZGCheck). */
	@Test
	public void raiserAgreesToTheFix() {
		JsonObject issue = server.store().find("threeChanges", "gid", "ZG9001");
		issue.addProperty("state", "2");
		issue.add("finishs", com.google.gson.JsonParser.parseString("[{\"gid\":\"ZF1\",\"finisher\":\"李强\",\"finisherid\":\"10002\","
				+ "\"finishcontent\":\"已重焊\",\"hphoto\":[],\"checkinfo\":[{\"gid\":\"ZC1\",\"userid\":\"10001\",\"username\":\"张伟\",\"usertype\":\"\",\"checkstate\":\"0\"}]}]"));
		QualityChangeEventListActivity events = managersIssues();
		ChangeSteps.tapWhenShown(events, "3号焊口外观有气孔");
		QualityChangeCheckActivity check = ChangeSteps.waitFor(events, QualityChangeCheckActivity.class);
		((EditText) check.findViewById(R.id.et_opinion)).setText("整改合格");
		check.findViewById(com.zenbetia.xinao.pre.R.id.btn_left).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(check::isFinishing, 15000);

		assertEquals("3", issue.get("state").getAsString());
		assertEquals("整改合格", issue.getAsJsonArray("finishs").get(0).getAsJsonObject().getAsJsonArray("checkinfo")
				.get(0).getAsJsonObject().get("checkinfo").getAsString());
	}

	/** D10: the raiser hands an issue not yet taken on to another responsible person (rectifier). */
	@Test
	public void raiserChangesTheResponsible() {
		JsonObject issue = server.store().find("threeChanges", "gid", "ZG9001");
		issue.addProperty("createrid", "10001");
		issue.addProperty("accepterid", "10002");
		QualityChangeEventListActivity events = managersIssues();
		ChangeSteps.tapWhenShown(events, "3号焊口外观有气孔");
		QualityChangeDetailActivity detail = ChangeSteps.waitFor(events, QualityChangeDetailActivity.class);
		AppHarness.idleFor(500); // the people who may take the issue over are loaded
		detail.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		ChooseAttendeesActivity choose = ChangeSteps.pickPerson(detail, "张伟");
		shadowOf(detail).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("10001", issue.get("accepterid").getAsString());
	}

	/** D10: the raiser deletes an issue not yet fixed by a long press on it (deleteQuestion). */
	@Test
	public void raiserDeletes() {
		server.store().find("threeChanges", "gid", "ZG9001").addProperty("createrid", "10001");
		QualityChangeEventListActivity events = managersIssues();
		AppHarness.idleUntil(() -> AppHarness.findText(events.getWindow().getDecorView(), "3号焊口外观有气孔") != null, 10000);
		android.widget.ListView records = events.findViewById(R.id.lv_records);
		records.getOnItemLongClickListener().onItemLongClick(records, records.getChildAt(0), 0, 0);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().find("threeChanges", "gid", "ZG9001") == null, 10000);
	}

	/** The manager (level 1-3 branch): 质量整改, the project's card, its issues. */
	private QualityChangeEventListActivity managersIssues() {
		MyProjectScreenActivity screen = ChangeSteps.openMenu(AppHarness.signIn(server), "质量整改", MyProjectScreenActivity.class);
		NewQualityChangeActivity list = ChangeSteps.waitFor(screen, NewQualityChangeActivity.class);
		ChangeSteps.tapCard(list, "滨江路中压燃气管道工程");
		return ChangeSteps.waitFor(list, QualityChangeEventListActivity.class);
	}

	/** The crew leader (the other branch): 质量整改, the project, its issues. */
	private QualityChangeEventListActivity crewsIssues() {
		MainActivity main = AppHarness.signIn(server, "liqiang", "Sg2024abc");
		MyProjectScreenActivity screen = ChangeSteps.openMenu(main, "质量整改", MyProjectScreenActivity.class);
		QualityChangeActivity projects = ChangeSteps.waitFor(screen, QualityChangeActivity.class);
		ChangeSteps.tapWhenShown(projects, "滨江路中压燃气管道工程");
		return ChangeSteps.waitFor(projects, QualityChangeEventListActivity.class);
	}
}
