/*
 * Shows the current project's material requisition plans in a list and routes the user to create,
 * edit, review or delete them. The launching intent supplies the container of plans and
 * permissions, and onCreate then asks the service for the project's full plan information. Service
 * replies come back as ResponseEvents on the event bus, and onEventMainThread sends each one by id
 * to a handler that fills the container or opens the next screen. Results from the child screens
 * either patch one list entry or reload the whole list, and deletion calls the API directly and
 * drops the row on success.
 */
package com.zenbetia.xinao.ui.materialRequisition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MaterialRequisitionListAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.network.response.adapter.MaterialRequisitionInfoAdapter;
import com.zenbetia.xinao.network.response.model.GetPlanAllInfoResponse.StuffCancelWBSControl;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionDetailInfoResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionListResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingOffSiteService;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MaterialRequisitionListActivity extends BaseActivity {

	/**
	 * Request code for the review screen; its result carries one updated item that replaces the
	 * matching row in place.
	 */
	public static final int REQUEST_CODE_FLUSH = 1;
	/**
	 * Request code for the create and edit screen; its result triggers a full reload of the list.
	 */
	public static final int REQUEST_CODE_ADD = 2;
	public static final String INTENT_KEY_MATERIAL_SELECTED = "INTENT_KEY_MATERIAL_SELECTED";

	private TextView tvTitle;
	private TextView tvAction;
	private ListView lvMaterialRequisition;
	private MaterialRequisitionListAdapter adapter;

	private MaterialRequisitionInfoContainer infoContainer;
	private MaterialRequisitionItem selectedItem;
	/**
	 * Holds the row the user last tapped or chose to delete; the detail handler and the
	 * team-selection event both act on it.
	 */
	private MaterialRequisitionItem selectedItem_activity_result;

	public static final String INTENT_KEY_INFO_CONTAINER = "INTENT_KEY_INFO_CONTAINER";
	/**
	 * Stays null until the all-info response arrives, and the detail handler passes it on as it
	 * stands.
	 */
	private Map<String, String> mapNameToCode;
	private boolean isoneTime = true;
	/**
	 * Index of the row chosen by long click, kept so the delete dialog callback and the API reply
	 * know which row to use.
	 */
	private int pos = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers before requestPlanAllInfo so the reply event cannot arrive while nothing is
		// listening.
		EventBusUtil.register(this);
		setContentView(R.layout.activity_material_requisition_list);
		initDataSource();
		initUI();
		requestPlanAllInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely and are not passed to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FLUSH:
				MaterialRequisitionItem resultItem = (MaterialRequisitionItem) data
						.getSerializableExtra(INTENT_KEY_MATERIAL_SELECTED);
				// Uses the item the review screen returned; the list is changed in place and the
				// adapter is then told to redraw.
				MatchMaterialRequisitionItem(resultItem);
				adapter.notifyDataSetChanged();
				break;
			case REQUEST_CODE_ADD:
				updateState();
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	public void onBackButtonClicked(View view) {
		this.finish();
	}

	private void requestPlanAllInfo() {
		// The loading dialog stays up until a response event arrives, success or failure, and its
		// handler dismisses it.
		LoadingDialogUtil.show(this, R.string.get_material_requisition_detail_info_prompt);
		Project currentProject = HostApplication.getApplication().getCurrentProject();
		WorkingOffSiteService.getInstance().getMeterialRequistitionPlanAllInfo(currentProject);
	}

	public void onActionButtonClicked(View view) {
		Intent intent = new Intent(this, MaterialRequisitionSponsorActivity.class);
		intent.putExtra(INTENT_KEY_INFO_CONTAINER, infoContainer);
		startActivityForResult(intent, REQUEST_CODE_ADD);

	}

	private void addOperLogDetail() {
		final User currentUser = HostApplication.getApplication().getCurrentUser();
		final String type = getString(R.string.menu_name_material_requisition);
		final String memo = getString(R.string.operation_log_material_requisition_click_all_plan_detail);

		LogService.getInstance().addOperLog(currentUser, type, memo);
	}

	private void initDataSource() {
		// The container must be present in the launching intent, because initUI dereferences it
		// straight away.
		this.infoContainer = (MaterialRequisitionInfoContainer) getIntent()
				.getSerializableExtra(INTENT_KEY_INFO_CONTAINER);
	}

	private void initUI() {
		tvTitle = findView(R.id.tv_title);
		tvTitle.setText(R.string.material_requisition_list_title);

		tvAction = findView(R.id.tv_action);
		tvAction.setText(R.string.material_requisition_create);
		// Shows the create button only when the permission allows making plans; otherwise it keeps
		// its visibility from the layout.
		if (this.infoContainer.getMaterialRequisitionPermission().isCanMake()) {
			tvAction.setVisibility(View.VISIBLE);
		}

		lvMaterialRequisition = findView(R.id.lv_material_requisition_itmes);
		adapter = new MaterialRequisitionListAdapter(this);
		adapter.setList(infoContainer.getMaterialRequisitionItems());
		lvMaterialRequisition.setAdapter(adapter);
		lvMaterialRequisition.setOnItemClickListener(new MyListViewOnItemClickListener());
		lvMaterialRequisition.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				MaterialRequisitionItem item = (MaterialRequisitionItem) infoContainer.getMaterialRequisitionItems()
						.get(position);
				// 只有状态为 "0" 的计划可以删除
				if (item.getStatus().equals("0") ) {
					// Stores the position for MyCustomAlertListener, which reads it once the user
					// has answered the dialog.
					pos = position;
					final String dialogMessage = "是否删除该领用计划";
					final String dialogTitle = getString(R.string.dialog_title_prompt);
					CustomAlertDialog dialog = new CustomAlertDialog(MaterialRequisitionListActivity.this, dialogTitle,
							dialogMessage, new MyCustomAlertListener(), CustomAlertDialog.DialogStyle.YESNO);

					// The positive button carries the cancel label and the negative button the ok
					// label, and deletion runs only when the callback reports a non-cancel state.
					dialog.setPositiveButtonTitle(getString(R.string.cancel));
					dialog.setNegativeButtonTitle(getString(R.string.ok));

					dialog.show();
				}else{
					
					 ToastUtil.show(MaterialRequisitionListActivity.this,"已提交的物料领用无法删除",Toast.LENGTH_SHORT);
				}
				// Returns true in both branches, so the long press is consumed and no ordinary
				// click follows it.
				return true;
			}
		});
	}

	/**
	 * Finds the row whose id equals the returned item's id, ignoring case, and replaces it. Only
	 * the first match is replaced, and if no row matches the list is left unchanged.
	 */
	private void MatchMaterialRequisitionItem(MaterialRequisitionItem selectedItem) {

		int size = infoContainer.getMaterialRequisitionItems().size();

		for (int i = 0; i < size; i++) {
			if (selectedItem.getId().equalsIgnoreCase(infoContainer.getMaterialRequisitionItems().get(i).getId())) {
				infoContainer.getMaterialRequisitionItems().set(i, selectedItem);
				break;
			}
		}

	}

	private void handleGetMaterialRequisitionDetailDoneEvent(ResponseEvent responseEvent) {
		LoadingDialogUtil.dismiss();
		GetMaterialRequisitionDetailInfoResponse response = (GetMaterialRequisitionDetailInfoResponse) responseEvent
				.getData();
		MaterialRequisitionInfoAdapter.getInstance().adaptInfoContainer(infoContainer, response,mapNameToCode);
		User currentUser = HostApplication.getApplication().getCurrentUser();
		Intent intent = null;
		// Opens the create and edit screen only when all three hold: the user may make plans, the
		// plan has status "0", and the current user created it. For example, a status "1" plan, or
		// one made by another user, goes to the review screen under REQUEST_CODE_FLUSH.
		if (infoContainer.getMaterialRequisitionPermission().isCanMake()&& selectedItem.getStatus().equals("0")&& selectedItem.getCreaterid().equals(currentUser.getId())) {
			intent = new Intent(this, MaterialRequisitionSponsorActivity.class);
			intent.putExtra(INTENT_KEY_INFO_CONTAINER, infoContainer);
			intent.putExtra(INTENT_KEY_MATERIAL_SELECTED, selectedItem);
			startActivityForResult(intent, REQUEST_CODE_ADD);

		} else {
			intent = new Intent(this, MaterialRequisitionCheckActivity.class);
			intent.putExtra(INTENT_KEY_INFO_CONTAINER, infoContainer);
			intent.putExtra(INTENT_KEY_MATERIAL_SELECTED, selectedItem);
			startActivityForResult(intent, REQUEST_CODE_FLUSH);
		}

	}

	// 按 code 映射 type
	private Map<String, String> getMapNameToCode(List<StuffCancelWBSControl> wbsStateList) {
		// Each code maps to its type, so a code that appears twice keeps the type of its last
		// entry. An empty list gives an empty map.
		Map<String, String> temp = new HashMap<String, String>();
		for (StuffCancelWBSControl i : wbsStateList) {
			temp.put(i.getCode(), i.getType());
		}
		return temp;
	}

	private void handleGetMaterialRequisitionAllInfoDoneEvent(ResponseEvent responseEvent) {
		LoadingDialogUtil.dismiss();
		GetMaterialRequisitionDetailInfoResponse response = (GetMaterialRequisitionDetailInfoResponse) responseEvent
				.getData();
		List<StuffCancelWBSControl> wbsStateList = response.getWbsState();
		// The map is built here before adaptInfoContainer runs, so this adaption and any later
		// detail adaption can use it.
		mapNameToCode = getMapNameToCode(wbsStateList);
		MaterialRequisitionInfoAdapter.getInstance().adaptInfoContainer(infoContainer, response,mapNameToCode);

	}

	private void addOperLogItem(MaterialRequisitionItem item) {
		final User currentUser = HostApplication.getApplication().getCurrentUser();
		final String type = getString(R.string.menu_name_material_requisition);
		final String memo = String.format(getString(R.string.operation_log_material_requisition_click_plan),
				item.getName());

		LogService.getInstance().addOperLog(currentUser, type, memo);
	}

	public void onEventMainThread(UIEvent event) {
		if (event.isToastForTarget(this)) {
			ToastUtil.showShort(this, event.getMessage());
			return;
		}

		switch (event.getId()) {
		// 施工单位和班组选择结果
		case UIEventStatus.MATERIALREQUISITON_MAKE_SUCCESS: {
			// Team and unit are accepted only when the list has exactly two entries: index 0 is
			// the team name and index 1 is the construction organization. Any other size leaves
			// selectedItem unchanged.
			List<String> sgunitTeamlist = (List<String>) event.getData();
			if (!ListUtil.isEmpty(sgunitTeamlist) && sgunitTeamlist.size() == 2) {

				selectedItem.setSgteamName(sgunitTeamlist.get(0));
				selectedItem.setConstructionOrganization(sgunitTeamlist.get(1));

			}

			break;

		}

		default:
			break;
		}
	}

	public void onEventMainThread(ResponseEvent event) {
		// Every failed response clears the loading dialog and shows its message, whatever its id,
		// so no handler below has to deal with errors.
		if (!event.isOK()) {
			LoadingDialogUtil.dismiss();
			ToastUtil.showLong(this, event.getMessage());
		} else {
			switch (event.getId()) {
			case ResponseEventStatus.GET_MATERIAL_REQUISITION_LIST1:
				handleGetMaterialRequisitionListDoneEvent(event);
				break;
			case ResponseEventStatus.GET_MATERIAL_REQUISITION_DETAIL_INFO:
				handleGetMaterialRequisitionDetailDoneEvent(event);
				break;
			case ResponseEventStatus.GET_MATERIAL_REQUISITION_ALL_INFO:
				handleGetMaterialRequisitionAllInfoDoneEvent(event);
				break;
			default:
				break;
			}
		}
	}

	private void updateState() {
		User currentUser = HostApplication.getApplication().getCurrentUser();
		Project currentProject = HostApplication.getApplication().getCurrentProject();
		// Its reply returns as GET_MATERIAL_REQUISITION_LIST1 and is handled by
		// handleGetMaterialRequisitionListDoneEvent.
		WorkingOffSiteService.getInstance().getMaterialRequisitionPlanList1(currentProject, currentUser);
	}

	private void handleGetMaterialRequisitionListDoneEvent(ResponseEvent responseEvent) {
		LoadingDialogUtil.dismiss();

		GetMaterialRequisitionListResponse response = (GetMaterialRequisitionListResponse) responseEvent.getData();
		// Replaces the whole container with a fresh one built from the list response, so later
		// clicks and the create button read from this new object.
		infoContainer = new MaterialRequisitionInfoContainer();
		MaterialRequisitionInfoAdapter.getInstance().adaptInfoContainer(infoContainer, response);

		// Passes the new list to the adapter, because the adapter still holds rows from the old
		// container.
		adapter.setList(infoContainer.getMaterialRequisitionItems());
	}

	private class MyListViewOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list position is used directly as an index into the container's items, which is
			// the list the adapter was given.
			selectedItem = infoContainer.getMaterialRequisitionItems().get(position);
			addOperLogItem(selectedItem);
			if (selectedItem == null)
				return;

			LoadingDialogUtil.show(MaterialRequisitionListActivity.this,
					R.string.get_material_requisition_detail_info_prompt);
			// The detail reply arrives as GET_MATERIAL_REQUISITION_DETAIL_INFO, and its handler
			// picks which screen opens for selectedItem.
			WorkingOffSiteService.getInstance().getMeterialRequistitionPlanDetailInfo(selectedItem);

		}
	}

	private class MyCustomAlertListener implements CustomAlertDialog.OnCustomDialogListener {

		@Override
		public void back(boolean isCancelState) {
			if (!isCancelState) {
				// Reads the row again through pos, so selectedItem now points at the plan being
				// deleted rather than the last one tapped.
				selectedItem = infoContainer.getMaterialRequisitionItems().get(pos);
				String id = selectedItem.getId();

				Observable<GetCLFAOrderDetailResponse> observable = RetrofitUtil.getInstance()
						.getService(ApiService.class, Constants.BASEURL).deleteWLPlan(id, "2");
				ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetCLFAOrderDetailResponse>() {

					@Override
					public void onHandleError(String errorInfo) {
						LoadingDialogUtil.dismiss();
						Toast.makeText(MaterialRequisitionListActivity.this, "上报失败" + errorInfo, Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onNext(GetCLFAOrderDetailResponse response) {
						LoadingDialogUtil.dismiss();
						
						// The row is removed at the position saved when the dialog opened, and
						// only after the server has replied successfully.
						infoContainer.getMaterialRequisitionItems().remove(pos);
						adapter.notifyDataSetChanged();
					}

				});

			}
		}
	}
}
