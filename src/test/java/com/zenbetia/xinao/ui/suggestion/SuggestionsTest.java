package com.zenbetia.xinao.ui.suggestion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C12: a suggestion is raised on a project; another is agreed to, commented on and adopted; each is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SuggestionsTest {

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
	public void raiseCommentAgreeAdopt() {
		MainActivity main = AppHarness.signIn(server);
		SuggestionListActivity list = Workbench.open(main, "合理化建议", SuggestionListActivity.class);
		ListView rows = list.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000);

		list.onActionButtonClicked(null);
		NewSuggestionActivity raise = AppHarness.followTo(list, NewSuggestionActivity.class).get();
		raise.findViewById(R.id.submit).performClick();
		AppHarness.idleFor(100);
		assertEquals(raise.getString(R.string.all_fields_required), ShadowToast.getTextOfLatestToast());

		raise.onActionButtonClicked(null);
		SuggestProjectActivity pick = AppHarness.followTo(raise, SuggestProjectActivity.class).get();
		AppHarness.idleUntil(() -> AppHarness.findText(pick.getWindow().getDecorView(), "滨江路中压燃气管道工程") != null, 10000);
		AppHarness.tapListItem(pick.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		shadowOf(raise).receiveResult(new Intent(raise, SuggestProjectActivity.class), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		AppHarness.idleFor(100);
		ListView form = raise.findViewById(R.id.lv_fields);
		shadowOf(form).populateItems();
		row(form, "建议类型").findViewById(R.id.view_value).performClick();
		View sheet = AppHarness.latestDialog().getWindow().getDecorView();
		shadowOf(AppHarness.findFirst(sheet, ListView.class)).populateItems();
		AppHarness.tapListItem(sheet, "质量");
		((EditText) row(form, "建议标题").findViewById(R.id.view_value)).setText("焊口统一编号");
		((EditText) row(form, "建议内容").findViewById(R.id.view_value)).setText("焊口按管段统一编号便于追溯");
		raise.findViewById(R.id.submit).performClick();
		AppHarness.idleUntil(raise::isFinishing, 10000);
		JsonObject raised = server.store().find("suggestions", "title", "焊口统一编号");
		assertEquals("P1001", raised.get("proid").getAsString());
		assertEquals("2", raised.get("type").getAsString());

		shadowOf(rows).populateItems();
		AppHarness.tapListItem(rows, "沟槽边设置防护栏");
		SuggestionDetailActivity detail = AppHarness.followTo(list, SuggestionDetailActivity.class).get();
		detail.findViewById(com.zenbetia.xinao.pre.R.id.btn_right).performClick();
		AppHarness.idleUntil(() -> stored().getAsJsonArray("likes").size() == 1, 10000);
		detail.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> "1".equals(stored().get("isadopt").getAsString()), 10000);
		assertEquals("张伟", stored().get("adopter").getAsString());

		detail.findViewById(com.zenbetia.xinao.pre.R.id.btn_left).performClick();
		NewSuggestionCommentActivity comment = AppHarness.followTo(detail, NewSuggestionCommentActivity.class).get();
		((EditText) comment.findViewById(R.id.et_comment)).setText("同意，先在滨江路试行");
		comment.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> server.store().list("suggestionReplies").size() == 1, 10000);
		assertEquals("4001", server.store().list("suggestionReplies").get(0).getAsJsonObject().get("jyid").getAsString());
	}

	private JsonObject stored() {
		return server.store().find("suggestions", "gid", "4001");
	}

	private static View row(ListView form, String name) {
		View v = AppHarness.findText(form, name);
		while (v.getParent() != form) {
			v = (View) v.getParent();
		}
		return v;
	}
}
