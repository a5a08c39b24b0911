package com.zenbetia.xinao.ui.stationCheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.Workbench;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C10: 旁站检查 on a project's procedure: a check with a photo (refused without one) is stored, listed and shown with its photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class StationCheckTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHarness.startServer();
		if (server.store().list("procedures").size() == 0) { // the shared procedures of the seed (projects' procedure part)
			server.store().add("procedures", JsonParser.parseString("{id:'101',proid:'P1001',gxid:'10',parentid:'',text:'管道施工',state:'0'}").getAsJsonObject());
			server.store().add("procedures", JsonParser.parseString("{id:'102',proid:'P1001',gxid:'11',parentid:'101',text:'管沟开挖',state:'0'}").getAsJsonObject());
		}
	}

	@After
	public void stop() {
		AppHarness.closeAll();
		server.stop();
	}

	@Test
	public void checksAProcedureWithAPhoto() throws Exception {
		MainActivity main = AppHarness.signIn(server);
		PhotoHarness.installCamera();
		StationCheckSummaryActivity summary = Workbench.open(main, "旁站检查", StationCheckSummaryActivity.class);
		ListView projects = summary.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> projects.getAdapter().getCount() > 1, 10000);
		shadowOf(projects).populateItems();
		AppHarness.tapListItem(projects, "滨江路中压燃气管道工程");
		StationCheckProcedureActivity procedures = AppHarness.followTo(summary, StationCheckProcedureActivity.class).get();
		ExpandableListView tree = procedures.findViewById(R.id.lv_exp);
		AppHarness.idleUntil(() -> tree.getExpandableListAdapter() != null, 10000);
		tree.expandGroup(0);
		shadowOf(tree).populateItems();
		tree.performItemClick(tree.getChildAt(1), 1, 0);
		ActivityController<StationCheckCountsListActivity> countsScreen = AppHarness.followTo(procedures, StationCheckCountsListActivity.class);
		StationCheckCountsListActivity counts = countsScreen.get();

		counts.onBtnSignClick(null);
		StationCheckNewActivity check = AppHarness.followTo(counts, StationCheckNewActivity.class).get();
		check.onActionButtonClicked(null);
		assertEquals("请添加照片", ShadowToast.getTextOfLatestToast());
		GridView grid = AppHarness.findFirst(check.findViewById(R.id.fragment_photo), GridView.class);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(check);
		AppHarness.idleUntil(() -> grid.getAdapter().getCount() == 2, 10000);
		check.onActionButtonClicked(null);
		AppHarness.idleUntil(() -> server.store().list("stationCheckPhotos").size() == 1, 15000);
		JsonObject stored = server.store().list("stationChecks").get(0).getAsJsonObject();
		assertEquals("管沟开挖", stored.get("gxname").getAsString());

		AppHarness.leaveAndReturn(countsScreen);
		ListView records = counts.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() > 0, 10000);
		shadowOf(records).populateItems();
		records.performItemClick(records.getChildAt(0), 0, 0);
		StationCheckDetailViewActivity detail = AppHarness.followTo(counts, StationCheckDetailViewActivity.class).get();
		GridView photos = detail.findViewById(R.id.gridview_view);
		AppHarness.idleUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1, 10000);
	}

	/** C10: the projects searched by code (typed, then the search bar closed) are those with that code only. */
	@Test
	public void searchesProjectsByCode() {
		MainActivity main = AppHarness.signIn(server);
		StationCheckSummaryActivity summary = Workbench.open(main, "旁站检查", StationCheckSummaryActivity.class);
		ListView projects = summary.findViewById(R.id.lv_records);
		AppHarness.idleUntil(() -> projects.getAdapter().getCount() > 2, 10000);
		AppHarness.tap(summary.findViewById(R.id.tv_action));
		((android.widget.EditText) summary.findViewById(R.id.et_code)).setText("GD-2025");
		AppHarness.tap(summary.findViewById(R.id.tv_action));
		AppHarness.idleUntil(() -> projects.getAdapter().getCount() == 2, 10000); // the one project and the footer of more
		shadowOf(projects).populateItems();
		assertEquals(null, AppHarness.findText(projects, "滨江路中压燃气管道工程"));
		org.junit.Assert.assertNotNull(AppHarness.findText(projects, "城东调压站迁改工程"));
	}
}
