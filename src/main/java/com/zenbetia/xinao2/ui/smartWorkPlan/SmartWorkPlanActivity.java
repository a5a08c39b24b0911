/*
 * Shows the work-plan screen: a live clock, the week, an on- or off-duty sign-in shortcut and a
 * list of plans loaded from the server. onCreate registers for events, reads the stored sign flags
 * and filters the side menus. initView then starts a one-second clock thread and requests the
 * notification list. The list response fills planList and the adapter, and a later map event
 * supplies the function map passed with each plan to the detail screen; when launched from the
 * status bar, the first plan opens at once. Back, by key or button, goes to MainActivity and
 * finishes this screen.
 */
package com.zenbetia.xinao2.ui.smartWorkPlan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.menu.MenuFactory;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.AppMenu;
import com.zenbetia.xinao.service.UserService;
import com.zenbetia.xinao.ui.common.AProjectListActivity;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.widget.ListViewForScrollView;
import com.zenbetia.xinao.util.GsonUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.adapter.WorkPlanDetailAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanDetailModel;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanEventResponse;
import com.zenbetia.xinao2.network.response.model.WorkPlanResponse.WorkPlanResponse;
import com.zenbetia.xinao2.service.ProjectService;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;
import com.zenbetia.xinao2.ui.util.NotifycationFuncationFactory;
import com.zenbetia.xinao2.ui.util.SharePrefrenceUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.view.grantland.widget.AutofitTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SmartWorkPlanActivity extends BaseActivity {

	/**
	 * Boolean intent extra set when the screen is opened from the status bar.
	 */
	public static final String IS_STATUS_BAR_LANUCHED = "IS_STATUS_BAR_LANUCHED";

	private User user;
	private ListViewForScrollView mDetail;
	private List<WorkPlanResponse> planList;
	protected WorkPlanDetailAdapter adapter;
	public List<AppMenu> menus = new ArrayList<AppMenu>();
	private TextView currenTime;
	private TextView currentWeek;
	private AutofitTextView mTitle;
	private boolean isLunchedByBar;
	private boolean isWorkon;
	private boolean isWorkoff;
	private SharePrefrenceUtil sUtil;
	private LinearLayout llSign;
	private TextView tvSign;
	private TextView tvTime;
	/**
	 * Received with the EVENT_MAP_DONE UIEvent and passed as a Serializable extra to the detail
	 * screen; it stays null until that event arrives.
	 */
	private Map<String, Class<AProjectListActivity>> map;
	/**
	 * Background ticker started in getCurrentTime and interrupted in onDestroy.
	 */
	private Thread clockThread;

	/**
	 * Created on the main thread with the no-argument constructor, so it runs on the main looper
	 * and may touch views; message 0 means refresh the clock text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				currenTime.setText(DateAndTimeUtil.getDynamicTime());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering before initView sends the request means the response events are received.
		EventBusUtil.register(this);
		setContentView(R.layout.activity_smart_work_plan);
		initDataSource();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Unregisters, stops the ticker and drops queued ticks, so no clock update reaches the
		// views after destruction.
		EventBusUtil.unregister(this);
		if (clockThread != null) {
			clockThread.interrupt();
		}
		handler.removeMessages(0);
		super.onDestroy();
	}

	private void initDataSource() {
		user = HostApplication.getApplication().getCurrentUser();
		sUtil = new SharePrefrenceUtil(this);
		// Stored flags saying whether on- or off-duty sign-in is already done; they decide whether
		// the sign-in shortcut appears.
		isWorkon = sUtil.getBooleanData("IS_WORK_ON");
		isWorkoff = sUtil.getBooleanData("IS_WORK_OFF");
		isLunchedByBar = getIntent().getBooleanExtra(IS_STATUS_BAR_LANUCHED, false);
		parseAvailableTabs();
	}

	private void initView() {
		mTitle = (AutofitTextView) findView(com.tallalix.zxing.R.id.tv_title);
		currenTime = (TextView) findView(R.id.tv_current_time);
		currentWeek = (TextView) findView(R.id.tv_current_week);
		mDetail = (ListViewForScrollView) findView(R.id.lv_work_plan_detail);
		mTitle.setText(R.string.menu_name_work_plan);
		llSign = (LinearLayout) findView(R.id.ll_sign_in);
		tvSign = (TextView) findView(R.id.tv_qiandao);
		tvTime = (TextView) findView(R.id.tv_work_time);
		currenTime.setText(DateAndTimeUtil.getDynamicTime());
		currentWeek.setText(DateAndTimeUtil.getInstance().getCurrentWeek());
		adapter = initUIAdapter();
		mDetail.setAdapter(adapter);
		mDetail.setOnItemClickListener(new WorkPlanItemClickListener());
		llSign.setOnClickListener(signClickedListener);
		initSignInView();
		getCurrentTime();
		getWorkNotifycationList();
	}

	private void initSignInView() {
		// On-duty takes priority: inside the on-duty window and not yet signed on, the shortcut
		// shows 8:00. Failing that, inside the off-duty window and not signed off, it shows 17:00;
		// otherwise it stays as the layout left it.
		if (DateAndTimeUtil.WorkOn() && !isWorkon) { // 没有签到
			llSign.setVisibility(View.VISIBLE);
			tvSign.setText(getString(R.string.menu_name_on_duty_sign));
			// This text is what the click listener later compares to choose the menu, so it must
			// stay equal to the strings checked there.
			tvTime.setText("8:00");
		} else if (DateAndTimeUtil.WorkOff() && !isWorkoff) {
			llSign.setVisibility(View.VISIBLE);
			tvSign.setText(getString(R.string.menu_name_off_duty_sign));
			tvTime.setText("17:00");
		}
	}

	private void getWorkNotifycationList() {
		// The dialog opened here is closed on failure or when the map event arrives, not when the
		// list itself arrives.
		LoadingDialogUtil.show(this, R.string.notification_getting);
		requestNotifycationList();
	}

	private void requestNotifycationList() {
		ProjectService.getInstance().getNotifycationList(user);
	}

	protected WorkPlanDetailAdapter initUIAdapter() {
		return new WorkPlanDetailAdapter(this);
	}

	private void getCurrentTime() {
		clockThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Sleeps first, so the first tick comes a second after the text set in initView.
				// An interrupt during sleep throws and clears the interrupt flag, so the break is
				// what ends the loop.
				while (!Thread.currentThread().isInterrupted()) {
					try {
						Thread.sleep(1000);
						Message message = handler.obtainMessage();
						message.what = 0;
						handler.sendMessage(message);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		});
		clockThread.start();
	}

	public void onBackButtonClicked(View v) {
		goToMianActivity();
	}

	public class WorkPlanItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes planList, which the adapter was given from the same response; a
			// plan without details only shows a toast.
			WorkPlanResponse model = planList.get(position);
			List<WorkPlanDetailModel> detail = model.getDetailList();
			if(detail == null || detail.size() <= 0){				
				Toast.makeText(SmartWorkPlanActivity.this, getString(R.string.no_noticfycation),Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(SmartWorkPlanActivity.this, SmartWorkPlanDetailActivity.class);
			intent.putExtra("INTENT_KEY_MODEL", model);
			intent.putExtra("INTENT_KEY_MAP",(Serializable)map);
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and redirects to MainActivity; other keys return false without reaching
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToMianActivity();
			return true;
		}
		return false;
	}

	private void goToMianActivity() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// finish() removes this screen, so leaving MainActivity does not return here.
		finish();
	}

	private void hanleGetNotifytionListDoneEvent(ResponseEvent event) {
		// Parses the function configuration before storing the plans; the function map itself
		// arrives separately through the UIEvent handler.
		NotifycationFuncationFactory.parseConfigXml(this);
		WorkPlanEventResponse response = (WorkPlanEventResponse) event.getData();
		planList = response.getPlanList();
		adapter.setDataSource(planList);
	}

	private void handleNotifycationMapDone(UIEvent event) {
		LoadingDialogUtil.dismiss();
		map = (Map<String, Class<AProjectListActivity>>) event.getData();
		// When opened from the status bar, the first plan is opened at once. This is done only
		// when planList has been set by the 4001 response and holds at least one entry.
		if(isLunchedByBar && planList != null && !planList.isEmpty()){
			WorkPlanResponse model = planList.get(0);
			List<WorkPlanDetailModel> detail = model.getDetailList();
			if(detail == null || detail.size() <= 0){				
				Toast.makeText(SmartWorkPlanActivity.this, getString(R.string.no_noticfycation),Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(SmartWorkPlanActivity.this, SmartWorkPlanDetailActivity.class);
			intent.putExtra("INTENT_KEY_MODEL", model);
			intent.putExtra("INTENT_KEY_MAP",(Serializable)map);
			startActivity(intent);
			
		}
	
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// On failure the loading dialog is closed and a message is shown, and the id check below
		// is skipped.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showMessage(this, event.getMessage(), Toast.LENGTH_SHORT);
			return;
		}

		if (event.getId() == ResposeEventStatus.GetNotifycationListDoneEvent) {
			hanleGetNotifytionListDoneEvent(event);
		}
	}
	
	public void onEventMainThread(UIEvent event) {
		if (event.getId() == NotifycationFuncationFactory.EVENT_MAP_DONE) {
			handleNotifycationMapDone(event);
		}
	}
	
	private void parseAvailableTabs() {
		// Keeps each non-configurable menu, and a configurable one only if its name appears
		// anywhere in the lowercased JSON of the user's available menus, as a plain substring
		// test. The filtered list is what the sign-in shortcut searches.
		List<AppMenu> appMenus = MenuFactory.getLeftSideMenus();
		String json = GsonUtil.toJson(UserService.getInstance().getAvailableMenus()).toLowerCase(Locale.getDefault());
		for (AppMenu menu : appMenus) {
			if (menu.isConfigurable()) {
				if (json.contains(menu.getName())) {
					menus.add(menu);
				}
			} else {
				menus.add(menu);
			}
		}
	}
	
	View.OnClickListener signClickedListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The time text set by initSignInView picks the action. 8:00 runs the on-duty menu and
			// clears the stored off-duty flag, 17:00 runs the off-duty menu and clears the on-duty
			// flag, and any other text does nothing.
			if("8:00".equals(tvTime.getText())){
				for(AppMenu menu:menus){
					if(getString(R.string.menu_name_on_duty_sign).equals(menu.getName())){
						menu.execute();
						sUtil.putData2Sp("IS_WORK_OFF", false);
					}
				}
			}else if("17:00".equals(tvTime.getText())){
				for(AppMenu menu:menus){
					if(getString(R.string.menu_name_off_duty_sign).equals(menu.getName())){
						menu.execute();
						sUtil.putData2Sp("IS_WORK_ON", false);
					}
				}
			}
		}
	};
}
