/*
 * Lets the user pick a region and then a company, and opens the live-publish records for the
 * chosen company. On creation it requests the region/company tree for the user's group code, and
 * the reply arrives as a ResponseEvent. The reply fills regions, preselects the first region and
 * builds two form fields for the adapter. Changing the region rebuilds the fields so the company
 * choices follow it, and choosing a company sets selectedCompany, which the OK button requires.
 */
package com.zenbetia.xinao.ui.livepublish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.model.business.spot.info.form.OnFormFieldValueModifiedListener;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ChildrenModel;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.GetProjectScreenResponse;
import com.zenbetia.xinao.network.response.model.GetProjectListResponse.ProListAreaModel;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class LivePublishOrganisationSelectionActivity extends BaseActivity {

	private TextView tvTitle;
	private TextView btnAction;
	private ListView lvFields;
	private FormFieldsAdapter2<String> adapter;
	private List<SimpleFormField2<String>> fields;
	/**
	 * Filled only by the organisations response; null or empty leaves both selection lists empty.
	 */
	private List<ProListAreaModel> regions;
	/**
	 * Defaults to the first region in the response, and is replaced when the region field changes.
	 */
	private ProListAreaModel selectedRegion;
	/**
	 * Set only by the company field and cleared whenever the region changes, so OK stays blocked
	 * until a company of the current region is picked.
	 */
	private ChildrenModel selectedCompany;

	/**
	 * Attribute keys tag each field so the listener can tell which field changed.
	 */
	private static final String ATTR_REGION = "ATTR_REGION";
	private static final String ATTR_COMPANY = "ATTR_COMPANY";

	private OnFormFieldValueModifiedListener<SimpleFormField2<String>> fieldValueModifiedListner = new OnFormFieldValueModifiedListener<SimpleFormField2<String>>() {

		@Override
		public void onFieldValueModified(SimpleFormField2<String> modifiedField,
				List<SimpleFormField2<String>> allFields) {
			if (ATTR_REGION.equals(modifiedField.getAttribute())) {
				// Matching is by display name; the first match wins, and no match gives null,
				// which leaves the company choices empty.
				selectedRegion = findRegion(modifiedField.getValue());
				selectedCompany = null;
				// The fields are rebuilt rather than updated so the company field gets the new
				// region's children and loses the old value.
				configContentFields();
				adapter.setList(fields);
				adapter.notifyDataSetChanged();
			} else if (ATTR_COMPANY.equals(modifiedField.getAttribute())) {
				selectedCompany = findComany(modifiedField.getValue());
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_publish_organisation_selection);
		// Registering before the request ensures the response event is not missed.
		EventBusUtil.register(this);
		initUI();
		requestOrganisations();
	}

	@Override
	protected void onDestroy() {
		BitmapUtils.clear();
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	public void onBackButtonClicked(View view) {
		finish();
	}

	public void onActionButtonClicked(View view) {
		Intent intent = new Intent(this, LiveSummaryListActivity.class);
		// Opens the summary list at its root, using fixed group code and level extras and the root
		// request id.
		intent.putExtra("INTENT_KEY_GROUP_CODE", "1-1");
		intent.putExtra("INTENT_KEY_GROUP_LEVEL", 1);
		intent.putExtra("INTENT_KEY_REQUEST_ID", ResponseEventStatus.LIVE_PUBLISH_REQUEST_SUMMARY_ROOT);
		startActivity(intent);
	}

	public void onOKButtonClicked(View view) {
		if (selectedCompany == null) {
			ToastUtil.showShort(this, R.string.organisation_enterprise_requried);
			return;
		}
		Intent intent = new Intent(this, LivePublishRecordsActivity.class);
		// Integer.valueOf throws NumberFormatException if the user's group level is not numeric.
		// For example, a level of "2" is passed on as 2, while "3" is passed as -1.
		int groupLevel = Integer.valueOf(HostApplication.getApplication().getCurrentUser().getGroupLevel());
		if (groupLevel == 3) {
			groupLevel = -1;
		}
		intent.putExtra("INTENT_KEY_COMAPNY_GROUP_LEVEL", groupLevel);
		intent.putExtra("INTENT_KEY_COMPANY_CODE", selectedCompany.getCode());
		startActivity(intent);
	}

	private void initUI() {
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(R.string.live_publish_title);
		btnAction = findViewById(R.id.tv_action);
		btnAction.setText(R.string.live_publish_summary);
		btnAction.setVisibility(View.VISIBLE);
		lvFields = findViewById(R.id.lv_fields);
		adapter = new FormFieldsAdapter2<String>(this);
		lvFields.setAdapter(adapter);
		adapter.setOnFieldValueModifiedListener(fieldValueModifiedListner);
	}

	private void initDataSource() {
		configContentFields();
		adapter.setList(fields);
	}

	/**
	 * Creates both fields anew on each call. Only group-level "1" users get a selectable region;
	 * others see the preselected region as read-only text. The company field is left without a
	 * value.
	 */
	private void configContentFields() {
		fields = new ArrayList<SimpleFormField2<String>>();
		SimpleFormField2<String> formField = new SimpleFormField2<String>();
		String fieldName = getString(R.string.organisation_region);
		formField.setName(fieldName);
		formField.setAttribute(ATTR_REGION);
		String groupLevel = HostApplication.getApplication().getCurrentUser().getGroupLevel();
		// only level 1 users may choose the region
		if ("1".equals(groupLevel)) {
			formField.setType("select");
			formField.setDefaultValues(getRegionSelections());
		} else {
			formField.setType("text");
			formField.setReadOnly(true);
		}
		// Shows the current region, so after a rebuild the field still displays the choice that
		// caused it.
		if (selectedRegion != null) {
			formField.setValue(selectedRegion.getName());
		}
		fields.add(formField);
		
		formField = new SimpleFormField2<String>();
		fieldName = getString(R.string.organisation_enterprise);
		formField.setName(fieldName);
		formField.setType("select");
		formField.setAttribute(ATTR_COMPANY);
		formField.setDefaultValues(getCompanySelections());
		fields.add(formField);
	}

	private List<MultiSelectionItem<String>> getRegionSelections() {
		List<MultiSelectionItem<String>> selections = new ArrayList<MultiSelectionItem<String>>();
		if (ListUtil.isEmpty(regions)) {
			return selections;
		}
		for (ProListAreaModel model : regions) {
			// Each item pairs the display name with the region code.
			MultiSelectionItem<String> selection = new MultiSelectionItem<String>(model.getName(), model.getCode());
			selections.add(selection);
		}
		return selections;
	}

	private List<MultiSelectionItem<String>> getCompanySelections() {
		List<MultiSelectionItem<String>> selections = new ArrayList<MultiSelectionItem<String>>();
		// With no region selected, or a region without children, the company field has no choices.
		if (selectedRegion == null || ListUtil.isEmpty(selectedRegion.getChildren())) {
			return selections;
		}
		for (ChildrenModel model : selectedRegion.getChildren()) {
			MultiSelectionItem<String> selection = new MultiSelectionItem<String>(model.getName(), model.getCode());
			selections.add(selection);
		}
		return selections;
	}

	private ProListAreaModel findRegion(String regionName) {
		for (ProListAreaModel model : regions) {
			if (regionName.equals(model.getName())) {
				return model;
			}
		}
		return null;
	}

	private ChildrenModel findComany(String companyName) {
		// Searches only the current region's children, so a company name from another region gives
		// null.
		for (ChildrenModel model : selectedRegion.getChildren()) {
			if (companyName.equals(model.getName())) {
				return model;
			}
		}
		return null;
	}

	private void requestOrganisations() {
		LoadingDialogUtil.show(this, R.string.organisation_getting_organisations);
		String groupLevelCode = HostApplication.getApplication().getCurrentUser().getGroupCode();
		ProjectService.getInstance().getGroupLinkage(groupLevelCode);
	}

	public void onEventMainThread(ResponseEvent event) {
		switch (event.getId()) {
		// organisations response
		case ResponseEventStatus.MY_PROJECTS_SCREEN:
			GetProjectScreenResponse response = (GetProjectScreenResponse) event.getData();
			// A null or empty list leaves selectedRegion null, and the form is still built, with
			// empty choices.
			regions = response.getItems();
			if (!ListUtil.isEmpty(regions)) {
				selectedRegion = regions.get(0);
			}
			initDataSource();
			// The dialog is dismissed only after the fields are handed to the adapter.
			LoadingDialogUtil.dismiss();
			break;
		default:
			break;
		}
	}

}
