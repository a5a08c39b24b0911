/*
 * Lists live-publishing projects page by page and, when a project's live or history button is
 * tapped, fetches that project's records and plays or joins one. Each server call goes through
 * LivePublishService, and its reply comes back as a ResponseEvent on onEventMainThread, which
 * routes by event id to the handlers below. Work therefore moves as a chain of request and reply
 * steps rather than in one call. Joining an idle rtmp record runs: get record status, set status
 * 2, add a viewer, then poll LiveVideoHelper until the stream reports state 3. A timeout or stop
 * takes the viewer back. currentLiveRecord, isConnecting and isBackFromViewScreen carry this
 * chain's state from one event to the next.
 */
package com.zenbetia.xinao.ui.livepublish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.livepublisher.LivePublishUIEvent;
import com.zenbetia.livepublisher.SimpleLivePlayerActivity;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.LivePublishProjectListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.project.LivePublishProjectInfo;
import com.zenbetia.xinao.service.LivePublishService;
import com.zenbetia.xinao.ui.common.photo.PlayVideoActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LiveVideoHelper;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePublishRecordsFragment extends LazyFragment implements LivePublishProjectListAdapter.OnLivePublishActionButtonClickListener, LiveVideoHelper.CheckLiveStatusResultListener {
	
	/**
	 * Accumulates pages of projects. It is created through ListUtil.getSafeList on the first reply
	 * that needs it, and handed to the adapter after each change.
	 */
	private List<Project> mProjects;

	private LivePublishProjectListAdapter adapter;

	private String parentProcedureId;
	private String typeId;
	/**
	 * Ids the service puts on the matching ResponseEvents. onEventMainThread tells project replies
	 * from record replies only by these, so they must be set before the first request goes out.
	 */
	private int projectRequestId;
	private int recordRequestId;
	
	/**
	 * Next page to request. It stays at 1 until a page returns items, so the loading dialog and
	 * the clearing of the list happen only for the first page.
	 */
	private int pageNo = 1;
	private int PAGE_SIZE = 10;
	
	private LoadMoreListView lvProjects;
	
	/**
	 * Set by the last button tapped; it chooses the empty-result toast and the action sheet title
	 * when the records reply arrives.
	 */
	private boolean isShowingLiveList;
	/**
	 * Record the connection chain is working on; every service call in the chain uses its gid.
	 */
	private LiveRecord currentLiveRecord;
	
	/**
	 * True only between sending status 2 for an idle record and the reply to that update, so other
	 * status-update replies do not trigger a viewer increase.
	 */
	private boolean isConnecting;
	/**
	 * Set when LivePublishUIEvent id 9 arrives, and cleared by the next successful viewer-decrease
	 * reply, which then skips resetting the record status to 0.
	 */
	private boolean isBackFromViewScreen;

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		
		setContentView(R.layout.fragment_live_publish_records);
		EventBusUtil.register(this);
		
		initUI();
		requestProjects();
	}
	
	@Override
	protected void onDestroyViewLazy() {
		// Polling is stopped here because the fragment it reports to is being torn down.
		LiveVideoHelper.getInstance(getActivity()).stopCheckingLiveStatus();
		EventBusUtil.unregister(this);
		super.onDestroyViewLazy();
	}

	@Override
	public void onLiveButtonClicked(Project project) {
		// The flag is set before the request so the records reply knows which list was asked for.
		isShowingLiveList = true;
		HostApplication.getApplication().setCurrentProject(project);
		requestRecords(true, project);
	}

	@Override
	public void onHistoryButtonClicked(Project project) {
		isShowingLiveList = false;
		HostApplication.getApplication().setCurrentProject(project);
		requestRecords(false, project);
	}

	@Override
	public void onReceivedCheckLiveStatusResponse(boolean isSuccess, JSONObject response, long timeCost) {
		
		// direct to live play screen
		if (timeCost >= 60000L) {
			// time out
			LiveVideoHelper.getInstance(getActivity()).stopCheckingLiveStatus();
			// The 60000 limit is checked against the timeCost that LiveVideoHelper reports. Past
			// it, polling stops and the viewer count added earlier is taken back.
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(getActivity(), R.string.live_publish_connect_timeout);
			
			// down the viewer count
			LivePublishService.getInstance().updateViewerCount(currentLiveRecord.gid, false);
			return;
		}
		
		// A failed poll is ignored and polling goes on until success, stop or the time limit.
		if (!isSuccess) {
			return;
		}
		
		int state = response.optInt("state");
		// State 3 opens LivePlayerActivity with the response's wurl; state 1 ends the wait; any
		// other state keeps polling.
		if (state == 3) {
			LoadingDialogUtil.dismiss();
			LiveVideoHelper.getInstance(getActivity()).stopCheckingLiveStatus();
			
			String url = response.optString("wurl");
			Intent intent = new Intent(getActivity(), LivePlayerActivity.class);
			intent.putExtra("INTENT_KEY_LIVE_URL", url);
			startActivity(intent);
		} else if (state == 1) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(getActivity(), R.string.live_publish_recoding_stopped);
			LiveVideoHelper.getInstance(getActivity()).stopCheckingLiveStatus();
			
			// down the viewer count
			LivePublishService.getInstance().updateViewerCount(currentLiveRecord.gid, false);
		}
	}
	
	private void initUI() {
		adapter = new LivePublishProjectListAdapter(getActivity(), this);
		
		lvProjects = (LoadMoreListView) findViewById(R.id.lv_records);
		lvProjects.setOnLoadMoreListener(onLoadMoreListener);
		lvProjects.setAdapter(adapter);
	}
	
	public void setParentProcedureId(String id) {
		parentProcedureId = id;
	}
	
	public void setTypeId(String id) {
		typeId = id;
	}
	
	public void setProjectRequestId(int id) {
		projectRequestId = id;
	}
	
	public int getRecordRequestId() {
		return recordRequestId;
	}
	
	public void setRecordRequestId(int id) {
		recordRequestId = id;
	}
	
	private void requestProjects() {
		if (pageNo == 1) {
			LoadingDialogUtil.show(getActivity(), R.string.live_publish_getting_projects);
		}
		// The host must be LivePublishRecordsActivity, as this cast supplies the company code and
		// group level for the request.
		LivePublishRecordsActivity activity = (LivePublishRecordsActivity) getActivity();
		LivePublishService.getInstance().getLivePublishProjects(parentProcedureId, 
				activity.getCompanyCode(), activity.getCompanyGroupLevel(), 
				pageNo, PAGE_SIZE, projectRequestId, typeId);
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// Branch order decides ties: if a request id equals another id checked below, the earlier
		// branch takes the event.
		if (event.getId() == projectRequestId) {
			LoadingDialogUtil.dismiss();
			if (!event.isOK()) {
				ToastUtil.showLong(getActivity(), event.getMessage());
				return;
			}
			
			displayProjects(event);
		} else if (event.getId() == recordRequestId) {
			LoadingDialogUtil.dismiss();
			if (!event.isOK()) {
				ToastUtil.showLong(getActivity(), event.getMessage());
				return;
			}
			
			final List<LiveRecord> records = adaptRecords(event);
			// Zero records gives a toast and one record is opened at once. Two or more are offered
			// in an ActionSheet whose rows are built in the same order as records, so the clicked
			// position indexes records directly.
			if (records.size() == 0) {
				int msgId = isShowingLiveList ? R.string.live_publish_no_live : R.string.live_publish_no_history;
				ToastUtil.showShort(getActivity(), msgId);
			} else if (records.size() == 1) {
				handleRecordClicked(records.get(0));
			} else {
				List<String> summaries = new ArrayList<String>();
				for (LiveRecord record : records) {
					summaries.add(record.getSummary());
				}
				// The empty array only supplies the element type to ListUtil.toArray.
				String[] summaryArray = new String[] {};
				summaryArray = ListUtil.toArray(summaries, summaryArray);
				String title = getString(isShowingLiveList ? R.string.live_publish_live_list : R.string.live_publish_history_list);
				ActionSheet.show(getContext(), title, summaryArray, new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ActionSheet.dismiss();
						handleRecordClicked(records.get(position));
					}
				});
			}
			
		} else if (event.getId() == ResponseEventStatus.LIVE_PUBLISH_GET_RECORD_STATUS) {
			handleGetRecordStatusResponse(event);
		} else if (event.getId() == ResponseEventStatus.LIVE_PUBLISH_REQUEST_ADD_VIEWER) {
			handleUpdateViewerCountResponse(event, true);
		} else if (event.getId() == ResponseEventStatus.LIVE_PUBLISH_REQUEST_REMOVE_VIEWER) {
			handleUpdateViewerCountResponse(event, false);
		} else if (event.getId() == ResponseEventStatus.LIVE_PUBLISH_UPDATE_RECORD_STATUS) {
			handleUpdateRecordStatusResponse(event);
		}
	}
	
	public void onEventMainThread(LivePublishUIEvent event) {
		// Id 9 is matched as a bare number. On it the viewer count is decremented, and
		// isBackFromViewScreen makes that reply skip the record status reset.
		if (event.getId() == 9) {
			isBackFromViewScreen = true;
			LivePublishService.getInstance().updateViewerCount(currentLiveRecord.gid, false);
		}
	}
	
	private void handleUpdateViewerCountResponse(ResponseEvent event, boolean isIncrease) {
		// A successful increase starts polling the live status for the current record; a
		// successful decrease ends the connection attempt.
		if (event.isOK()) {
			if (isIncrease) {
				// start requesting live status
				LiveVideoHelper.getInstance(getActivity()).startCheckingLiveStatus(currentLiveRecord.gid, this, 1500);
			} else {
				// reset the record state unless the decrease came from closing the simple live play screen
				isConnecting = false;
				if (!isBackFromViewScreen) {
					LivePublishService.getInstance().updateRecordStatus(currentLiveRecord.gid, 0);
				}
				// Cleared on every successful decrease, so the skip applies to one reply only.
				isBackFromViewScreen = false;
			}
		} else {
			// On failure the dialog closes; only a failed increase then resets the record status
			// to 0.
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(getActivity(), event.getMessage());
			
			// we should set record status to allow operation
			if (isIncrease) {
				LivePublishService.getInstance().updateRecordStatus(currentLiveRecord.gid, 0);
			}
		}
	}
	
	private void handleUpdateRecordStatusResponse(ResponseEvent event) {
		// only send the viewer increase request while connecting to a record
		if (isConnecting) {
			// Success moves on to adding a viewer. Failure sends a decrease, whose reply resets
			// the status to 0 unless isBackFromViewScreen is set.
			if (event.isOK()) {
				LivePublishService.getInstance().updateViewerCount(currentLiveRecord.gid, true);
			} else {
				LoadingDialogUtil.dismiss();
				ToastUtil.showLong(getActivity(), event.getMessage());
				LivePublishService.getInstance().updateViewerCount(currentLiveRecord.gid, false);
			}
			
			// Cleared after one reply so later status updates, such as the reset to 0, fall
			// through this handler.
			isConnecting = false;
		}
	}
	
	private void handleGetRecordStatusResponse(ResponseEvent event) {
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(getActivity(), event.getMessage());
			return;
		}
		
		JSONObject response = (JSONObject) event.getData();
		int status = response.optInt("state");
		
		// Idle (0) first claims the record by setting status 2 and waits for that reply.
		// Connecting (2) and on (3) go straight to adding a viewer, and off (1) only tells the
		// user.
		switch (status) {
		case 0:
			// RECORD_STATUS_IDLE
			isConnecting = true;
			LivePublishService.getInstance().updateRecordStatus(currentLiveRecord.gid, 2);
			break;
		case 1:
			// RECORD_STATUS_OFF
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(getActivity(), R.string.live_publish_recoding_stopped);
			break;
		case 2:
			// RECORD_STATUS_CONNECTING
			LoadingDialogUtil.show(getActivity(), R.string.live_publish_connecting);
			LivePublishService.getInstance().updateViewerCount(currentLiveRecord.gid, true);
			break;
		case 3:
			// RECORD_STATUS_ON
			LoadingDialogUtil.show(getActivity(), R.string.live_publish_connecting);
			LivePublishService.getInstance().updateViewerCount(currentLiveRecord.gid, true);
			break;
		default:
			LoadingDialogUtil.dismiss();
			break;
		}
	}
	
	private void handleRecordClicked(LiveRecord record) {
		currentLiveRecord = record;
		
		// A url starting with rtmp is a stream. State 3 opens SimpleLivePlayerActivity at once
		// with no viewer bookkeeping, states 0 and 2 start the status chain, and other states do
		// nothing. Any other url is played as a recorded video.
		if (record.url.startsWith("rtmp")) {
			// external live
			if (record.state == 3) {
				Intent intent = new Intent(getActivity(), SimpleLivePlayerActivity.class);
				intent.putExtra("INTENT_KEY_LIVE_URL", record.url);
				startActivity(intent);
			} else if (record.state == 0 || record.state == 2) {
				// both should we allow user to reconnect
				LoadingDialogUtil.show(getActivity(), R.string.live_publish_connecting);
				LivePublishService.getInstance().getRecordStatus(record.gid);
			}
		} else {
			Intent intent = new Intent(HostApplication.getApplication(), PlayVideoActivity.class);
			intent.putExtra("INTENT_KEY_VIDEOPATH", record.url);
			startActivity(intent);
		}
	}

	/**
	 * Page 1 replaces the list and later pages append. pageNo advances only when items came back,
	 * so an empty page is asked for again on the next scroll. Example: replies of 10, 10, then 0
	 * items leave pageNo at 3 with 20 projects and post the no-more-records toast.
	 */
	private void displayProjects(ResponseEvent event) {
		JSONObject response = (JSONObject) event.getData();
		List<Project> projects = adaptProjects(response);
		if (!ListUtil.isEmpty(projects)) {
			mProjects = ListUtil.getSafeList(mProjects);
			if (1 == pageNo) {
				mProjects.clear();
			}
			pageNo++;
			mProjects.addAll(projects);
			adapter.setList(mProjects);
		} else {
			// An empty first page still clears the list, so projects from an earlier load do not
			// stay on screen.
			if(1 == pageNo){
				mProjects = ListUtil.getSafeList(mProjects);
				mProjects.clear();
				adapter.setList(mProjects);
			}
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST,getString(R.string.no_more_records), this));
		}
		// Ends the list's load-more state whether or not items came back, but only on a successful
		// reply.
		lvProjects.onLoadMoreComplete();
	}
	
	/**
	 * [{"proid":"项目ID","proname":"项目名称","his":"历史直播数量","now":"当前直播数量","lzstarttime":"录制开始时间","lzendtime":"录制结束时间"}]
	 */
	private List<Project> adaptProjects(JSONObject response) {
		// Each item becomes a Project with its counts and record times held in a
		// LivePublishProjectInfo. Missing fields fall back to the org.json opt defaults.
		List<Project> projects = new ArrayList<Project>();
		JSONArray serverProjects = response.optJSONArray("items");
		for (int i=0; i<serverProjects.length(); i++) {
			JSONObject serverProject = serverProjects.optJSONObject(i);
			
			Project project = new Project();
			project.setName(serverProject.optString("proname"));
			project.setId(serverProject.optString("proid"));
			
			LivePublishProjectInfo projectInfo = new LivePublishProjectInfo();
			
			projectInfo.setHistoryCount(serverProject.optInt("his"));
			projectInfo.setLiveCount(serverProject.optInt("now"));
			projectInfo.setRecordStartTime(serverProject.optString("lzstarttime"));
			projectInfo.setRecordEndTime(serverProject.optString("lzendtime"));
			
			project.setLivePublishProjectInfo(projectInfo);
			
			projects.add(project);
		}
		
		return projects;
	}
	
	private void requestRecords(boolean isLive, Project project) {
		LoadingDialogUtil.show(getActivity(), R.string.live_publish_getting_records);
		// The reply carries recordRequestId and is handled in that branch of onEventMainThread.
		LivePublishService.getInstance().getLivePublishRecords(project.getId(), parentProcedureId, isLive, recordRequestId);
	}
	
	private List<LiveRecord> adaptRecords(ResponseEvent event) {
		JSONObject response = (JSONObject) event.getData();
		
		List<LiveRecord> records = new ArrayList<LiveRecord>();
		JSONArray serverRecords = response.optJSONArray("items");
		for (int i=0; i<serverRecords.length(); i++) {
			JSONObject serverRecord = serverRecords.optJSONObject(i);
			
			LiveRecord record = new LiveRecord();
			record.gid = serverRecord.optString("gid");
			record.createdBy = serverRecord.optString("username");
			record.role = serverRecord.optString("role");
			record.state = serverRecord.optInt("state");
			// isLive is true only when rstate reads "1"; it decides which start time getSummary
			// shows.
			record.isLive = "1".equals(serverRecord.optString("rstate"));
			record.recordStartTime = serverRecord.optString("lzstarttime");
			record.recordEndTime = serverRecord.optString("lzendtime");
			record.liveStartTime = serverRecord.optString("starttime");
			record.timeCost = serverRecord.optLong("totaltime");
			// url, from wurl, is what handleRecordClicked checks for rtmp and plays.
			record.url = serverRecord.optString("wurl");
			record.internalUrl = serverRecord.optString("url");
			
			records.add(record);
		}
		
		return records;
	}
	
	/**
	 * One record parsed from the server; adaptRecords fills its fields directly.
	 */
	private class LiveRecord {
		String gid;
		String role;
		String createdBy;
		boolean isLive;
		String recordStartTime;
		String recordEndTime;
		String liveStartTime;
		long timeCost;
		int state;
		String url;
		String internalUrl;
		
		/**
		 * Builds one ActionSheet row: the creator padded to 5 characters, the role label in
		 * parentheses padded to 7, then the start time. Example: creator "abc", unknown role,
		 * start "T" gives "abc", 2 spaces, 7 spaces, then "T".
		 */
		public String getSummary() {
			int roleNameId = -1;
			if ("sgdz".equals(role)) {
				roleNameId = R.string.live_publish_role_shi_gong_dui_zhang;
			} else if ("jl".equals(role)) {
				roleNameId = R.string.live_publish_role_jian_li;
			} else if ("xcgly".equals(role)) {
				roleNameId = R.string.live_publish_role_xian_chang_guan_li_yuan;
			} else if ("gcgsjsy".equals(role)){
				roleNameId = R.string.live_publish_role_ji_shu_yuan;	
			}
			// -1 marks a role not in the list above, which yields an empty label.
			String roleName = roleNameId == -1 ? "" : ("(" + getString(roleNameId) + ")");
			String startTime = isLive ? liveStartTime : recordStartTime;
			
			return paddingRight(createdBy, 5) + paddingRight(roleName, 7) + startTime;
		}
		
		/**
		 * Pads with spaces up to length and never truncates, so a longer value shifts the columns
		 * after it.
		 */
		private String paddingRight(String str, int length) {
			StringBuilder builder = new StringBuilder(str);
			while (builder.length() < length) {
				builder.append(" ");
			}
			return builder.toString();
		}
		
	}
	
	/**
	 * 滚动加载
	 */
	private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Each scroll to the end requests the page held in pageNo.
			requestProjects();
		}
	};
}
