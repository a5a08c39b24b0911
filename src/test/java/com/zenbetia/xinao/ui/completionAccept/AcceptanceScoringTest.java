package com.zenbetia.xinao.ui.completionAccept;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

/**
 * D8: an acceptance member rates the primary items of an acceptance under way (all must be rated), submits the
 * scoring table (full marks) and the on-site acceptance scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class AcceptanceScoringTest {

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
	public void ratesPrimaryItems() {
		Activity projects = SpotReviewAndCommitTest.openFromWorkbench(server, "竣工验收", null, CompletionAcceptActivity.class,
				"东湖小区庭院管网改造");
		AcceptanceInspectionItemsActivity items = AppHarness.followTo(projects, AcceptanceInspectionItemsActivity.class).get();
		RecyclerView list = items.findViewById(R.id.recycle);
		AppHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
		AppHarness.idleFor(200);
		items.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(() -> "还有未评价的主控项，请检查".equals(ShadowToast.getTextOfLatestToast()), 5000);

		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			row.findViewById(R.id.tv_ok).performClick();
		}
		items.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(items::isFinishing, 10000);
		AcceptanceScoringTableActivity table = AppHarness.followTo(items, AcceptanceScoringTableActivity.class).get();
		JsonObject primary = server.store().find("acceptanceScores", "level", "primary");
		assertEquals("1", primary.get("submitted").getAsString());
		assertEquals("1", primary.getAsJsonArray("itemList").get(1).getAsJsonObject().get("optionCodeVal").getAsString());
		RecyclerView second = table.findViewById(R.id.recycle);
		AppHarness.idleUntil(() -> second.getAdapter() != null && second.getAdapter().getItemCount() > 0, 10000);
		android.widget.TextView total = table.findViewById(R.id.zongfen);
		AppHarness.idleUntil(() -> "100".contentEquals(total.getText()), 5000);
		table.findViewById(R.id.btn_submit).performClick();
		AppHarness.idleUntil(table::isFinishing, 10000);
		XianChangYSActivity onSite = AppHarness.followTo(table, XianChangYSActivity.class).get();
		assertEquals("1", server.store().find("acceptanceScores", "level", "second").get("submitted").getAsString());
		RecyclerView data = onSite.findViewById(R.id.recycle);
		AppHarness.idleUntil(() -> data.getChildCount() > 0, 10000);
		AppHarness.idleFor(200);
		((android.widget.EditText) data.getChildAt(0).findViewById(R.id.fen)).setText("95");
		onSite.findViewById(R.id.btn_submit).performClick();
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(onSite::isFinishing, 10000);
		JsonObject onSiteScores = server.store().find("acceptanceScores", "level", "data");
		assertEquals("95", onSiteScores.getAsJsonArray("itemList").get(0).getAsJsonObject().get("scoreVal").getAsString());
	}
}
