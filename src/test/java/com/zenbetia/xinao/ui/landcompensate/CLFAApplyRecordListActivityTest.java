package com.zenbetia.xinao.ui.landcompensate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushManager;

import com.zenbetia.stubserver.StubServer;
import com.zenbetia.xinao.AppHarness;
import com.zenbetia.xinao.ChangeSteps;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.WorkbenchJobs;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.myProject.MyProjectScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** G4: compensation orders: the orders of the user's projects, one viewed with its items and remark, the user's draft deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CLFAApplyRecordListActivityTest {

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
	public void viewsAnOrder() {
		CLFAApplyRecordListActivity orders = tapOrder("滨江路中压燃气管道工程");
		CLFADetailActivity detail = AppHarness.followTo(orders, CLFADetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "250平方米");
		WorkbenchJobs.waitText(detail, "绿化带青苗补偿");

		// the user's own draft is deleted from the list
		View row = AppHarness.findText(orders.getWindow().getDecorView(), "东湖小区庭院管网改造");
		while (row.findViewById(R.id.btnDelete) == null) {
			row = (View) row.getParent();
		}
		AppHarness.tap(row.findViewById(R.id.btnDelete));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> server.store().find("paymentOrders", "gid", "PO2") == null, 10000);
	}

	/** G4: a new order: a project picked, a compensation type with its quantity and the amount filled, its photo taken, submitted; the list opens it. */
	@Test
	public void submitsANewOrder() throws Exception {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "工程赔偿", MyProjectScreenActivity.class);
		ActivityController<CLFAApplyRecordListActivity> list = AppHarness.followTo(screen, CLFAApplyRecordListActivity.class);
		CLFAApplyRecordListActivity orders = list.get();
		WorkbenchJobs.waitText(orders, "滨江路中压燃气管道工程");
		AppHarness.tap(orders.findViewById(R.id.btn_floating));
		AppHarness.idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null, 10000);
		CLFAApplyActivityNew apply = AppHarness.followTo(orders, CLFAApplyActivityNew.class).get();
		AppHarness.tap(apply.findViewById(R.id.rl_choose));
		Intent pick = shadowOf(apply).getNextStartedActivity();
		CLFAProjectActivity projects = AppHarness.open(CLFAProjectActivity.class, pick).get();
		WorkbenchJobs.tapWhenShown(projects, "城东调压站迁改工程");
		shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(projects).getResultIntent());

		AppHarness.idleUntil(() -> apply.findViewById(R.id.rl_pclx).hasOnClickListeners(), 10000);
		AppHarness.tap(apply.findViewById(R.id.rl_pclx));
		WorkbenchJobs.tapInDialog("青苗补偿");
		AppHarness.tap(AppHarness.latestDialog().findViewById(com.zenbetia.xinao.pre.R.id.btn_right));
		RecyclerView types = apply.findViewById(R.id.ry_pclx);
		AppHarness.idleUntil(() -> types.getChildCount() == 1, 5000);
		((EditText) types.getChildAt(0).findViewById(R.id.et_pcsl)).setText("120");
		((EditText) apply.findViewById(R.id.pcjevalue)).setText("3000");
		AppHarness.tap(apply.findViewById(R.id.tv_action));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		assertEquals("请拍摄所选择赔偿类型（青苗补偿）的影像", ShadowToast.getTextOfLatestToast());

		AppHarness.tap(apply.findViewById(R.id.btn2));
		AppHarness.idleUntil(() -> apply.findViewById(R.id.gridview_photos) != null, 5000);
		ChangeSteps.takePhoto(apply);
		AppHarness.idleUntil(() -> apply.getFilesByTag("1") != null, 15000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the action ignores a second tap within a second
		AppHarness.tap(apply.findViewById(R.id.tv_action));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "工程赔偿款申请已提交") != null, 10000);
		AppHarness.idleUntil(() -> server.store().list("paymentOrders").size() == 3, 10000);
		JsonObject order = server.store().list("paymentOrders").get(2).getAsJsonObject();
		assertEquals("1", order.get("status").getAsString());
		assertEquals("300000", order.get("amount").getAsString());
		assertEquals(1, order.getAsJsonArray("paymentOrderDestroyBeforeFileDTOList").get(0).getAsJsonObject()
				.getAsJsonArray("bizFileDTOList").size());

		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.leaveAndReturn(list);
		WorkbenchJobs.tapWhenShown(orders, "城东调压站迁改工程");
		AppHarness.idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null, 10000);
		CLFADetailActivity detail = AppHarness.followTo(orders, CLFADetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "120平方米");
	}

	/** G4: the user's draft with its photo: 提交 asks first, and 取消 there leaves the draft unsubmitted. */
	@Test
	public void submitAsksBeforeSending() {
		server.store().add("paymentOrders", JsonParser.parseString("{gid:'PO6',proId:'P1003',proCode:'GD-2026-003',proName:'城东调压站迁改工程',"
				+ "proTypeName:'市政管网',status:'0',createTime:'2026-07-03 10:00:00',createUserId:'10001',tips:'',amount:'60000',remark:'',"
				+ "workflowId:'',auditLog:'',paymentOrderItemDTOList:[{gid:'POI6',payTypeId:'1',type:'青苗补偿',unit:'平方米',total:'30',other:false}],"
				+ "paymentOrderApplicationFileDTOList:[],paymentOrderDestroyBeforeFileDTOList:[{payTypeId:'1',payType:'青苗补偿',"
				+ "bizFileDTOList:[{gid:'F6',filename:'before6.jpg',url:'http://127.0.0.1:" + server.port() + "/files/gc/gcpc/before6.jpg'}]}],"
				+ "paymentOrderDestroyAfterFileDTOList:[]}").getAsJsonObject());
		CLFAApplyRecordListActivity orders = tapOrder("城东调压站迁改工程");
		CLFAApplyActivityNew apply = AppHarness.followTo(orders, CLFAApplyActivityNew.class).get();
		AppHarness.tap(apply.findViewById(R.id.tv_action));
		AppHarness.clickText(AppHarness.latestDialog(), "取消");
		AppHarness.idleFor(1000);
		assertEquals("0", server.store().find("paymentOrders", "gid", "PO6").get("status").getAsString());
	}

	/** G4: the user's draft with many compensation items: its photo rows scrolled away and back again keep their photo sections. */
	@Test
	public void draftPhotoRowsSurviveScrolling() {
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			items.append(i == 0 ? "" : ",").append("{gid:'POI7" + i + "',payTypeId:'" + (i % 2 + 1) + "',type:'" + (i % 2 == 0 ? "青苗补偿" : "房屋拆迁")
					+ "',unit:'平方米',total:'" + (i + 1) + "',other:false}");
		}
		server.store().add("paymentOrders", JsonParser.parseString("{gid:'PO7',proId:'P1003',proCode:'GD-2026-003',proName:'城东调压站迁改工程',"
				+ "proTypeName:'市政管网',status:'0',createTime:'2026-07-03 10:00:00',createUserId:'10001',tips:'',amount:'60000',remark:'',"
				+ "workflowId:'',auditLog:'',paymentOrderItemDTOList:[" + items + "],"
				+ "paymentOrderApplicationFileDTOList:[],paymentOrderDestroyBeforeFileDTOList:[],paymentOrderDestroyAfterFileDTOList:[]}").getAsJsonObject());
		CLFAApplyRecordListActivity orders = tapOrder("城东调压站迁改工程");
		CLFAApplyActivityNew apply = AppHarness.followTo(orders, CLFAApplyActivityNew.class).get();
		AppHarness.tap(apply.findViewById(R.id.btn2));
		RecyclerView rows = apply.findViewById(R.id.recyclephoto);
		AppHarness.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null
				&& rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview_photos) != null, 5000);
		rows.scrollToPosition(6);
		AppHarness.idleFor(300);
		rows.scrollToPosition(11);
		AppHarness.idleFor(300);
		rows.scrollToPosition(0);
		AppHarness.idleFor(300);
		assertNotNull("row 0 lost its photos", rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridview_photos));
	}

	/** G4: the user's draft, its photo tab opened a second time: the photo then taken is handed in once. */
	@Test
	public void photoTakenAfterTheTabOpensAgainIsSentOnce() {
		server.store().add("paymentOrders", JsonParser.parseString("{gid:'PO10',proId:'P1003',proCode:'GD-2026-003',proName:'城东调压站迁改工程',"
				+ "proTypeName:'市政管网',status:'0',createTime:'2026-07-03 10:00:00',createUserId:'10001',tips:'',amount:'60000',remark:'',"
				+ "workflowId:'',auditLog:'',paymentOrderItemDTOList:[{gid:'POI10',payTypeId:'1',type:'青苗补偿',unit:'平方米',total:'30',other:false}],"
				+ "paymentOrderApplicationFileDTOList:[],paymentOrderDestroyBeforeFileDTOList:[],paymentOrderDestroyAfterFileDTOList:[]}").getAsJsonObject());
		CLFAApplyRecordListActivity orders = tapOrder("城东调压站迁改工程");
		CLFAApplyActivityNew apply = AppHarness.followTo(orders, CLFAApplyActivityNew.class).get();
		AppHarness.tap(apply.findViewById(R.id.btn2));
		AppHarness.tap(apply.findViewById(R.id.btn1));
		AppHarness.tap(apply.findViewById(R.id.btn2));
		AppHarness.idleUntil(() -> apply.findViewById(R.id.gridview_photos) != null, 5000);
		ChangeSteps.takePhoto(apply);
		AppHarness.idleUntil(() -> apply.getFilesByTag("1") != null, 15000);
		AppHarness.tap(apply.findViewById(R.id.tv_action));
		AppHarness.clickText(AppHarness.latestDialog(), "确定");
		AppHarness.idleUntil(() -> "1".equals(server.store().find("paymentOrders", "gid", "PO10").get("status").getAsString()), 10000);
		assertEquals(1, server.store().find("paymentOrders", "gid", "PO10").getAsJsonArray("paymentOrderDestroyBeforeFileDTOList").get(0)
				.getAsJsonObject().getAsJsonArray("bizFileDTOList").size());
	}

	/** G4: the images after the restoration of the user's approved order: a photo taken and kept (保存), then handed in (上传), which completes the order; each told once. */
	@Test
	public void handsInTheImagesAfterRestoration() {
		server.store().add("paymentOrders", JsonParser.parseString("{gid:'PO9',proId:'P1003',proCode:'GD-2026-003',proName:'城东调压站迁改工程',"
				+ "proTypeName:'市政管网',status:'2',createTime:'2026-07-01 10:00:00',createUserId:'10001',tips:'',amount:'80000',remark:'',"
				+ "workflowId:'WF9',auditLog:'',paymentOrderItemDTOList:[{gid:'POI9',payTypeId:'2',type:'房屋拆迁',unit:'平方米',total:'40',other:false}],"
				+ "paymentOrderApplicationFileDTOList:[],paymentOrderDestroyBeforeFileDTOList:[],paymentOrderDestroyAfterFileDTOList:[]}").getAsJsonObject());
		CLFAApplyRecordListActivity orders = tapOrder("城东调压站迁改工程");
		CLFADetailActivity detail = AppHarness.followTo(orders, CLFADetailActivity.class).get();
		WorkbenchJobs.waitText(detail, "40平方米");
		ChangeSteps.takePhoto(detail);
		AppHarness.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

		JsonObject order = server.store().find("paymentOrders", "gid", "PO9");
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "保存"));
		AppHarness.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(1, order.getAsJsonArray("paymentOrderDestroyAfterFileDTOList").size());
		assertEquals("2", order.get("status").getAsString());
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "上传"));
		AppHarness.idleUntil(() -> "4".equals(order.get("status").getAsString()), 10000);
		AppHarness.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		String url = order.getAsJsonArray("paymentOrderDestroyAfterFileDTOList").get(0).getAsJsonObject().get("url").getAsString();
		assertEquals(url.substring(url.indexOf("/gc/") + 1), server.store().list("files").get(0).getAsJsonObject().get("path").getAsString());
	}

	/** G4: the kept images after the restoration, the phone turned before 保存 (the screen made anew, its data kept): each image stored once. */
	@Test
	public void keptImagesAreStoredOnceAfterTheScreenTurns() {
		String kept = "http://127.0.0.1:" + server.port() + "/files/gc/gcpc/after1.jpg";
		server.store().add("paymentOrders", JsonParser.parseString("{gid:'PO9',proId:'P1003',proCode:'GD-2026-003',proName:'城东调压站迁改工程',"
				+ "proTypeName:'市政管网',status:'2',createTime:'2026-07-01 10:00:00',createUserId:'10001',tips:'',amount:'80000',remark:'',"
				+ "workflowId:'WF9',auditLog:'',paymentOrderItemDTOList:[{gid:'POI9',payTypeId:'2',type:'房屋拆迁',unit:'平方米',total:'40',other:false}],"
				+ "paymentOrderApplicationFileDTOList:[],paymentOrderDestroyBeforeFileDTOList:[],"
				+ "paymentOrderDestroyAfterFileDTOList:[{filename:'after1.jpg',url:'" + kept + "'}]}").getAsJsonObject());
		CLFAApplyRecordListActivity orders = tapOrder("城东调压站迁改工程");
		ActivityController<CLFADetailActivity> shown = AppHarness.followTo(orders, CLFADetailActivity.class);
		WorkbenchJobs.waitText(shown.get(), "40平方米");
		shown.recreate();
		CLFADetailActivity detail = shown.get();
		WorkbenchJobs.waitText(detail, "40平方米");
		AppHarness.tap(AppHarness.findText(detail.getWindow().getDecorView(), "保存"));
		AppHarness.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		JsonObject order = server.store().find("paymentOrders", "gid", "PO9");
		assertEquals(1, order.getAsJsonArray("paymentOrderDestroyAfterFileDTOList").size());
	}

	/** G4: a notification of the user's draft opens it in CLFAApplyActivity, whose photo section shows the type's photo standards. */
	@Test
	public void notifiedDraftShowsThePhotoStandards() throws Exception {
		server.store().add("paymentOrders", JsonParser.parseString("{gid:'PO8',proId:'P1003',proCode:'GD-2026-003',proName:'城东调压站迁改工程',"
				+ "proTypeName:'市政管网',status:'0',createTime:'2026-07-02 10:00:00',createUserId:'10001',tips:'',amount:'60000',remark:'',"
				+ "workflowId:'',auditLog:'',paymentOrderItemDTOList:[{gid:'POI8',payTypeId:'2',type:'房屋拆迁',unit:'平方米',total:'30',other:false}],"
				+ "paymentOrderApplicationFileDTOList:[],paymentOrderDestroyBeforeFileDTOList:[],paymentOrderDestroyAfterFileDTOList:[]}").getAsJsonObject());
		server.store().add("paymentStandards", JsonParser.parseString("{payTypeId:'2',description:'拍摄拆除前房屋内部',bizFileVOList:[]}").getAsJsonObject());
		Application app = RuntimeEnvironment.getApplication();
		AppHarness.signIn(server);
		AppHarness.runStartedServices();
		Intent push = new Intent(XGPushManager.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
		push.putExtra(XGPushManager.EXTRA_TITLE, "通知");
		push.putExtra(XGPushManager.EXTRA_CONTENT, "{\"msgid\":\"7101\",\"sysMsg\":\"城东调压站迁改工程 赔偿申请待完善\","
				+ "\"type\":\"payment_order_status_0\",\"sendtime\":\"2026-12-15 09:00:00\",\"proid\":\"P1003\","
				+ "\"projectname\":\"城东调压站迁改工程\",\"funid\":\"PO8\"}");
		app.sendBroadcast(push);
		AppHarness.idleFor(300);
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
				.stream().filter(n -> "城东调压站迁改工程 赔偿申请待完善".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT)))
				.findFirst().get();
		MainActivity main = AppHarness.open(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).get();
		AppHarness.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000);
		CLFAApplyActivity apply = AppHarness.followTo(main, CLFAApplyActivity.class).get();
		WorkbenchJobs.waitText(apply, "房屋拆迁(平方米)");
		AppHarness.idleUntil(() -> HostApplication.getApplication().getCurrentProject() != null, 5000);
		assertEquals("the order's project is the current one", "P1003", HostApplication.getApplication().getCurrentProject().getId());

		AppHarness.tap(AppHarness.findText(apply.getWindow().getDecorView(), "上传现场破坏前影像"));
		AppHarness.idleUntil(() -> apply.findViewById(R.id.gridview_photos) != null, 5000);
		GridView grid = apply.findViewById(R.id.gridview_photos);
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		AppHarness.idleFor(200);
		assertNotNull(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "拍摄拆除前房屋内部"));
		assertNotNull(AppHarness.findText(AppHarness.latestDialog().getWindow().getDecorView(), "房屋拆迁：拍摄房屋四面外观及门牌"));
	}

	/** Signs in, opens 工程赔偿's order list and taps the project's order, which starts its screen. */
	private CLFAApplyRecordListActivity tapOrder(String project) {
		MyProjectScreenActivity screen = WorkbenchJobs.openEntry(AppHarness.signIn(server), "工程赔偿", MyProjectScreenActivity.class);
		CLFAApplyRecordListActivity orders = AppHarness.followTo(screen, CLFAApplyRecordListActivity.class).get();
		WorkbenchJobs.tapWhenShown(orders, project);
		AppHarness.idleUntil(() -> shadowOf(orders).peekNextStartedActivity() != null, 10000);
		return orders;
	}
}
