/*
 * Shows the current user's suggestions in a list and opens a detail or creation screen from it.
 * Each resume shows a loading dialog and asks SuggestionService for the list. The reply arrives
 * later as a ResponseEvent on the event bus, and onEventMainThread routes it to
 * handleGetSuggestionsDoneEvent, which fills the adapter. The suggestions field and the adapter
 * hold the same sorted list, so a tapped row's position indexes straight into it. The activity is
 * registered on the bus from onCreate until onDestroy.
 */
package com.zenbetia.xinao.ui.suggestion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.SuggestionListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.suggestion.Suggestion;
import com.zenbetia.xinao.network.response.adapter.SuggestionAdapter;
import com.zenbetia.xinao.network.response.model.GetYHJYList.GetSuggestionResponse;
import com.zenbetia.xinao.service.SuggestionService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.List;

public class SuggestionListActivity extends BaseActivity {
	/**
	 * Stays null until the first non-empty reply arrives. Item clicks index into it by row
	 * position.
	 */
	private List<Suggestion> suggestions;
	private TextView tvTitle;
	private TextView tvAction;
	private ListView lvSuggestion;

	private SuggestionListAdapter adapter;
	public LinearLayout search_root;

	// ==========================================================================
	// Super Class Override
	// ==========================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This list layout is shared with other screens, so initUI hides the search bar it
		// contains.
		setContentView(R.layout.activity_common_project_list);

		// Register to event bus
		EventBusUtil.register(this);

		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refetching on every resume means that coming back from NewSuggestionActivity or the
		// detail screen reloads the list.
		getSuggestionList();
	}

	@Override
	protected void onDestroy() {
		// Unregister from event bus
		EventBusUtil.unregister(this);

		super.onDestroy();
	}

	// ==========================================================================
	//初始化视图
	// ==========================================================================
	private void initUI() {
		// The bar is hidden, but search_root below still refers to the same view.
		findViewById(R.id.search_bar).setVisibility(View.GONE);
		tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		search_root = (LinearLayout) findView(R.id.search_bar);
		tvTitle.setText(R.string.suggestions_screen_title);
		tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		tvAction.setText(R.string.new_);

		lvSuggestion = (ListView) findView(R.id.lv_records);
		lvSuggestion.setOnItemClickListener(new MyOnSuggestionClickedListener());

		adapter = new SuggestionListAdapter(this);
		lvSuggestion.setAdapter(adapter);
	}

	// ==========================================================================
	// Override Button click listener
	// ==========================================================================
	public void onActionButtonClicked(View view) {

		Intent intent = new Intent(this, NewSuggestionActivity.class);
		startActivity(intent);
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	// ==========================================================================
	// Request and response
	// ==========================================================================
	/**
	 * 获取意见/反馈列表
	 */
	private void getSuggestionList() {
		// The dialog stays up until the list handler or the failure branch of onEventMainThread
		// dismisses it.
		LoadingDialogUtil.show(this, R.string.suggestions_getting_suggestions);
		User user = HostApplication.getApplication().getCurrentUser();
		SuggestionService.getInstance().getSuggestionList(user);
	}

	/**
	 * 获取意见/反馈列表Done
	 * 
	 * @param event
	 */
	private void handleGetSuggestionsDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetSuggestionResponse response = ((GetSuggestionResponse) event.getData());

		List<Suggestion> result = SuggestionAdapter.getInstance().adapt(response);

		// An empty result only posts a toast aimed at this activity, which
		// onEventMainThread(UIEvent) shows. The adapter keeps whatever list it showed before.
		if (ListUtil.isEmpty(result))
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.suggestions_no_suggestion_found), this));
		else {
			// The list is sorted before it is stored and handed to the adapter, so the rows and
			// suggestions share one order, which onItemClick relies on.
			ListUtil.sort(result, false);
			suggestions = result;
			adapter.setList(suggestions);
		}
	}

	// ==========================================================================
	// Inner class
	// ==========================================================================
	private final class MyOnSuggestionClickedListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position maps directly into suggestions because the adapter was given this same
			// list.
			Suggestion suggestion = suggestions.get(position);
			Intent intent = new Intent(SuggestionListActivity.this, SuggestionDetailActivity.class);
			intent.putExtra("INTENT_KEY_SUGGESTION", suggestion);
			startActivity(intent);
		}
	}

	// ==========================================================================
	// EventBus -- 处理事件方法
	// ==========================================================================
	/**
	 * 自定义提示信息事件回传
	 *
	 * @param event
	 */
	public void onEventMainThread(UIEvent event) {
		// Toasts posted for other targets are ignored.
		if (event.isToastForTarget(this))
			ToastUtil.showShort(this, event.getMessage());
	}

	public void onEventMainThread(ResponseEvent event) {
		// Any failed response, whatever request it answers, closes the loading dialog and shows
		// the event's message.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		// Only the list reply is acted on here. Other successful ids are ignored.
		switch (event.getId()) {
		case ResponseEventStatus.SUGGESTION_GET_LIST:
			handleGetSuggestionsDoneEvent(event);
			break;
		}
	}
}
