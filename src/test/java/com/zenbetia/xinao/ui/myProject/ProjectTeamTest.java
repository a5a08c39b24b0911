package com.zenbetia.xinao.ui.myProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C3: a project's detail and team from 我的项目; a changed team member is stored and shows when reopened, the other roles stay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectTeamTest {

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

	/** The clickable value view in the form row named name. */
	public static View valueOf(View root, String name) {
		View row = AppHarness.findText(root, name);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		return clickable(row);
	}

	static View clickable(View v) {
		if (v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = clickable(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	@Test
	public void changesTheAreaManager() {
		MyProjectsActivity list = MyProjectsTest.openMyProjects(AppHarness.signIn(server));
		AppHarness.tapListItem(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		MyProjectDetailInfoActivity detail = AppHarness.followTo(list, MyProjectDetailInfoActivity.class).get();
		ProjectListTest.waitForText(detail, "片区经理");
		valueOf(detail.getWindow().getDecorView(), "片区经理").performClick();
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "孙敏（城东燃气工程部）");
		detail.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);
		JsonObject p = server.store().find("projects", "id", "P1001");
		assertTrue(p.get("members").toString().contains("\"pqjl\""));
		// the unchanged roles stay: the supervisor of another unit, and the site manager the form does not show
		assertTrue(p.get("members").toString().contains("\"userId\":\"10003\",\"trueName\":\"王芳\",\"role\":\"jl\""));
		assertTrue(p.get("members").toString().contains("\"userId\":\"10001\",\"trueName\":\"张伟\",\"role\":\"xcglyfzr\""));

		AppHarness.tapListItem(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		MyProjectDetailInfoActivity again = AppHarness.followTo(list, MyProjectDetailInfoActivity.class).get();
		ProjectListTest.waitForText(again, "孙敏（城东燃气工程部）");
		ProjectListTest.waitForText(again, "王芳（城东监理公司）");
	}

	/** C3: saving the detail unchanged keeps the project's memo, which the form shows as its default. */
	@Test
	public void keepsTheShownMemoOnSaving() {
		server.store().find("projects", "id", "P1001").addProperty("memo", "沿江段夜间施工");
		MyProjectsActivity list = MyProjectsTest.openMyProjects(AppHarness.signIn(server));
		AppHarness.tapListItem(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		MyProjectDetailInfoActivity detail = AppHarness.followTo(list, MyProjectDetailInfoActivity.class).get();
		ProjectListTest.waitForText(detail, "沿江段夜间施工");
		detail.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("memo after saving", "沿江段夜间施工", server.store().find("projects", "id", "P1001").get("memo").getAsString());
	}
}
