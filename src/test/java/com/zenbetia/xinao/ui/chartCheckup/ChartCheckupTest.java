package com.zenbetia.xinao.ui.chartCheckup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * D6: drawing joint review: the initiator starts a review with the project's people; an invited supervisor
 * replies, gives the opinion, and the review's detail shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ChartCheckupTest {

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
	public void startsAReview() {
		Activity projects = SpotReviewAndCommitTest.openFromWorkbench(server, "图纸会审", null, ChartCheckupActivity.class,
				"滨江路中压燃气管道工程");
		ChartCheckupInitActivity init = AppHarness.followTo(projects, ChartCheckupInitActivity.class).get();
		ListView fields = init.findViewById(R.id.lv_fields);
		AppHarness.idleUntil(() -> AppHarness.findText(fields, "李强,王芳") != null, 10000);
		fields.getChildAt(2).findViewById(R.id.view_value).performClick(); // 会审时间
		AppHarness.idleFor(100);
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		init.findViewById(R.id.btn_send_invite).performClick();
		AppHarness.idleUntil(init::isFinishing, 10000);
		JsonObject event = server.store().find("threeFunctionEvents", "proid", "P1001");
		assertEquals("1", event.get("type").getAsString());
		JsonArray signs = event.getAsJsonArray("signs");
		assertEquals(2, signs.size());
	}

	/** The project row tapped again on the list: the screen it opens now. */
	public static <T extends Activity> T tapProject(Activity projects, String project, Class<T> next) {
		AppHarness.tapListItem(projects.getWindow().getDecorView(), project);
		AppHarness.idleUntil(() -> org.robolectric.Shadows.shadowOf(projects).peekNextStartedActivity() != null, 10000);
		return AppHarness.followTo(projects, next).get();
	}

	@Test
	public void invitedSupervisorRepliesAndGivesOpinion() {
		com.zenbetia.xinao.ui.main.MainActivity main = AppHarness.signInAs(server, "wangfang", "Jl2024abc");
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
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "1".equals(event.get("state").getAsString()), 10000);
		assertEquals("图纸与现场一致", event.getAsJsonArray("signs").get(0).getAsJsonObject().get("stateinfo").getAsString());

		ChartCheckupDetailActivity detail = tapProject(projects, name, ChartCheckupDetailActivity.class);
		AppHarness.idleFor(300);
		org.junit.Assert.assertNotNull(AppHarness.findText(detail.getWindow().getDecorView(), "图纸与现场一致"));
	}
}
