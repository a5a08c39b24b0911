package com.zenbetia.xinao.ui.myProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao2.ui.common.AreaSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C1: the project list from the workbench's 项目管理 entry, for each kind of account, and a tap opening the project's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProjectListTest {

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

	/** Taps the workbench entry of the main screen (not the group tab of the same name). */
	public static void runEntry(MainActivity main, String entry) {
		agreeToLocation();
		AppHarness.tap(AppHarness.findText(main.getWindow().getDecorView(), "工作台"));
		AppHarness.idleUntil(() -> entryView(main.getWindow().getDecorView(), entry) != null, 10000);
		AppHarness.tap(entryView(main.getWindow().getDecorView(), entry));
	}

	/** Answers the location privacy prompt of the main screen (我知道了), as a user does once. */
	public static void agreeToLocation() {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && AppHarness.findText(d.getWindow().getDecorView(), "我知道了") != null) {
				AppHarness.clickText(d, "我知道了");
			}
		}
	}

	static View entryView(View root, String text) {
		if (root instanceof com.google.android.material.tabs.TabLayout) {
			return null;
		}
		if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = entryView(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void waitForText(Activity screen, String text) {
		AppHarness.idleUntil(() -> AppHarness.findText(screen.getWindow().getDecorView(), text) != null, 10000);
	}

	@Test
	public void projectDepartmentListsItsProjectsAndOpensOne() {
		MainActivity main = AppHarness.signIn(server);
		runEntry(main, "项目管理");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		ProjectsActivity list = AppHarness.followTo(screen, ProjectsActivity.class).get();
		waitForText(list, "滨江路中压燃气管道工程");
		assertNull("another group's project", AppHarness.findText(list.getWindow().getDecorView(), "西环高压管线工程"));
		AppHarness.tapListItem(list.getWindow().getDecorView(), "滨江路中压燃气管道工程");
		MyProjectDetailInfoActivity detail = AppHarness.followTo(list, MyProjectDetailInfoActivity.class).get();
		waitForText(detail, "GD-2026-001");
		waitForText(detail, "李强(城东燃气工程部)");
	}

	@Test
	public void companyAccountSearchesTheNewList() {
		MainActivity main = AppHarness.signIn(server, "wangqiang", AppHarness.PASSWORD);
		runEntry(main, "项目管理");
		MyProjectScreenActivity screen = AppHarness.followTo(main, MyProjectScreenActivity.class).get();
		NewProjectListActivity list = AppHarness.followTo(screen, NewProjectListActivity.class).get();
		waitForText(list, "滨江路中压燃气管道工程");
		// the company code must have 4 characters
		View codeRow = AppHarness.findText(list.getWindow().getDecorView(), "公司代码");
		while (AppHarness.findFirst(codeRow, android.widget.EditText.class) == null) {
			codeRow = (View) codeRow.getParent();
		}
		android.widget.EditText code = AppHarness.findFirst(codeRow, android.widget.EditText.class);
		code.setText("12");
		list.findViewById(R.id.chaxun).performClick();
		AppHarness.idleFor(100);
		assertEquals("请输入4位公司代码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		code.setText("");

		android.widget.EditText search = list.findViewById(R.id.et_search_content);
		search.setText("东湖");
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppHarness.idleUntil(() -> AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程") == null, 10000);
		waitForText(list, "东湖小区庭院管网改造");
		AppHarness.tap(AppHarness.findText(list.getWindow().getDecorView(), "未知距离"));
		MyProjectDetailInfoActivity detail = AppHarness.followTo(list, MyProjectDetailInfoActivity.class).get();
		waitForText(detail, "GD-2026-002");
	}

	@Test
	public void groupOneTwoAccountPicksItsDepartmentFirst() {
		MainActivity main = AppHarness.signIn(server, "chenjing", AppHarness.PASSWORD);
		runEntry(main, "项目管理");
		AreaSelectActivity area = AppHarness.followTo(main, AreaSelectActivity.class).get();
		AppHarness.idleFor(300);
		area.onSecondButtonClick(area.findViewById(R.id.btn_second));
		AppHarness.idleFor(200);
		AppHarness.tapListItem(AppHarness.latestDialog().getWindow().getDecorView(), "城南燃气工程部");
		area.onActionButtonClicked(null);
		AppHarness.idleFor(300);
		ProjectsActivity list = AppHarness.followTo(area, ProjectsActivity.class).get();
		waitForText(list, "南湖路燃气管道工程");
		assertNull(AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程"));
	}
}
