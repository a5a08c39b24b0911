package com.zenbetia.xinao.ui.chartCheckup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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

/** D6: an invited supervisor replies to a drawing review, gives the opinion, and the review's detail shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ChartCheckupReplyTest {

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

	/** The project row tapped again on the list: the screen it opens now. */
	public static <T extends Activity> T tapProject(Activity projects, String project, Class<T> next) {
		AppHarness.tapListItem(projects.getWindow().getDecorView(), project);
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(projects).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(projects, next).get();
	}

	@Test
	public void invitedSupervisorRepliesAndGivesOpinion() {
		com.zenbetia.xinao.ui.main.MainActivity main = AppHarness.signIn(server, "wangfang", "Jl2024abc");
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> AppHarness.findText(main.getWindow().getDecorView(), "图纸会审") != null, 10000);
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "图纸会审"));
		Activity projects = AppHarness.followTo(main, ChartCheckupActivity.class).get();
		String name = "东湖小区庭院管网改造";
		AppHarness.idleUntil(() -> AppHarness.findText(projects.getWindow().getDecorView(), name) != null, 10000);

		ChartCheckupReplyInviteActivity reply = tapProject(projects, name, ChartCheckupReplyInviteActivity.class);
		reply.findViewById(R.id.btn_participate).performClick();
		AppHarness.idleUntil(reply::isFinishing, 10000);
		JsonObject event = server.store().find("threeFunctionEvents", "gid", "9101");
		assertEquals("1", event.getAsJsonArray("signs").get(0).getAsJsonObject().get("isreply").getAsString());

		ChartCheckupFeedbackActivity feedback = tapProject(projects, name, ChartCheckupFeedbackActivity.class);
		AppHarness.idleFor(300);
		feedback.findViewById(R.id.tv_pass_or_not).performClick();
		((android.widget.EditText) feedback.findViewById(R.id.et_spot_comments)).setText("图纸与现场一致");
		feedback.findViewById(R.id.btn_submit).performClick();
		com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(() -> "1".equals(event.get("state").getAsString()), 10000);
		assertEquals("图纸与现场一致", event.getAsJsonArray("signs").get(0).getAsJsonObject().get("stateinfo").getAsString());

		ChartCheckupDetailActivity detail = tapProject(projects, name, ChartCheckupDetailActivity.class);
		AppHarness.idleFor(300);
		org.junit.Assert.assertNotNull(AppHarness.findText(detail.getWindow().getDecorView(), "图纸与现场一致"));
	}
}
