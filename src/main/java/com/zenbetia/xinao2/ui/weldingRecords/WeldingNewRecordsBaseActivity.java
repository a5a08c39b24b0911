/*
 * Abstract base for a paged list of welding records. onCreate registers with the bus, reads the
 * project, user and capture code, builds the list and requests the welder list.
 * GetMenListNewDonEvent stores the welders and then calls the subclass's getWeldingRecordsNewList
 * for the first page. Each records event either replaces the list (page 1) or appends to it, marks
 * date separators and advances pageNum, and the list's load-more callback asks for the next page.
 * Submit offers the welders in an action sheet. Subclasses supply the title, the record click and
 * the fetch call.
 */
package com.zenbetia.xinao2.ui.weldingRecords;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao2.adapter.WeldingRecordsAdapter;
import com.zenbetia.xinao2.event.network.ResposeEventStatus;
import com.zenbetia.xinao2.model.business.ActionSheetModel;
import com.zenbetia.xinao2.model.business.WeldingRecordsModel;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.GetMenListResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.MenInfosResponse;
import com.zenbetia.xinao2.network.response.model.WeldingRecords.WeldingRecordsListResponse;
import com.zenbetia.xinao2.service.WeldingWorkService;
import com.zenbetia.xinao2.ui.util.ActionSheet;
import com.zenbetia.xinao2.ui.util.DateAndTimeUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class WeldingNewRecordsBaseActivity extends BaseActivity {

	protected LoadMoreListView lvRecords;
	protected List<WeldingRecordsModel> mRecordsModels;
	private User user;
	private List<MenInfosResponse> menList;
	protected WeldingRecordsAdapter adapter;
	protected Project project;
	/**
	 * One-based number of the next page to request; it advances only when a page brings records,
	 * so an empty page is asked for again on the next load.
	 */
	protected int pageNum = 1;
	protected int pageSzie = 10;
	/**
	 * Taken from the CAPTURE_CODE extra; it is null when the starting intent lacks that extra.
	 */
	protected String code;
	public LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			getWeldingRecordsNewList();
		}
	};
	
	public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onRecordsClicked(position);
		}
	};

	/**
	 * By default the scan action is shown; WeldingNewDataActivity returns false.
	 */
	protected boolean shouActionButton() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welding_records);
		EventBusUtil.register(this);
		initDataSource();
		initUI();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void initDataSource() {
		project = HostApplication.getApplication().getCurrentProject();
		user = HostApplication.getApplication().getCurrentUser();
		code = getIntent().getStringExtra(WeldingNewDataActivity.CAPTURE_CODE);
	}

	private void initUI() {
		TextView title = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		title.setText(getTitleId());
		TextView action = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
		action.setText(R.string.scan);
		if (shouActionButton())
			action.setVisibility(View.VISIBLE);
		lvRecords = (LoadMoreListView) findView(R.id.lv_records);
		adapter = new WeldingRecordsAdapter(this);
		lvRecords.setAdapter(adapter);
		lvRecords.setOnLoadMoreListener(onLoadMoreListener);
		lvRecords.setOnItemClickListener(itemListener);
		LoadingDialogUtil.show(this, R.string.on_off_duty_getting_records);
		// The welder list is fetched first; the records are requested only after it returns.
		requestMenList();
	}

	/**
	 * 显示分割线上的日期
	 */
	private void initListViewHeader() {
		// The first record always starts a date group, and later records start one when their date
		// differs from the previous record's. For dates 3, 3 and 4 May, records 0 and 2 are
		// marked. Flags are only ever set to true here.
		for (int i = 0; i < mRecordsModels.size(); i++) {
			if (i == 0) {
				mRecordsModels.get(i).setIsDefferDate(true);
			} else {
				if (!DateAndTimeUtil.getDateFormTime(mRecordsModels.get(i).getRjdate())
						.equals(DateAndTimeUtil.getDateFormTime(mRecordsModels.get(i - 1).getRjdate()))) {
					mRecordsModels.get(i).setIsDefferDate(true);
				}
			}
		}
	}

	private void requestMenList() {
		LoadingDialogUtil.show(this, R.string.get_men_list);
		WeldingWorkService.getInstance().getMenList(user, true);
	}

	public void onBackButtonClicked(View v) {
		finish();
	}

	public void onSubmitClicked(View view) {
		// A null or empty record list shows no_data, and the sheet is not opened.
		if (ListUtil.isEmpty(mRecordsModels)) {
			Toast.makeText(this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
			return;
		}
		List<ActionSheetModel> actionList = initActionList();
		showActionSheet(actionList);
	}

	private List<ActionSheetModel> initActionList() {
		List<ActionSheetModel> list = new ArrayList<ActionSheetModel>();
		// One entry per welder in menList order, so the tapped sheet position indexes actionList
		// directly.
		for (MenInfosResponse infos : menList) {
			ActionSheetModel model = new ActionSheetModel();
			model.setContent(infos.getName());
			model.setEcode(infos.getEcode());
			model.setHangongcode(infos.getGid());
			model.setType(infos.getType());
			model.setZjcode(infos.getZjcode());
			list.add(model);
		}
		return list;
	}

	private void showActionSheet(final List<ActionSheetModel> actionList) {
		ActionSheet.show(this, getString(R.string.please_select_hangong), actionList, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActionSheetModel sheetModel = actionList.get(position);
				submitRecordsData(sheetModel);
			}
		});
	}

	/**
	 * 检查选中的数据
	 * @param sheetModel
	 */
	protected void submitRecordsData(ActionSheetModel sheetModel) {
		initSelectedItem();
		LoadingDialogUtil.show(this, R.string.uploading);
	}

	/**
	 * Keeps the records whose isSelected is true, in list order.
	 */
	private List<WeldingRecordsModel> initSelectedItem() {
		List<WeldingRecordsModel> selected = new ArrayList<WeldingRecordsModel>();
		for (WeldingRecordsModel model : mRecordsModels) {
			if (model.isSelected())
				selected.add(model);
		}
		return selected;
	}

	public void onActionButtonClicked(View v) {
	}

	private void handelGetWeldingRecordsDoneEvent(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		displayEvents(event);
	}

	private void displayEvents(ResponseEvent event) {
		WeldingRecordsListResponse response = (WeldingRecordsListResponse) event.getData();
		// The fully qualified name picks the network-response WeldingRecordsAdapter singleton,
		// because the imported name is the list adapter.
		List<WeldingRecordsModel> records = com.zenbetia.xinao2.network.response.adapter.WeldingRecordsAdapter.getInstance()
				.adaptRecords(response);
		mRecordsModels = adapter.getDataSource();
		if (!ListUtil.isEmpty(records)) {
			mRecordsModels = ListUtil.getSafeList(mRecordsModels);
			// Page 1 clears the old rows, so a first-page reload replaces the list instead of
			// appending to it.
			if(1 == pageNum){
				mRecordsModels.clear();
			}
			// For example, a first page of 10 records moves pageNum to 2, so the next load-more
			// asks for page 2.
			pageNum++;
			mRecordsModels.addAll(records);
			initListViewHeader();
			adapter.setDataSource(mRecordsModels);
		} else {
			// An empty first page empties the list; an empty later page keeps the existing rows.
			// Both post a no_more_records toast.
			if(pageNum == 1){
				mRecordsModels.clear();
				adapter.setDataSource(mRecordsModels);
			}
			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));
		}
		// Signalling completion each time lets the list fire load-more again.
		lvRecords.onLoadMoreComplete();
	}

	private void handleGetMenListDoneEvent(ResponseEvent event) {
		GetMenListResponse response = (GetMenListResponse) event.getData();
		menList = response.getMenList();
		getWeldingRecordsNewList();
	}
	
	/**
	 * 获取增量数据
	 */
	protected abstract void getWeldingRecordsNewList();

	private void handleUploadData(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		Toast.makeText(this, getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
		finish();
	}

	public void onEventMainThread(ResponseEvent event) {
		// For a failed records request, load-more is also completed, so paging can be retried; no
		// handler runs.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			Toast.makeText(this, getString(R.string.on_off_duty_get_records_fail), Toast.LENGTH_SHORT).show();
			if (event.getId() == ResposeEventStatus.GetWeldingRecordsListDoneEvent) {
				lvRecords.onLoadMoreComplete();
			}
			return;
		}
		switch (event.getId()) {
		case ResposeEventStatus.GetWeldingRecordsListDoneEvent:
			handelGetWeldingRecordsDoneEvent(event);
			break;
		case ResposeEventStatus.GetMenListNewDonEvent:
			handleGetMenListDoneEvent(event);
			break;
		case ResposeEventStatus.UploadWeldingDataDoneEvent:
			handleUploadData(event);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Called with the tapped row's position in mRecordsModels.
	 */
	protected abstract  void onRecordsClicked(int position);
	
	/**
	 * String resource id set as the title in initUI.
	 */
	public abstract int getTitleId();
}
