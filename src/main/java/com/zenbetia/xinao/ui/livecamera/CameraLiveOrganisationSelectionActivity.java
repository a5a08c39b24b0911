/*
 * Lets the user pick a region and then an enterprise within it, and passes the chosen enterprise
 * to CameraHelper. onCreate registers on the event bus, builds the form list and requests the
 * group linkage data. The MY_PROJECTS_SCREEN event stores the regions, preselects the first one
 * and builds the two form fields. A change to the region field clears the company and rebuilds
 * both fields from selectedRegion. A change to the company field only records the match. OK
 * requires a company, hands it over and closes the screen.
 */
package com.zenbetia.xinao.ui.livecamera;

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
import com.zenbetia.xinao.ui.livecamera.model.ResultModel;
import com.zenbetia.xinao.ui.livepublish.LiveSummaryListActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头区域企业选择
 */
public class CameraLiveOrganisationSelectionActivity extends BaseActivity {

	/**
	 * 区域、企业表单字段的属性名
	 */
	private static final String ATTR_REGION = "ATTR_REGION";
	private static final String ATTR_COMPANY = "ATTR_COMPANY";

	/**
	 * Region tree from the last MY_PROJECTS_SCREEN response; it is null until then, and findRegion
	 * iterates it without a null check.
	 */
	private List<ProListAreaModel> regions;
	
	/**
	 * Current region choice; it supplies the enterprise options, and changing it clears
	 * selectedCompany.
	 */
	private ProListAreaModel selectedRegion;
	/**
	 * Set only from the enterprise field; OK refuses to proceed while it is null.
	 */
	private ChildrenModel selectedCompany;

	private TextView tvTitle;
	private TextView btnAction;
	private ListView lvFields;
	
	private List<SimpleFormField2<String>> fields;

	private FormFieldsAdapter2<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_publish_organisation_selection);

		// Registered before the request so the response event reaches onEventMainThread; it is
		// unregistered in onDestroy.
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

	/**
	 * 汇总及全部 按钮
	 * @param view
	 */
	public void onActionButtonClicked(View view) {
		// Opens the summary list at the root group, with code 1-1 and level 1; initUI hides the
		// button that would trigger this.
		Intent intent = new Intent(this, LiveSummaryListActivity.class) ;
		intent.putExtra("INTENT_KEY_GROUP_CODE", "1-1");
		intent.putExtra("INTENT_KEY_GROUP_LEVEL", 1);
		intent.putExtra("INTENT_KEY_REQUEST_ID", ResponseEventStatus.LIVE_PUBLISH_REQUEST_SUMMARY_ROOT);
		startActivity(intent);
	}

	public void onOKButtonClicked(View view) {
		if (null == selectedCompany) {
			ToastUtil.showShort(this, R.string.organisation_enterprise_requried);
			return ;
		}

		// Hands the company's code, ecode and name to CameraHelper with an empty fourth value;
		// this screen returns nothing through setResult.
		CameraHelper.getInstance().onGroupSelectResult(
				new ResultModel(
						selectedCompany.getCode(),
						selectedCompany.getEcode(),
						selectedCompany.getName(),
						""));



		finish();
	}

	private void initUI() {
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText("区域企业选择");

		btnAction = findViewById(R.id.tv_action);
		btnAction.setText(R.string.live_publish_summary);
		btnAction.setVisibility(View.GONE);

		lvFields = findViewById(R.id.lv_fields);
		adapter = new FormFieldsAdapter2<String>(this);
		lvFields.setAdapter(adapter);

		adapter.setOnFieldValueModifiedListener(fieldValueModifiedListner);
	}

	private void initDataSource() {
		configContentFields();
		adapter.setList(fields);
	}

	private void configContentFields() {
		// Rebuilt from scratch on every call so the enterprise options always match the current
		// selectedRegion.
		fields = new ArrayList<SimpleFormField2<String>>();
		
		// 区域
		SimpleFormField2<String> regionField = new SimpleFormField2<String>();
		String name =getString(R.string.organisation_region);

		regionField.setName(name);
		regionField.setAttribute(ATTR_REGION);

		String groupLevel = HostApplication.getApplication().getCurrentUser().getGroupLevel();
		// Only group level 1 users may choose a region; other users see the preselected region
		// name as read-only text.
		if ("1".equals(groupLevel)) {
			regionField.setType("select");
			regionField.setDefaultValues(getRegionSelections());
		} else {
			regionField.setType("text");
			regionField.setReadOnly(true);
		}

		// Shows the first region picked by the response handler, or the user's latest choice after
		// a rebuild.
		if (null != selectedRegion) {
			regionField.setValue(selectedRegion.getName());
		}
		fields.add(regionField);


		// 企业字段
		SimpleFormField2<String> companyField = new SimpleFormField2<String>();

		name =getString(R.string.organisation_enterprise);

		companyField.setName(name);
		companyField.setType("select");
		companyField.setAttribute(ATTR_COMPANY);
		// No value is set on the company field, so after any rebuild it appears empty, which
		// matches the cleared selectedCompany.
		companyField.setDefaultValues(getCompanySelections());

		fields.add(companyField);

	}


	private List<MultiSelectionItem<String>> getRegionSelections() {
		List<MultiSelectionItem<String>> selections = new ArrayList<MultiSelectionItem<String>>();
		// A null or empty region list gives an empty option list.
		if (ListUtil.isEmpty(regions)) {
			return selections;
		}
		for (ProListAreaModel model: regions) {
			MultiSelectionItem<String> selection = new MultiSelectionItem<String>(model.getName(), model.getCode());
			selections.add(selection);
		}

		return selections;
	}

	private List<MultiSelectionItem<String>> getCompanySelections() {
		List<MultiSelectionItem<String>> selections = new ArrayList<MultiSelectionItem<String>>();

		if (null == selectedRegion || ListUtil.isEmpty(selectedRegion.getChildren())) {
			return selections;
		}

		for (ChildrenModel model: selectedRegion.getChildren()) {
			MultiSelectionItem<String> selection = new MultiSelectionItem<String>(model.getName(), model.getCode());
			selections.add(selection);
		}
		return selections;
	}

	/**
	 * Matches on display name, so with duplicate names the first region wins; returns null when
	 * none matches.
	 */
	private ProListAreaModel findRegion(String regionName) {
		for(ProListAreaModel region : regions) {
			if (regionName.equals(region.getName())) {
				return region;
			}
		}
		return null;
	}

	/**
	 * Searches only the children of selectedRegion, using the same first-match-by-name rule as
	 * findRegion.
	 */
	private ChildrenModel findComany(String companyName) {
		for(ChildrenModel company : selectedRegion.getChildren()) {
			if (companyName.equals(company.getName())) {
				return company;
			}
		}
		return null;
	}

	private OnFormFieldValueModifiedListener<SimpleFormField2<String>> fieldValueModifiedListner = new OnFormFieldValueModifiedListener<SimpleFormField2<String>>() {
		@Override
		public void onFieldValueModified(SimpleFormField2<String> modifiedField, List<SimpleFormField2<String>> allFields) {
			if (ATTR_REGION.equals(modifiedField.getAttribute())) {
				// A region change drops the company choice and rebuilds both fields so the
				// enterprise list reflects the new region.
				selectedRegion = findRegion(modifiedField.getValue());
				selectedCompany = null;

				configContentFields();
				adapter.setList(fields);
				adapter.notifyDataSetChanged();
			} else if (ATTR_COMPANY.equals(modifiedField.getAttribute())) {
				// 选择企业字段
				selectedCompany = findComany(modifiedField.getValue());
			}
		}
	};

	private void requestOrganisations() {
		LoadingDialogUtil.show(this, R.string.organisation_getting_organisations);

		// Linkage is requested for the user's group code; the result arrives later as a
		// ResponseEvent, not as a return value.
		String groupLevelCode = HostApplication.getApplication().getCurrentUser().getGroupCode();
		ProjectService.getInstance().getGroupLinkage(groupLevelCode);
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(ResponseEvent event) {
		switch (event.getId()) {
		case ResponseEventStatus.MY_PROJECTS_SCREEN://获取区域企业下拉列表
			GetProjectScreenResponse response = (GetProjectScreenResponse) event.getData();
			this.regions = response.getItems();
			if (!ListUtil.isEmpty(regions)) {
				// Preselects the first region so the enterprise field has options at once.
				// Example: regions [A, B] start on A, with A's companies listed.
				this.selectedRegion = this.regions.get(0);
			}
			// Fields are built only after the data arrives, and then the loading dialog opened in
			// requestOrganisations closes.
			initDataSource();
			LoadingDialogUtil.dismiss();
			break;
		}
	}
}
