/*
 * Shows one level of groups with their live and history counts and lets the user drill down
 * through the levels. The level, group code and request id come from the launching intent, with
 * level 1 as the default. The summary is requested once on create, and the reply, matched by
 * request id, fills the adapter. Tapping a row opens this same screen one level deeper, or
 * LivePublishRecordsActivity for that group's records. Which one depends on the level and on the
 * row's management-entity flag.
 */
package com.zenbetia.xinao.ui.livepublish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.LiveSummaryListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.livepublish.LiveSummary;
import com.zenbetia.xinao.service.LivePublishService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveSummaryListActivity extends BaseActivity implements LiveSummaryListAdapter.OnProcedureButtonClickListener {

	public static final String INTENT_KEY_REQUEST_ID = "INTENT_KEY_REQUEST_ID";
	public static final String INTENT_KEY_GROUP_CODE = "INTENT_KEY_GROUP_CODE";
	public static final String INTENT_KEY_GROUP_LEVEL = "INTENT_KEY_GROUP_LEVEL";
	
	private LiveSummaryListAdapter adapter;
	
	private ListView lvRecords;
	private TextView tvTitle;
	
	private List<LiveSummary> records;
	private List<String> groupTitles;
	
	private String groupCode;
	private int groupLevel;
	
	private int summaryRequestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
		EventBusUtil.register(this);
		
		initUI();
		// initData must run before requestRecords, which sends groupCode, groupLevel and
		// summaryRequestId.
		initData();
		requestRecords();
	}
	
	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void onGuanGouKaiWaiClicked(LiveSummary record) {
		
	}

	@Override
	public void onCaiLiaoJinChangClicked(LiveSummary record) {
		
	}

	@Override
	public void onGuanDaoAnZhuangClicked(LiveSummary record) {
		
	}

	@Override
	public void onGuanGouHuiTianClicked(LiveSummary record) {
		
	}
	
	public void onBackButtonClicked(View view) {
		finish();
	}

	private void initUI() {
		lvRecords = findView(R.id.lv_records);
		tvTitle = findView(com.tallalix.zxing.R.id.tv_title);
		
		tvTitle.setText(R.string.live_publish_summary_title);
		
		adapter = new LiveSummaryListAdapter(this, this);
		lvRecords.setAdapter(adapter);
		// Clicks read the records field by position, so the rows must follow the same order as the
		// list last given to the adapter.
		lvRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LiveSummary record = records.get(position);
				// Level 1 rows open level 2 with the region request id. At level 2, rows flagged
				// as management entities open level 3 with the entity request id, and the others
				// open the records screen at group level 4. Level 3 rows open it at group level 3.
				if (groupLevel == 1) {
					Intent intent = new Intent(LiveSummaryListActivity.this, LiveSummaryListActivity.class);
					intent.putExtra(INTENT_KEY_GROUP_CODE, record.getGroupCode());
					intent.putExtra(INTENT_KEY_GROUP_LEVEL, 2);
					intent.putExtra(INTENT_KEY_REQUEST_ID, ResponseEventStatus.LIVE_PUBLISH_REQUEST_SUMMARY_REGION);
					startActivity(intent);
				} else if (groupLevel == 2) {
					if (record.isGuanLiShiTi()) {
						Intent intent = new Intent(LiveSummaryListActivity.this, LiveSummaryListActivity.class);
						intent.putExtra(INTENT_KEY_GROUP_CODE, record.getGroupCode());
						intent.putExtra(INTENT_KEY_GROUP_LEVEL, 3);
						intent.putExtra(INTENT_KEY_REQUEST_ID, ResponseEventStatus.LIVE_PUBLISH_REQUEST_SUMMARY_ENTITY);
						startActivity(intent);
					} else {
						Intent intent = new Intent(LiveSummaryListActivity.this, LivePublishRecordsActivity.class);
						intent.putExtra("INTENT_KEY_COMAPNY_GROUP_LEVEL", 4);
						intent.putExtra("INTENT_KEY_COMPANY_CODE", record.getGroupCode());
						startActivity(intent);
					}
				} else if (groupLevel == 3) {
					Intent intent = new Intent(LiveSummaryListActivity.this, LivePublishRecordsActivity.class);
					intent.putExtra("INTENT_KEY_COMAPNY_GROUP_LEVEL", 3);
					intent.putExtra("INTENT_KEY_COMPANY_CODE", record.getGroupCode());
					startActivity(intent);
				}
			}
			
		});
	}
	
	private void initData() {
		groupCode = getIntent().getStringExtra(INTENT_KEY_GROUP_CODE);
		// Missing extras give level 1 and request id 1, while groupCode stays null at the top
		// level.
		groupLevel = getIntent().getIntExtra(INTENT_KEY_GROUP_LEVEL, 1);
		summaryRequestId = getIntent().getIntExtra(INTENT_KEY_REQUEST_ID, 1);
	}
	
	private void requestRecords() {
		LoadingDialogUtil.show(this, R.string.live_publish_getting_records);
		LivePublishService.getInstance().getLivePublishSummary(groupCode, String.valueOf(groupLevel), summaryRequestId);
	}
	
	public void onEventMainThread(ResponseEvent event) {
		// Only the reply to this screen's own request id is handled, and the dialog closes whether
		// it succeeded or failed.
		if (summaryRequestId == event.getId()) {
			
			LoadingDialogUtil.dismiss();
			if (!event.isOK()) {
				ToastUtil.showLong(this, event.getMessage());
				return;
			}
			
			handleGetSummaryResponse(event);
		}
	}

	private void handleGetSummaryResponse(ResponseEvent event) {
		// Each reply replaces records with a new list rather than appending to it.
		records = new ArrayList<LiveSummary>();
		
		JSONObject response = (JSONObject) event.getData();
		JSONArray serverRecords = response.optJSONArray("items");
		for (int i=0; i<serverRecords.length(); i++) {
			JSONObject serverRecord = serverRecords.optJSONObject(i);
			
			// 3: 隐藏当前班组
			if (!"3".equals(serverRecord.optString("isglst"))) {
				// Dropped items leave no gap, so row positions count only the kept items.
				LiveSummary record = new LiveSummary();
				
				record.setGroupName(serverRecord.optString("name"));
				record.setGroupCode(serverRecord.optString("code"));
			
				record.setGuanGouKaiWaLiveCount(serverRecord.optInt("ggkwzb"));
				record.setGuanGouKaiWaHistoryCount(serverRecord.optInt("ggkwls"));
				
				record.setCaiLiaoJinChangLiveCount(serverRecord.optInt("cljczb"));
				record.setCaiLiaoJinChangHistoryCount(serverRecord.optInt("cljcls"));
				
				record.setGuanDaoAnZhuangLiveCount(serverRecord.optInt("gdazzb"));
				record.setGuanDaoAnZhuangHistoryCount(serverRecord.optInt("gdazls"));
				
				record.setGuanGouHuiTianLiveCount(serverRecord.optInt("gghtzb"));
				record.setGuanGouHuiTianHistoryCount(serverRecord.optInt("gghtls"));
				
				// 是否是管理实体：1:是
				if ("1".equals(serverRecord.optString("isglst"))) {
					// Only "1" sets the flag that sends a level-2 click to level 3 instead of to
					// the records screen.
					record.setGuanLiShiTi(true);
				}
				
				records.add(record);
			}
		}
		
		// Runs even when no item was kept, handing the adapter an empty list.
		adapter.setList(records);
	}
}
