/*
 * Collects advanced project search criteria and hands them back to the activity that started it.
 * initDataSource fills the type, process and status lists and creates an empty
 * SearchProjectParameter. initUI then builds spinners over those lists. Each spinner listener and
 * date picker writes its choice into that object as the user picks it. The action button adds the
 * typed name and returns the object with RESULT_OK under INTENT_KEY_RESULT_SEARCH_PARAMS.
 */
package com.zenbetia.xinao2.ui.zhinenghanji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Date;

public class HjSearchActivity extends BaseFragmentActivity {
	/** 返回结果：搜索参数 */
	public static final String INTENT_KEY_RESULT_SEARCH_PARAMS = "INTENT_KEY_RESULT_SEARCH_PARAMS";

	/** 产生参数对象的请求码 */
	public static final int INTENT_KEY_REQUEST_SEARCH_PARAMS = 0;

	private TextView tvTitle, tvAction;

	private EditText etSearchName;
	private Button btnStartValue1, btnEndValue1, btnStartValue2, btnEndValue2;

	private CustomSpinner spinnerType, spinnerProcess, spinnerStatus, spinnerTimeAgo;
	private LinearLayout llSpinnerType, llSpinnerProcess, llSpinnerStatus;
	private TextView tvType, tvProcess, tvStatus;

	private SearchProjectParameter searchParameter;
	private ArrayList<String> arrayType;
	private ArrayList<String> arrayProcess;
	private ArrayList<String> arrayStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projects_search);

		// initDataSource must run first: the spinners are built with its lists, and the listeners
		// write into searchParameter, which would otherwise still be null.
		initDataSource();
		initUI();
	}

	private void initUI() {
		tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
		tvTitle.setText(R.string.my_projects_search_projects);
		tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
		tvAction.setVisibility(View.VISIBLE);
		tvAction.setText(R.string.my_projects_finish);

		etSearchName = findViewById(R.id.et_search_name);

		btnStartValue1 = findViewById(R.id.btn_start_value1);
		btnStartValue1.setOnClickListener(new MyButtonTimeOnClickListener());
		btnEndValue1 = findViewById(R.id.btn_end_value1);
		btnEndValue1.setOnClickListener(new MyButtonTimeOnClickListener());
		btnStartValue2 = findViewById(R.id.btn_start_value2);
		btnStartValue2.setOnClickListener(new MyButtonTimeOnClickListener());
		btnEndValue2 = findViewById(R.id.btn_end_value2);
		btnEndValue2.setOnClickListener(new MyButtonTimeOnClickListener());

		llSpinnerType = findViewById(R.id.spinner_type);
		tvType = findViewById(R.id.tv_type);
		spinnerType = new CustomSpinner(HjSearchActivity.this, llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(), arrayType, 0);

		llSpinnerProcess = findViewById(R.id.spinner_process);
		tvProcess = findViewById(R.id.tv_process);
		spinnerProcess = new CustomSpinner(HjSearchActivity.this, llSpinnerProcess, tvProcess, new MySpinnerProcessOnSpinnerListener(), arrayProcess, 0);

		llSpinnerStatus = findViewById(R.id.spinner_status);
		tvStatus = findViewById(R.id.tv_status);
		spinnerStatus = new CustomSpinner(HjSearchActivity.this, llSpinnerStatus, tvStatus, new MySpinnerStatusOnSpinnerListener(), arrayStatus, 0);

	}

	private void initDataSource() {
		// 项目类型数据
		String[] project_type = getResources().getStringArray(R.array.project_type);
		arrayType = new ArrayList<>();
		for (String value : project_type) {
			arrayType.add(value);
		}

		// 项目进程数据
		String[] project_process = getResources().getStringArray(R.array.project_process);
		arrayProcess = new ArrayList<>();
		boolean isHjSearch = getIntent().getBooleanExtra("isHjSearch", false);

		// With isHjSearch, only the first six process entries are offered, as in
		// HJSearchBaseActivity; the array must then have at least six entries.
		if (isHjSearch) {
			int length = 6;
			for (int i = 0; i < length; i++) {
				arrayProcess.add(project_process[i]);
			}
		} else {
			for (String value : project_process) {
				arrayProcess.add(value);
			}

		}

		// 项目状态数据
		String[] project_status = getResources().getStringArray(R.array.project_status);
		arrayStatus = new ArrayList<>();
		for (String value : project_status) {
			arrayStatus.add(value);
		}

		searchParameter = new SearchProjectParameter();
	}

	/** 返回事件 */
	public void onBackButtonClicked(View v) {
		// No result is set, so the caller gets RESULT_CANCELED and every choice made here is
		// discarded.
		finish();
	}

	/** 完成事件，保存查询条件 */
	public void onActionButtonClicked(View v) {
		// Only the name is read at this point. The other criteria were stored as they were picked,
		// and any left untouched keep the values the new SearchProjectParameter started with.
		searchParameter.setProName(etSearchName.getText().toString());

		Intent intent = new Intent();
		intent.putExtra(INTENT_KEY_RESULT_SEARCH_PARAMS, searchParameter);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 日期选择控件监听器 */
	private class MySlitePickerListener extends SlideDateTimeListener {
		/**
		 * Id of the button that opened the picker; it selects which button and which field receive
		 * the date.
		 */
		private int typeId;

		public MySlitePickerListener(int typeId) {
			this.typeId = typeId;
		}

		@Override
		public void onDateTimeSet(Date date) {
			// start_value1 fills StartTimeUp and end_value1 fills StartTimeDown; start_value2
			// fills EndTimeUp and end_value2 fills EndTimeDown. HJSearchBaseActivity sends these
			// as stimes, stimee, etimes and etimee. An id outside the four is ignored.
			String dateStr = DateUtil.getDateTime(date);
			switch (typeId) {
			case R.id.btn_start_value1:
				btnStartValue1.setText(dateStr);
				searchParameter.setStartTimeUp(dateStr);
				break;
			case R.id.btn_start_value2:
				btnStartValue2.setText(dateStr);
				searchParameter.setEndTimeUp(dateStr);
				break;
			case R.id.btn_end_value1:
				btnEndValue1.setText(dateStr);
				searchParameter.setStartTimeDown(dateStr);
				break;
			case R.id.btn_end_value2:
				btnEndValue2.setText(dateStr);
				searchParameter.setEndTimeDown(dateStr);
				break;
			}
		}
	}

	/** 日期按钮点击事件监听器 */
	private class MyButtonTimeOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each date button opens a picker that starts at the current time and hands its own id
			// to the listener.
			switch (v.getId()) {
			case R.id.btn_start_value1:
				SlideDateTimePicker dialog = new SlideDateTimePicker.Builder(HjSearchActivity.this.getSupportFragmentManager())
						.setInitialDate(new Date()).setListener(new MySlitePickerListener(v.getId())).build();
				dialog.show();
				break;
			case R.id.btn_start_value2:
				dialog = new SlideDateTimePicker.Builder(HjSearchActivity.this.getSupportFragmentManager()).setInitialDate(new Date()).setListener(
						new MySlitePickerListener(v.getId())).build();
				dialog.show();
				break;
			case R.id.btn_end_value1:
				dialog = new SlideDateTimePicker.Builder(HjSearchActivity.this.getSupportFragmentManager()).setInitialDate(new Date()).setListener(
						new MySlitePickerListener(v.getId())).build();
				dialog.show();
				break;
			case R.id.btn_end_value2:
				dialog = new SlideDateTimePicker.Builder(HjSearchActivity.this.getSupportFragmentManager()).setInitialDate(new Date()).setListener(
						new MySlitePickerListener(v.getId())).build();
				dialog.show();
				break;
			}
		}
	}

	private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int item) {
			// Stores the index the spinner reports; HJSearchBaseActivity sends it as typeid.
			searchParameter.setProType(item);
		}
	}

	private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int item) {
			// Stores the index the spinner reports; HJSearchBaseActivity sends it as process.
			searchParameter.setProProcess(item);
		}
	}

	private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

		@Override
		public void back(int item) {
			// Stored in the same parameter object as the other choices and returned with it.
			searchParameter.setProStatus(item);
		}
	}
}
