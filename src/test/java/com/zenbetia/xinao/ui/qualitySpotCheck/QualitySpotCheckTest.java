package com.zenbetia.xinao.ui.qualitySpotCheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D13: the checker opens a quality spot check, records a project's check item as 合格 and finishes the check with who took part. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class QualitySpotCheckTest {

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
	@SuppressWarnings("unchecked")
	public void finishACheck() {
		QualitySpotCheckProjectActivity check = openCheck();
		// a check item of the first project is good
		QualityCheckContentActivity items = openItem(check, "焊口外观无气孔夹渣");
		PhotoHarness.chooseInSheet("合格");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "2".equals(server.store().find("qualityChecks", "gid", "QC2026Q2")
				.getAsJsonArray("problems").get(0).getAsJsonObject().get("pval").getAsString()), 10000);

		// then the check is finished with who took part

		check.findViewById(com.zenbetia.xinao.pre.R.id.tv_action).performClick();
		ChooseAttendeesActivity choose = ChangeSteps.waitFor(check, ChooseAttendeesActivity.class);
		// the chooser offers the company's people; the checker picks 张伟 and confirms
		List<MultiSelectionItem<User>> offered = (List<MultiSelectionItem<User>>) choose.getIntent()
				.getSerializableExtra(ChooseAttendeesActivity.INTENT_KEY_ATTENDEE_DATA);
		ArrayList<User> chosen = new ArrayList<>();
		for (MultiSelectionItem<User> item : offered) {
			if ("张伟".equals(item.getObject().getRealName()) && chosen.isEmpty()) {
				chosen.add(item.getObject());
			}
		}
		Intent picked = new Intent().putExtra(ChooseAttendeesActivity.INTENT_KEY_ATTENDEE_RESULT_DATA, "张伟")
				.putExtra(ChooseAttendeesActivity.INTENT_KEY_CHOOSED_ATTENDEES_DATA, chosen);
		shadowOf(check).receiveResult(choose.getIntent(), Activity.RESULT_OK, picked);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "3".equals(server.store().find("qualityChecks", "gid", "QC2026Q2").get("state").getAsString()), 10000);

		JsonObject done = server.store().find("qualityChecks", "gid", "QC2026Q2");
		assertEquals("张伟", done.getAsJsonArray("users").get(0).getAsJsonObject().get("name").getAsString());
	}

	/** D13: a check item marked 合格 is asked for again only once its verdict is stored, and then shows as good (its group closes on the reload). */
	@Test
	public void aMarkedItemShowsItsNewState() throws Exception {
		QualityCheckContentActivity items = openItem(openCheck(), "焊口外观无气孔夹渣");
		PhotoHarness.chooseInSheet("合格");
		int asked = listRequests();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		// while the screen's thread waits, the verdict reaches the stand-in and the list is not asked for yet
		for (int i = 0; i < 200 && !"2".equals(server.store().find("qualityChecks", "gid", "QC2026Q2")
				.getAsJsonArray("problems").get(0).getAsJsonObject().get("pval").getAsString()); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(500);
		assertEquals(asked, listRequests());
		AppHarness.idleUntil(() -> {
			android.view.View row = AppHarness.findText(items.getWindow().getDecorView(), "焊口外观无气孔夹渣");
			if (row == null) {
				ChangeSteps.tapRow(AppHarness.findText(items.getWindow().getDecorView(), "管道焊接-焊口质量"));
				return false;
			}
			android.widget.ImageView icon = ((android.view.View) row.getParent()).findViewById(R.id.iv_right_arrow);
			return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.reply_participate_green;
		}, 10000);
	}

	private int listRequests() {
		return java.util.Collections.frequency(new ArrayList<>(server.requestLog()), "ennProjectService/getQcProblem");
	}

	/** D13: a problem is recorded on a check item with its type, date, description and a photo; its details show it. */
	@Test
	public void recordAProblem() {
		QualitySpotCheckProjectActivity check = openCheck();
		QualityCheckContentActivity items = openItem(check, "焊口编号与记录一致");
		PhotoHarness.chooseInSheet("有问题");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		QualitySpotSponsorActivity problem = ChangeSteps.waitFor(items, QualitySpotSponsorActivity.class);
		android.widget.ListView form = problem.findViewById(R.id.lv_fields);
		shadowOf(form).populateItems();
		value(form, "问题类型").performClick();
		PhotoHarness.chooseInSheet("资料问题");
		value(form, "计划整改日期").performClick();
		AppHarness.idleFor(100);
		java.time.LocalDate plan = java.time.LocalDate.now().plusDays(10); // a later day than the one the picker opens on
		AppHarness.findFirst(AppHarness.latestDialog().getWindow().getDecorView(), android.widget.DatePicker.class)
				.updateDate(plan.getYear(), plan.getMonthValue() - 1, plan.getDayOfMonth());
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		((android.widget.EditText) problem.findViewById(R.id.et_description)).setText("焊口编号缺失");
		ChangeSteps.takePhoto(problem);
		problem.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(problem::isFinishing, 15000);

		JsonObject stored = server.store().find("qualityChecks", "gid", "QC2026Q2").getAsJsonArray("problems").get(1).getAsJsonObject();
		assertEquals("1", stored.get("pval").getAsString());
		assertEquals("2", stored.get("ptype").getAsString());
		assertEquals(1, stored.getAsJsonArray("photoList").size());
		// the item, opened again, shows the problem's details
		QualityCheckContentActivity again = openItem(check, "焊口编号与记录一致");
		QualitySpotProblemDetailActivity detail = ChangeSteps.waitFor(again, QualitySpotProblemDetailActivity.class);
		assertEquals("焊口编号缺失", ((android.widget.EditText) detail.findViewById(R.id.et_description)).getText().toString());
		shadowOf((android.widget.ListView) detail.findViewById(R.id.lv_fields)).populateItems();
		assertEquals("资料问题", ((android.widget.TextView) value(detail.findViewById(R.id.lv_fields), "问题类型")).getText().toString());
		assertEquals(plan.toString(), ((android.widget.TextView) value(detail.findViewById(R.id.lv_fields), "计划整改日期")).getText().toString());
		// its photo is loaded from where the upload kept it
		String photo = "threechange/" + stored.getAsJsonArray("photoList").get(0).getAsString();
		assertEquals("image/jpeg", server.store().find("files", "path", photo).get("contentType").getAsString());
		AppHarness.idleUntil(() -> server.requestLog().contains(photo), 10000);
	}

	private static android.view.View value(android.widget.ListView form, String name) {
		android.view.View v = AppHarness.findText(form, name);
		while (v.getParent() != form) {
			v = (android.view.View) v.getParent();
		}
		return v.findViewById(R.id.view_value);
	}

	private QualitySpotCheckProjectActivity openCheck() {
		MainActivity main = AppHarness.signIn(server);
		QualitySpotCheckActivity checks = ChangeSteps.openMenu(main, "质量抽查", QualitySpotCheckActivity.class);
		ChangeSteps.tapWhenShown(checks, "二季度管网质量抽查");
		return ChangeSteps.waitFor(checks, QualitySpotCheckProjectActivity.class);
	}

	/** The first project's check items, the item tapped (its group opens on a tap; the list loads twice on the start). */
	private QualityCheckContentActivity openItem(QualitySpotCheckProjectActivity check, String item) {
		ChangeSteps.tapWhenShown(check, "滨江路中压燃气管道工程");
		QualityCheckContentActivity items = ChangeSteps.waitFor(check, QualityCheckContentActivity.class);
		AppHarness.idleUntil(() -> AppHarness.findText(items.getWindow().getDecorView(), "管道焊接-焊口质量") != null, 10000);
		AppHarness.idleUntil(() -> {
			if (AppHarness.findText(items.getWindow().getDecorView(), item) == null) {
				ChangeSteps.tapRow(AppHarness.findText(items.getWindow().getDecorView(), "管道焊接-焊口质量"));
				AppHarness.idleFor(300);
			}
			return AppHarness.findText(items.getWindow().getDecorView(), item) != null;
		}, 10000);
		ChangeSteps.tapWhenShown(items, item);
		return items;
	}
}
