/*
 * Shows a project's procedure tree with the number of inspection records for each procedure, and
 * opens the record list for a tapped procedure. Each onResume runs two requests in sequence. First
 * the user's sign records for the project are fetched and counted per procedure name; only then is
 * the procedure tree requested, so the counts exist when the tree arrives. The tree response
 * builds group titles, child lists and a child-to-group name map, which go to the expandable list
 * adapter together with the counts.
 */
package com.zenbetia.xinao.ui.stationCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.adapter.ProjectSignProcedureViewAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignCountsModel;
import com.zenbetia.xinao.model.business.projectOnSign.ProjectOnSignDetailModel;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignDetailItem;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.loadmore.listview.LoadMoreListView;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 旁站检查详情页面
 *
 */
public class StationCheckProcedureActivity extends BaseActivity {
	public static final String KEY_INTENT_PROJECT = "KEY_INTENT_PROJECT";

	/**
	 * Page size for the paged loadData request; the counts request uses its own fixed size of 200.
	 */
	private static final int PAGE_SIZE = 15;

	private TextView tvTitle;
	private TextView tvAction;
	private ExpandableListView lvProcedures;// 工序列表
	/**
	 * Parallel to childDatas: index i names the group whose children sit at index i of childDatas.
	 */
	private ArrayList<String> groupTitles;
	private ArrayList<List<ProjectOnSignCountsModel>> childDatas;// 子节点数据
	/**
	 * The child click listener also indexes this list by group position, so it must keep the same
	 * order as the adapter's groups.
	 */
	private List<ProjectOnSignCountsModel> projectOnSignCountsModels;// 这个就是上面的两个数据的对象
	private ProjectSignProcedureViewAdapter adapter;// 适配器

	private ListView lvFields;
	private LoadMoreListView lvRecords;

	private FormFieldsAdapter2<ProjectSignDetailItem> formFieldsAdapter;
	private List<SimpleFormField2<ProjectSignDetailItem>> formFields;

	private List<ProjectSignDetailItem> records;

	/**
	 * Page index sent with every loadData call.
	 */
	private int pageNo = 0;
	private boolean isFirstLoad = true;
	private Project project;

	/**
	 * Keyed by the procedure name of each sign record; rebuilt from scratch on every records
	 * response.
	 */
	private Map<String, Integer> gxNameToCountsMap;// 子项的检查信息
	/**
	 * Keyed by child procedure name; if two groups share a child name, the group processed later
	 * wins.
	 */
	private Map<String, String> childNameToGroupMap;// 子项和父项的对应关系

	private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			loadData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_sign_detail);

		EventBusUtil.register(this);

		Intent intent = getIntent();
		// The project must be passed in, because initFormFields and every request parameter
		// dereference it.
		project = (Project) intent.getSerializableExtra(KEY_INTENT_PROJECT);

		initUI();
	}

	@Override
	protected void onResume() {
		// Counts are refreshed on every resume, so returning from the record list shows updated
		// totals.
		super.onResume();

		// 再加载数据
		requestCheckCounts();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View view) {
		finish();
	}
	private void requestCheckCounts(){
		// This dialog is dismissed when the records response arrives, and requestProcdures then
		// shows its own.
		LoadingDialogUtil.show(StationCheckProcedureActivity.this, "正在获取检查记录");

		HostApplication.getApplication().getCurrentUser();
		ProjectService.getInstance().getCommonStationLog(ServiceUrlManager.getSignRecordByProId(), ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS1, getSignDetailParameter(), false);
	}

	@SuppressWarnings("unused")
	public void onActionButtonClicked(View view) {
	}

	private void requestProcdures() {
		LoadingDialogUtil.show(this,
				R.string.project_getting_procedure_list);

		HostApplication.getApplication().getCurrentUser();
		ProjectService.getInstance().getCommonStationLog(
						ServiceUrlManager.queryProGxInfoForProSign(),
						ResponseEventStatus.GetProcedureListEvent,
						getProGxParameter(), false);
	}

	/**
	 * 处理获取到的签到数据。
	 *
	 * @param event
	 */
	private void handleGetSignDetail(ResponseEvent event) {
		JSONObject jsonRecords = (JSONObject) event.getData();

		// Counts records per procedure name: records named A, A, A and B give {A=3, B=1}. An empty
		// list leaves the map empty, and the procedure request still follows.
		List<ProjectOnSignDetailModel> signRecords= JsonAdapterUtil.parseSignDetailInfo(jsonRecords);
		gxNameToCountsMap = new HashMap<>();
		if(!ListUtil.isEmpty(signRecords)){
			for(ProjectOnSignDetailModel record : signRecords){
				if(!gxNameToCountsMap.containsKey(record.getGxname())){//子项没有添加过
					gxNameToCountsMap.put(record.getGxname(), 1);
				}else{//子项添加过
					int temp = gxNameToCountsMap.get(record.getGxname());
					gxNameToCountsMap.put(record.getGxname(),temp+1);
				}
			}
		}
		// The tree is requested only after counting, so showProcedures always finds
		// gxNameToCountsMap built.
		requestProcdures();

	}
	// 签到参数
	private Map<String, String> getSignDetailParameter() {
		User currentUser = HostApplication.getApplication().getCurrentUser();

		Map<String, String> params = new HashMap<String, String>();
		params.put("proid", project.getId());
		params.put("withPhoto", "true");
		params.put("userid", currentUser.getId());
		// Only page 1 with 200 entries is requested, so the counts cover at most 200 records.
		params.put("pageNo", "1");
		params.put("pageSize", "200");
		return params;
	}

	private Map<String, String> getProGxParameter() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("proid", project.getId());
		return params;

	}

	private void handleGetProcedureList(ResponseEvent event) {
		LoadingDialogUtil.dismiss();

		JSONObject jsonProcedures = (JSONObject) event.getData();
		List<ProjectOnSignCountsModel> parsedModels = JsonAdapterUtil.parseProjectProcedureInfo(jsonProcedures);
		if (ListUtil.isEmpty(parsedModels)) {
			// An empty tree is reported as a UIEvent targeted at this activity, which
			// onEventMainThread(UIEvent) shows as a toast; the list keeps its previous adapter.
			EventBusUtil.post(new UIEvent(
					1,
					getString(R.string.procedure_project_has_no_procedure),
					this));
		} else {
			projectOnSignCountsModels = parsedModels;
			// Each model's getChildren() must not be null.
			getChildNameTOGroupMap();// 子项和父项的联系
			// Both maps and both lists must exist before showProcedures builds the adapter.
			parseProcedures(projectOnSignCountsModels);

			showProcedures();
		}
	}

	private void showProcedures() {
		List<String> checkeGroupedData = new ArrayList<>();
		// Collects the parent group of each procedure that has records; a record name matching no
		// child yields null, and two counted children of one group add that group twice.
		for(String size : gxNameToCountsMap.keySet()){
			String gname = childNameToGroupMap.get(size);
			checkeGroupedData.add(gname);
		}
		// A new adapter is created on every load rather than updating the old one.
		adapter = new ProjectSignProcedureViewAdapter(this, groupTitles, childDatas,gxNameToCountsMap,checkeGroupedData);
		lvProcedures.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}


	/**
	 * 解析传来的父类和子类数据
	 *
	 *
	 */
	private void parseProcedures(
			List<ProjectOnSignCountsModel> topProcedures) {

		groupTitles = new ArrayList<String>();
		childDatas = new ArrayList<List<ProjectOnSignCountsModel>>();
		for (ProjectOnSignCountsModel procedure : topProcedures) {
			groupTitles.add(procedure.getName());
			childDatas.add(procedure.getChildren());
		}
	}

	/**
	 * 子类数据的名字和父类名字的对应
	 *
	 */
	private void getChildNameTOGroupMap() {
		childNameToGroupMap = new HashMap<String, String>();
		for (ProjectOnSignCountsModel pd : projectOnSignCountsModels) {
			List<ProjectOnSignCountsModel> children = pd.getChildren();
			for(ProjectOnSignCountsModel i : children){
				childNameToGroupMap.put(i.getName(), pd.getName());
			}
		}
	}

	private void initUI() {
		tvTitle = (TextView) findView(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText("旁站检查详情");

		tvAction = (TextView) findView(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setVisibility(View.GONE);

		lvFields = (ListView) findView(R.id.lv_fields);
		formFieldsAdapter = new FormFieldsAdapter2<ProjectSignDetailItem>(this);
		lvFields.setAdapter(formFieldsAdapter);

		lvProcedures = (ExpandableListView) findView(R.id.lv_exp);
		// Removes the default expand indicator.
		lvProcedures.setGroupIndicator(null);
		lvProcedures.setOnChildClickListener(onSignRecordClickedListenter);
		initFormFields();

	}


	private ExpandableListView.OnChildClickListener onSignRecordClickedListenter = new ExpandableListView.OnChildClickListener(){
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Indexes the same model list that parseProcedures turned into groups, so group and
			// child positions line up with the adapter.
			ProjectOnSignCountsModel model = projectOnSignCountsModels.get(groupPosition).getChildren().get(childPosition);
			Intent intent = new Intent(StationCheckProcedureActivity.this, StationCheckCountsListActivity.class);
			// StationCheckNewActivity reads its procedure model under this same key.
			intent.putExtra("KEY_INTENT_CLICK_PROCEDURE", model);
			startActivity(intent);
			// Returning false leaves the click unconsumed by this listener.
			return false;
		}
	};

	private void loadData() {
		User currentUser = HostApplication.getApplication().getCurrentUser();
		// The dialog is shown only on the first call; later load-more calls load without it.
		if (isFirstLoad) {
			LoadingDialogUtil.show(this, R.string.project_sign_getting_records);

			isFirstLoad = false;
		}

		SearchProjectParameter parameter = new SearchProjectParameter();
		parameter.setDataType("2");
		WorkingSpotService.getInstance().getProjectSignDetailRecords(
				currentUser.getEcode(), currentUser, project, true, pageNo,
				PAGE_SIZE, parameter);
	}

	/**
	 * 初始化项目属性列表信息。
	 */
	private void initFormFields() {
		// Two read-only text rows, project definition first and then project name.
		formFields = new ArrayList<SimpleFormField2<ProjectSignDetailItem>>();
		SimpleFormField2<ProjectSignDetailItem> constructorField = new SimpleFormField2<ProjectSignDetailItem>();
		constructorField.setAttribute("text");
		constructorField.setName(getString(R.string.project_definition));
		constructorField.setValue(project.getDefinition());
		constructorField.setReadOnly(true);
		formFields.add(constructorField);
		constructorField = new SimpleFormField2<ProjectSignDetailItem>();
		constructorField.setAttribute("text");
		constructorField.setName(getString(R.string.project_name));
		constructorField.setValue(project.getName());
		constructorField.setReadOnly(true);
		formFields.add(constructorField);

		formFieldsAdapter.setList(formFields);
	}

	/**
	 * 处理打卡结束事件。
	 *
	 * @param event
	 */
	private void handleProjectSignDoneEvent(ResponseEvent event) {
		// 打卡成功，提示用户
		LoadingDialogUtil.dismiss();

		// Targeted at this activity so the UIEvent handler below shows it as a toast.
		EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.on_off_duty_sign_success), this));
	}

	public void onEventMainThread(ResponseEvent event) {
		// 不成功的情况
		if (!event.isOK()) {
			// A failed response closes the dialog and shows the message; the chain stops there, so
			// a failed records request never requests procedures.
			LoadingDialogUtil.dismiss();
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		switch (event.getId()) {
		case ResponseEventStatus.GetProcedureListEvent:
			handleGetProcedureList(event);
			break;
		case ResponseEventStatus.PROJECT_SIGN_DONE:
			handleProjectSignDoneEvent(event);
			break;
		case ResponseEventStatus.PROJECT_SIGN_GET_DETAIL_RECORDS1:
			// Dismissed before handling because requestProcdures immediately shows its own dialog.
			LoadingDialogUtil.dismiss();
			handleGetSignDetail(event);
			break;
		// Unknown event ids are ignored.
		default:
			break;
		}
	}

	public void onEventMainThread(UIEvent event) {
		// Only toasts aimed at this activity are shown; other UI events are dropped here.
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
		}
	}
}
