package com.zenbetia.xinao.ui.weldingMachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.PhotoHarness;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.login.WelderLoginTest;
import com.zenbetia.xinao.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F1: electrofusion welding: a project's joints, then a joint's welding record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class WDProlistActivityTest {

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
	public void showsAJointsRecord() {
		DianRongHanKouListActivity joints = WorkbenchJobs.openProject(AppHarness.signIn(server), "电熔焊机",
				WDProlistActivity.class, "滨江路中压燃气管道工程", DianRongHanKouListActivity.class);
		WorkbenchJobs.tapWhenShown(joints, "DR-0001");
		AppHarness.idleUntil(() -> shadowOf(joints).peekNextStartedActivity() != null, 10000);
		WDRecordListActivity records = AppHarness.followTo(joints, WDRecordListActivity.class).get();
		WorkbenchJobs.waitText(records, "HJ-0001");
	}

	/** F1 for a welder (role pehg01, signed in by mobile number): the own project and joint, a welder assigned to the project, the joint's cut photo uploaded, a new joint with its QR code. */
	@Test
	public void welderAssignsAWelderToTheProject() throws Exception {
		MainActivity main = WelderLoginTest.welderSignIn(server, "13900001111");
		WorkbenchJobs.forgetStarted(main);
		WDProlistActivity list = WorkbenchJobs.openEntry(main, "电熔焊机", WDProlistActivity.class);
		WorkbenchJobs.waitText(list, "焊口编号：DR-0002");
		WorkbenchJobs.tapWhenShown(list, "添加焊工");
		SelectHanGongActivity select = AppHarness.followTo(list, SelectHanGongActivity.class).get();
		AppHarness.tap(AppHarness.findText(select.getWindow().getDecorView(), "确认"));
		assertEquals("请选择焊工", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		WorkbenchJobs.tapWhenShown(select, "焊工姓名：王五");
		AppHarness.tap(AppHarness.findText(select.getWindow().getDecorView(), "确认"));
		AppHarness.idleUntil(() -> server.store().list("elecWelderAssignments").size() == 1, 10000);
		assertEquals("HG1", server.store().list("elecWelderAssignments").get(0).getAsJsonObject().get("menid").getAsString());
		assertEquals("P1001", server.store().list("elecWelderAssignments").get(0).getAsJsonObject().get("proid").getAsString());

		// the joint needs its cut photo: the welder takes and uploads it
		PhotoHarness.installCamera();
		AppHarness.tap(list.findViewById(R.id.img_right));
		AppHarness.clickText(AppHarness.latestDialog(), "焊工上传");
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
		UploadQiegeActivity cut = AppHarness.followTo(list, UploadQiegeActivity.class).get();
		GridView grid = cut.findViewById(R.id.gridview_photos);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(50);
		PhotoHarness.chooseInSheet("拍照");
		PhotoHarness.answerCamera(cut);
		AppHarness.idleUntil(() -> cut.getFilesByTag("qieGeHouFragment") != null, 15000);
		AppHarness.tap(cut.findViewById(R.id.btn_upload));
		AppHarness.idleUntil(cut::isFinishing, 10000);
		JsonObject joint = server.store().find("elecJoints", "recordId", "ER2");
		assertEquals(cut.getFilesByTag("qieGeHouFragment").get(0).getUrl(),
				joint.getAsJsonArray("cutPhotos").get(0).getAsJsonObject().get("url").getAsString());

		// a new joint with its QR code on the project
		WorkbenchJobs.tapWhenShown(list, "滨江路中压燃气管道工程");
		AppHarness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
		DianRongHanKouListActivity joints = AppHarness.followTo(list, DianRongHanKouListActivity.class).get();
		AppHarness.tap(AppHarness.findText(joints.getWindow().getDecorView(), "添加焊口"));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		WorkbenchJobs.waitText(joints, "DR-0003");
		assertEquals("20011", server.store().find("elecJoints", "idJoint", "DR-0003").get("identity").getAsString());
	}

	/** F1 for the company's leader (城东燃气, group 1-3): the projects of the company's units, searched by name. */
	@Test
	public void companyLeaderSeesItsUnitsProjects() {
		WDProlistActivity list = WorkbenchJobs.openEntry(AppHarness.signIn(server, "wangqiang", "Gd2024abc"), "电熔焊机", WDProlistActivity.class);
		WorkbenchJobs.waitText(list, "滨江路中压燃气管道工程");
		((android.widget.EditText) list.findViewById(R.id.et_search_content)).setText("调压站");
		list.findViewById(R.id.chaxun).performClick();
		WorkbenchJobs.waitText(list, "城东调压站迁改工程");
		org.junit.Assert.assertNull(AppHarness.findText(list.getWindow().getDecorView(), "滨江路中压燃气管道工程"));
	}

	/**
	 * F1 for a welder signed in by account name (赵刚, no face check): 电熔焊机 asks for his mobile number and password
	 * (menVerify; a wrong password is refused), then 替焊 takes over another welder's joint: the project chosen among the
	 * company's (proBi/page/distance/elec), the other welders and their joints (getElecHjChangeMenByProid,
	 * getElecHjChangeWeldingListByProid), and the new joint stored for him with the number it replaces.
	 */
	@Test
	public void welderTakesOverAnotherWeldersJoint() {
		MainActivity main = openWelderSignInOfZhaogang();
		android.app.Dialog login = AppHarness.latestDialog();
		((android.widget.EditText) login.findViewById(R.id.et_hgpwd)).setText("Hj2024xyz");
		AppHarness.tap(login.findViewById(R.id.btn_hg_login));
		AppHarness.idleUntil(() -> "手机号或密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
		((android.widget.EditText) login.findViewById(R.id.et_hgpwd)).setText("Hj2024abc");
		AppHarness.tap(login.findViewById(R.id.btn_hg_login));
		AppHarness.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
		WDProlistActivity list = AppHarness.followTo(main, WDProlistActivity.class).get();
		assertEquals("20012", com.zenbetia.xinao.HostApplication.getApplication().getCurrentHgUser().getGid());

		ChooseReplaceHankouActivity choose = openReplacement(list);
		AppHarness.tap(choose.findViewById(R.id.rl_hangong_name));
		WorkbenchJobs.tapRow(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "王五"));
		AppHarness.idleUntil(() -> AppHarness.findText(choose.getWindow().getDecorView(), "焊工编号：DR-0002") == null, 10000);
		WorkbenchJobs.tapRow(AppHarness.findText(choose.getWindow().getDecorView(), "焊工编号：DR-0001"));
		AppHarness.tap(choose.findViewById(R.id.btn_sure));
		AppHarness.idleUntil(() -> server.store().find("elecJoints", "idJoint", "DR-0003") != null, 10000);
		JsonObject joint = server.store().find("elecJoints", "idJoint", "DR-0003");
		assertEquals("20012", joint.get("identity").getAsString());
		assertEquals("W-0001", joint.get("numWelding").getAsString());
	}

	/** F1 替焊: a joint checked before the list is filtered to another welder is not submitted from the new list. */
	@Test
	public void filterClearsTheCheckedJoint() {
		MainActivity main = openWelderSignInOfZhaogang();
		android.app.Dialog login = AppHarness.latestDialog();
		((android.widget.EditText) login.findViewById(R.id.et_hgpwd)).setText("Hj2024abc");
		AppHarness.tap(login.findViewById(R.id.btn_hg_login));
		AppHarness.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
		WDProlistActivity list = AppHarness.followTo(main, WDProlistActivity.class).get();
		ChooseReplaceHankouActivity choose = openReplacement(list);
		WorkbenchJobs.tapRow(AppHarness.findText(choose.getWindow().getDecorView(), "焊工编号：DR-0002"));
		AppHarness.tap(choose.findViewById(R.id.rl_hangong_name));
		WorkbenchJobs.tapRow(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "王五"));
		AppHarness.idleUntil(() -> AppHarness.findText(choose.getWindow().getDecorView(), "焊工编号：DR-0002") == null, 10000);
		AppHarness.tap(choose.findViewById(R.id.btn_sure));
		assertEquals("请选择焊口", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		AppHarness.idleFor(1000);
		org.junit.Assert.assertNull(server.store().find("elecJoints", "idJoint", "DR-0003"));
	}

	/** 赵刚 (no face check) signs in, taps 电熔焊机 and types his mobile number into the welder sign-in dialog. */
	private MainActivity openWelderSignInOfZhaogang() {
		JsonObject zhaogang = server.store().find("accounts", "username", "hg_zhaogang");
		zhaogang.getAsJsonObject("user").addProperty("faceVerifyStatus", "0");
		zhaogang.getAsJsonArray("menuNames").add("电熔焊机");
		MainActivity main = AppHarness.signIn(server, "hg_zhaogang", "Hj2024abc");
		WorkbenchJobs.tapEntry(main, "电熔焊机");
		((android.widget.EditText) AppHarness.latestDialog().findViewById(R.id.et_hgaccount)).setText("13900002222");
		return main;
	}

	/** 替焊 on the welder's list: the project 滨江路中压燃气管道工程 chosen, its other welders' joints shown. */
	private static ChooseReplaceHankouActivity openReplacement(WDProlistActivity list) {
		AppHarness.tap(list.findViewById(R.id.tv_action)); // 替焊
		ElectricProjectListActivity projects = AppHarness.followTo(list, ElectricProjectListActivity.class).get();
		WorkbenchJobs.tapWhenShown(projects, "滨江路中压燃气管道工程");
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		ChooseReplaceHankouActivity choose = AppHarness.followTo(projects, ChooseReplaceHankouActivity.class).get();
		WorkbenchJobs.waitText(choose, "焊工编号：DR-0002");
		return choose;
	}
}
