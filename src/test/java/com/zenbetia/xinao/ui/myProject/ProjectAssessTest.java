package com.zenbetia.xinao.ui.myProject;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B13: the project assessment shows the people to score and stores the scores submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectAssessTest {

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
	public void scoresAreStored() {
		MainActivity main = AppHarness.signIn(server);
		Intent intent = new Intent(main, MyProjectAssessActivity.class).putExtra(MyProjectAssessActivity.INTETN_KEY_ASSESS, "P1001");
		MyProjectAssessActivity assess = AppHarness.open(MyProjectAssessActivity.class, intent).get();
		ListView fields = assess.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> AppHarness.findText(fields, "设计人员：赵设计") != null, 10000);

		((EditText) ((android.view.View) AppHarness.findText(fields, "项目评价").getParent()).findViewById(R.id.view_value)).setText("90");
		((EditText) ((android.view.View) AppHarness.findText(fields, "设计人员：赵设计").getParent()).findViewById(R.id.view_value)).setText("85");
		assess.onActionButtonClicked(assess.findViewById(R.id.tv_action));
		AppHarness.idleUntil(assess::isFinishing, 10000);
		com.google.gson.JsonObject stored = server.store().find("projectAssessments", "proid", "P1001");
		assertEquals("90", stored.getAsJsonObject("project").get("yypj").getAsString());
		assertEquals("85", stored.getAsJsonObject("sjy").get("glypj").getAsString());
	}
	/** B13: the project's three scores are each stored from their own 项目评价 row. */
	@Test
	public void eachProjectScoreIsStored() {
		com.google.gson.JsonObject project = server.store().find("projectAssessments", "proid", "P1001").getAsJsonObject("project");
		project.addProperty("kfpj", "");
		project.addProperty("zjpj", "");
		MainActivity main = AppHarness.signIn(server);
		Intent intent = new Intent(main, MyProjectAssessActivity.class).putExtra(MyProjectAssessActivity.INTETN_KEY_ASSESS, "P1001");
		MyProjectAssessActivity assess = AppHarness.open(MyProjectAssessActivity.class, intent).get();
		ListView fields = assess.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> AppHarness.findText(fields, "设计人员：赵设计") != null, 10000);

		String[] scores = {"90", "80", "70"};
		int row = 0;
		for (int i = 0; i < fields.getChildCount(); i++) {
			if (AppHarness.findText(fields.getChildAt(i), "项目评价") != null) {
				((EditText) fields.getChildAt(i).findViewById(R.id.view_value)).setText(scores[row++]);
			}
		}
		assertEquals(3, row);
		assess.onActionButtonClicked(assess.findViewById(R.id.tv_action));
		AppHarness.idleUntil(assess::isFinishing, 10000);
		assertEquals("90", project.get("yypj").getAsString());
		assertEquals("80", project.get("kfpj").getAsString());
		assertEquals("70", project.get("zjpj").getAsString());
	}
}
