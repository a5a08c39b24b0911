package com.zenbetia.xinao.ui.completionAccept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.SafetySteps;
import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupReplyTest;
import com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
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
		AppHarness.idleUntil(() -> ShadowToast.showedToast("还有未评价的主控项，请检查"), 5000);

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
		com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(onSite::isFinishing, 10000);
		JsonObject onSiteScores = server.store().find("acceptanceScores", "level", "data");
		assertEquals("95", onSiteScores.getAsJsonArray("itemList").get(0).getAsJsonObject().get("scoreVal").getAsString());
	}
	/**
	 * D7/D8: the scorer chosen with 修改评分人 (陈静, a project engineer) scores the acceptance and fails a primary item; the
	 * initiator sees him and 不通过 on its detail, and invites one more supervisor there (添加邀请人).
	 */
	@Test
	public void theChosenScorerScores() {
		JsonArray members = server.store().find("projects", "id", "P1001").getAsJsonArray("members");
		members.add(JsonParser.parseString("{userId:'30001',trueName:'陈静',role:'gcjl'}"));
		members.add(JsonParser.parseString("{userId:'10020',trueName:'刘洋',role:'jl'}"));
		server.store().add("staff", JsonParser.parseString("{id:'10020',trueName:'刘洋',role:'jl',ecode:'0101',groupName:'城东监理公司'}").getAsJsonObject());
		server.store().add("checkOrders", JsonParser.parseString("{id:'CO9',proid:'P1001',isConfirm:'1',values:{}}").getAsJsonObject());
		JsonObject event = server.store().add("threeFunctionEvents", JsonParser.parseString("{gid:'9309',proid:'P1001',type:'3',simple:'0',"
				+ "time:'2026-12-20 09:00',addr:'滨江路88号',info:'中压管道竣工验收',createrid:'10001',creater:'张伟',createtime:'2026-12-15 08:00:00',"
				+ "state:'0',signs:[{userid:'10003',username:'王芳',usertype:'jl',isreply:'1',reason:'',replytime:'',issign:'0',signtime:'',"
				+ "state:'0',stateinfo:'',statetime:''}],views:[],scorer:{scorerId:'30001',scorerName:'陈静'}}").getAsJsonObject());

		CompletionAcceptActivity projects = AppHarness.followTo(SafetySteps.openEntry(server, "chenjing", "竣工验收"), CompletionAcceptActivity.class).get();
		SafetySteps.await(projects, "滨江路中压燃气管道工程");
		AcceptanceInspectionItemsActivity items = ChartCheckupReplyTest.tapProject(projects, "滨江路中压燃气管道工程",
				AcceptanceInspectionItemsActivity.class);
		RecyclerView list = items.findViewById(R.id.recycle);
		AppHarness.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2, 10000);
		list.getChildAt(0).findViewById(R.id.tv_ok).performClick();
		list.getChildAt(1).findViewById(R.id.tv_no).performClick(); // 不合格
		items.findViewById(R.id.btn_submit).performClick();
		ProcedureManagementTest.confirm("确定");
		AppHarness.idleUntil(items::isFinishing, 10000);
		assertEquals("30001", server.store().find("acceptanceScores", "hsjdId", "9309").get("userId").getAsString());

		AppHarness.closeAll();
		Activity own = SpotReviewAndCommitTest.openFromWorkbench(server, "竣工验收", null, CompletionAcceptActivity.class, "滨江路中压燃气管道工程");
		CompletionAcceptDetailActivity detail = AppHarness.followTo(own, CompletionAcceptDetailActivity.class).get();
		SafetySteps.await(detail, "不通过");
		assertNotNull(SafetySteps.shown(detail, "陈静"));
		AppHarness.tap(SafetySteps.shown(detail, "添加邀请人"));
		ShadowActivity.IntentForResult toChooser = SafetySteps.openedForResult(detail, AthreeFunctionChooseActivity.class);
		AthreeFunctionChooseActivity choose = AppHarness.open(AthreeFunctionChooseActivity.class, toChooser.intent).get();
		android.widget.ExpandableListView groups = choose.findViewById(R.id.elist_attendees);
		groups.expandGroup(0);
		AppHarness.idleFor(200);
		AppHarness.tap((View) AppHarness.findText(groups, "刘洋").getParent());
		choose.findViewById(R.id.tv_action).performClick();
		shadowOf(detail).receiveResult(toChooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		AppHarness.idleUntil(detail::isFinishing, 10000);
		assertEquals("刘洋", event.getAsJsonArray("signs").get(1).getAsJsonObject().get("username").getAsString());
	}
}
