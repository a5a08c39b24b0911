/*
 * Shows the current user's on/off duty sign records as a paged list filtered by status, and lets
 * the user sign on or off from an action sheet. Pages are requested through WorkingSpotService
 * with pageNo, PAGE_SIZE and filterState. Each response arrives as a ResponseEvent that appends to
 * records and advances pageNo, and changing the filter clears the list and restarts at page 0.
 * Action sheet choices come back as MenuEvents, which log the operation and then submit a sign
 * with the last known location. All of this depends on the event bus registration held from
 * onCreate to onDestroy.
 */
package com.zenbetia.xinao.ui.dutySign;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.MenuEvent;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.OnOffDutySignAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.MenuEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.menu.actionsheet.ActionSheetMenu;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.sign.OnOffDutySign;
import com.zenbetia.xinao.network.response.model.GetOnOffDutyRecordsResponse.GetOnOffDutyRecordsResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.ui.widget.CommandActionSheet;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class OnOffDutyActivity extends BaseActivity {

	private TextView tvTitle;
	private View btnMore;
	private List<ActionSheetMenu> actionSheetMenus;

	private LoadMoreListView lvRecords;
	private OnOffDutySignAdapter adapter;

	/**
	 * Index of the next page to request. It advances only after a non-empty page arrives, so an
	 * empty or failed load asks for the same page again on the next load-more.
	 */
	private int pageNo = 0;
	private static final int PAGE_SIZE = 10;
	private List<OnOffDutySign> records;
	/**
	 * True for the first load and after each filter change. loadData clears it, so load-more pages
	 * fetch without the blocking dialog.
	 */
	private boolean showLoadingDialog = true;

	/**
	 * These codes are passed to the records request as filterState. STATE_ALL (-1) is the starting
	 * value and matches the first tab being highlighted in initUI.
	 */
	private static final int STATE_ON_TIME = 0;
	private static final int STATE_ABSENT = 2;
	private static final int STATE_ALL = -1;
	private static final int STATE_LATE = 1;

	private int filterState = STATE_ALL;

	private TextView tvFilter1, tvFilter2, tvFilter3,tvFilter4;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duty_sign);
		EventBusUtil.register(this);
		initUI();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View v) {
		this.finish();
	}

	public void onMoreButtonClicked(View v) {
		initActions();
		CommandActionSheet.show(this, "", actionSheetMenus);
	}

	private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			loadData();
		}
	};

	private AdapterView.OnItemClickListener onSignRecordClickedListenter = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only signed records open the map, with operation type 0 and the record itself as
			// extras. Taps on unsigned rows do nothing.
			OnOffDutySign record = records.get(position);
			if (record.isSigned()) {
				Intent intent = new Intent(OnOffDutyActivity.this, ProjectMapActivity.class);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", 0);
				intent.putExtra("INTENT_KEY_DATA", record);
				startActivity(intent);
			}
		}
	};


	private View.OnClickListener onFilterClickedListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view is compared with the four tabs, and a view that matches none of
			// them returns before any reload.
			filterState = -1;
			TextView filterHolder = null;
			if (v.equals(tvFilter1)) {
				filterState = STATE_ALL;
				filterHolder = (TextView) v;
			} else if (v.equals(tvFilter2)) {
				filterState = STATE_ON_TIME;
				filterHolder = (TextView) v;
			} else if (v.equals(tvFilter3)) {
				filterState = STATE_LATE;
				filterHolder = (TextView) v;
			} else if (v.equals(tvFilter4)) {
				filterState = STATE_ABSENT;
				filterHolder = (TextView) v;
			}
			if (filterHolder == null) {
				return;
			}
			setSelectedFilterView((TextView) v);
			// Clearing records and resetting pageNo before loading makes the next response start a
			// fresh list instead of appending to rows from the previous filter.
			ListUtil.clearList(records);
			adapter.notifyDataSetChanged();
			showLoadingDialog = true;
			pageNo = 0;
			loadData();
		}
	};
	private void initUI() {
		tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
		btnMore = findView(R.id.btn_more);
		btnMore.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.on_off_duty_title);

		lvRecords = findView(R.id.lv_records);
		lvRecords.setOnLoadMoreListener(onLoadMoreListener);
		adapter = new OnOffDutySignAdapter(this);
		lvRecords.setAdapter(adapter);
		lvRecords.setOnItemClickListener(onSignRecordClickedListenter);


		tvFilter1 = findView(R.id.tv_status_filter_1);
		tvFilter2 = findView(R.id.tv_status_filter_2);
		tvFilter3 = findView(R.id.tv_status_filter_3);
		tvFilter4 = findView(R.id.tv_status_filter_4);
		tvFilter1.setOnClickListener(onFilterClickedListener);
		tvFilter2.setOnClickListener(onFilterClickedListener);
		tvFilter3.setOnClickListener(onFilterClickedListener);
		tvFilter4.setOnClickListener(onFilterClickedListener);
		// The first tab starts out highlighted to match the initial STATE_ALL filter.
		setFilterViewStyle(tvFilter1, true);
	}

	private void initActions() {
		// The menus are built only while the list is empty, so later openings of the action sheet
		// reuse the same entries.
		if (!ListUtil.isEmpty(actionSheetMenus)) {
			return;
		}
		actionSheetMenus = ListUtil.getSafeList(actionSheetMenus);
		// Each entry carries a MenuEventStatus id. That id comes back through
		// onEventMainThread(MenuEvent) and selects sign on or sign off.
		ActionSheetMenu actionSheetMenu = new ActionSheetMenu(R.string.on_off_duty_on_duty, MenuEventStatus.ON_OFF_DUTY_SIGN_ON_DUTY, this);
		actionSheetMenus.add(actionSheetMenu);
		actionSheetMenu = new ActionSheetMenu(R.string.on_off_duty_off_duty, MenuEventStatus.ON_OFF_DUTY_SIGN_OFF_DUTY, this);
		actionSheetMenus.add(actionSheetMenu);
	}

	private void loadData() {
		User user = HostApplication.getApplication().getCurrentUser();
		if (showLoadingDialog) {
			LoadingDialogUtil.show(this, R.string.on_off_duty_getting_records);
			showLoadingDialog = false;
		}
		// The request is asynchronous, and its results return as an ON_OFF_DUTY_SIGN_GET_RECORDS
		// ResponseEvent.
		WorkingSpotService.getInstance()
				.getOnOffDutySignRecords(user.getEcode(), user, null, null, pageNo, PAGE_SIZE,filterState);
	}

	private void handleGetOnOffDutyRecordsResultEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		// On the first response records may still be null, so it is prepared here before
		// appending. The adapter is given this same growing list.
		records = ListUtil.getSafeList(records);
		GetOnOffDutyRecordsResponse response = (GetOnOffDutyRecordsResponse) event.getData();
		// An empty page marks the end, so pageNo stays where it is and a toast UIEvent aimed at
		// this activity is posted. For example, after pages 0 and 1 arrive pageNo is 2, and an
		// empty reply leaves it at 2, so a later scroll asks for page 2 again.
		if(!ListUtil.isEmpty(response.getRecords())){
			List<OnOffDutySign> newRecords = com.zenbetia.xinao.network.response.adapter.OnOffDutySignAdapter.getInstance().adapt(response);
			records.addAll(newRecords);
			adapter.setList(records);
			pageNo++;
		}else{
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,getString(R.string.no_more_records),OnOffDutyActivity.this));
		}

		// This runs on both branches, and the failure path also calls it, so the list always
		// leaves its loading state and can trigger the next load.
		lvRecords.onLoadMoreComplete();
	}

	private void handleDutySignMenuEvent(boolean signIn) {
		// The sheet is closed, an operation log entry is written, and then the sign is sent with
		// PositionService's last known location. The record list is not reloaded here.
		CommandActionSheet.dismiss();
		addOperLog(signIn);
		User user = HostApplication.getApplication().getCurrentUser();
		Location location = PositionService.getLastLocation();
		WorkingSpotService.getInstance().sign4Today(user, location, signIn);
	}

	private void addOperLog(boolean signIn) {
		User user = HostApplication.getApplication().getCurrentUser();
		String bigMenuName = getString(R.string.menu_name_duty_sign);
		String smallMenuName;
		// The log entry pairs the duty-sign menu name with a sign-on or sign-off label chosen by
		// signIn.
		if (signIn) {
			smallMenuName = getString(R.string.operation_log_duty_sign_on);
		} else {
			smallMenuName = getString(R.string.operation_log_duty_sign_off);
		}
		LogService.getInstance().addOperLog(user, bigMenuName, smallMenuName);
	}

	public void onEventMainThread(ResponseEvent event) {
		// A failed response dismisses the dialog and shows its message. For a records request, the
		// load-more state is also ended so that scrolling can retry the page.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(this, event.getMessage());
			if (event.getId() == ResponseEventStatus.ON_OFF_DUTY_SIGN_GET_RECORDS) {
				lvRecords.onLoadMoreComplete();
			}
			return;
		}

		switch (event.getId()) {
			case ResponseEventStatus.ON_OFF_DUTY_SIGN_GET_RECORDS:
				handleGetOnOffDutyRecordsResultEvent(event);
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(UIEvent event) {
		// Only toasts aimed at this activity are shown, such as the no-more-records notice posted
		// by the records handler.
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
			return;
		}
	}

	public void onEventMainThread(MenuEvent event) {
		switch (event.getId()) {
			case MenuEventStatus.ON_OFF_DUTY_SIGN_ON_DUTY:
				handleDutySignMenuEvent(true);
				break;
			case MenuEventStatus.ON_OFF_DUTY_SIGN_OFF_DUTY:
				handleDutySignMenuEvent(false);
				break;
			default:
				break;
		}
	}

	private void setSelectedFilterView(TextView tvFilter) {
		// All four tabs are reset before the chosen one is highlighted, so exactly one tab looks
		// selected.
		setFilterViewStyle(tvFilter1, false);
		setFilterViewStyle(tvFilter2, false);
		setFilterViewStyle(tvFilter3, false);
		setFilterViewStyle(tvFilter4, false);
		setFilterViewStyle(tvFilter, true);
	}

	private void setFilterViewStyle(TextView tvFilter, boolean selected) {
		int fontColor;
		if (selected) {
			fontColor = R.color.bottom_text_blue;
		} else {
			fontColor = R.color.bottom_text_gray;
		}

		// A selected tab is drawn bold in blue, and the other tabs are plain gray.
		tvFilter.getPaint().setFakeBoldText(selected);
		tvFilter.setTextColor(getResources().getColor(fontColor));
		// Each tab must sit in a RelativeLayout whose second child is its indicator. INVISIBLE
		// rather than GONE keeps the indicator's space in the layout when it is hidden.
		if (selected) {
			((RelativeLayout) tvFilter.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) tvFilter.getParent()).getChildAt(1).setVisibility(View.INVISIBLE);
		}
	}
}
