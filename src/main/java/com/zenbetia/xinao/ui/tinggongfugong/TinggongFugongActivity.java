/*
 * Lets the user pick a region and then an enterprise (company) inside it, and passes that
 * enterprise's ecode on to the screen chosen by the caller's INTENT_KEY_FROM code. initDataSource
 * decides from that code and the user's group level whether to forward at once or to load the
 * organisation tree. Level "2" users coming from quality change first ask whether they may view
 * all areas. The group request's MY_PROJECTS_SCREEN answer goes to handleGetProjectScreen, which
 * fills items and map and builds the two-field form. Each edit rebuilds the form through the
 * listener, and onActionButtonClicked resolves the chosen name to an ecode through childList. The
 * map case first fetches a layer config and navigates only when that answer arrives.
 */
package com.zenbetia.xinao.ui.tinggongfugong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.config.MapInfoConfigFileParser;
import com.zenbetia.xinao.config.MobileMapConfigModel;
import com.zenbetia.xinao.config.map.MapInfoModel;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.important.ProjectMapActivity;
import com.zenbetia.xinao.model.business.TypeSelection;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldValueModifiedListener;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.exception.ParseServerFileException;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ChildrenModel;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectScreenResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ProListAreaModel;
import com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail.GetZLZGisViewAreaResponse;
import com.zenbetia.xinao.service.MobileConfigService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.RestoreManager;
import com.zenbetia.xinao.ui.myProject.ProjectsActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeActivity;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinggongFugongActivity extends BaseActivity {

	/**
	 * Attribute tags that mark the region and enterprise fields, so getFieldAttribute can read
	 * their current values back out of fields.
	 */
	private static final String GROUP_TYPE = "GROUP_TYPE";
	private static final String CHILD_TYPE = "CHILD_TYPE";

	private FormFieldsAdapter2<TypeSelection> adapter;
	private List<ProListAreaModel> items;
	/**
	 * Area name to that area's enterprise list, filled by parseArea and read by
	 * getTypeSelections2; a repeated area name keeps only the last area's list.
	 */
	private Map<String, List<ChildrenModel>> map;
	/**
	 * The enterprise list last loaded into a selector, and the only list getChildEcodeByName
	 * searches, so it has to belong to the region now on screen.
	 */
	private List<ChildrenModel> childList;
	private List<String> areaList;
	private ArrayList<SimpleFormField2<TypeSelection>> fields;
	/**
	 * Caller code read in initDataSource; -1 when the extra is missing, which falls to the default
	 * branches and does nothing.
	 */
	private int intentType;
	private ListView lvFields;

	public static final String INTENT_KEY_ECODE = "INTENT_KEY_ECODE";

	public static final String INTENT_KEY_FROM = "INTENT_KEY_FROM";
	public static final int INTENT_KEY_FROM_PROJECT = 1;
	public static final int INTENT_KEY_FROM_MAP = 2;
	public static final int INTENT_KEY_FROM_QUALITY_CHANGE = 3;

	private String groupName = "";
	/**
	 * Region value at the previous form rebuild; configContentFields compares it with groupName to
	 * decide whether the chosen enterprise still applies.
	 */
	private String oldgroupName = "";
	private String childName = "";
	//根据事业部得到分公司
	String childEcode = "";
	private User user;
	/**
	 * Stays false unless the QUALITY_CHANGE_IS_VIEW_AREA answer arrives, which is only requested
	 * for level "2" users in the quality-change case.
	 */
	private boolean isViewArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_screen);
		// Registered before initDataSource so the answers to the requests it sends reach
		// onEventMainThread.
		EventBusUtil.register(this);

		initDataSource();
		initView();
	}

	@Override
	protected void onDestroy() {
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View view){
		finish();
	}

	private void initDataSource() {
		intentType = getIntent().getIntExtra(INTENT_KEY_FROM, -1);
		user = HostApplication.getApplication().getCurrentUser();
		switch (intentType) {
		// Codes 0 and 4 are matched as bare numbers because no named constants exist for them.
		case 0:
			// Only levels "1" and "2" choose an enterprise here; any other level is sent straight
			// on and this screen closes.
			if (user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {

				requestGetGroup();
			} else {
				Intent intent_item = new Intent(TinggongFugongActivity.this, ProjectsActivity.class);
				intent_item.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent_item);
				finish();
			}
			break;
		case INTENT_KEY_FROM_PROJECT:

			if (user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {

				requestGetGroup();
			} else {
				Intent intent = new Intent(TinggongFugongActivity.this, TinggongFugongListActivity.class);
				intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				startActivity(intent);
				finish();
			}

			break;
		case INTENT_KEY_FROM_MAP:

			if (user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {

				requestGetGroup();
			} else {
				Intent intent_map = new Intent(TinggongFugongActivity.this, ProjectMapActivity.class);
				intent_map.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
				// Without a choice, the map screen gets the user's own ecode instead of a selected
				// one.
				intent_map.putExtra(INTENT_KEY_ECODE, user.getEcode());
				startActivity(intent_map);
				finish();
			}
			break;
		case INTENT_KEY_FROM_QUALITY_CHANGE:

			// Quality change also lets level "3" choose. Level "2" first asks for the view-area
			// flag, and handleGetIsViewArea then starts the group request itself.
			if (user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2") ||
					user.getGroupLevel().equals("3")) {
				if (user.getGroupLevel().equals("2")) {
					requestIsViewProList();
				} else {
					requestGetGroup();
				}
			} else {
				Intent intent_qc = new Intent(TinggongFugongActivity.this, QualityChangeActivity.class);
				intent_qc.putExtra(INTENT_KEY_ECODE, user.getEcode());
				startActivity(intent_qc);
				finish();
			}
			break;
		case 4:

			if (user.getGroupLevel().equals("1") || user.getGroupLevel().equals("2")) {

				requestGetGroup();
			} else {

				// Reads the current user again into a local that shadows the field; it comes from
				// the same source.
				User user = HostApplication.getApplication().getCurrentUser();
				// A role string containing "xcglyfzr" goes to ProjectsActivity; any other role
				// goes to the stop/resume list, and both get intent_from 1.
				if (user.getRole().contains("xcglyfzr")) {
					Intent intent = new Intent(this, ProjectsActivity.class);
					intent.putExtra("intent_from", 1);
					intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(TinggongFugongActivity.this, TinggongFugongListActivity.class);
					intent.putExtra("intent_from", 1);
					intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
					startActivity(intent);
					finish();
				}

			}
			break;
		default:
			break;
		}

	}

	private void requestIsViewProList() {
		ProjectService.getInstance().isViewAreaProList(user);
	}

	/**
	 * Stores the flag before calling requestGetGroup, so that request already sees it; true makes
	 * it send an empty group code.
	 */
	private void handleGetIsViewArea(ResponseEvent event) {
		GetZLZGisViewAreaResponse response = (GetZLZGisViewAreaResponse) event.getData();
		isViewArea = response.isViewArea();
		requestGetGroup();
	}

	public void onActionButtonClicked(View button) {
		// Both names must be set; for levels "2" and "3" configContentFields fills groupName from
		// the first area, so in practice only the enterprise is checked.
		if (groupName.isEmpty() || childName.isEmpty()) {
			ToastUtil.show(this, getString(R.string.organisation_enterprise_please_selection), Toast.LENGTH_SHORT);
			return;
		}
		if (user.getGroupLevel().equals("1")) {
			// Level "1" uses childName as kept by the listener, while other levels read the
			// enterprise field's value straight from fields. A name not found in childList yields
			// "".
			childEcode = getChildEcodeByName(childName);
		} else {
			childEcode = getChildEcodeByName(getFieldAttribute(CHILD_TYPE));
		}
		Intent intent = null;
		switch (intentType) {
		case 0:
			intent = new Intent(TinggongFugongActivity.this, ProjectsActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			startActivity(intent);
			break;
		case INTENT_KEY_FROM_PROJECT:
			intent = new Intent(TinggongFugongActivity.this, TinggongFugongListActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			startActivity(intent);
			break;
		case INTENT_KEY_FROM_MAP:
			// The map case does not navigate yet. It asks for a layer file named mapServiceUrl +
			// "_" + ecode + ".xml" (url "svc" and ecode "E01" give "svc_E01.xml"), and
			// handleGetMapLayerInfoDoneEvent opens the map once that file arrives.
			MobileMapConfigModel model = RestoreManager.getInstance().restoreMobileMapConfigs();
			String  layerfilename = model.getMapServiceUrl()+"_"+childEcode+".xml";
			MobileConfigService.getInstance().getMapLayersChooseEcodeInfo(HostApplication.getApplication().getCurrentUser(), layerfilename);
			break;
		case INTENT_KEY_FROM_QUALITY_CHANGE:
			intent = new Intent(TinggongFugongActivity.this, QualityChangeActivity.class);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			startActivity(intent);
			break;
		case 4:
			if (user.getRole().contains("xcglyfzr")) {
				intent = new Intent(TinggongFugongActivity.this, ProjectsActivity.class);
			} else {
				intent = new Intent(TinggongFugongActivity.this, TinggongFugongListActivity.class);
			}
			intent.putExtra("intent_from", 1);
			intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Parses the returned text and stores the model application-wide before opening the map with
	 * the chosen ecode. On a parse failure it logs and posts a toast event aimed at this activity,
	 * which onEventMainThread(UIEvent) then shows.
	 */
	private void handleGetMapLayerInfoDoneEvent(ResponseEvent event) {

		try {
			MapInfoModel model = MapInfoConfigFileParser.getInstance().parse(event.getData().toString());
			HostApplication.getApplication().setMapInfoModel(model);
			Intent intent = new Intent(TinggongFugongActivity.this, ProjectMapActivity.class);
			intent.putExtra("INTENT_KEY_OPERATION_TYPE", intentType);
			intent.putExtra(INTENT_KEY_ECODE, childEcode);
			startActivity(intent);
		}
		catch(ParseServerFileException e) {
			LogUtil.e(this, e);

			EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.map_get_layers_info_fail), this));
		}
	}

	private void initView() {
		TextView tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(R.string.organisation_select_region_and_enterprise);

		TextView tvAction = findViewById(R.id.tv_action);
		tvAction.setText(R.string.ok);
		tvAction.setVisibility(View.VISIBLE);

		lvFields = findViewById(R.id.lv_fields);
		// The adapter starts empty; handleGetProjectScreen fills it once the organisation tree
		// arrives.
		adapter = new FormFieldsAdapter2<TypeSelection>(this);
		adapter.setOnFieldValueModifiedListener(fieldValueModifiedListner);
		lvFields.setAdapter(adapter);
	}

	private void requestGetGroup() {
		// The dialog is dismissed either in handleGetProjectScreen or in the failure branch of
		// onEventMainThread(ResponseEvent).
		LoadingDialogUtil.show(this, R.string.organisation_getting_organisations);
		// With the view-area flag set, an empty group code is sent instead of the user's own group
		// code.
		if (!isViewArea) {
			ProjectService.getInstance().getGroupLinkage(user.getGroupCode());
		}else {
			ProjectService.getInstance().getGroupLinkage("");
		}


	}

	/**
	 * Each field change reads both values from the current fields and rebuilds the whole form, so
	 * the enterprise choices follow the chosen region. oldgroupName is updated only after the
	 * rebuild, so configContentFields compares against the previous region.
	 */
	private OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>> fieldValueModifiedListner = new OnFormFieldValueModifiedListener<SimpleFormField2<TypeSelection>>() {
		@Override
		public void onFieldValueModified(SimpleFormField2<TypeSelection> modifiedField,
				List<SimpleFormField2<TypeSelection>> allFields) {

			groupName = getFieldAttribute(GROUP_TYPE);

			childName = getFieldAttribute(CHILD_TYPE);

			configContentFields();
			adapter.setList(fields);
			adapter.notifyDataSetChanged();
			oldgroupName = groupName;
		}
	};

	/**
	 * Handles the answer to requestGetGroup: keeps the area list, indexes it by name and builds
	 * the first form.
	 */
	private void handleGetProjectScreen(ResponseEvent event) {
		LoadingDialogUtil.dismiss();
		GetProjectScreenResponse response = (GetProjectScreenResponse) event.getData();
		items = response.getItems();

		parseArea(items);
		configContentFields();
		adapter.setList(fields);
	}

	/**
	 * areaList keeps the response order and becomes the region choices. For level "3", a single
	 * synthetic entry named 全部 with ecode "all" is inserted at index 0 of every area's own
	 * children list, so the response lists are changed in place and the same object is shared by
	 * all of them.
	 */
	private void parseArea(List<ProListAreaModel> items) {

		map = new HashMap<String, List<ChildrenModel>>();
		areaList = new ArrayList<String>();
		for (ProListAreaModel proListAreaModel : items) {
			areaList.add(proListAreaModel.getName());
		}
		if (user.getGroupLevel().equals("3")) {
			ChildrenModel childrenModel = new ChildrenModel();
			childrenModel.setCode(items.get(0).getCode());
			childrenModel.setEcode("all");
			childrenModel.setName("全部");
			for (ProListAreaModel proListAreaModel : items) {
				String areaName = proListAreaModel.getName();
				List<ChildrenModel> list = proListAreaModel.getChildren();
				list.add(0, childrenModel);
				map.put(areaName, list);
			}
		} else {
			for (ProListAreaModel proListAreaModel : items) {
				String areaName = proListAreaModel.getName();
				List<ChildrenModel> list = proListAreaModel.getChildren();
				map.put(areaName, list);
			}
		}

	}

	/**
	 * Builds a new field list on every call. Level "1", or level "2" with the view-area flag, gets
	 * two select fields. Other level "2" or "3" users get a read-only region field taken from the
	 * first area, with groupName forced to it, plus an enterprise select for that area. Any other
	 * level gets no fields.
	 */
	private void configContentFields() {
		fields = new ArrayList<SimpleFormField2<TypeSelection>>();

		SimpleFormField2<TypeSelection> simpleFormField = new SimpleFormField2<TypeSelection>();
		String sField = getString(R.string.organisation_region);
		simpleFormField.setName(sField);

		boolean ViewArea = (isViewArea && user.getGroupLevel().equals("2"));
		if (user.getGroupLevel().equals("1") || ViewArea) {

			// field 大区
			simpleFormField.setType("select");
			simpleFormField.setAttribute(GROUP_TYPE);
			simpleFormField.setValue(groupName);
			simpleFormField.setDefaultValues(getTypeSelections1());
			fields.add(simpleFormField);

			simpleFormField = new SimpleFormField2<TypeSelection>();
			sField = getString(R.string.organisation_enterprise);
			simpleFormField.setName(sField);
			simpleFormField.setType("select");
			simpleFormField.setAttribute(CHILD_TYPE);
			// Example: when the region changes from "A" to "B", oldgroupName "A" no longer equals
			// "B", so the enterprise is blanked and childName cleared, and an enterprise of A
			// cannot stay selected under B.
			if (oldgroupName.equals(groupName)) {
				simpleFormField.setValue(childName);
			} else {
				simpleFormField.setValue("");
				childName = "";
			}

			simpleFormField.setDefaultValues(getTypeSelections2());
			fields.add(simpleFormField);
		} else if (user.getGroupLevel().equals("2") || user.getGroupLevel().equals("3")) {

			simpleFormField.setType("text");
			simpleFormField.setValue(items.get(0).getName());
			groupName = items.get(0).getName();
			simpleFormField.setReadOnly(true);
			// Level "3" replaces both labels with literal strings instead of the string resources.
			if (user.getGroupLevel().equals("3")) {
				simpleFormField.setName("企业");
			}
			fields.add(simpleFormField);

			simpleFormField = new SimpleFormField2<TypeSelection>();
			sField = getString(R.string.organisation_enterprise);
			simpleFormField.setName(sField);
			simpleFormField.setType("select");
			simpleFormField.setAttribute(CHILD_TYPE);
			simpleFormField.setValue(childName);
			simpleFormField.setDefaultValues(getTypeSelectionLev2());
			if (user.getGroupLevel().equals("3")) {
				simpleFormField.setName("分公司");
			}
			fields.add(simpleFormField);

		}

	}

	
	/**
	 * Returns the value of the first field carrying the attribute, or "" when none does; the
	 * read-only region field has no attribute, so GROUP_TYPE gives "" for it.
	 */
	private String getFieldAttribute(String attribute) {
		for (SimpleFormField2<TypeSelection> f : fields) {
			if (attribute.equals(f.getAttribute())) {
				return f.getValue();
			}
		}
		return "";
	}

	/**
	 * Option ids are 1-based positions, for example areas ["A", "B"] become ids "1" and "2" with
	 * the names as labels.
	 */
	private List<MultiSelectionItem<TypeSelection>> getTypeSelections1() {
		List<TypeSelection> list = new ArrayList<TypeSelection>();
		for (int i = 0; i < areaList.size(); i++) {
			TypeSelection groupName = new TypeSelection(String.valueOf(i + 1), areaList.get(i));
			list.add(groupName);
		}

		List<MultiSelectionItem<TypeSelection>> result = new ArrayList<MultiSelectionItem<TypeSelection>>();
		for (TypeSelection suggestionType : list) {
			MultiSelectionItem<TypeSelection> item = new MultiSelectionItem<TypeSelection>(suggestionType.getName(),
					suggestionType);
			result.add(item);
		}
		return result;
	}

	private List<MultiSelectionItem<TypeSelection>> getTypeSelections2() {
		List<String> childNameList = new ArrayList<String>();
		// With no region chosen yet the enterprise list is empty and childList keeps its previous
		// contents.
		if (!groupName.isEmpty()) {
			childList = map.get(groupName);
			for (ChildrenModel childrenModel : childList) {
				String name = childrenModel.getName();
				childNameList.add(name);
			}
		}

		List<TypeSelection> typeList = new ArrayList<TypeSelection>();
		for (int i = 0; i < childNameList.size(); i++) {
			TypeSelection childName = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
			typeList.add(childName);
		}
		List<MultiSelectionItem<TypeSelection>> result = new ArrayList<MultiSelectionItem<TypeSelection>>();
		for (TypeSelection suggestionType : typeList) {
			MultiSelectionItem<TypeSelection> item = new MultiSelectionItem<TypeSelection>(suggestionType.getName(),
					suggestionType);
			result.add(item);
		}
		return result;
	}

	/**
	 * Always uses the first area, matching the read-only region field built by
	 * configContentFields.
	 */
	private List<MultiSelectionItem<TypeSelection>> getTypeSelectionLev2() {
		List<String> childNameList = new ArrayList<String>();
		childList = map.get(items.get(0).getName());
		for (ChildrenModel childrenModel : childList) {
			String name = childrenModel.getName();
			childNameList.add(name);
		}

		List<TypeSelection> typeList = new ArrayList<TypeSelection>();
		for (int i = 0; i < childNameList.size(); i++) {
			TypeSelection childName = new TypeSelection(String.valueOf(i + 1), childNameList.get(i));
			typeList.add(childName);
		}
		List<MultiSelectionItem<TypeSelection>> result = new ArrayList<MultiSelectionItem<TypeSelection>>();
		for (TypeSelection suggestionType : typeList) {
			MultiSelectionItem<TypeSelection> item = new MultiSelectionItem<TypeSelection>(suggestionType.getName(),
					suggestionType);
			result.add(item);
		}
		return result;
	}

	/**
	 * Returns the ecode of the first area with that name, or "" when no area matches.
	 */
	private String getGroupEcodeByName(String groupName) {
		for (ProListAreaModel i : items) {
			if (i.getName().equals(groupName)) {
				return i.getEcode();
			}
		}
		return "";
	}

	private String getChildEcodeByName(String childName) {
		for (ChildrenModel i : childList) {
			if (i.getName().equals(childName)) {
				return i.getEcode();
			}
		}
		return "";
	}


	/**
	 * Only toasts that carry this activity as their target are shown; others are ignored.
	 */
	public void onEventMainThread(UIEvent event) {
		if (!event.isToastForTarget(this)) {
			return;
		}

		ToastUtil.showShort(this, event.getMessage());
	}

	/**
	 * Any failed answer, whatever its id, dismisses the loading dialog and shows the server
	 * message, so a failed request does not leave the dialog open.
	 */
	public void onEventMainThread(ResponseEvent event) {
		if (!event.isOK()) {

			LoadingDialogUtil.dismiss();

			ToastUtil.showShort(this, event.getMessage());

			return;
		}

		switch (event.getId()) {
		case ResponseEventStatus.QUALITY_CHANGE_IS_VIEW_AREA:
			handleGetIsViewArea(event);
			break;
		case ResponseEventStatus.MY_PROJECTS_SCREEN:
			handleGetProjectScreen(event);
			break;
		case ResponseEventStatus.MAP_GET_LAYER_CHOOSE_ECODE_INFO:
			handleGetMapLayerInfoDoneEvent(event);
			break;
		default:
			break;
		}
	}
}
