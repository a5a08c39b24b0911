/*
 * Shows one contract's details as a list of form fields. onCreate reads the serialized contract
 * from the launching intent, and configContentFields turns it into ten fields. The adapter is then
 * built over that list, and only after that does initUI attach it to the list view. Most values
 * come from the contract, but the payment-return time comes from the application's current
 * project.
 */
package com.zenbetia.xinao.ui.myProject;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyProjectContractDetailInfoActivity extends BaseActivity {

	/**
	 * field list
	 */
	protected List<SimpleFormField2<User>> fields;

	/**
	 * field adapter 适配器
	 */
	protected FormFieldsAdapter2<User> adapter;

	/** ListView */
	protected ListView lvFields;

	private TextView tvTitle;

	/**
	 * Read from the intent extra in initDataSource. configContentFields dereferences it for nearly
	 * every field, so it must be non-null by then.
	 */
	private ProjectMoreInfo contractInfo;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_contract_detail);
		// Must run before initUI, because initUI passes the adapter to the list view and the
		// adapter only exists once initDataSource has built it.
		initDataSource();
		initUI();
	}

	/**
	 * Closes the screen. The View parameter matches the signature Android needs for a handler
	 * named in a layout's onClick attribute.
	 */
	public void onBackButtonClicked(final View v) {
		finish();
	}

	private void initDataSource() {
		contractInfo = (ProjectMoreInfo) getIntent().getSerializableExtra("INTENT_KEY_CONTRACT_DATA");
		configContentFields();
		adapter = new FormFieldsAdapter2<>(this);
		// configContentFields has already filled fields by this point, so the adapter receives the
		// complete list.
		adapter.setList(fields);
	}

	private void initUI() {
		tvTitle = findView(R.id.tv_title);
		tvTitle.setText(R.string.contract_name);
		tvTitle.setVisibility(View.VISIBLE);
		lvFields = findView(R.id.lv_fields);
		lvFields.setAdapter(adapter);
	}

	private void configContentFields() {
		// Used only for the payment-return time field further down; all other values come from
		// contractInfo.
		Project project = HostApplication.getApplication().getCurrentProject();

		fields = new ArrayList<SimpleFormField2<User>>();
		SimpleFormField2<User> userField = new SimpleFormField2<User>();
		String name = getString(R.string.project_name);
		userField.setName(name);
		userField.setType("text");
		setFormFieldValue(userField,contractInfo.getProName());
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = getString(R.string.contract_code);
		userField.setName(name);
		userField.setType("text");
		setFormFieldValue(userField, contractInfo.getHtcode());
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = getString(R.string.sell_code);
		userField.setName(name);
		userField.setType("text");
		setFormFieldValue(userField,contractInfo.getOrdercode());
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = getString(R.string.gas_unit_contact);
		userField.setName(name);
		userField.setType("text");
		setFormFieldValue(userField,contractInfo.getName1());
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = getString(R.string.contact_way);
		userField.setName(name);
		userField.setType("select");
		userField.setAttribute("ATTR_PHONE");
		// setFormFieldValue forces read-only, so the setReadOnly(false) on the next line has to
		// come after it. This leaves the contact number as the only editable field, typed as a
		// select with the phone attribute.
		setFormFieldValue(userField,contractInfo.getPhone1());
		userField.setReadOnly(false);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = getString(R.string.agreed_completion_time);
		userField.setName(name);
		userField.setType("text");
		setFormFieldValue(userField, contractInfo.getJhdate());
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		// A type id of "1", in any letter case, shows the opening gas volume followed by the gas
		// unit. Any other id, including null (equalsIgnoreCase returns false for it), shows the
		// household count followed by the household unit.
		if("1".equalsIgnoreCase(contractInfo.getTypeid())){
			name = getString(R.string.open_gas_volume);
			userField.setName(name);
			userField.setType("text");
			String unit = getString(R.string.gas_unit);
			// Both branches call setValue directly instead of setFormFieldValue, so read-only
			// status comes only from the setReadOnly call after the if/else.
			userField.setValue(contractInfo.getKkgas() + unit);
		}else {
			name = getString(R.string.contract_house_number);
			userField.setName(name);
			userField.setType("text");
			String unit = getString(R.string.house_unit);
			userField.setValue(contractInfo.getUsercount() + unit);
		}
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = "回款状态";
		userField.setName(name);
		userField.setType("text");
		// A state of "0" shows as not returned and any other value as returned. A null state
		// shows as "".
		setFormFieldValue(userField,(contractInfo.getSalestate() == null ? "" : (contractInfo.getSalestate().equals("0") ? "未回款" : "已回款")));
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = "回款时间";
		userField.setName(name);
		userField.setType("text");
		// The payment-return time is read from the current project, not the contract. Both null
		// and empty show as "".
		setFormFieldValue(userField,TextUtils.isEmpty(project.getHktime()) ? "" : project.getHktime());
		userField.setReadOnly(true);
		userField.setRequired(false);
		fields.add(userField);

		userField = new SimpleFormField2<User>();
		name = getString(R.string.detail);
		userField.setName(name);
		// A huge_text type with scrolling enabled is used for the long contract memo.
		userField.setType("huge_text");
		setFormFieldValue(userField,contractInfo.getHtmemo());
		userField.setReadOnly(true);
		userField.setRequired(false);
		userField.setScroll(true);
		fields.add(userField);

	}

	/**
	 * Sets the value and also forces the field read-only. A caller that wants the field editable
	 * must call setReadOnly(false) after this.
	 */
	private void setFormFieldValue(final SimpleFormField2<User> userField, String value) {
		userField.setValue(value);
		userField.setReadOnly(true);
	}

}
